/*
 * Posts the dialog's params and handles the reply. On an OK result it hides the dialog, sends
 * message 333 carrying the target to the dialog's handler, and calls onSuccess. A failed result or
 * an empty reply hides the dialog, calls onFailure and shows a toast. Because what is 333 for
 * every kind, the receiving handler can only tell what was deleted from the object's type.
 */
package com.pelrevia.stockweather.view.buy;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.model.StrategyVO;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.HttpRequest;
import com.pelrevia.stockweather.utils.JsonResponseParser;

class DeleteConfirmTask extends BackgroundTask {
	
	final DeleteConfirmDialog dialog ;
	
	DeleteConfirmTask(DeleteConfirmDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void doInBackground() {
		dialog.resultJson = HttpRequest.postMap(dialog.params);
	}

	@Override
	public void onPostExecute() {
		if (!TextUtils.isEmpty(dialog.resultJson)) {
			RequestResultVo resultVo = JsonResponseParser
					.parseRequestResultVo(dialog.resultJson);
			if (CommonUtils.isResultOk(resultVo)) {
				dialog.self.hide();
				Message msg = new Message();
				// Each cast checks that the target matches kind; a mismatched type throws
				// ClassCastException here, after the dialog has been hidden.
				if(dialog.kind == 0){
					msg.obj = (StockSelf)dialog.target;
					msg.what = 333;
				}else if(dialog.kind==1){
					msg.obj = (StrategyResultVO)dialog.target;
					msg.what = 333;
				}else{
					msg.obj = (StrategyVO)dialog.target;
					msg.what = 333;
				}
				// The handler message is sent before the callback's onSuccess runs.
				dialog.handler.sendMessage(msg);
				dialog.callback.onSuccess();
			} else {
				// The toast shows the server's message taken from the parsed reply.
				dialog.self.hide();
				dialog.callback.onFailure();
				Toast.makeText(dialog.context, resultVo.getA3(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// An empty response hides the dialog, tells the callback and shows a toast.
			dialog.self.hide();
			dialog.callback.onFailure();
			Toast.makeText(dialog.context, "连接后台失败", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
