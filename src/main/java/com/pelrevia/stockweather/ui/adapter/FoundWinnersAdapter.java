/*
 * Lists FoundWinnersAll entries as rows with a name, an optional value and a right arrow. getView
 * inflates a fresh row on every call instead of reusing convertView. Each row therefore starts
 * from the layout's default visibility, and the code only ever hides parts: the value when its
 * show text is empty, and the arrow when sjson is null or empty.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.FoundWinnersAll;

import java.util.ArrayList;

public class FoundWinnersAdapter
  extends BaseAdapter
{
  public static class ViewHolder
  {
    public ImageView arrow;
    public TextView name;
    public TextView value;
  }
  
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<FoundWinnersAll> items = null;
  
  public FoundWinnersAdapter(ArrayList<FoundWinnersAll> items, Context context)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is always replaced here, so the holder saved as the tag is never read back. The
    // visibility calls below act on freshly inflated defaults.
    ViewHolder holder = new ViewHolder();
    convertView = this.inflater.inflate(R.layout.list_item_found_winnersall, null);
    holder.name = ((TextView)convertView.findViewById(R.id.tv_found_winners_name));
    holder.value = ((TextView)convertView.findViewById(R.id.tv_found_winners_value));
    holder.arrow = ((ImageView)convertView.findViewById(R.id.iv_found_winnersall_right));
    convertView.setTag(holder);
    FoundWinnersAll winner = this.items.get(position);
    if (winner != null)
    {
      if (winner.getTitle() != null) {
        holder.name.setText(winner.getTitle());
      }
      // A null show text leaves the value view at its layout default. An empty one hides it, and
      // any other text is shown with the view made visible.
      if (winner.getShow() != null)
      {
        if (!winner.getShow().equals(""))
        {
          holder.value.setVisibility(View.VISIBLE);
          holder.value.setText(winner.getShow());
        }
        else
        {
          holder.value.setVisibility(View.GONE);
        }
      }
      // The arrow keeps its layout default only when sjson holds non-empty text. Both "" and null
      // hide it.
      if (winner.getSjson() != null)
      {
        if (winner.getSjson().equals("")) {
          holder.arrow.setVisibility(View.GONE);
        }
      }
      else
      {
        holder.arrow.setVisibility(View.GONE);
      }
    }
    return convertView;
  }
}
