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

/**
 * Rows with a title, an optional value and an arrow. The arrow stays only when the item carries a
 * non-empty sjson.
 */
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
  
  public FoundWinnersAdapter(ArrayList<FoundWinnersAll> paramArrayList, Context paramContext)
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
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Every call inflates a new row and ignores the convert view, so nothing is carried over from
    // a previous item.
    ViewHolder localViewHolder = new ViewHolder();
    paramView = this.inflater.inflate(R.layout.list_item_found_winnersall, null);
    localViewHolder.name = ((TextView)paramView.findViewById(R.id.tv_found_winners_name));
    localViewHolder.value = ((TextView)paramView.findViewById(R.id.tv_found_winners_value));
    localViewHolder.arrow = ((ImageView)paramView.findViewById(R.id.iv_found_winnersall_right));
    paramView.setTag(localViewHolder);
    FoundWinnersAll localFoundWinnersAll = this.items.get(paramInt);
    if (localFoundWinnersAll != null)
    {
      if (localFoundWinnersAll.getTitle() != null) {
        localViewHolder.name.setText(localFoundWinnersAll.getTitle());
      }
      // A null show leaves the value as inflated. An empty show hides it with GONE (8), and any
      // other text makes it VISIBLE (0).
      if (localFoundWinnersAll.getShow() != null)
      {
        if (!localFoundWinnersAll.getShow().equals(""))
        {
          localViewHolder.value.setVisibility(View.VISIBLE);
          localViewHolder.value.setText(localFoundWinnersAll.getShow());
        }
        else
        {
          localViewHolder.value.setVisibility(View.GONE);
        }
      }
      // The arrow is hidden when sjson is null or empty. Otherwise it keeps the visibility from
      // the layout.
      if (localFoundWinnersAll.getSjson() != null)
      {
        if (localFoundWinnersAll.getSjson().equals("")) {
          localViewHolder.arrow.setVisibility(View.GONE);
        }
      }
      else
      {
        localViewHolder.arrow.setVisibility(View.GONE);
      }
    }
    return paramView;
  }
}
