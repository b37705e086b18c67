/*
 * Posts a buy order for the dialog's strategy, then chooses the next dialog from the reply.
 * doInBackground gathers the dialog's plan code, typed day count, saved token and strategy fields
 * into a parameter map and stores the raw reply in dialog.resultJson. onPostExecute parses that
 * reply: it either shows the not-logged-in dialog, runs the success path, or shows a toast with
 * the server's message. An empty reply opens BuyFailDialog instead.
 */
package com.pelrevia.stockweather.view.buy;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;
import com.pelrevia.stockweather.utils.Md5Util;

import java.util.HashMap;

class BuyRequestTask extends BackgroundTask {
	
	final BuyDialog dialog;
	
	private final String url;
	
	BuyRequestTask(BuyDialog dialog, String url){
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		HashMap<String, String> params = new HashMap<String, String>();
		String month = "";
		// Plan code 1 maps to week, 2 to month and 3 to quarter; any other value, including 0,
		// maps to half.
		if (this.dialog.dayNum == 1) {
			month = "week";
		} else if (this.dialog.dayNum == 2) {
			month = "month";
		} else if (this.dialog.dayNum == 3) {
			month = "quarter";
		} else {
			month = "half";
		}
		
		// The target URL travels inside the parameter map under the key "url".
		params.put("url", this.url);
		// The token comes from the saved preference, falling back to the MD5 digest of a fixed
		// string when none is saved.
		params.put("token", dialog.prefs.getString("JDYTO", Md5Util.md5("13800000000")));
		params.put("seccode", dialog.strategy.getSeccode());
		params.put("id", dialog.strategy.getFid());
		// The credit sent is the strategy's per-day price string, not the total; the day count
		// goes separately as days.
		params.put("credit", dialog.strategy.getPrice());
		params.put("days", dialog.editText.getText().toString());
		params.put("item", month);
		dialog.resultJson = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute() {
		try{
			// Parsed first, so non-numeric text throws into the catch below and nothing else runs.
			int numValue = Integer.parseInt(this.dialog.editText.getText().toString());
			if (!TextUtils.isEmpty(this.dialog.resultJson)) {
				RequestResultVo resultVo = JsonResponseParser.parseRequestResultVo(this.dialog.resultJson);
				// A reply that parses to null leaves the buy dialog open, with no message shown.
				if (resultVo != null) {
					if(CommonUtils.isNotLoggedIn(resultVo)){
						this.dialog.self.hide();
						this.dialog.notLoginDialog = new NotLoginDialog(this.dialog.context);
						this.dialog.notLoginDialog.show();
					}else if (CommonUtils.isResultOk(resultVo)) {
						this.dialog.self.hide();
						this.dialog.callback.onSuccess();
						// Order on success: hide this dialog, call the callback, send message 32
						// to the caller's handler, then show the success dialog.
						this.dialog.callbackHandler.sendEmptyMessage(32);
						// The amount consumed is price times days, for example 6 × 5 = 30.
						this.dialog.successDialog = new BuySuccessDialog(this.dialog.context, this.dialog.credit,
								this.dialog.strategy, this.dialog.price * numValue);
						this.dialog.successDialog.show();
					}else{
						// Any other result calls onFailure, hides the dialog and shows the
						// server's message from getA3.
						this.dialog.callback.onFailure();
						this.dialog.self.hide();
						Toast.makeText(this.dialog.context, resultVo.getA3(), Toast.LENGTH_SHORT).show();
					}
				}
			}else {
				// The day count goes in as days and the plan code as period, so a retry posts the
				// same item.
				this.dialog.self.hide();
				this.dialog.failDialog = new BuyFailDialog(
						this.dialog.context, this.dialog.credit, this.dialog.strategy,
						this.dialog.settings, this.dialog.prefs, numValue,
						this.dialog.dayNum);
				this.dialog.failDialog.show();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
