/*
 * Feedback screen: the user types content and a contact, and the submit button checks the content
 * before FeedbackTask, which receives this activity, sends it. initView calls initData itself, so
 * the input views are looked up as soon as the layout is set.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;

/**
 * 我要反馈
 */
public class PersonalFeedbackActivity extends BaseActivity
{
    EditText contentEdit;
    EditText contactEdit;
    private Button submitButton;
    RequestResultVo requestResult;
    String content = "";
    Handler feedbackHandler = new FeedbackHandler(this);

    /**
     * 继承父类onCreate函数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() 
    {
        setContentView(R.layout.person_feedback);
        initData();
    }	

    /**
     * 获取反馈的编辑内容
     */
    @Override
    public void initData() 
    {
        contentEdit = (EditText) findViewById(R.id.et_fd_info);//获取反馈内容
        contactEdit = (EditText) findViewById(R.id.et_fd_contact);//获取联系方式
        submitButton = (Button)findViewById(R.id.btn_feedback);//初始化提交button
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initEvent() 
    {
        findViewById(R.id.ll_person_feedback_left).setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) 
        {
            case R.id.ll_person_feedback_left:
                finish();
                break;
            case R.id.btn_feedback:
                // Content that is empty after trimming is refused. The 50-character limit is
                // checked on the untrimmed text, so surrounding spaces count toward it; for
                // example, 49 letters plus two spaces is rejected.
                if (contentEdit.getText().toString().trim().equals(""))
                    showToast("提交内容不能为空，感谢理解！");
                else if(contentEdit.getText().toString().length()>50)
                    showToast("最多可输入50字");
                else
                    submitFeedback();
                break;
            default:
                break;
        }
    }
    
    /**
     * 提交反馈
     */
    protected void submitFeedback()
    {
        try
        {
            // Exceptions while launching the task show the connection-error toast.
            new FeedbackTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }	
    }
    
    @Override
    protected void onPause() {
        // The toast is cancelled before the pause continues, so one raised here is dismissed when
        // the screen leaves the foreground.
        this.cancelToast();
        super.onPause();
    }
}
