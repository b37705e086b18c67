/*
 * Fetches one page of the user's collected plans and shows it in the fragment's list view.
 * doInBackground posts the offset, the page size and the JDYTO token to the found_mycollection
 * endpoint and stores the raw reply on the host. onPostExecute parses it into FoundRecommend items
 * in host.mineList. These items carry the same keys as classic plans, except that they have hsId
 * in place of the add flag. The list view, the empty view and the paging fields belong to the
 * host, and LoadMoreScrollListener advances pageOffset before each later page.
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

class CollectionPlansTask extends BackgroundTask {

    final FoundFragment host;

    CollectionPlansTask(FoundFragment foundFragment) {
        super();
        host = foundFragment;
    }

    @Override
    public void onPreExecute() {}

    @Override
    public void doInBackground() {
        String url = host.properties.getProperty("host_port") + host.properties.getProperty("found_mycollection");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("url", url);
        // pageOffset 0 marks a first load, which clears mineList and installs a new adapter below.
        parameters.put("start", String.valueOf(host.pageOffset));
        parameters.put("count", String.valueOf(host.pageSize));
        parameters.put("token", host.userPrefs.getString("JDYTO", ""));
        // The response lands in host.planListReply. A null value means no response was received.
        host.planListReply = HttpRequest.postMap(parameters);
    }

    @Override
    public void onPostExecute() {
        // A missing reply on the first page shows the same hint as an empty collection. On a later
        // page nothing changes, and hasMore stays false as the scroll listener left it.
        if (host.planListReply == null) {
            if (host.pageOffset == 0) {
                host.emptyView.setVisibility(View.VISIBLE);
                host.listView.setVisibility(View.GONE);
                host.emptyView.setText("暂无收藏的选股方案\n您可在搜索完毕后收藏自己的方案");
            }
        } else {
            host.result = JsonResponseParser.parseRequestResultVo(host.planListReply);
            if (host.result != null) {
                if (CommonUtils.isResultOk(host.result)) {
                    try {
                        if (host.pageOffset == 0) {
                            // Clearing only on the first page makes later pages append to the
                            // items already shown.
                            host.mineList.removeAll(host.mineList);
                        }
                        JSONObject jsonObject = new JSONObject(host.result.getA3());
                        host.listArray = new JSONArray(jsonObject.getString("list"));
                        for (int i = 0; i < host.listArray.length(); i++) {
                            host.item = (JSONObject)host.listArray.get(i);
                            FoundRecommend foundRecommend = new FoundRecommend();
                            // Any missing key makes getString throw JSONException, which skips the
                            // rest of the page while keeping the items already added. No adapter
                            // refresh follows in that case.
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
                            // Collected plans carry hsId, which PlanItemClickListener passes on as
                            // the hsid extra.
                            if (host.item.getString("hsId") != null) {
                                foundRecommend.setHsid(host.item.getString("hsId"));
                            }
                            host.mineList.add(foundRecommend);
                        }
                        // Example: with pageSize 10, a page of 10 entries sets hasMore, so the
                        // next idle scroll loads offset 10. Fewer than 10 entries end paging.
                        if (host.listArray.length() == host.pageSize) {
                            host.hasMore = true;
                        } else {
                            host.hasMore = false;
                        }
                        host.emptyView.setVisibility(View.GONE);
                        host.listView.setVisibility(View.VISIBLE);
                        // Only the first page installs a new adapter over mineList; later pages
                        // just notify it.
                        if (host.pageOffset == 0) {
                            host.listView.setAdapter(null);
                            host.mineAdapter = new FoundRecommendAdapter(host.mineList, host.getActivity());
                            host.listView.setAdapter(host.mineAdapter);
                        }
                        host.mineAdapter.notifyDataSetChanged();
                        host.listView.measure(host.measureSpec, host.measureSpec);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A refusal on an empty first load shows the no-collection hint rather than
                    // the server's text. Otherwise paging stops and the current items stay.
                    if ((host.pageOffset == 0) && (host.mineList.size() == 0)) {
                        host.emptyView.setVisibility(View.VISIBLE);
                        host.listView.setVisibility(View.GONE);
                        host.emptyView.setText("暂无收藏的选股方案\n您可在搜索完毕后收藏自己的方案");
                    } else {
                        host.hasMore = false;
                    }
                }
            }
        }
    }

}
