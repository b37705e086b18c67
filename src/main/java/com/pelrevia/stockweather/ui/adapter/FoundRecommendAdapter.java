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

/**
 * Recommendation list. Each row shows a title, a count, an update date and a grid of tags built
 * from a comma separated condition string.
 */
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
  
  public FoundRecommendAdapter(ArrayList<FoundRecommend> paramArrayList, Context paramContext)
  {
    this.context = paramContext;
    this.recommends = paramArrayList;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  public int getCount()
  {
    return this.recommends.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.recommends.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids change whenever the list is reordered or items are
    // removed.
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.list_item_found, null);
      localViewHolder.title = ((TextView)paramView.findViewById(R.id.tv_found_title));
      localViewHolder.pcount = ((TextView)paramView.findViewById(R.id.tv_found_pcount));
      localViewHolder.date = ((TextView)paramView.findViewById(R.id.tv_found_date));
      localViewHolder.gridView = ((NoScrollGridView)paramView.findViewById(R.id.gv_found_tag));
      // A colour of 0 is fully transparent, so tapped cells draw no selection highlight.
      localViewHolder.gridView.setSelector(new ColorDrawable(0));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    FoundRecommend localFoundRecommend = this.recommends.get(paramInt);
    // A null item or null field leaves the recycled row's previous text in place.
    if (localFoundRecommend != null)
    {
      if (localFoundRecommend.getTitle() != null) {
        localViewHolder.title.setText(localFoundRecommend.getTitle());
      }
      if (localFoundRecommend.getPcount() != null) {
        localViewHolder.pcount.setText(localFoundRecommend.getPcount());
      }
      if (localFoundRecommend.getDate() != null) {
        localViewHolder.date.setText("更新时间：" + localFoundRecommend.getDate());
      }
      if (localFoundRecommend.getCondition() != null)
      {
        // conditions are comma separated; empty entries are skipped
        String[] arrayOfString = localFoundRecommend.getCondition().split(",");
        ArrayList<FoundRecommendGv> localArrayList = new ArrayList<FoundRecommendGv>();
        for (int i = 0; i < arrayOfString.length; i++)
        {
          FoundRecommendGv localFoundRecommendGv = new FoundRecommendGv();
          // split drops trailing empty pieces but keeps leading and inner ones. For example,
          // "a,,b," yields "a", "", "b", which gives two tags after this check.
          if (!arrayOfString[i].equals(""))
          {
            localFoundRecommendGv.setTitle(arrayOfString[i]);
            localArrayList.add(localFoundRecommendGv);
          }
        }
        // The tag grid is display-only. It is disabled and not clickable.
        localViewHolder.gridView.setClickable(false);
        localViewHolder.gridView.setPressed(false);
        localViewHolder.gridView.setEnabled(false);
        FoundRecommendGvAdapter localFoundRecommendGvAdapter = new FoundRecommendGvAdapter(localArrayList, this.context);
        // When no non-empty condition remains, the grid is set to GONE (8) instead of showing an
        // empty grid.
        if (localArrayList.size() > 0)
        {
          localViewHolder.gridView.setVisibility(View.VISIBLE);
          localViewHolder.gridView.setAdapter(localFoundRecommendGvAdapter);
          return paramView;
        }
        localViewHolder.gridView.setVisibility(View.GONE);
        return paramView;
      }
    }
    return paramView;
  }
}
