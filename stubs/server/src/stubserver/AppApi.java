/*
 * Answers the app's update check from the stored release (version, forced flag, url, description):
 * a newer release comes back as a JSON object of update details, an equal or older one as a plain
 * message; app/download serves a small HTML page naming the release.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/** The app's own release: the update check and the download page. */
class AppApi {

	static void register(final StubServer server) {
		final State state = server.state;

		server.on("updateversion", request -> {
			String[] release = state.release;
			// A zero or negative result means the app's version equals or passes the release.
			if (compareVersions(release[0], request.get("version")) <= 0) {
				return "您已经是最新版本了";
			}
			JSONObject update = new JSONObject(true);
			update.put("id", release[0]);
			update.put("version", release[0]);
			update.put("forced", release[1]);
			update.put("url", release[2]);
			update.put("description", release[3]);
			update.put("type", "ANDROID");
			update.put("updateData", "");
			return update;
		});

		server.onText("app/download", request -> "<html><body><h3>股票天气 " + state.release[0]
				+ " 安装包</h3><p>" + state.release[3] + "</p></body></html>");
	}

	/** Compares "v1.10" and "v1.9" part by part, as numbers. */
	static int compareVersions(String a, String b) {
		// Letters drop out and missing or empty parts count as 0: "v1.10" against "v1.9" compares
		// 10 with 9 and gives 1, while "1.2" equals "1.2.0".
		String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
}
