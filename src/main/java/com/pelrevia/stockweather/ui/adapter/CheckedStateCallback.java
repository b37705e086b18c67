/*
 * Applies a recorded checked state to one PortfolioEditAdapter row. It reads that row's entry in
 * the shared map and shows or hides the detail panel, and the strategy or no-strategy layout
 * inside it, by the same rule as AnalysisToggleListener. EditToggleListener builds one for each
 * toggle and sends it in a handler message, and getView calls one directly when it redraws a
 * checked row.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

  class CheckedStateCallback implements com.pelrevia.stockweather.utils.CheckedChangeListener {
    final EditToggleListener owner;
	private final LinearLayout detailLayout;
	private final List strategies;
	private final LinearLayout noStrategyLayout;
	private final LinearLayout strategyLayout;
	private final int position;

	CheckedStateCallback(EditToggleListener editToggleListener, int i, LinearLayout linearLayout, List list, LinearLayout linearLayout1, LinearLayout linearLayout2) {
        owner = editToggleListener;
        position = i;
        detailLayout = linearLayout;
        strategies = list;
        noStrategyLayout = linearLayout1;
        strategyLayout = linearLayout2;
    }

	@Override
	public void onItemChecked(Map<Integer, Boolean> map, int i) {
        if(map != null)
        {
            int j = map.size();
            // The incoming i is overwritten, so its value never matters. The body runs only when
            // position is below the map size: with 3 entries, position 1 is handled once and
            // position 5 not at all.
            for(i = 0; i < j; i++)
            {
                if(position != i)
                    continue;
                if(map.get(Integer.valueOf(position)).booleanValue())
                {
                    detailLayout.setVisibility(View.VISIBLE);
                    if(strategies != null && strategies.size() > 0)
                    {
                        noStrategyLayout.setVisibility(View.GONE);
                        strategyLayout.setVisibility(View.VISIBLE);
                    } else
                    {
                        strategyLayout.setVisibility(View.GONE);
                        noStrategyLayout.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    detailLayout.setVisibility(View.GONE);
                    owner.adapter.selectedCount--;
                }
            }

        }		
	}

}
