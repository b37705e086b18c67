package com.pelrevia.stockweather.ui.adapter;

import android.view.View;

/**
 * Sends what=1 to the adapter's handler with the row position boxed in obj; the position is fixed
 * when the listener is built.
 */
class PositionMessageOneListener implements View.OnClickListener {
    final PortfolioEditAdapter adapter;
    private final int position;

    PositionMessageOneListener(PortfolioEditAdapter paramPortfolioEditAdapter, int paramInt) {
        this.adapter = paramPortfolioEditAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(1, Integer.valueOf(this.position)));
    }
}
