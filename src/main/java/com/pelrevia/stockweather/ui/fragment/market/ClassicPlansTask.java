/*
 * Loads one page of classic plans and shows it in the fragment's list. doInBackground posts the
 * offset, the page size and the stored JDYTO token to the endpoint built from the host_port and
 * claSearch properties. It parks the raw reply on the host. onPostExecute then turns each entry of
 * the reply's list into a FoundRecommend in host.classList. All paging state (pageOffset,
 * pageSize, hasMore, isRefreshing) lives on the host fragment and is shared with
 * LoadMoreScrollListener, which advances the offset and starts the next page.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.view.View;

import com.pelrevia.stockweather.model.FoundRecommend;
import com.pelrevia.stockweather.ui.adapter.FoundRecommendAdapter;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClassicPlansTask extends BackgroundTask {

    final FoundFragment host;

    ClassicPlansTask(FoundFragment foundFragment) {
        super();
        host = foundFragment;
    }

    @Override
    public void onPreExecute() {}

    @Override
    public void doInBackground() {
        String url = host.properties.getProperty("host_port") + host.properties.getProperty("claSearch");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("url", url);
        // start is an item offset that grows by pageSize per page, and count is the page size. An
        // offset of 0 marks the first page throughout onPostExecute.
        parameters.put("start", String.valueOf(host.pageOffset));
        parameters.put("count", String.valueOf(host.pageSize));
        parameters.put("token", host.userPrefs.getString("JDYTO", ""));
        // The raw response is kept in host.planListReply for onPostExecute. A null value means no response
        // was received.
        host.planListReply = HttpRequest.postMap(parameters);
    }

    @Override
    public void onPostExecute() {
        // With no reply, only a first-page load shows the empty message. A failed later page
        // leaves hasMore as LoadMoreScrollListener left it, which is false, so further scrolling
        // does not request that page again.
        if (host.planListReply == null) {
            if (host.pageOffset == 0) {
                host.emptyView.setVisibility(View.VISIBLE);
                host.emptyView.setText("没有经典方案");
                host.listView.setVisibility(View.GONE);
            }
        } else {
            // If the reply cannot be parsed into a result, the views are left untouched.
            host.result = JsonResponseParser.parseRequestResultVo(host.planListReply);
            if (host.result != null) {
                if (CommonUtils.isResultOk(host.result)) {
                    if (host.pageOffset == 0) {
                        // removeAll with the list itself empties it, so a first page replaces old
                        // items while later pages append.
                        host.classList.removeAll(host.classList);
                    }
                    try {
                        JSONObject jsonObject1 = new JSONObject(host.result.getA3());
                        // The list field is read with getString and parsed again into a JSONArray.
                        host.listArray = new JSONArray(jsonObject1.getString("list"));
                        for (int i = 0; i < host.listArray.length(); i++) {
                            host.item = (JSONObject)host.listArray.get(i);
                            FoundRecommend foundRecommend = new FoundRecommend();
                            // getString throws JSONException when a key is missing. An entry
                            // lacking any of these seven keys therefore ends the loop, and entries
                            // added before it stay in classList.
                            if (host.item.getString("id") != null) {
                                foundRecommend.setId(host.item.getString("id"));
                            }
                            if (host.item.getString("title") != null) {
                                foundRecommend.setTitle(host.item.getString("title"));
                            }
                            if (host.item.getString("date") != null) {
                                foundRecommend.setDate(host.item.getString("date"));
                            }
                            if (host.item.getString("pcount") != null) {
                                foundRecommend.setPcount(host.item.getString("pcount"));
                            }
                            if (host.item.getString("type") != null) {
                                foundRecommend.setType(host.item.getString("type"));
                            }
                            if (host.item.getString("condition") != null) {
                                foundRecommend.setCondition(host.item.getString("condition"));
                            }
                            if (host.item.getString("add") != null) {
                                foundRecommend.setAdd(host.item.getString("add"));
                            }
                            host.classList.add(foundRecommend);
                        }
                        // A full page means more may follow. With pageSize 10, a page of 10
                        // entries sets hasMore and a page of 7 clears it.
                        if (host.listArray.length() == host.pageSize) {
                            host.hasMore = true;
                        } else {
                            host.hasMore = false;
                        }
                        host.emptyView.setVisibility(View.GONE);
                        host.listView.setVisibility(View.VISIBLE);
                        // Only the first page installs a fresh adapter over classList; later pages
                        // reuse it and just notify.
                        if (host.pageOffset == 0) {
                            host.listView.setAdapter(null);
                            host.classAdapter = new FoundRecommendAdapter(host.classList,
                                    host.getActivity());
                            host.listView.setAdapter(host.classAdapter);
                        }
                        host.classAdapter.notifyDataSetChanged();
                        host.listView.measure(host.measureSpec, host.measureSpec);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // The adapter is created only after a successful first page, so it can be
                        // null here. Items added before the exception are still shown.
                        if (host.classAdapter != null) {
                            host.classAdapter.notifyDataSetChanged();
                        }
                    }
                    // After a refresh, the paging window shrinks to 5 items ending where the
                    // refreshed page ended. With pageSize 20, pageOffset becomes 15 and pageSize
                    // 5, and LoadMoreScrollListener's next step moves the offset to 20.
                    if (host.isRefreshing) {
                        host.pageOffset = host.pageSize - 5;
                        host.pageSize = 5;
                        host.isRefreshing = false;
                    }
                } else {
                    // A refusal shows its getA3() text only when nothing is listed on the first
                    // page. Otherwise the current items stay and paging stops.
                    if ((host.pageOffset == 0) && (host.classList.size() == 0)) {
                        host.emptyView.setVisibility(View.VISIBLE);
                        host.emptyView.setText(host.result.getA3());
                        host.listView.setVisibility(View.GONE);
                    } else {
                        host.hasMore = false;
                    }
                }
            }
        }
    }

}
