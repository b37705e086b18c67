/*
 * Payment history screen with two tabs, credit history and money history, that share one ListView.
 * Tapping a tab clears that tab's items, resets page to 0 and starts CreditHistoryTask or
 * MoneyHistoryTask. Once the task fills payArray or moneyArray, bindPayList or bindMoneyList
 * appends Payment items and, on page 0, attaches a new adapter. Each bind also installs the tab's
 * own scroll listener. currentTab records which tab is visible: 0 for credit, 1 for money.
 */
package com.pelrevia.stockweather.ui.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.Payment;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.ui.adapter.PaymentAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends BaseActivity{
    private Intent intent;
    
    String phone;
    String password;
    String title="";
    int page =0;
    int pageSize=10;
    int currentTab = 0;
    boolean hasMore = true;
    JSONArray payArray;
    JSONArray moneyArray;
    private PaymentAdapter payAdapter;
    private PaymentAdapter moneyAdapter;
    RequestResultVo requestResult;
    private ArrayList<Payment> payItems;
    private ArrayList<Payment> moneyItems;
    private RadioButton payRadio;
    private int measureSpec;
    private ListView payList;
    private RadioButton moneyRadio;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    @Override
    public void initView() {
        setContentView(R.layout.pay_list);
        payList = (ListView)findViewById(R.id.lv_pay_list);
        payRadio = (RadioButton)findViewById(R.id.rb_paylist);
        moneyRadio = (RadioButton)findViewById(R.id.rb_moneylist);
        // Assigned here because the adapters built in the bind methods are handed this context.
        context = this;
    }

    @Override
    public void initData() {
        // Both dimensions use an exact size of Integer.MAX_VALUE >> 2 (536870911), which fits in
        // MeasureSpec's 30-bit size field. This size is used to measure the list after each bind.
        measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.EXACTLY);
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        // Both item lists are created before the first load, because bindPayList appends into
        // payItems.
        payItems = new ArrayList<Payment>();
        moneyItems =new ArrayList<Payment>();
        loadPayList();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_person_pay_left).setOnClickListener(this);
        payRadio.setOnClickListener(this);
        moneyRadio.setOnClickListener(this);
    }
    
    final void bindPayList(){
        for(int i =0;i< payArray.length();i++){
            try {
                JSONObject jo = payArray.getJSONObject(i);
                Payment payment = new Payment();
                // The shown text is the description followed directly by the credit value, with no
                // separator. An entry missing a field throws before add and is skipped.
                payment.setDescription(jo.getString("description")+jo.getString("credit"));
                payment.setDate(jo.getString("date"));
                payItems.add(payment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only page 0 creates and attaches an adapter. Later pages reuse payAdapter, which holds
        // the same payItems list, so notifyDataSetChanged shows the appended rows.
        if(page == 0){
            payAdapter = new PaymentAdapter(payItems, context);
            payList.setAdapter(payAdapter);
        }
        payAdapter.notifyDataSetChanged();
        payList.measure(measureSpec,measureSpec);
        
        // The credit tab installs PayListPagingListener, whereas bindMoneyList installs
        // PayListRefreshListener; each bind replaces the previous listener.
        payList.setOnScrollListener(new PayListPagingListener(this));
    }
    
    final void bindMoneyList(){
        for(int i=0;i< moneyArray.length();i++){
            try {
                JSONObject jo = moneyArray.getJSONObject(i);
                Payment payment = new Payment();
                payment.setDescription(jo.getString("description")+jo.getString("credit"));
                payment.setDate(jo.getString("date"));
                moneyItems.add(payment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Follows the same page rule as bindPayList, but for moneyItems and moneyAdapter on the
        // shared ListView.
        if(page == 0){
            moneyAdapter = new PaymentAdapter(moneyItems, context);
            payList.setAdapter(moneyAdapter);
        }
        moneyAdapter.notifyDataSetChanged();
        payList.measure(measureSpec,measureSpec);
        
        payList.setOnScrollListener(new PayListRefreshListener(this));
    }
    

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_person_pay_left:
                    finish();
                    break;
            case R.id.rb_paylist:
                    // The adapter is detached and the tab's items emptied (removeAll with the list
                    // itself clears it) before page returns to 0. The next bind therefore builds a
                    // new adapter over fresh rows instead of appending to the other tab's.
                    payList.setAdapter(null);
                    payItems.removeAll(payItems);
                    this.page=0;
                    loadPayList();
                    currentTab = 0;
                    break;
            case R.id.rb_moneylist:
                    payList.setAdapter(null);
                    moneyItems.removeAll(moneyItems);
                    this.page=0;
                    loadMoneyList();
                    currentTab = 1;
                    break;
                    
            default:
                    break;
        }
        
    }
    
    protected void loadPayList()
    {
        try
        {
            new CreditHistoryTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }	
    }
    
    protected void loadMoneyList()
    {
        try
        {
            new MoneyHistoryTask(this).execute();
        } catch (Exception e) {
            showToast("连接错误请稍后再试");
        }	
    }
    
    protected void loadData(){
        try{
            // Starts PayListLoginTask; any exception while launching it is ignored without a
            // toast.
            new PayListLoginTask(this).execute();
        }catch(Exception e){
            
        }
    }
}
