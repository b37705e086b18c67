/*
 * Points-rules help screen. loadHelp starts PointsRuleTask, which receives this activity.
 * bindHelpList then turns the parallel arrays helpIds, helpActions and helpNums into SimpleAdapter
 * rows using the personal_mypoint_helplv layout, ordered by numeric id and numbered from 1.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的积分帮助
 */
public class MyPointsHelpActivity extends BaseActivity
{
    RequestResultVo requestResult;
    String title = "";
    String[] helpActions;
    String[] helpNums;
    String[] helpIds;
    private ListView helpList;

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
        setContentView(R.layout.person_mypoints_help);	
        helpList = (ListView)findViewById(R.id.mypoints_help_list);
    }

    /**
     * 加载积分帮助列表
     */
    @Override
    public void initData() 
    {
        loadHelp();
    }

    /**
     * 绑定积分处理规则
     */
    final void bindHelpList() 
    {
        ArrayList<Map<String,Object>> data = new ArrayList<Map<String,Object>>();//定义保存积分规则的数组
        // The loops order rows by id: for each a from 0 to length-1, the inner loop picks entries
        // whose id text equals a. Ids outside that range, or written differently such as "01", are
        // never shown, and duplicate ids each produce a row. Example: helpIds {"1","0"} yields
        // index 1 first (shown as 1), then index 0 (shown as 2).
        for(int a=0;a<helpIds.length;a++)
        {
            for(int b=0;b<helpIds.length;b++)
            {
                if(helpIds[b].equals(String.valueOf(a)))
                {
                    Map<String,Object> item = new HashMap<String,Object>();
                    // Parsing cannot fail here because the text just matched String.valueOf(a).
                    // helpActions and helpNums are indexed by b, so they need at least as many
                    // entries as helpIds.
                    item.put("id", String.valueOf(Integer.valueOf(helpIds[b])+1));
                    item.put("action", helpActions[b]);
                    item.put("num", helpNums[b]);
                    data.add(item);
                }
            }
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, 
            R.layout.personal_mypoint_helplv, 
            new String[]{"id", "action", "num"}, 
            new int[] {R.id.list_id, R.id.list_action, R.id.list_num});
        helpList.setAdapter(adapter);//为ListView设置绑定项目规则的数组
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initEvent() 
    {
        findViewById(R.id.ll_person_mypointshelp_left).setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) 
        {
            case R.id.ll_person_mypointshelp_left:
                    finish();
                    break; 
                    
            default:
                    break;
        }
    }

    protected void loadHelp()//加载积分规则的方法
    {
        try
        {
            new PointsRuleTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }	
    }
}
