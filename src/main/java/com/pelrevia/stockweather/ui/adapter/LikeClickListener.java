/*
 * Shows a short toast with a fixed label and the captured row position when tapped, using the
 * DailyAdapter's context. Nothing else changes.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.view.View;
import android.widget.Toast;

class LikeClickListener
implements View.OnClickListener
{
  final DailyAdapter adapter;
  private final int position;
  
  LikeClickListener(DailyAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    Toast.makeText(this.adapter.context, "赞一个" + this.position, Toast.LENGTH_SHORT).show();
  }
}
