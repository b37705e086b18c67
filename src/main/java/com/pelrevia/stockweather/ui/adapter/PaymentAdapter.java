package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.Payment;

import java.util.ArrayList;

/**
 * Payment history rows with a description and a date.
 */
public class PaymentAdapter
  extends BaseAdapter
{
  public static class ViewHolder
  {
    public TextView description;
    public TextView time;
  }
  
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<Payment> payments = null;
  
  public PaymentAdapter(ArrayList<Payment> paramArrayList, Context paramContext)
  {
    this.context = paramContext;
    this.payments = paramArrayList;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  public int getCount()
  {
    return this.payments.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.payments.get(paramInt);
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
      paramView = this.inflater.inflate(R.layout.list_item_pay, null);
      localViewHolder.description = ((TextView)paramView.findViewById(R.id.tv));
      localViewHolder.time = ((TextView)paramView.findViewById(R.id.tv_time));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    Payment localPayment = this.payments.get(paramInt);
    // Fields are set without null checks, so a null date or description shows as empty text.
    if (localPayment != null)
    {
      localViewHolder.time.setText(localPayment.getDate());
      localViewHolder.description.setText(localPayment.getDescription());
    }
    return paramView;
  }
}
