package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

/**
 * Posts what=33 to the adapter's handler with the row position boxed in obj; the position is fixed
 * when the row was bound.
 */
class DeleteClickListener implements View.OnClickListener {
    final PortfolioManagerAdapter adapter;
    private final int position;

    DeleteClickListener(PortfolioManagerAdapter paramPortfolioManagerAdapter, int paramInt) {
        this.adapter = paramPortfolioManagerAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        Message localMessage = new Message();
        localMessage.obj = Integer.valueOf(this.position);
        localMessage.what = 33;
        this.adapter.handler.sendMessage(localMessage);
    }
}
