/*
 * Loads the next page of news for the NewsMore screen, with the same request-and-append flow as
 * the fragment task but driven by NewsMore's paging fields. doInBackground posts
 * start=initialCount and count=pageStep and stores the reply in newsMore.lastQuery. onPostExecute
 * turns each returned item into a News on newsMore.newsList and messages newsMoreHandler, which
 * refreshes the adapter and sets hasMore back to true.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import com.pelrevia.stockweather.model.News;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreNewsTask extends BackgroundTask{
	
	final NewsMore newsMore;

    LoadMoreNewsTask(NewsMore newsmore)
    {
    	super();
    	newsMore = newsmore;
    }

	
	

	@Override
	public void doInBackground() {
		String s= (new StringBuilder(String.valueOf(newsMore.properties.getProperty("host_port"))))
        		.append(newsMore.properties.getProperty("newslist_more"))
        		.toString();
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", s);
        params.put("classCode", newsMore.newsList.get(0).get_hid());
        // NewsMoreScrollListener advances initialCount before loadNews runs, so this is the offset
        // of the page being requested.
        params.put("start", String.valueOf(newsMore.initialCount));
        params.put("count", String.valueOf(newsMore.pageStep));
        newsMore.lastQuery = HttpRequest.postMap(params);
		
	}
	

    @Override
	public void onPostExecute()
    {
    	if(newsMore.lastQuery == null)
    	{
    		newsMore.showToast("\u8FDE\u63A5\u9519\u8BEF\u8BF7\u7A0D\u540E\u518D\u8BD5");
    		newsMore.onLoadFailed();
    	} else
    	{
    		newsMore.resultVo=JsonResponseParser.parseRequestResultVo(newsMore.lastQuery);
    		// A null parse, or any code other than "0" in A0 and A2, ends here without a message.
    		// hasMore, which the scroll listener cleared, is then not set true again by the
    		// handler.
    		if(newsMore.resultVo != null && newsMore.resultVo.getA0().equals("0") && newsMore.resultVo.getA2().equals("0"))
    		{
    			try
    			{
    				JSONObject jsonobject = new JSONObject(newsMore.resultVo.getA3());
    				newsMore.jsonArray = jsonobject.getJSONArray(newsMore.newsList.get(0).get_hid());
    				// An empty array sends no message either, which leaves hasMore false and stops
    				// further scroll-triggered loads.
    				if(newsMore.jsonArray.length() > 0)
    				{
    					for(int i = 0; i < newsMore.jsonArray.length(); i++)
    					{
    						try
    						{
    							JSONObject jsonobject1 = newsMore.jsonArray.getJSONObject(i);
    							newsMore.currentNews = new News();
    							newsMore.currentNews.set_title(jsonobject1.getString("titleMain"));
    							// A missing key throws from getString and skips just this item;
    							// dates over 10 characters keep only their first 10.
    							if(jsonobject1.getString("declareDate") != null && jsonobject1.getString("declareDate").length() > 10)
    							{
    								newsMore.currentNews.set_time(jsonobject1.getString("declareDate").substring(0, 10));
    							}
    							newsMore.currentNews.set_guid(jsonobject1.getString("guid"));
    							newsMore.newsList.add(newsMore.currentNews);
    						}
    						catch(JSONException jsonexception)
    						{
    							jsonexception.printStackTrace();
    						}
    					}

    					newsMore.newsMoreHandler.sendMessage(newsMore.newsMoreHandler.obtainMessage(100, newsMore.newsList));
    				}
    			}
    			catch(JSONException jsonexception1)
    			{
    				jsonexception1.printStackTrace();
    				// Unlike the per-item catch, a failure to read A3 or its array reports the
    				// whole load as failed.
    				newsMore.onLoadFailed();
    			}
    		}
    	}
    }
	
    @Override
    public void onPreExecute(){  }
	
	
}
