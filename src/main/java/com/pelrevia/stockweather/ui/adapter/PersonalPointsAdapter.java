package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.Mypoints;

import java.util.ArrayList;

/**
 * Point history rows showing a description, a date and a signed credit amount.
 */
public class PersonalPointsAdapter
  extends BaseAdapter
{
  public static class ViewHolder
  {
    public TextView credit;
    public TextView date;
    public TextView name;
  }
  
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<Mypoints> points = null;
  
  public PersonalPointsAdapter(ArrayList<Mypoints> paramArrayList, Context paramContext)
  {
    this.context = paramContext;
    this.points = paramArrayList;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  public int getCount()
  {
    return this.points.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.points.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.personal_points_lv, null);
      localViewHolder.name = ((TextView)paramView.findViewById(R.id.personal_points_name));
      localViewHolder.date = ((TextView)paramView.findViewById(R.id.personal_points_date));
      localViewHolder.credit = ((TextView)paramView.findViewById(R.id.personal_points_credit));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    Mypoints localMypoints = this.points.get(paramInt);
    if (localMypoints != null)
    {
      if (localMypoints.getDescription() != null) {
        localViewHolder.name.setText(localMypoints.getDescription());
      } else {
        localViewHolder.name.setText("");
      }
      if (localMypoints.getDate() != null) {
        localViewHolder.date.setText(localMypoints.getDate());
      } else {
        localViewHolder.date.setText("");
      }
      if (String.valueOf(localMypoints.getType()) != null)
      {
        // Types below -1 show as a deduction: a minus sign in the point_ colour. Types of -1 and
        // above show a plus in segment_blue. For example, type -2 gives "-5" and type -1 gives
        // "+5" for a credit of 5.
        if (localMypoints.getType() < -1)
        {
          localViewHolder.credit.setTextColor(this.context.getResources().getColor(R.color.point_));
          // The colour is always set; a null credit clears the recycled row's old amount.
          if (localMypoints.getCredit() != null) {
            localViewHolder.credit.setText("-" + localMypoints.getCredit());
          } else {
            localViewHolder.credit.setText("");
          }
        }
        else
        {
          localViewHolder.credit.setTextColor(this.context.getResources().getColor(R.color.segment_blue));
          if (localMypoints.getCredit() != null) {
            localViewHolder.credit.setText("+" + localMypoints.getCredit());
          } else {
            localViewHolder.credit.setText("");
          }
        }
      }
    }
    return paramView;
  }
}
