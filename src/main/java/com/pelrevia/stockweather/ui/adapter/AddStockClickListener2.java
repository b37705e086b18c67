package com.pelrevia.stockweather.ui.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

/**
 * Handles the add button. loginFlag is read at click time. When it is 0, the row is marked added
 * at once and code 99 is sent with the position. Otherwise code 2 is sent with no payload.
 */
class AddStockClickListener2
implements View.OnClickListener
{
  final MarketPointAdapter adapter;
  private final MarketPointAdapter.ViewHolder holder;
  private final int position;
  
  AddStockClickListener2(MarketPointAdapter paramMarketPointAdapter, MarketPointAdapter.ViewHolder paramViewHolder, int paramInt)
  {
    this.adapter = paramMarketPointAdapter;
    this.holder = paramViewHolder;
    this.position = paramInt;
  }
  
  public void onClick(View paramView)
  {
    // a login flag of 0 means the user is logged in
    if (this.adapter.loginFlag == 0)
    {
      this.holder.state.setText("已添加");
      this.holder.state.setBackgroundColor(Color.TRANSPARENT);
      Message localMessage2 = new Message();
      localMessage2.what = 99;
      localMessage2.obj = Integer.valueOf(this.position);
      this.adapter.handler.sendMessage(localMessage2);
      return;
    }
    Message localMessage1 = new Message();
    localMessage1.what = 2;
    this.adapter.handler.sendMessage(localMessage1);
  }
}
