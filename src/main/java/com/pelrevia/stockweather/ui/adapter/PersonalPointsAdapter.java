/*
 * Shows a points history as rows of description, date and signed credit. Rows are recycled through
 * the ViewHolder tag, and each text is rewritten on every bind, with blanks for missing values.
 * The entry's type sets both the sign and the colour of the credit. Types below -1 get point_ with
 * a minus, and all others get segment_blue with a plus.
 */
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
  
  public PersonalPointsAdapter(ArrayList<Mypoints> points, Context context)
  {
    this.context = context;
    this.points = points;
    this.inflater = LayoutInflater.from(context);
  }
  
  public int getCount()
  {
    return this.points.size();
  }
  
  public Object getItem(int position)
  {
    return this.points.get(position);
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
      convertView = this.inflater.inflate(R.layout.personal_points_lv, null);
      holder.name = ((TextView)convertView.findViewById(R.id.personal_points_name));
      holder.date = ((TextView)convertView.findViewById(R.id.personal_points_date));
      holder.credit = ((TextView)convertView.findViewById(R.id.personal_points_credit));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // A null entry leaves the row exactly as it was last bound.
    Mypoints point = this.points.get(position);
    if (point != null)
    {
      // Nulls become empty text, so a recycled row never keeps the previous entry's description or
      // date.
      if (point.getDescription() != null) {
        holder.name.setText(point.getDescription());
      } else {
        holder.name.setText("");
      }
      if (point.getDate() != null) {
        holder.date.setText(point.getDate());
      } else {
        holder.date.setText("");
      }
      if (String.valueOf(point.getType()) != null)
      {
        // The threshold is strict. Type -2 shows "-" in point_, while -1, 0 and positive types
        // show "+" in segment_blue. For example, credit "10" with type -3 reads "-10".
        if (point.getType() < -1)
        {
          holder.credit.setTextColor(this.context.getResources().getColor(R.color.point_));
          // The colour is always set; a null credit clears the recycled row's old amount.
          if (point.getCredit() != null) {
            holder.credit.setText("-" + point.getCredit());
          } else {
            holder.credit.setText("");
          }
        }
        else
        {
          holder.credit.setTextColor(this.context.getResources().getColor(R.color.segment_blue));
          if (point.getCredit() != null) {
            holder.credit.setText("+" + point.getCredit());
          } else {
            holder.credit.setText("");
          }
        }
      }
    }
    return convertView;
  }
}
