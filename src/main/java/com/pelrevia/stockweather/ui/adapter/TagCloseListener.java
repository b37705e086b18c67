package com.pelrevia.stockweather.ui.adapter;

import android.os.Message;
import android.view.View;

/**
 * Sends a close tap to the adapter's handler as message code 3, with the tag position in obj. The
 * tag list is not touched here.
 */
class TagCloseListener
implements View.OnClickListener
{
  final FoundResultsTagAdapter adapter;
  private final int position;
  
  TagCloseListener(FoundResultsTagAdapter paramFoundResultsTagAdapter, int paramInt)
  {
    this.adapter = paramFoundResultsTagAdapter;
    this.position = paramInt;
  }
  
  public void onClick(View paramView)
  {
    Message localMessage = new Message();
    localMessage.what = 3;
    localMessage.obj = Integer.valueOf(this.position);
    this.adapter.handler.sendMessage(localMessage);
  }
}
