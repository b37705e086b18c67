/*
 * Friend-circle feed screen. initView finds the list and the cancel and send labels, initEvent
 * wires them to onClick, and initData starts a FriendCircleCallback with a non-cancelable flag.
 * generateSampleData fills dailyList with ten Daily posts built from three parallel arrays.
 * showProgress and dismissProgressDialog share one ProgressDialog held in progressDialog2. Cancel
 * finishes the screen and send opens ReportActivity.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.Content;
import com.pelrevia.stockweather.model.Daily;
import com.pelrevia.stockweather.model.Praise;
import com.pelrevia.stockweather.model.Stamp;
import com.pelrevia.stockweather.model.Stock;
import com.pelrevia.stockweather.model.User;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.DailyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈播报
 *
 */
public class FriendCircleActivity extends BaseActivity {

    ListView listView;
    private TextView cancelView, sendView;
    DailyAdapter adapter;
    List<Daily> dailyList;

    public ProgressDialog progressDialog2;

    /**
     * nameArray, companyArray and stockCodeArray are read in parallel by index, so entry i of each
     * belongs to the same post; all three need at least ten entries for generateSampleData's loop.
     */
    String[] nameArray = new String[]{"西风", "红中", "一条", "九条", "一饼", "九饼",
            "幺鸡", "东风", "发财", "五万"};

    String[] companyArray = new String[]{"长城开发", "天源迪科",
            "生意宝", "浪潮信息", "启明星辰", "哈药股份", "大唐发电", "东风汽车", "大秦铁路", "万科A"};
    String[] stockCodeArray = new String[]{"000021", "300047",
            "002095", "000977", "002439", "600664", "601991", "600006", "601006",
            "000002"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_send:
                intent.setClass(getApplicationContext(), ReportActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_friend_circle);
        listView = (ListView) findViewById(R.id.lv);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        sendView = (TextView) findViewById(R.id.tv_send);

    }

    @Override
    public void initEvent() {
        cancelView.setOnClickListener(this);
        sendView.setOnClickListener(this);


    }

    @Override
    public void initData() {

        // false is passed on to FriendCircleCallback as its dialog-cancelable flag.
        boolean cancelable = false;
        startLoading(cancelable);

    }

    private void startLoading(boolean dialogIsCancelable) {
        new FriendCircleCallback(FriendCircleActivity.this, dialogIsCancelable).execute();
    }

    final void generateSampleData() {
        try {
            // A new list replaces any previous one, so calling this twice does not double the
            // posts.
            dailyList = new ArrayList<Daily>();
            for (int i = 0; i < 10; i++) {

                User user = new User(nameArray[i]);

                Stock stock = new Stock();
                stock.setStockName(companyArray[i]);
                stock.setStockNum(stockCodeArray[i]);

                List<Praise> list_praise = new ArrayList<Praise>();
                List<Stamp> list_stamp = new ArrayList<Stamp>();
                List<Content> list_content = new ArrayList<Content>();

                // Numbers become strings by concatenation: for i = 0 the praise gets "2" and the
                // stamp gets "3", both with the name 西风.
                Praise praise = new Praise(i + 2 + "", nameArray[i]);
                list_praise.add(praise);

                Stamp stamp = new Stamp(i + 3 + "", nameArray[i]);
                list_stamp.add(stamp);

                // Digits after the name are string suffixes, so for i = 0 the four comments use
                // the names 西风2, 西风5 and 西风1.
                Content content_first = new Content(nameArray[i] + 2, "V587" + "~~" + "哈哈" + i);
                list_content.add(content_first);

                Content content_second = new Content(nameArray[i] + 2, nameArray[i] + 5, "V587~~哈哈");
                list_content.add(content_second);

                Content content_three = new Content(nameArray[i] + 1, "V587~~" + "哈哈");
                list_content.add(content_three);

                Content content_fouth = new Content(nameArray[i] + 1, nameArray[i] + 1, "V587~~哈哈");
                list_content.add(content_fouth);

                Daily daily = new Daily();
                // The date text is "9月1" followed by i, giving 9月10 for i = 0 up to 9月19 for i =
                // 9; the same string is embedded in the detail.
                daily.setDailyDetail("我不看好" + stockCodeArray[i] + ",我认为9月1" + i + "会下跌.不服来战");
                daily.setDateTime("9月1" + i + "");
                daily.setUser(user);
                daily.setStock(stock);
                daily.setListPraise(list_praise);
                daily.setListStamp(list_stamp);
                daily.setListContent(list_content);

                dailyList.add(daily);

            }
        } catch (Exception ex) {
            // Any exception ends the loop; dailyList keeps the posts added before it.
            ex.printStackTrace();
        }
    }

    final void showProgress() {
        // A dialog is created only once, and only while the activity is not finishing; an existing
        // one is reused.
        if (!isFinishing()) {
            if (progressDialog2 == null)
                progressDialog2 = new ProgressDialog(this);
        }
        // This is null only when the activity was already finishing before any dialog existed, and
        // then nothing is shown.
        if (progressDialog2 == null)
            return;
        progressDialog2.setTitle(getString(R.string.loadTitle));
        progressDialog2.setMessage(getString(R.string.LoadContent));
        progressDialog2.show();
    }

    /**
     * 关闭等待窗口
     */
    @Override
    public void dismissProgressDialog() {
        // Does nothing when showProgress never created the dialog.
        if (progressDialog2 != null)
            progressDialog2.dismiss();
    }


}
