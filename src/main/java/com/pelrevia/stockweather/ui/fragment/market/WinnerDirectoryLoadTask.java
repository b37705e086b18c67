/*
 * Downloads the winner directory for FoundSearchWinnersActivity, caches it through winnerStore and
 * rebuilds the winners list. It posts directoryVersion. If the reply's list is not empty, the
 * whole reply is saved, either by updating the first stored directory or by inserting
 * activity.directory. Each root entry then becomes a FoundWinnersAll, whose show text comes from
 * leaf items matching one of the activity's comma-separated keywords. showWinners runs after a
 * successful build and also after a JSON error.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import com.pelrevia.stockweather.model.FoundWinnerDirectory;
import com.pelrevia.stockweather.model.FoundWinnersAll;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WinnerDirectoryLoadTask extends BackgroundTask
{

	final FoundSearchWinnersActivity activity;

	WinnerDirectoryLoadTask(FoundSearchWinnersActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPreExecute()
	{

	}

	@Override
	public void doInBackground()
	{
		String url = activity.properties.getProperty("host_port") + activity.properties.getProperty("findNG");
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("version", activity.directoryVersion);
		activity.pendingText = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute()
	{
		if (activity.pendingText == null)
		{
			activity.showToast("连接错误请稍后再试");
		}
		else
		{
			activity.result = JsonResponseParser.parseRequestResultVo(activity.pendingText);
			if (activity.result != null)
			{
				if (CommonUtils.isResultOk(activity.result))
				{
					try
					{
						// Splits the keyword string first, so the matching loop below can use the
						// parts.
						activity.keywords = activity.keyword.split(",");
						JSONObject json = new JSONObject(activity.result.getA3());
						// An empty list string caches nothing, leaves winners unchanged and does
						// not call showWinners.
						if (!json.getString("list").equals(""))
						{
							activity.winners.remove(activity.winners);
							activity.winners.clear();
							if (activity.directories != null && activity.directories.size() > 0)
							{
								// An existing cached directory is reused: its first entry is
								// forced to id "1" and updated with the new version and the raw
								// reply text.
								activity.directory = activity.directories.get(0);
								activity.directory.setDirectoryId("1");
								activity.directory.setDirectoryVersion(json.getString("version"));
								activity.directory.setDirectoryInfor(activity.result.getA3());
								activity.winnerStore.update(activity.directory);
							}
							else
							{
								// With nothing cached, activity.directory is filled and inserted,
								// so it must be non-null here.
								activity.directory.setDirectoryVersion(json.getString("version"));
								activity.directory.setDirectoryInfor(activity.result.getA3());
								activity.winnerStore.insert(activity.directory);
							}
							JSONArray jsonArray = new JSONArray(json.getString("list"));
							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject result1 = jsonArray.getJSONObject(i);
								activity.winner = new FoundWinnersAll();
								// rootTab becomes the title; rootItem is also kept as raw text in
								// sjson.
								activity.winner.setTitle(result1.getString("rootTab"));
								activity.winner.setSjson(result1.getString("rootItem"));
								JSONArray subArray = new JSONArray(result1.getString("rootItem"));
								for (int j = 0; j < subArray.length(); j++)
								{
									JSONObject subObj = subArray.getJSONObject(j);
									JSONArray subArray2 = new JSONArray(subObj.getString("Item"));
									// Only entries whose Item array is empty are compared with the
									// keywords.
									if (subArray2.length() == 0)
									{
										for (int k = 0; k < activity.keywords.length; k++)
										{
											// Example: keyword "a,b" gives [a, b], and an entry
											// with DispName "b" sets show to "b". The break stops
											// at the first keyword that matches this entry, but a
											// later entry can overwrite show.
											if (activity.keywords[k].equals(subObj.getString("value"))
													|| activity.keywords[k].equals(subObj.getString("DispName")))
											{
												activity.winner.setShow(subObj.getString("DispName"));
												break;
											}
										}
									}
								}
								activity.winners.add(activity.winner);
							}
							activity.showWinners();
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						// The entries built before the error are still shown, along with an error
						// toast.
						activity.showWinners();
						activity.showToast("连接错误请稍后再试");
					}
				}
			}
		}
	}
}
