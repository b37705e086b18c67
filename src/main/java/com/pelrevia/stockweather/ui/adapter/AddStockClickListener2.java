/*
 * Handles a tap on a market row's add label. For a logged-in user the label switches to the added
 * state at once, and the adapter's handler gets message 99 carrying the row position. Otherwise
 * the handler gets message 2 with no payload.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

class AddStockClickListener2
implements View.OnClickListener
{
  final MarketPointAdapter adapter;
  private final MarketPointAdapter.ViewHolder holder;
  private final int position;
  
  AddStockClickListener2(MarketPointAdapter adapter, MarketPointAdapter.ViewHolder holder, int position)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }
  
  /**
   * loginFlag holds the value the adapter read from preferences during its most recent getView, so
   * it reflects the login state as of the last bound row.
   */
  public void onClick(View v)
  {
    // a login flag of 0 means the user is logged in
    if (this.adapter.loginFlag == 0)
    {
      this.holder.state.setText("已添加");
      this.holder.state.setBackgroundColor(Color.TRANSPARENT);
      Message msg = new Message();
      msg.what = 99;
      // The position is boxed into obj so the handler can tell which entry of marketPoints was
      // tapped.
      msg.obj = Integer.valueOf(this.position);
      this.adapter.handler.sendMessage(msg);
      return;
    }
    Message msg = new Message();
    msg.what = 2;
    this.adapter.handler.sendMessage(msg);
  }
}
