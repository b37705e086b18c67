/*
 * Screen of seven clickable rows and a back label. initView inflates the layout and looks up every
 * view, and initEvent then registers the activity as the listener for all eight. onClick finishes
 * the activity when the back label is tapped.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;

public class DiscoverSuperiorActivity extends BaseActivity {

    private RelativeLayout weekLayout, monthLayout, quarterLayout,
            halfYearLayout, houseLayout, tradeLayout, superiorItem;
    private TextView leftText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        // setContentView must come before the lookups, or findViewById would return null for every
        // id.
        setContentView(R.layout.activity_discover_superior);

        superiorItem = (RelativeLayout) findViewById(R.id.rl_superior);
        weekLayout = (RelativeLayout) findViewById(R.id.rl_week);
        monthLayout = (RelativeLayout) findViewById(R.id.rl_month);
        quarterLayout = (RelativeLayout) findViewById(R.id.rl_quarter);
        halfYearLayout = (RelativeLayout) findViewById(R.id.rl_half_year);
        houseLayout = (RelativeLayout) findViewById(R.id.rl_house);
        tradeLayout = (RelativeLayout) findViewById(R.id.rl_trade);
        leftText = (TextView) findViewById(R.id.tv_left);

    }

    @Override
    public void initEvent() {
        // Depends on initView having filled these fields; calling this first would throw
        // NullPointerException.
        superiorItem.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        quarterLayout.setOnClickListener(this);
        halfYearLayout.setOnClickListener(this);
        houseLayout.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
        leftText.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Taps on any of the seven rows reach this branch and do nothing.
            default:
                break;
        }
    }

}
