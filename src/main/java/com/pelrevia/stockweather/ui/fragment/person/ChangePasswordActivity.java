/*
 * Lets the user change their password. initView binds the three password fields and the buttons,
 * and initData takes the phone and current password from the launching intent. A tap on the change
 * button runs checkAndChangePassword, which stops at the first failing rule and shows its message
 * in errorText or, if all rules pass, starts ChangePasswordTask. onResume closes the screen when
 * the stored "thislogin" value is 1, which is also the default.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.PersonalInformationDao;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;

public class ChangePasswordActivity  extends BaseActivity
{
	EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private EditText historyPasswordInput;

	private TextView errorText;

	private Button changeButton;
	private Button forgetButton;

	private Intent intent;
	String phone;
	String password;
	String pendingPassword = "";
	PersonalInformationDao personalInformationDao;
	String response;
	RequestResultVo result;
	SharedPreferences prefs7;
	SharedPreferences.Editor prefsEditor;

	private int loginState;

	public ChangePasswordActivity()
	{

		pendingPassword = "";
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView()
	{
		setContentView(R.layout.person_change_password);
		historyPasswordInput=(EditText)findViewById(R.id.et_history_password);
		newPasswordInput=(EditText)findViewById(R.id.et_new_password);
		confirmPasswordInput=(EditText)findViewById(R.id.et_chek_password);
		errorText=(TextView)findViewById(R.id.tv_error);
		forgetButton=(Button)findViewById(R.id.btn_change_forget);
		changeButton=(Button)findViewById(R.id.btn_change_password);
	}
	@Override
	public void initData(){
		intent=getIntent();
		phone=intent.getStringExtra("phone");
		password=intent.getStringExtra("password");
		prefs7=getSharedPreferences("first", Context.MODE_PRIVATE);
	}

	/**
	 * The rules run in this order: old password not blank, old password equal to the one from the
	 * intent, new and confirm not blank, new equal to confirm, new different from old. Blank means
	 * empty after removing spaces only, so "   " is blank but " a " is not, while the equality
	 * checks compare the raw text with its spaces.
	 */
	public void checkAndChangePassword()
	{
		if(historyPasswordInput.getText().toString().replaceAll(" ", "").equals(""))
		{
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("密码不能为空");
			return;
		}
		// password comes from the intent extra read in initData, so the check is against what the
		// caller passed rather than anything fetched here.
		if(!password.equals(historyPasswordInput.getText().toString())){
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("原密码输入错误");
			return;
		}


		if(newPasswordInput.getText().toString().replaceAll(" ", "").equals(""))
		{
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("密码不能为空");
			return;
		}
		if(confirmPasswordInput.getText().toString().replaceAll(" ", "").equals(""))
		{
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("密码不能为空");
			return;
		}
		if(!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString()))
		{
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("确认密码不一致，请重新输入");
			return;
		}if(historyPasswordInput.getText().toString().equals(newPasswordInput.getText().toString())){
			errorText.setVisibility(View.VISIBLE);
			errorText.setText("新密码不能与原密码一致");
			return;

		}
		else
		{
			changePassword();
			return;
		}
	}
	protected void changePassword()
	{
		try
		{

			// Any exception while creating or starting the task shows a connection error toast,
			// and errorText keeps whatever message it last showed.
			ChangePasswordTask task = new ChangePasswordTask(this);
			task.execute();
		}
		catch(Exception e)
		{
			showToast("连接错误请稍后再试");
			return;
		}
	}
	@Override
	public void initEvent(){
		changeButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);

		findViewById(R.id.ll_person_changepwd_left).setOnClickListener(this);
	}

	public void onClick(View v){
		switch(v.getId()){
		case R.id.ll_person_changepwd_left:
			finish();
			break;
		case R.id.btn_change_password:
			checkAndChangePassword();
			break;
		case R.id.btn_change_forget:
			Intent intent=new Intent(ChangePasswordActivity.this,FindPasswordActivity.class);
			startActivity(intent);
			break;

		}
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Reads "thislogin" from the "first" preferences opened in initData, defaulting to 1,
			// so a missing value also closes the screen. If prefs7 is not set yet, the exception
			// is printed and the screen stays open.
			loginState = prefs7.getInt("thislogin", 1);
			if (loginState == 1) {

				finish();

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
