/*
 * Supplies the tag cells for the grid inside each recommend row, one cell per FoundRecommendGv
 * showing its title. Cells are recycled through the ViewHolder kept in the view tag. The list
 * passed in is used directly, so count and items follow that list.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.FoundRecommendGv;

import java.util.ArrayList;

public class FoundRecommendGvAdapter
  extends BaseAdapter
{
  public static class ViewHolder
  {
    public TextView title;
  }
  
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<FoundRecommendGv> items = null;
  
  public FoundRecommendGvAdapter(ArrayList<FoundRecommendGv> items, Context context)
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
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      convertView = this.inflater.inflate(R.layout.list_item_found_gv, null);
      holder.title = ((TextView)convertView.findViewById(R.id.tv_gv_found_item));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    FoundRecommendGv item = this.items.get(position);
    // A null item or a null title skips the text update, leaving whatever the cell showed before.
    if ((item != null) && (item.getTitle() != null)) {
      holder.title.setText(item.getTitle());
    }
    return convertView;
  }
}
