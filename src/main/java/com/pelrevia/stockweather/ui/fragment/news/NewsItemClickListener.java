/*
 * Opens the detail screen for a tapped news row, passing the News at that position under the extra
 * "VO".
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrevia.stockweather.model.News;

class NewsItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

 final NewsMore newsMore;
 
    NewsItemClickListener(NewsMore newsmore)
    {
    	newsMore = newsmore;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        
        // The row position is used directly as the index into newsList, so list rows must map
        // one-to-one onto its items. The pick is kept in currentNews, a field LoadMoreNewsTask
        // also overwrites.
        newsMore.currentNews = newsMore.newsList.get(position);
        Intent  intent = new Intent(newsMore.context, NewsDetailActivity.class);
        intent.putExtra("VO", newsMore.currentNews);
        newsMore.startActivity(intent);
		
	}

}
