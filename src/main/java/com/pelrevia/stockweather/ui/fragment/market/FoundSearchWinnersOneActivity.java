/*
 * Shows the top level of a nested filter tree and edits a comma-separated keyword string that
 * records the chosen filter values. initData reads the parent node, a title and the current
 * keyword from the launching intent, then loadWinners parses the node's JSON into list rows. A row
 * with no sub-items is picked in place by selectWinner. A row with sub-items opens
 * FoundSearchWinnersTwoActivity under request code 2, and onActivityResult takes back the edited
 * keyword and refreshes the rows' shown labels. Every exit finishes with result code 1 and the
 * current keyword, and initView must have run before initData, which writes to the title view and,
 * through loadWinners, to the buttons.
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

public class FoundSearchWinnersOneActivity extends BaseActivity{
    
    private FoundWinnersAdapter adapter;
    private String fieldName;
    private ListView listView;
    private TextView titleView;
    
    /**
     * Rows bound to the adapter; OneItemClickListener reads them by position, and onActivityResult
     * and resetKeywords change their labels in place.
     */
    ArrayList<FoundWinnersAll> winners;
    /**
     * Shared with OneItemClickListener, which stores the clicked row here before picking it or
     * passing it to the next screen; the load and refresh loops also reuse it.
     */
    FoundWinnersAll currentWinner;
    
    private String selectedValue = null;
    Intent intent;
    /**
     * Comma-separated selected values; it is the value handed back to the caller on every exit and
     * handed down to the next screen.
     */
    String keyword;
    
    /**
     * The keyword split on commas; selectWinner overwrites one entry and resetKeywords blanks
     * entries before each re-joins them into keyword.
     */
    private String[] keywords;
    /**
     * Index of the last keyword entry equal to a leaf row's value; read only when hasMatch is
     * true.
     */
    private int keywordIndex;
    private boolean hasMatch = false;
    
    private Button resetButton;
    private Button okButton;
    /**
     * Lets reset act once; setupAdapter and a matching child in onActivityResult switch it back
     * on.
     */
    private boolean resetEnabled = true;
    private ArrayList<FoundWinnersAll> filteredWinners;
    private FoundWinnersAll parentWinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_found_winners);
        listView = (ListView) findViewById(R.id.lv_found_winners_all);
        titleView = (TextView) findViewById(R.id.tv_found_winners_title);
        resetButton = (Button)findViewById(R.id.btn_found_winners_reset);
        okButton = (Button)findViewById(R.id.btn_found_winners_ok);
    }

    @Override
    public void initData() {
        winners = new ArrayList<FoundWinnersAll>();
        intent = getIntent();
        // The parent node arrives as a serializable extra, and its sjson holds the JSON array that
        // loadWinners expands; the field extra becomes the title and, in selectWinner, an extra
        // key.
        parentWinner = (FoundWinnersAll)getIntent().getExtras().getSerializable("fwa");
        fieldName = (String)getIntent().getExtras().getSerializable("field");
        keyword = intent.getStringExtra("keyword");
        
        // Split before loadWinners because the load compares every leaf value against these
        // entries; an empty keyword yields one empty entry.
        keywords = keyword.split(",");
        titleView.setText(fieldName);
        loadWinners();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.btn_found_winners_ok).setOnClickListener(this);
        findViewById(R.id.btn_found_winners_reset).setOnClickListener(this);
        findViewById(R.id.ll_found_winners_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // The left bar cancels and the ok button confirms, and both return the same keyword with
        // code 1.
        case R.id.ll_found_winners_left:
            cancelResult();
            break;
        case R.id.btn_found_winners_ok:
            confirmResult();
            break;
        case R.id.btn_found_winners_reset:
            // The flag is cleared first, so later taps do nothing until a new matching selection
            // or a fresh adapter sets it again.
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

    /**
     * Expects sjson to be a JSON array of objects with DispName, Item and, for leaves, value,
     * where Item is JSON text parsed a second time. A JSONException stops the loop and is only
     * printed, leaving the rows parsed so far in winners with no adapter bound.
     */
    public void loadWinners(){
        String sjson = parentWinner.getSjson();
        try {
            JSONArray jsons = new JSONArray(sjson);
            winners.removeAll(winners);
            for(int i =0;i<jsons.length();i++){
                JSONObject obj = jsons.getJSONObject(i);
                currentWinner = new FoundWinnersAll();
                currentWinner.setTitle(obj.getString("DispName"));
                JSONArray array = new JSONArray(obj.getString("Item"));
                // An empty Item array marks a leaf: it keeps its own value and an empty sjson,
                // which is the test OneItemClickListener uses to pick it directly.
                if(array.length() == 0){
                    currentWinner.setSjson("");
                    currentWinner.setValue(obj.getString("value"));
                    // No break, so the last equal entry wins: with keyword "a,b" and a leaf valued
                    // "b", keywordIndex becomes 1.
                    for(int j = 0;j<keywords.length;j++){
                        if(obj.getString("value").equals(keywords[j])){
                            keywordIndex = j;
                            hasMatch = true;
                        }
                    }
                    // Any leaf row on this level hides both reset and ok.
                    resetButton.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                }else{
                    // A branch keeps its raw Item text for the Two screen, and its label shows the
                    // name of a leaf child already named in the keyword by name or value.
                    currentWinner.setSjson(obj.getString("Item"));
                    JSONArray objs = new JSONArray(obj.getString("Item"));
                    for(int k = 0;k<objs.length();k++){
                        JSONObject obj1 = objs.getJSONObject(k);
                        JSONArray array1 = new JSONArray(obj1.getString("Item"));
                        if(array1.length() == 0){
                            for(int j = 0;j<keywords.length;j++){
                                if(keywords[j].equals(obj1.getString("name")) || keywords[j].equals(obj1.getString("value"))){
                                    currentWinner.setShow(obj1.getString("name"));
                                    // The break ends only the keyword scan, so when several leaf
                                    // children match, the last one's name is shown.
                                    break;
                                }
                            }
                        }else{
                            // A child that has items of its own hides the reset button and gives
                            // no label.
                            resetButton.setVisibility(View.GONE);
                            continue;
                        }
                    }
                }
                winners.add(currentWinner);
            }
            setupAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Re-enables reset and binds a fresh adapter and click listener over winners; later changes
     * redraw through this adapter with notifyDataSetChanged.
     */
    public void setupAdapter(){
        resetEnabled = true;
        adapter = new FoundWinnersAdapter(winners, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OneItemClickListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles the Two screen's return whatever its result code: the returned keyword replaces
        // the local one, and each branch row with a leaf child now named in it shows that child's
        // name and re-enables reset.
        if(requestCode==2){
            keyword = intent.getStringExtra("keyword");
            keywords = keyword.split(",");
            filteredWinners = new ArrayList<FoundWinnersAll>();
            for(int i = 0;i<winners.size();i++){
                currentWinner = winners.get(i);
                try {
                    // A leaf row's empty sjson makes the org.json parse throw a JSONException, and
                    // the catch keeps such rows as they were.
                    JSONArray jsons = new JSONArray(currentWinner.getSjson());
                    for(int j =0;j<jsons.length();j++){
                        JSONObject obj = jsons.getJSONObject(j);
                        JSONArray array = new JSONArray(obj.getString("Item"));
                        if(array.length() == 0){
                            for(int k = 0;k<keywords.length;k++){
                                if(keywords[k].equals(obj.getString("name")) || keywords[k].equals(obj.getString("value"))){
                                    currentWinner.setShow(obj.getString("name"));
                                    resetEnabled = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                filteredWinners.add(currentWinner);
            }
            // filteredWinners holds the same row objects in the same order, so the list keeps its
            // contents and the notify call redraws the changed labels.
            winners.clear();
            winners.addAll(filteredWinners);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the current keyword, including changes from a reset or a child screen, with code 1.
     */
    public void confirmResult(){
        intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(1, intent);
        finish();
    }
    
    /**
     * Records a leaf pick: the field name is stored under itself as key, the picked value under
     * search_value, and the keyword is rewritten before finishing with code 1.
     */
    public void selectWinner(FoundWinnersAll fwa){
        intent = new Intent();
        selectedValue = fwa.getValue();
        intent.putExtra(fieldName, fieldName);
        intent.putExtra("search_value", selectedValue);
        
        // With a match, the matched slot is replaced and the list re-joined: keyword "x,y",
        // keywordIndex 1 and pick "z" give "x,z". Without one, the pick is appended, so "x,y"
        // becomes "x,y,z" and an empty keyword becomes "z".
        if(this.hasMatch==true){
            keywords[keywordIndex] = selectedValue;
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
                keyword+=selectedValue;
            }else{
                keyword = selectedValue;
            }
        }
        intent.putExtra("keyword", keyword);
        
        setResult(1, intent);
        finish();
    }
    
    public void cancelResult(){
        intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(1, intent);
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current keyword through cancelResult; false is returned for every key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            cancelResult();
        }
        return false;
    }
    
    /**
     * Removes from the keyword each entry that equals the name or value of a child of a branch
     * row, and clears those rows' labels. Leaf rows fail to parse their empty sjson, so keyword
     * entries that match them stay.
     */
    public void resetKeywords(){
        //判断条件时候在objects中
        keywords = keyword.split(",");
        filteredWinners = new ArrayList<FoundWinnersAll>();
        //遍历全部winners;
        for(int i = 0;i<winners.size();i++){
            currentWinner = winners.get(i);
            try {
                JSONArray jsons = new JSONArray(currentWinner.getSjson());
                //遍历jsons
                for(int j =0;j<jsons.length();j++){
                    JSONObject obj = jsons.getJSONObject(j);
                    //遍历数组判断条件时候满足
                    for(int k = 0;k<keywords.length;k++){
                        if(keywords[k].equals(obj.getString("name")) || keywords[k].equals(obj.getString("value"))){
                            //如果满足
                            //跟新搜索条件
                            currentWinner.setShow("");
                            // The entry is blanked rather than removed so the indices stay fixed
                            // for the remaining comparisons; the join below drops blanks.
                            keywords[k] = "";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filteredWinners.add(currentWinner);
        }
        //构建关键字  
        int k = 0;
        // k counts the blanks seen so far, so i==k means every earlier entry was blank: ["", "b",
        // "", "d"] gives "b" at i=1 and "b,d" at i=3, and all blanks give "".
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
