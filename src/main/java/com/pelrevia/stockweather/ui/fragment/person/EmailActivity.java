/*
 * Collects an email address. initData focuses the field, toggles the soft keyboard and attaches
 * EmailTextWatcher, and the submit button validates the trimmed text before starting EmailTask.
 * canSubmit, emailHandler and the watcher are package-private state, and the helper classes are
 * constructed with this activity.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailActivity extends BaseActivity{
	EditText emailInput;
	RequestResultVo result;
	String response;
	String email="";
	private InputMethodManager inputMethodManager;
	boolean canSubmit=true;
	Handler emailHandler=new EmailHandler(this);
	private TextWatcher textWatcher=new EmailTextWatcher(this);

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initView(){
		setContentView(R.layout.person_email);
		emailInput=(EditText)findViewById(R.id.et_email);
	}
	@Override
	@SuppressWarnings("static-access")
	public void initData(){
		emailInput.requestFocus();
		inputMethodManager = (InputMethodManager) emailInput.getContext().getSystemService(emailInput.getContext().INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
		emailInput.addTextChangedListener(textWatcher);
	}
	@Override
	public void initEvent(){
		findViewById(R.id.ll_person_email_left).setOnClickListener(this);
		findViewById(R.id.btn_email).setOnClickListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_person_email_left:
				finish();
				break;
			case R.id.btn_email:
				// canSubmit is cleared after any press that gets past this check, whether the
				// input was empty, badly formed or sent, so another press needs something else to
				// set it true again.
				if (canSubmit) {
					if (emailInput.getText().toString().trim().equals("")) {
						showToast("请输入邮箱");
					} else if (!isValidEmail(emailInput.getText().toString().trim())) {
						showToast("请输入正确的邮箱格式");
					} else {
						submitEmail();
					}
					canSubmit = false;
				}
				break;
		}
	}

	public boolean isValidEmail(String email) {
		String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}

	protected void submitEmail()
	{

		try
		{
			// If creating or starting the task throws, a connection error toast is shown and
			// nothing is sent.
			EmailTask task = new EmailTask(this);
			task.execute();
		}
		catch(Exception e)
		{
			showToast("连接错误请稍后再试");
			return;
		}
	}


}
