/*
 * Refreshes the NewsMore list once a page has been appended and re-arms loading by setting hasMore
 * to true. Any message triggers this, whatever its what code.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.os.Handler;
import android.os.Message;

 class NewsMoreHandler extends Handler {

	final NewsMore newsMore;
	    NewsMoreHandler(NewsMore newsmore)
	        {
	        super();
	        newsMore = newsmore;
	        }
		public void handleMessage(Message msg) {
			newsMore.adapter.notifyDataSetChanged();
		  	newsMore.hasMore=true;
		  }
  };
