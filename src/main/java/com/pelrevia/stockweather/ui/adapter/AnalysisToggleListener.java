/*
 * Checkbox listener that expands or collapses one portfolio row's detail panel directly, with no
 * handler message. When the panel is expanded, one of two inner layouts is shown, chosen by
 * whether the row has any strategy results.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import java.util.List;

class AnalysisToggleListener implements OnCheckedChangeListener {
    final PortfolioAdapter adapter;
    private final LinearLayout detailLayout;
    private final List strategies;
    private final LinearLayout noStrategyLayout;
    private final LinearLayout strategyLayout;

    AnalysisToggleListener(PortfolioAdapter portfolioAdapter, LinearLayout linearLayout, List list, LinearLayout linearLayout1, LinearLayout linearLayout2) {
        adapter = portfolioAdapter;
        detailLayout = linearLayout;
        strategies = list;
        noStrategyLayout = linearLayout1;
        strategyLayout = linearLayout2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag)
    {
        // Collapsing hides only the outer panel; the inner layouts keep their last visibility,
        // which the next expand sets again.
        if(flag)
        {
            detailLayout.setVisibility(View.VISIBLE);
            // A null list counts as empty, so a row without results shows the no-strategy layout.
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
        }
    }


}
