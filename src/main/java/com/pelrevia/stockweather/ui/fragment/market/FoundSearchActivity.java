/*
 * Runs the search screen, which shows saved history from FoundSearchHistoryDao and hot keywords
 * fetched by HotSearchTask. search() stores a keyword not yet in the history, opens
 * FoundSearchResultsActivity with it and closes this screen. The editor action, history taps and
 * hot-word taps each go through separate listener classes, which use the package-visible fields
 * and public methods. hotKeywords must be set before showHotKeywords runs, because that method
 * splits the string.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.FoundSearchHistoryDao;
import com.pelrevia.stockweather.model.FoundSearchHistory;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoundSearchActivity extends BaseActivity {

    private GridView hotGrid;
    EditText searchInput;
    private LinearLayout historyLayout;
    private ListView historyList;

    private String[] historyArray;
    /**
     * One intent is reused for every search, so each call overwrites the same extras.
     */
    private Intent searchIntent = new Intent();

    private FoundSearchHistoryDao historyDao;
    ArrayList<FoundSearchHistory> historyItems;
    /**
     * The same entry object is shared by three methods. showHistory and isNewKeyword point it at
     * list entries, and search sets the keyword on whatever it references at that moment before
     * inserting it.
     */
    private FoundSearchHistory historyEntry = new FoundSearchHistory();

    String[] hotKeywordArray;
    String hotKeywords;
    boolean ready;
    String hotWordsReply = "";
    RequestResultVo result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_found_search);
        hotGrid = (GridView) findViewById(R.id.gv_hot_keywords);
        searchInput = (EditText) findViewById(R.id.ed_found_search);
        historyList = (ListView) findViewById(R.id.lv_founsearchhistory);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history_keywords);
    }

    @Override
    public void initData() {
        ready = true;
        historyDao = new FoundSearchHistoryDao(context);
        historyItems = new ArrayList<FoundSearchHistory>();
        // The DAO result replaces the list made just above. A null or empty result hides the
        // history block.
        historyItems = historyDao.getFoundSearchHistoryList();
        if (historyItems != null && historyItems.size() > 0) {
            showHistory();
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        loadHotKeywords();
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // Focuses the input and opens the soft keyboard as soon as the screen is set up.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

    }

    @Override
    public void initEvent() {
        findViewById(R.id.btn_found_search).setOnClickListener(this);
        findViewById(R.id.btn_clean_history).setOnClickListener(this);
        findViewById(R.id.ll_found_search_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_found_search_left:
                this.finish();
                break;
            case R.id.btn_found_search://搜索
                search(searchInput.getText().toString().trim());
                break;
            case R.id.btn_clean_history://清空历史记录
                // Deletes the keywords that showHistory collected into historyArray. The in-memory
                // historyItems is emptied as well.
                historyDao.deleteByInfos(historyEntry, historyArray);//删除所有
                // With the in-memory list emptied, isNewKeyword treats every later keyword as new.
                historyItems = new ArrayList<FoundSearchHistory>();
                historyLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void search(String keyword) {
        // An empty keyword shows a prompt instead of searching. The button path trims it first, so
        // a blank input also counts as empty.
        if (!TextUtils.isEmpty(keyword)) {//执行相关搜索操作 保存关键字  进行搜索 跳转到搜索结果界面
            if (isNewKeyword(keyword)) {
                historyEntry.setFoundSearchHistoryInfo(keyword);
                historyDao.insert(historyEntry);//把新的搜索关键字保存到本地
            }

            searchIntent.setClass(this, FoundSearchResultsActivity.class);
            searchIntent.putExtra("title", keyword);
            searchIntent.putExtra("keyword", keyword);

            // The results screen is opened with fixed extras: empty id and type, and "0" for add
            // and hsid.
            searchIntent.putExtra("id", "");//跳转时需要传递的额外参数
            searchIntent.putExtra("type", "");
            searchIntent.putExtra("add", "0");
            searchIntent.putExtra("hsid", "0");
            startActivity(searchIntent);
            this.finish();


        } else {
            showToast("请输入搜索关键词");
            ready = true;
        }
    }

    /**
     * 获取热门关键字
     */
    public void loadHotKeywords() {
        try {
            new HotSearchTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }
    }

    public void showHotKeywords() {
        hotGrid.setVisibility(View.VISIBLE);
        List<Map<String, String>> content2 = new ArrayList<Map<String, String>>();
        // Splitting on commas turns "a,b" into two cells. An empty string still yields one empty
        // cell.
        hotKeywordArray = hotKeywords.split(",");
        for (int i = 0; i < hotKeywordArray.length; i++) {
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("Item", hotKeywordArray[i]);
            content2.add(map2);
        }
        SimpleAdapter adapter2 = new SimpleAdapter(this, content2, R.layout.list_item_found_search_hot, new String[]{
                "Item"}, new int[]{R.id.found_hot_name});
        hotGrid.setAdapter(adapter2);
        hotGrid.setOnItemClickListener(new HotWordClickListener(this));
    }

    public void showHistory() {
        historyLayout.setVisibility(View.VISIBLE);

        List<Map<String, String>> content = new ArrayList<Map<String, String>>();
        // historyArray keeps the history keywords in list order. It is the array the clear button
        // later passes to the DAO.
        historyArray = new String[historyItems.size()];
        for (int i = 0; i < historyItems.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            historyEntry = historyItems.get(i);
            historyArray[i] = historyEntry.getFoundSearchHistoryInfo();
            map.put("Item", historyEntry.getFoundSearchHistoryInfo());
            content.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, content, R.layout.list_item_found_search_history, new String[]{
                "Item"}, new int[]{R.id.found_history_name});
        historyList.setAdapter(adapter);
        CommonUtils.setListViewHeight(historyList, adapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    /**
     * Returns false on the first exact, case-sensitive match. It returns true when there is no
     * match or the history is null or empty. For example, with the history gold and oil, "oil"
     * gives false and "Oil" gives true.
     */
    public boolean isNewKeyword(String keyword) {
        boolean newKeyword = false;
        if (historyItems != null && historyItems.size() > 0) {
            for (int i = 0; i < historyItems.size(); i++) {
                historyEntry = historyItems.get(i);
                if (historyEntry.getFoundSearchHistoryInfo().equals(keyword)) {
                    return false;
                } else {
                    newKeyword = true;
                }
            }
        } else
            newKeyword = true;
        return newKeyword;
    }
}
