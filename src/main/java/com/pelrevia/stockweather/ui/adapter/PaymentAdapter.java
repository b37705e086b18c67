/*
 * Lists Payment records as rows pairing a description with a date, recycling row views through the
 * ViewHolder saved as the tag. The adapter reads straight from the list it was given. getItem
 * hands back the Payment, and the id is the position.
 */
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
  
  public PaymentAdapter(ArrayList<Payment> payments, Context context)
  {
    this.context = context;
    this.payments = payments;
    this.inflater = LayoutInflater.from(context);
  }
  
  public int getCount()
  {
    return this.payments.size();
  }
  
  public Object getItem(int position)
  {
    return this.payments.get(position);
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
      convertView = this.inflater.inflate(R.layout.list_item_pay, null);
      // In list_item_pay the description goes into the tv view and the date into tv_time.
      holder.description = ((TextView)convertView.findViewById(R.id.tv));
      holder.time = ((TextView)convertView.findViewById(R.id.tv_time));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    Payment payment = this.payments.get(position);
    // Both fields are written on every bind, so a null getter value clears text left over from a
    // recycled row.
    if (payment != null)
    {
      holder.time.setText(payment.getDate());
      holder.description.setText(payment.getDescription());
    }
    return convertView;
  }
}
