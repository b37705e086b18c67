/*
 * Shows the middle level of the filter tree, turning each entry of the parent node's JSON array
 * into a row that is either a directly selectable leaf or a branch that opens
 * FoundSearchWinnersThreeActivity. Picks and returns from the Three screen rewrite the shared
 * comma-separated keyword, and branch rows show the name of a child already named in it. The left
 * bar, the back key and a leaf pick finish with result code 2, and the ok button finishes with
 * code 1. Reset strips out keyword entries that match branch children. initView must run before
 * initData because loading writes to the title and buttons.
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

public class FoundSearchWinnersTwoActivity extends BaseActivity{
    private TextView titleView;
    private ListView listView;
    private FoundWinnersAdapter adapter;
    private JSONArray items;
    /**
     * Rows bound to the adapter; TwoItemClickListener reads them by position, and the reset and
     * result paths change their labels in place.
     */
    ArrayList<FoundWinnersAll> winners;
    private ArrayList<FoundWinnersAll> filteredWinners;
    /**
     * Reused: first the incoming node, then each row built in loadWinners, then whichever row a
     * click or loop last touched.
     */
    FoundWinnersAll parentWinner;
    private JSONObject item;
    
    Intent intent;
    /**
     * Comma-separated selected values, passed down to the Three screen and returned to the One
     * screen on every exit.
     */
    String keyword;
    
    private Button resetButton;
    private Button okButton;
    private String[] keywords;
    private int keywordIndex;
    private boolean hasMatch = false;
    /**
     * Lets reset act once; setupAdapter and a matching Three result switch it back on.
     */
    private boolean resetEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_found_winners);
        listView = (ListView) findViewById(R.id.lv_found_winners_all);
        resetButton = (Button)findViewById(R.id.btn_found_winners_reset);
        okButton = (Button)findViewById(R.id.btn_found_winners_ok);
        titleView = (TextView)findViewById(R.id.tv_found_winners_title);
    }

    @Override
    public void initData() {
        winners = new ArrayList<FoundWinnersAll>();
        intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        
        keywords = keyword.split(",");
        loadWinners();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_found_winners_left).setOnClickListener(this);
        findViewById(R.id.btn_found_winners_ok).setOnClickListener(this);
        findViewById(R.id.btn_found_winners_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_found_winners_left:
            confirmResult();
            break;
        case R.id.btn_found_winners_ok:
            okResult();
            break;
        case R.id.btn_found_winners_reset:
            // The flag drops first, so further taps do nothing until it is set again.
            if (resetEnabled) {
                resetEnabled = false;
                resetKeywords();
                showToast("条件已重置");
            }
            break;
        default:
            break;
        }
    }
    
    public void loadWinners(){
        // Expects the node's sjson to be a JSON array of objects with name, value and Item, where
        // Item is JSON text; a JSONException ends the loop without binding the adapter.
        parentWinner = (FoundWinnersAll) getIntent().getExtras().getSerializable("fwa");
        titleView.setText(parentWinner.getTitle());
        try {
            items = new JSONArray(parentWinner.getSjson());
            for(int i =0;i<items.length();i++){
                item = items.getJSONObject(i);
                JSONArray objs = new JSONArray(item.getString("Item"));
                parentWinner = new FoundWinnersAll();
                parentWinner.setTitle(item.getString("name"));
                // An empty Item marks a leaf, which is kept with its value and an empty sjson; any
                // leaf row hides the reset and ok buttons.
                if(objs.length() == 0){
                    parentWinner.setSjson("");
                    parentWinner.setValue(item.getString("value"));
                    // The last keyword entry equal to the leaf's value sets keywordIndex: with
                    // keyword "a,b" and value "b", the index is 1.
                    for(int j = 0;j<keywords.length;j++){
                        if(item.getString("value").equals(keywords[j])){
                            keywordIndex = j;
                            hasMatch = true;
                        }
                    }
                    resetButton.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                }else{
                    // Branches keep the Item text for the Three screen; here every child is
                    // checked, whether or not it has items of its own.
                    parentWinner.setSjson(item.getString("Item"));
                    JSONArray objs1 = new JSONArray(item.getString("Item"));
                    for(int j = 0;j<objs1.length();j++){
                        JSONObject obj1 = objs1.getJSONObject(j);
                        for(int k = 0;k<keywords.length;k++){
                            // The break ends only the keyword scan, so the last matching child's
                            // name is the one shown.
                            if(keywords[k].equals(obj1.getString("name")) || keywords[k].equals(obj1.getString("value"))){
                                parentWinner.setShow(obj1.getString("name"));
                                break;
                            }
                        }
                    }
                }
                winners.add(parentWinner);
            }
            setupAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Re-enables reset and binds a fresh adapter over winners; later edits redraw through
     * notifyDataSetChanged.
     */
    public void setupAdapter(){
        resetEnabled = true;
        adapter = new FoundWinnersAdapter(winners, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TwoItemClickListener(this));
    }
    
    /**
     * Code 2 still reaches the One screen's onActivityResult, which checks only the request code.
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
        // With a match, the slot is replaced and the list re-joined: keyword "x,y", index 0 and
        // pick "z" give "z,y". Otherwise the pick is appended, and an empty keyword becomes the
        // pick.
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
    
    /**
     * Returns the keyword with code 1; the One screen handles it the same way as code 2.
     */
    public void okResult(){
        intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(1, intent);
        finish();
    }
    
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent intent) {
        super.onActivityResult(arg0, arg1, intent);
        // Request code 2 is the Three screen's return: its keyword replaces the local one, and
        // each branch row with a child named in it shows that child's name and re-enables reset.
        if(arg0==2){
            keyword = intent.getStringExtra("keyword");
            keywords = keyword.split(",");
            filteredWinners = new ArrayList<FoundWinnersAll>();
            for(int i = 0;i<winners.size();i++){
                parentWinner = winners.get(i);
                try {
                    // A leaf row's empty sjson makes the parse throw, and the catch leaves that
                    // row unchanged.
                    JSONArray items = new JSONArray(parentWinner.getSjson());
                    for(int j =0;j<items.length();j++){
                        JSONObject item = items.getJSONObject(j);
                        for(int k = 0;k<keywords.length;k++){
                            if(keywords[k].equals(item.getString("name")) || keywords[k].equals(item.getString("value"))){
                                parentWinner.setShow(item.getString("name"));
                                resetEnabled = true;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                filteredWinners.add(parentWinner);
            }
            // The same row objects go back in the same order, so only the redraw of the changed
            // labels is visible.
            winners.clear();
            winners.addAll(filteredWinners);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Removes from the keyword each entry equal to a branch child's name or value and clears those
     * rows' labels; entries matching leaf rows stay because leaf rows fail to parse.
     */
    public void resetKeywords(){
        //判断条件时候在objects中
        keywords = keyword.split(",");
        filteredWinners = new ArrayList<FoundWinnersAll>();
        //遍历全部winners;
        for(int i = 0;i<winners.size();i++){
            parentWinner = winners.get(i);
            try {
                JSONArray items = new JSONArray(parentWinner.getSjson());
                //遍历items
                for(int j =0;j<items.length();j++){
                    JSONObject item = items.getJSONObject(j);
                    //遍历数组判断条件时候满足
                    for(int k = 0;k<keywords.length;k++){
                        if(keywords[k].equals(item.getString("name")) || keywords[k].equals(item.getString("value"))){
                            //如果满足
                            //跟新搜索条件
                            parentWinner.setShow("");
                            // Blanking keeps the indices fixed for the rest of the scan; the join
                            // below drops blank entries.
                            keywords[k] = "";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filteredWinners.add(parentWinner);
        }
        //构建关键字  
        int k = 0;
        // k counts the blanks so far, so i==k marks the first kept entry: ["a", "", "c"] gives "a"
        // and then "a,c", and all blanks give "".
        for(int i = 0;i<keywords.length;i++){
            //遍历keywords,如果全部为空
            //那么keyword也为空
            //跳过为空的keyword,并记录数目k
            if(keywords[i].equals("")){
                if(i==k){
                    keyword = "";
                }else{
                    keyword += "";
                }
                k++;
            }else{
                if(i==k){
                    keyword = keywords[i];
                }else{
                    keyword+=",";
                    keyword+=keywords[i];
                }
            }
        }
        winners.clear();
        winners.addAll(filteredWinners);
        adapter.notifyDataSetChanged();
    }
}
