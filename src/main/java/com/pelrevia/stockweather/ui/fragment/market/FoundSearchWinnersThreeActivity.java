/*
 * Shows the leaf level of the filter tree, where each entry of the parent node's JSON array
 * becomes a selectable row built from its name and value. initData hides the reset and ok buttons,
 * splits the incoming keyword and calls loadWinners. ThreeItemClickListener then calls
 * selectWinner, which rewrites the keyword and finishes. A pick, the left bar and the back key all
 * finish with result code 2, which the Two screen's onActivityResult handles as its request-code-2
 * return.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.FoundWinnersAll;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.FoundWinnersAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundSearchWinnersThreeActivity extends BaseActivity {
    
    private TextView titleView;
    private ListView listView;
    private FoundWinnersAdapter adapter;
    ArrayList<FoundWinnersAll> winners;
    /**
     * Holds the incoming node until loadWinners reuses it for each new row; ThreeItemClickListener
     * later stores the clicked row here.
     */
    FoundWinnersAll parentWinner;
    private JSONArray items;
    private JSONObject item;
    
    private Intent intent;
    private String keyword;
    
    private Button resetButton;
    private Button okButton;
    private String[] keywords;
    private int keywordIndex;
    /**
     * Set when some row's value equals a keyword entry, and keywordIndex then names that entry.
     */
    private boolean hasMatch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_found_winners);
        listView = (ListView)findViewById(R.id.lv_found_winners_all);
        resetButton = (Button)findViewById(R.id.btn_found_winners_reset);
        okButton = (Button)findViewById(R.id.btn_found_winners_ok);
        titleView = (TextView)findViewById(R.id.tv_found_winners_title);
    }

    @Override
    public void initData() {
        // Buttons are hidden because this level offers only direct picks.
        resetButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        
        winners = new ArrayList<FoundWinnersAll>();
        intent=getIntent();
        keyword=intent.getStringExtra("keyword");
        keywords=keyword.split(",");
        loadWinners();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_found_winners_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_found_winners_left:
            confirmResult();
            break;

        default:
            break;
        }
    }
    
    public void loadWinners(){
        // The title comes from the parent node, whose sjson must be a JSON array of objects with
        // name and value; a JSONException leaves the list without an adapter.
        parentWinner = (FoundWinnersAll) getIntent().getExtras().getSerializable("fwa");
        titleView.setText(parentWinner.getTitle());
        try {
            items = new JSONArray(parentWinner.getSjson());
            for(int i =0;i<items.length();i++){
                item = items.getJSONObject(i);
                // Every row gets an empty sjson, so ThreeItemClickListener treats each click as a
                // pick.
                parentWinner = new FoundWinnersAll();
                parentWinner.setTitle(item.getString("name"));
                parentWinner.setSjson("");
                parentWinner.setValue(item.getString("value"));
                // The last equal entry wins: keyword "a,b" with a row valued "a" gives
                // keywordIndex 0.
                for(int j = 0;j<keywords.length;j++){
                    if(item.getString("value").equals(keywords[j])){
                        keywordIndex = j;
                        hasMatch = true;
                    }
                }
                winners.add(parentWinner);
            }
            setupAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public void setupAdapter(){
        adapter = new FoundWinnersAdapter(winners, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ThreeItemClickListener(this));
    }
    
    /**
     * The left bar and the back key return the keyword unchanged with code 2.
     */
    public void confirmResult(){
        intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(2, intent);
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            confirmResult();
        }
        return false;
    }
    
    public void selectWinner(FoundWinnersAll fwa) {
        // With a match, keyword "a,b", index 0 and pick "c" become "c,b"; without one the pick is
        // appended, and an empty keyword becomes just the pick.
        if(this.hasMatch==true){
            keywords[keywordIndex] = fwa.getValue();
            for(int i = 0;i<keywords.length;i++){
                if(i==0){
                    keyword=keywords[i];
                }else{
                    keyword += ",";
                    keyword += keywords[i];
                }
            }
        }else{
            if(!keyword.equals("")){
                keyword+=",";
                keyword+=fwa.getValue();
            }else{
                keyword = fwa.getValue();
            }
        }
        intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(2, intent);
        finish();
    }
    
}
