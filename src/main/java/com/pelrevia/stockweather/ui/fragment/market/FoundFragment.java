/*
 * Drives a three-tab recommendation screen in which a RadioGroup switches one shared ListView
 * between hot, classic and saved plans. Each tab starts its own task class. Those tasks and the
 * listener classes read and write this fragment's package-visible fields, such as responseJson,
 * pageOffset, pageSize, hasMore, isRefreshing and the three lists. parseRecommendList therefore
 * relies on a loader having stored the reply in responseJson first. initData and initListeners
 * both use listView, so initViews must have run before them. onResume reloads the current tab with
 * a page size large enough to cover every row already shown.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.model.FoundRecommend;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.adapter.FoundRecommendAdapter;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundFragment extends MainIndexFM implements RadioGroup.OnCheckedChangeListener {

    private FoundRecommendAdapter hotAdapter;
    FoundRecommendAdapter classAdapter;
    FoundRecommendAdapter mineAdapter;
    private View rootView;
    private RadioGroup segmentGroup;
    SharedPreferences prefs;


    TextView emptyView;
    String planListReply = "";
    RequestResultVo result;
    JSONArray listArray;
    JSONObject item;
    ListView listView;
    Intent intent;
    /**
     * Selected tab: 0 is hot, 1 classic and 2 saved. The initial 3 matches none of them, so
     * onResume loads nothing until a tab is picked.
     */
    int tabIndex = 3;
    /**
     * When pageOffset is 0, the next parse replaces hotList and installs a new adapter. Otherwise
     * the parse appends rows and notifies the existing adapter.
     */
    int pageOffset = 0;
    /**
     * Rows expected per request. A reply with exactly this many rows sets hasMore.
     */
    int pageSize = 5;
    boolean hasMore = true;
    boolean isRefreshing = false;
    /**
     * A single EXACTLY spec that is reused for every re-measure of the list after its adapter
     * changes.
     */
    int measureSpec;
    boolean needReload = true;
    String responseJson = "";
    ArrayList<FoundRecommend> hotList, classList, mineList;

    Handler handler = new FoundFragmentHandler(this);

    private MyApp app2;
    private int loginState;

    public FoundFragment() {
    }

    public FoundFragment(MyApp app) {
        app2 = app;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_found, container, false);
        // Detaches the inflated view if it already has a parent, so that returning it cannot fail
        // on a view that is already attached.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_recommend);
        menuLayout = (LinearLayout) rootView.findViewById(R.id.ll_menu_left);
        segmentGroup = (RadioGroup) rootView.findViewById(R.id.rg_segment);
        emptyView = (TextView) rootView.findViewById(R.id.tv_nocollection);
    }

    @Override
    public void initData() {
        isRefreshing = false;
        // Integer.MAX_VALUE >> 2 (536870911) keeps the size within the bits a MeasureSpec reserves
        // for it.
        measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.EXACTLY);
        listView.measure(measureSpec, measureSpec);
    }

    @Override
    public void initListeners() {
        prefs = getActivity().getSharedPreferences("first", Context.MODE_PRIVATE);
        // thislogin defaults to 1. Only 0 unlocks the saved tab in onCheckedChanged.
        loginState = prefs.getInt("thislogin", 1);
        hotList = new ArrayList<FoundRecommend>();
        classList = new ArrayList<FoundRecommend>();
        mineList = new ArrayList<FoundRecommend>();
        // Hot data is requested at start-up even though tabIndex is still 3.
        loadHotData();
        bindScrollAndItemListeners();
    }

    @Override
    public void initContent() {
        menuLayout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_found_search).setOnClickListener(this);
        rootView.findViewById(R.id.ll_menu_right).setOnClickListener(this);
        segmentGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_found_search://跳转到综合查询界面
                startActivity(new Intent(getActivity(), FoundSearchActivity.class));
                break;
            case R.id.ll_menu_right:
                intent = new Intent();
                intent.setClass(getActivity(), FoundSearchWinnersActivity.class);
                intent.putExtra("keyword", "");
                intent.putExtra("title", "");
                startActivity(intent);
                break;
        }
    }

    final void loadHotData() {
        // Only exceptions thrown while creating or starting the task reach this catch, which turns
        // them into a connection toast. The same pattern is used by the two loaders below.
        try {
            new HotSearchLoader(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }
    }

    final void loadClassData() {
        try {
            new ClassicPlansTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }
    }

    final void loadMineData() {
        try {
            new CollectionPlansTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // The hot tab reuses its list and adapter when hotList already has rows. The classic and
        // saved tabs always restart at offset 0 with a new adapter and a fresh request.
        switch (arg1) {
            case R.id.rb_found_hot://热门推荐
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                needReload = true;
                tabIndex = 0;
                if (hotList.size() == 0) {
                    pageOffset = 0;
                    hotAdapter = new FoundRecommendAdapter(hotList, getActivity());
                    listView.setAdapter(hotAdapter);
                    listView.measure(measureSpec, measureSpec);
                    loadHotData();
                } else {
                    // Detaching first makes the ListView drop its current views before the same
                    // adapter is attached again.
                    listView.setAdapter(null);
                    listView.setAdapter(hotAdapter);
                    listView.measure(measureSpec, measureSpec);
                }
                break;
            case R.id.rb_found_cla:// 经典方案
                needReload = true;
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                tabIndex = 1;
                pageOffset = 0;
                classAdapter = new FoundRecommendAdapter(classList, getActivity());
                listView.setAdapter(classAdapter);
                listView.measure(measureSpec, measureSpec);
                loadClassData();
                break;
            case R.id.rb_found_mine:
                needReload = true;
                // Only a stored login state of 0 allows the saved tab. Any other value shows the
                // empty message and the login dialog instead.
                if (loginState == 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    tabIndex = 2;
                    pageOffset = 0;
                    mineAdapter = new FoundRecommendAdapter(mineList, getActivity());
                    listView.setAdapter(mineAdapter);
                    listView.measure(measureSpec, measureSpec);
                    loadMineData();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    emptyView.setText("收藏服务需登录后方可使用");
                    showLoginDialog();
                }
                break;

            default:
                break;
        }
    }

    private void bindScrollAndItemListeners() {
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        listView.setOnItemClickListener(new PlanItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        needReload = true;
        prefs = getActivity().getSharedPreferences("first", Context.MODE_PRIVATE);
        loginState = prefs.getInt("thislogin", 1);
        // The whole visible range is reloaded in one request: the offset becomes 0 and pageSize
        // becomes the current row count, with a minimum of 5. After the parse, isRefreshing
        // restores the normal paging. For example, 15 rows means one request for 15, after which
        // pageOffset is 10 and pageSize is 5.
        isRefreshing = true;
        pageOffset = 0;
        if (listView.getCount() < 5) {
            pageSize = 5;
        } else {
            pageSize = listView.getCount();
        }

        if (tabIndex == 0) {
            loadHotData();
        } else if (tabIndex == 1) {
            loadClassData();
        } else if (tabIndex == 2) {
            loadMineData();
        }
    }


    /**
     * Shows a dialog whose window is 80% opaque. The OK and cancel buttons get their own listener
     * classes, each holding this fragment and the dialog.
     */
    private void showLoginDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_found);
        dialog.getWindow().getAttributes().alpha = 0.8f;
        dialog.show();

        ((Button) dialog.findViewById(R.id.btn_dialog_ok)).setOnClickListener(new LoginDialogClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_dialog_cancel)).setOnClickListener(new DialogCancelListener(this, dialog));
    }

    /**
     * Builds FoundRecommend rows from the "list" array in responseJson and adds them to hotList.
     * org.json's getString throws on a missing key, so one row without a field ends the loop in
     * the catch. The rows parsed before it stay in hotList.
     */
    public void parseRecommendList() {
        try {
            // The first page replaces the old rows, while any later page appends to them.
            if (pageOffset == 0) {
                hotList.removeAll(hotList);
                hotList.clear();
            }
            JSONObject jSONObject = new JSONObject(responseJson);
            listArray = new JSONArray(jSONObject.getString("list"));
            for (int i = 0; i < listArray.length(); i++) {
                item = (JSONObject) listArray.get(i);
                FoundRecommend foundRecommend = new FoundRecommend();
                if (item.getString("id") != null) {
                    foundRecommend.setId(item.getString("id"));
                }
                if (item.getString("title") != null) {
                    foundRecommend.setTitle(item.getString("title"));
                }
                if (item.getString("date") != null) {
                    foundRecommend.setDate(item.getString("date"));
                }
                if (item.getString("pcount") != null) {
                    foundRecommend.setPcount(item.getString("pcount"));
                }
                if (item.getString("type") != null) {
                    foundRecommend.setType(item.getString("type"));
                }
                if (item.getString("condition") != null) {
                    foundRecommend.setCondition(item.getString("condition"));
                }
                if (item.getString("add") != null) {
                    foundRecommend.setAdd(item.getString("add"));
                }
                hotList.add(foundRecommend);
            }
            // A full page may have more after it. For example, with pageSize 5, a reply of 3 rows
            // sets hasMore to false.
            if (listArray.length() == pageSize) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            if (pageOffset == 0) {
                hotAdapter = new FoundRecommendAdapter(hotList, getActivity());
                listView.setAdapter(hotAdapter);
            } else {
                hotAdapter.notifyDataSetChanged();
            }

            listView.measure(measureSpec, measureSpec);

            // This only runs after an onResume reload. It moves the offset to the start of the
            // last five-row page and returns pageSize to 5.
            if (isRefreshing) {
                pageOffset = pageSize - 5;
                pageSize = 5;
                isRefreshing = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Refreshes whatever rows were added before the failure, if an adapter exists yet.
            if (hotAdapter != null) {
                hotAdapter.notifyDataSetChanged();
            }
            showToast("连接错误请稍后再试");
        }
    }

}
