/*
 * When a tag's close button is tapped, sends message 3 with the captured row position to the tag
 * adapter's handler. The receiving handler decides what to do with it.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

class TagCloseListener
implements View.OnClickListener
{
  final FoundResultsTagAdapter adapter;
  private final int position;
  
  TagCloseListener(FoundResultsTagAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    Message msg = new Message();
    msg.what = 3;
    msg.obj = Integer.valueOf(this.position);
    this.adapter.handler.sendMessage(msg);
  }
}
