package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class StockSearchClickListener implements View.OnClickListener {
    final StockSearchAdapter adapter;
    private final ImageView addIcon;
    private final int position;
    private final TextView statusView;

    StockSearchClickListener(StockSearchAdapter adapter, final TextView statusView, final ImageView addIcon, final int position) {
        this.adapter = adapter;
        this.statusView = statusView;
        this.addIcon = addIcon;
        this.position = position;
    }

    public void onClick(View view) {
        // In mode 0 the row switches to its added look at once. Other modes leave the row
        // unchanged here.
        if (this.adapter.mode == 0) {
            this.statusView.setVisibility(View.VISIBLE);
            this.addIcon.setVisibility(View.GONE);
        }
        // Posts what=0 (add to the watchlist) with the position, or what=1 (add to the strategy)
        // when search was opened with FLAG 1.
        this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(this.adapter.type == 1 ? 1 : 0, Integer.valueOf(this.position)));
    }
}
