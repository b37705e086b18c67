/*
 * Shows a list screen whose title comes from the FLAG intent extra. Row taps go to
 * AnalyseItemClickListener, and the left text view finishes the activity. Because initData reads
 * the flag, it has to be stored before the base class's onCreate runs.
 */
package com.pelrevia.stockweather.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;

public class AnalyseActivity extends BaseActivity {

    private ListView listView;
    private TextView titleView;
    private TextView backView;

    /**
     * Holds the FLAG extra, which defaults to 0 when absent. Only the value 1 selects the first
     * title; every other value gets the second.
     */
    private int mode2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // read before super.onCreate, which runs initData (the title)
        mode2 = getIntent().getIntExtra("FLAG", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_analyse);
        listView = (ListView) findViewById(R.id.list);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (TextView) findViewById(R.id.tv_left);
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AnalyseItemClickListener(this));

        backView.setOnClickListener(this);
    }

    @Override
    public void initData() {

        if (mode2 == 1) {
            titleView.setText("高手分析");
        } else {
            titleView.setText("专业分析");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, whatever it does, before the back view's id is
        // checked here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
