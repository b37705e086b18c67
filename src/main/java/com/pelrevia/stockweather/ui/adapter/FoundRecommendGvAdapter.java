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

/**
 * Feeds the tag grid inside a recommendation row, with one text cell per condition.
 */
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
  
  public FoundRecommendGvAdapter(ArrayList<FoundRecommendGv> paramArrayList, Context paramContext)
  {
    this.context = paramContext;
    this.items = paramArrayList;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    // The position is used as the id, so ids are not stable across list changes.
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.list_item_found_gv, null);
      localViewHolder.title = ((TextView)paramView.findViewById(R.id.tv_gv_found_item));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    FoundRecommendGv localFoundRecommendGv = this.items.get(paramInt);
    // A null item or title leaves the recycled cell's previous text showing.
    if ((localFoundRecommendGv != null) && (localFoundRecommendGv.getTitle() != null)) {
      localViewHolder.title.setText(localFoundRecommendGv.getTitle());
    }
    return paramView;
  }
}
