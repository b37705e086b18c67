package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.Toast;

/**
 * Shows a short toast that carries the row position, fixed when the listener was built.
 */
class LikeClickListener
implements View.OnClickListener
{
  final DailyAdapter adapter;
  private final int position;
  
  LikeClickListener(DailyAdapter paramDailyAdapter, int paramInt)
  {
    this.adapter = paramDailyAdapter;
    this.position = paramInt;
  }
  
  public void onClick(View paramView)
  {
    Toast.makeText(this.adapter.context, "赞一个" + this.position, Toast.LENGTH_SHORT).show();
  }
}
