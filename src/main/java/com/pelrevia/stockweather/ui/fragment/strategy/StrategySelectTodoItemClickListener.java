/*
 * Updates the activity's count of checked items when a row is tapped and shows the count in a
 * toast.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.ui.adapter.StrategySelectorAdapter;

class StrategySelectTodoItemClickListener implements AdapterView.OnItemClickListener {
    final StrategySelectTodoActivity activity;

    StrategySelectTodoItemClickListener(StrategySelectTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StrategySelectorAdapter.SelectorHolder holder = (StrategySelectorAdapter.SelectorHolder) view.getTag();
        // The row view's tag must be a SelectorHolder. A checked box adds one to checkedCount and
        // an unchecked box subtracts one.
        if (holder.checkBox.isChecked()) {
            activity.checkedCount++;
        } else {
            activity.checkedCount--;
        }
        activity.showToast("已选中" + activity.checkedCount + "项");
    }
}
