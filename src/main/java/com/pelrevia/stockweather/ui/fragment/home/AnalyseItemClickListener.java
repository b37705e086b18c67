/*
 * Answers row taps in AnalyseActivity's list with a toast naming the tapped position. No
 * navigation or data lookup happens.
 */
package com.pelrevia.stockweather.ui.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.utils.CommonUtils;

class AnalyseItemClickListener implements AdapterView.OnItemClickListener {

    final AnalyseActivity activity;

    AnalyseItemClickListener(AnalyseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonUtils.showToast("点击了元素" + position, this.activity.getApplicationContext());
    }
}
