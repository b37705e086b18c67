package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The pages the app shows in its WebView: data/pages/&lt;key&gt;.html served at /app/&lt;key&gt;. */
class PagesApi {

	static final String[] PAGES = { "register_agreement", "about_us", "about_agreement" };

	static void register(final StubServer server) {
		for (final String key : PAGES) {
			final File file = new File(server.data.dir, "pages/" + key + ".html");
			server.onText("app/" + key, request -> new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
	}
}
