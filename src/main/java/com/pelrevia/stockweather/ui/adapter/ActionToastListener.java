/*
 * Shows a short toast when a popup action is chosen. The label depends on the action's position,
 * and the Context is reached through toggleListener.adapter.context.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.widget.Toast;

import com.pelrevia.stockweather.model.ActionItemH;
import com.pelrevia.stockweather.view.CommentPopup.OnActionListener;

class ActionToastListener
implements OnActionListener
{
  final ActionPopupToggleListener toggleListener;
  
  ActionToastListener(ActionPopupToggleListener toggleListener)
  {
    this.toggleListener = toggleListener;
  }
  
  @Override
  public void onAction(ActionItemH item, int position)
  {
    // Positions 0 to 3 each have their own label with the position appended, so position 2 shows
    // its label followed by "2". Any other position, including a negative one, does nothing. The
    // item argument is never read.
    switch (position) {
    case 0: 
      Toast.makeText(this.toggleListener.adapter.context, "点击了赞" + position, Toast.LENGTH_SHORT).show();
      return;
    case 1: 
      Toast.makeText(this.toggleListener.adapter.context, "点击了踩" + position, Toast.LENGTH_SHORT).show();
      return;
    case 2: 
      Toast.makeText(this.toggleListener.adapter.context, "点击了转发" + position, Toast.LENGTH_SHORT).show();
      return;
    case 3: 
      Toast.makeText(this.toggleListener.adapter.context, "点击了评论" + position, Toast.LENGTH_SHORT).show();
      return;
    default: 
      return;
    }
  }
}
