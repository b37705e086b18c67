/*
 * Binds FoundRecommend entries to rows showing a title, a count, an update date and a grid of
 * condition tags. getView recycles rows through the ViewHolder stored as the view tag and writes
 * each text only when its value is non-null. It splits the comma-separated condition into
 * FoundRecommendGv items and shows them in a NoScrollGridView through a fresh
 * FoundRecommendGvAdapter. The grid is collapsed when no non-empty condition entry remains.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.FoundRecommend;
import com.pelrevia.stockweather.model.FoundRecommendGv;
import com.pelrevia.stockweather.view.NoScrollGridView;

import java.util.ArrayList;

public class FoundRecommendAdapter
  extends BaseAdapter
{
  public static class ViewHolder
  {
    public TextView date;
    public NoScrollGridView gridView;
    public TextView pcount;
    public TextView title;
  }
  
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<FoundRecommend> recommends = null;
  
  public FoundRecommendAdapter(ArrayList<FoundRecommend> recommends, Context context)
  {
    this.context = context;
    this.recommends = recommends;
    this.inflater = LayoutInflater.from(context);
  }
  
  public int getCount()
  {
    return this.recommends.size();
  }
  
  public Object getItem(int position)
  {
    return this.recommends.get(position);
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
      convertView = this.inflater.inflate(R.layout.list_item_found, null);
      holder.title = ((TextView)convertView.findViewById(R.id.tv_found_title));
      holder.pcount = ((TextView)convertView.findViewById(R.id.tv_found_pcount));
      holder.date = ((TextView)convertView.findViewById(R.id.tv_found_date));
      holder.gridView = ((NoScrollGridView)convertView.findViewById(R.id.gv_found_tag));
      // A fully transparent selector, so tapping a tag cell draws no highlight.
      holder.gridView.setSelector(new ColorDrawable(0));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    FoundRecommend recommend = this.recommends.get(position);
    if (recommend != null)
    {
      if (recommend.getTitle() != null) {
        holder.title.setText(recommend.getTitle());
      }
      if (recommend.getPcount() != null) {
        holder.pcount.setText(recommend.getPcount());
      }
      if (recommend.getDate() != null) {
        // The date is shown after a fixed label prefix, for example the label followed by the
        // stored date text.
        holder.date.setText("更新时间：" + recommend.getDate());
      }
      if (recommend.getCondition() != null)
      {
        // conditions are comma separated; empty entries are skipped
        String[] arrayOfString = recommend.getCondition().split(",");
        ArrayList<FoundRecommendGv> gvItems = new ArrayList<FoundRecommendGv>();
        for (int i = 0; i < arrayOfString.length; i++)
        {
          FoundRecommendGv gvItem = new FoundRecommendGv();
          // For "a,,b", split gives ["a","","b"] and the middle entry is dropped, leaving two
          // tags. split also discards trailing empty strings, so "a,b," yields the same two.
          if (!arrayOfString[i].equals(""))
          {
            gvItem.setTitle(arrayOfString[i]);
            gvItems.add(gvItem);
          }
        }
        // The grid is made non-clickable, unpressed and disabled, so taps and pressed state do not
        // register on the tag grid itself.
        holder.gridView.setClickable(false);
        holder.gridView.setPressed(false);
        holder.gridView.setEnabled(false);
        // A new tag adapter is built on every bind, because each row's tags come from its own
        // condition string.
        FoundRecommendGvAdapter gvAdapter = new FoundRecommendGvAdapter(gvItems, this.context);
        // A condition made only of commas, such as ",,", splits into an empty array. That gives no
        // tags, so the grid is set to GONE instead of showing an empty block.
        if (gvItems.size() > 0)
        {
          holder.gridView.setVisibility(View.VISIBLE);
          holder.gridView.setAdapter(gvAdapter);
          return convertView;
        }
        holder.gridView.setVisibility(View.GONE);
        return convertView;
      }
    }
    return convertView;
  }
}
