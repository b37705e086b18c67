package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.Toast;

/**
 * Works like the like listener with its own message. The position is captured at construction and
 * never updated.
 */
class DislikeClickListener
implements View.OnClickListener
{
  final DailyAdapter adapter;
  private final int position;
  
  DislikeClickListener(DailyAdapter paramDailyAdapter, int paramInt)
  {
    this.adapter = paramDailyAdapter;
    this.position = paramInt;
  }
  
  public void onClick(View paramView)
  {
    Toast.makeText(this.adapter.context, "踩一个" + this.position, Toast.LENGTH_SHORT).show();
  }
}
