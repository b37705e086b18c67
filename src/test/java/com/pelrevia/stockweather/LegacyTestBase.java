package com.pelrevia.stockweather;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.ui.MainActivity2;



/** Helpers for the screens nothing in the app opens: their host, their rows, and the keys other areas serve. */
public abstract class LegacyTestBase extends AppTestBase {

	/**
	 * The main screen as the host of an old tab. The server offers no newer release, so the
	 * portfolio tab's version check, which may land after the old tab has taken its place, opens
	 * no update prompt.
	 */
	@Override
	protected MainActivity2 openMain() {
		server.state.release = new String[] { "v1.0", "0", "", "" };
		return super.openMain();
	}

	/** The main screen with the stock list stored, as the app has it after its start. */
	protected MainActivity2 openMainWithStocks() {
		MainActivity2 main = openMain();
		waitFor(() -> new StockSelfDao(main).queryByCode("600519", 0) != null);
		return main;
	}

	/** Puts a fragment into MainActivity2's tab container, as the app puts its tabs. */
	protected static <F extends Fragment> F host(MainActivity2 main, F fragment) {
		main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	/** The visible texts of a view tree, joined by "|". */
	protected static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
					all.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return all.toString();
	}

	/** The texts of one row of an adapter. */
	protected static String row(Adapter adapter, int position, ViewGroup parent) {
		return texts(adapter.getView(position, null, parent));
	}


	/** Adds a stock to the user's watchlist on the server (the input the old screens start from). */
	protected void watch(String code) {
		synchronized (server.state) {
			server.state.accounts.get(PHONE).watchlist.add(code);
		}
	}
}
