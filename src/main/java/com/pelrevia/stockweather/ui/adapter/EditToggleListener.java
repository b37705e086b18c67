/*
 * Checkbox listener for PortfolioEditAdapter rows. It records the new state in the adapter's
 * checkedStates map, keyed by row position, then posts message code 0 carrying that map and a
 * CheckedStateCallback for the same row and layouts. The row's visibility changes only when that
 * callback's onItemChecked is invoked.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.pelrevia.stockweather.model.CallMessages;
import com.pelrevia.stockweather.utils.CheckedChangeListener;

import java.util.List;

class EditToggleListener implements OnCheckedChangeListener {
    final PortfolioEditAdapter adapter;
    private final int position;
    private final LinearLayout detailLayout;
    private final List strategies;
    private final LinearLayout noStrategyLayout;
    private final LinearLayout strategyLayout;

    EditToggleListener(PortfolioEditAdapter portfolioEditAdapter, int i, LinearLayout linearLayout, List list, LinearLayout linearLayout1, LinearLayout linearLayout2) {
        adapter = portfolioEditAdapter;
        position = i;
        detailLayout = linearLayout;
        strategies = list;
        noStrategyLayout = linearLayout1;
        strategyLayout = linearLayout2;
    }

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The adapter holds the caller's map by reference, so this write is seen by every holder
        // of that map, including later getView calls that redraw the row.
        adapter.checkedStates.remove(Integer.valueOf(position));
        adapter.checkedStates.put(Integer.valueOf(position), Boolean.valueOf(flag));
        CallMessages callmessages = new CallMessages();
        // A new callback is built on each toggle. It captures this listener so that it can reach
        // the adapter's selectedCount.
        CheckedChangeListener checkedchangelistener = new CheckedStateCallback(this, position, detailLayout, strategies, noStrategyLayout, strategyLayout);
        callmessages.setMap(adapter.checkedStates);
        callmessages.setCallback(checkedchangelistener);
        adapter.handler.sendMessage(adapter.handler.obtainMessage(0, callmessages));
	}

}
