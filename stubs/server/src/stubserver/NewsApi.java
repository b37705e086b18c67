package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** News: the news tab's categories and pages, a stock's announcements, and article bodies by guid. */
class NewsApi {

	/** Items newslist gives per category: a page of 要闻, and the first few of the others. */
	static final int HEADLINE_PAGE = 10, CATEGORY_PAGE = 5;

	static void register(final StubServer server) throws IOException {
		// classCode -> items, in file order (newest first); the stock announcements are class 105
		final Map<String, List<String[]>> byClass = new LinkedHashMap<String, List<String[]>>();
		final Map<String, String[]> byGuid = new LinkedHashMap<String, String[]>();
		for (String[] row : server.data.csv("news.csv")) {
			if (!byClass.containsKey(row[1])) {
				byClass.put(row[1], new ArrayList<String[]>());
			}
			byClass.get(row[1]).add(row);
			byGuid.put(row[0], row);
		}

		server.on("newslist", request -> {
			JSONArray categories = new JSONArray();
			for (List<String[]> items : byClass.values()) {
				String[] first = items.get(0);
				if (!first[3].isEmpty()) {
					continue; // stock announcements are not a news-tab category
				}
				JSONObject category = new JSONObject();
				category.put(first[2] + "-" + first[1], page(items, 0, "要闻".equals(first[2]) ? HEADLINE_PAGE : CATEGORY_PAGE));
				categories.add(category);
			}
			return categories;
		});

		server.on("newslist_more", request -> {
			List<String[]> items = byClass.get(request.get("classCode"));
			if (items == null) {
				throw new StubServer.Refusal("没有该栏目");
			}
			JSONObject a3 = new JSONObject();
			a3.put(request.get("classCode"), page(items, request.getInt("start", 0), request.getInt("count", 10)));
			return a3;
		});

		server.on("portfpolionews", request -> {
			List<String[]> items = new ArrayList<String[]>();
			for (String[] row : byGuid.values()) {
				if (row[3].equals(request.get("seccode"))) {
					items.add(row);
				}
			}
			JSONArray page = page(items, request.getInt("start", 0), request.getInt("count", 20));
			return page.isEmpty() ? "暂无更多" : page;
		});

		server.on("news", request -> {
			String[] row = byGuid.get(request.get("guid"));
			if (row == null) {
				throw new StubServer.Refusal("该资讯不存在");
			}
			JSONObject article = item(row);
			article.put("txtContent", row[8]);
			JSONArray a3 = new JSONArray();
			a3.add(article);
			return a3;
		});
	}

	static JSONArray page(List<String[]> items, int start, int count) {
		JSONArray page = new JSONArray();
		for (int i = Math.max(0, start); i < items.size() && i < start + count; i++) {
			page.add(item(items.get(i)));
		}
		return page;
	}

	static JSONObject item(String[] row) {
		JSONObject item = new JSONObject(true);
		item.put("guid", row[0]);
		item.put("declareDate", row[4] + ":00"); // yyyy-MM-dd HH:mm:ss
		item.put("autor", row[5]);
		item.put("titleMain", row[6]);
		item.put("summary", row[7]);
		return item;
	}
}
