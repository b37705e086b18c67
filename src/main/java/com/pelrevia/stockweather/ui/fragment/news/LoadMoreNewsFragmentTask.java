/*
 * Fetches the next page of news for the fragment's current list and appends it. doInBackground
 * posts the page request and leaves the raw reply in fragment.sourceCache. onPostExecute reads
 * that field, parses each returned item into a News, adds it to fragment.importNewsList and hands
 * the grown list to fragment.newsHandler as message 100. All state lives on the fragment, so
 * doInBackground must finish before onPostExecute reads it.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.os.Message;

import com.pelrevia.stockweather.model.News;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreNewsFragmentTask extends BackgroundTask
{
    final NewsFragment fragment;

    LoadMoreNewsFragmentTask(NewsFragment newsfragment)
    {
        super();
        fragment = newsfragment;
    }

    @Override
    public void doInBackground()
    {
        // A missing host_port or newslist_more property shows up as the text "null" in the URL
        // rather than as an exception.
        String s = new String((new StringBuilder(String.valueOf(fragment.properties.getProperty("host_port")))).append(fragment.properties.getProperty("newslist_more")).toString());
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("url", s);
        // The class code comes from the first item already in importNewsList, so the list must be
        // non-empty. The same hid later names the array to read from the reply.
        hashmap.put("classCode", fragment.importNewsList.get(0).get_hid());
        hashmap.put("start", String.valueOf(fragment.pageOffset));
        hashmap.put("count", String.valueOf(fragment.pageSize));
        // onPostExecute treats a null result as a failed connection.
        fragment.sourceCache = HttpRequest.postMap(hashmap);
    }

    @Override
    public void onPostExecute()
    {
        if(fragment.sourceCache == null)
        {
            fragment.showToast("\u8FDE\u63A5\u9519\u8BEF\u8BF7\u7A0D\u540E\u518D\u8BD5");
            fragment.onLoadFailed();
        } else
        {
            fragment.tradeResultVo =JsonResponseParser.parseRequestResultVo(fragment.sourceCache);
            if(fragment.tradeResultVo != null)
            {
                Message message = new Message();
                // Both A0 and A2 must be "0" for the reply to count as a success; otherwise
                // nothing is added and newsHandler gets no message.
                if(fragment.tradeResultVo.getA0().equals("0") && fragment.tradeResultVo.getA2().equals("0"))
                {
                    try
                    {
                        JSONObject jsonobject = new JSONObject(fragment.tradeResultVo.getA3());
                        // A3 holds a JSON object keyed by class code. A missing key or a non-JSON
                        // A3 lands in the outer catch, which only prints the trace, so the list
                        // and adapter stay as they were.
                        fragment.extraArray = jsonobject.getJSONArray(fragment.importNewsList.get(0).get_hid());
                        for(int j = 0; j < fragment.extraArray.length(); j++)
                        {
                            try
                            {
                                JSONObject jsonobject1 = fragment.extraArray.getJSONObject(j);
                                // selectedNews is a shared scratch field: it is replaced for each
                                // item and, after the loop, holds the last one appended.
                                fragment.selectedNews = new News();
                                fragment.selectedNews.set_title(jsonobject1.getString("titleMain"));
                                // getString throws on a missing key rather than returning null, so
                                // an item without declareDate, titleMain or guid is skipped by the
                                // inner catch. Only values longer than 10 characters are cut: a
                                // 19-character timestamp keeps its first 10, while one of exactly
                                // 10 leaves the time unset.
                                if(jsonobject1.getString("declareDate") != null && jsonobject1.getString("declareDate").length() > 10)
                                {
                                    fragment.selectedNews.set_time(jsonobject1.getString("declareDate").substring(0, 10));
                                }
                                fragment.selectedNews.set_guid(jsonobject1.getString("guid"));
                                fragment.importNewsList.add(fragment.selectedNews);
                            }
                            catch(JSONException jsonexception)
                            {
                                jsonexception.printStackTrace();
                            }
                        }

                        // This is sent even when the array was empty, so the receiver always gets
                        // the whole list, old and new items together.
                        fragment.newsHandler.sendMessage(fragment.newsHandler.obtainMessage(100, fragment.importNewsList));
                    }
                    catch(JSONException jsonexception1)
                    {
                        jsonexception1.printStackTrace();
                    }
                } else
                {
                    message.what = 1;
                }
            }
        }
    }

    @Override
    public void onPreExecute()
    {
    }
}
