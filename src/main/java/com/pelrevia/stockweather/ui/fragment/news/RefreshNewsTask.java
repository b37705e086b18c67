/*
 * Reloads the fragment's news listing. doInBackground posts to the newslist address and keeps the
 * reply in fragment.titleCache. onPostExecute parses it, fills fragment.titles with the first key
 * of each returned object and then calls fragment.parseNewsJson, showing a toast on success or
 * failure. Every intermediate value (titleArray, currentObject, iterator) is stored on the
 * fragment rather than kept local.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshNewsTask extends BackgroundTask
{
    final NewsFragment fragment;

    RefreshNewsTask(NewsFragment newsfragment)
    {
        super();
        fragment = newsfragment;
    }

    @Override
    public void doInBackground()
    {
        String s = (new StringBuilder(String.valueOf(fragment.properties.getProperty("host_port")))).append(fragment.properties.getProperty("newslist")).toString();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("url", s);
        // Unlike the load-more tasks, this request sends no paging parameters, and a null reply is
        // treated as a network failure.
        fragment.titleCache = HttpRequest.postMap(hashmap);
    }

    @Override
    public void onPostExecute()
    {
        // On a null reply only a toast is shown; no fragment callback runs.
        if(fragment.titleCache == null) {
            fragment.showToast("资讯刷新失败，请检查网络");
        } else {
            fragment.importResultVo =JsonResponseParser.parseRequestResultVo(fragment.titleCache);
            if(fragment.importResultVo != null)
            {
                Message message = new Message();
                // Anything but "0" in both A0 and A2 leaves titles and the news list untouched and
                // shows no toast.
                if(fragment.importResultVo.getA0().equals("0") && fragment.importResultVo.getA2().equals("0"))
                {
                    message.what = 0;
                    try
                    {
                        // Here A3 must be a JSON array, not the object that the load-more tasks
                        // read.
                        fragment.titleArray = new JSONArray(fragment.importResultVo.getA3());
                        fragment.titles = new String[fragment.titleArray.length()];
                        for(int i = 0; i < fragment.titleArray.length(); i++)
                        {
                            fragment.currentObject = (JSONObject)fragment.titleArray.get(i);
                            fragment.iterator = fragment.currentObject.keys();
                            // Each title is the first key the object's keys() iterator returns, so
                            // each element is expected to carry the needed name as its key; e.g.
                            // [{"a":[...]},{"b":[...]}] gives titles {"a","b"}.
                            fragment.titles[i] = fragment.iterator.next().toString();
                        }

                        // parseNewsJson runs only after titles is fully built.
                        fragment.parseNewsJson();
                        fragment.showToast("资讯刷新成功");
                    }
                    catch(JSONException jsonexception)
                    {
                        jsonexception.printStackTrace();
                        fragment.showToast("资讯刷新失败");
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
