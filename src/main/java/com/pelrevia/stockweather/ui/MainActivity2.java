/*
 * Hosts the four main tabs inside the sliding-menu base. onCreate needs a FLAG extra that picks
 * the starting tab; it creates all four fragments up front in tab order and adds only the starting
 * one to the container. onTabClicked maps a button to its index, hides the previous fragment, adds
 * the new one the first time it is shown, and moves the selected state across the buttons.
 * previousIndex links one click to the next. The back key is turned into a broadcast instead of
 * closing the activity.
 */
package com.pelrevia.stockweather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.application.MyApp;
import com.pelrevia.stockweather.ui.fragment.MainIndexFM;
import com.pelrevia.stockweather.ui.fragment.market.FoundFragment;
import com.pelrevia.stockweather.ui.fragment.news.NewsFragment;
import com.pelrevia.stockweather.ui.fragment.portfolio.PortfolioFragmentV11;
import com.pelrevia.stockweather.ui.fragment.strategy.StrategyFragmentV11;

public class MainActivity2 extends BaseActivityForMain implements MainIndexFM.OnMenuOpenListener{
	
	private Button[] tabButtons;
	private int previousIndex;
	private int selectedIndex;
	private PortfolioFragmentV11 portfolioFragment;
	private NewsFragment newsFragment;
	private FoundFragment discoverFragment;
	private StrategyFragmentV11 strategyFragment;
	private Fragment[] fragments;

	protected MyApp app = MyApp.getInstance();
	
	/**
	 * Action of the broadcast sent when back is pressed.
	 */
	private String backAction = "com.jdy.key.back";
	
	private int initialTab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlidingActionBarEnabled(true);		
		setContentView(R.layout.activity_main11);	
		this.getActionBar().hide();
		// getExtras must not be null. FLAG must be 0 to 3, because it indexes both fragments and
		// tabButtons.
		initialTab = this.getIntent().getExtras().getInt("FLAG", 0);
		previousIndex = initialTab;
		initTabs();		
		portfolioFragment = new PortfolioFragmentV11(app);
		newsFragment = new NewsFragment(app);
		discoverFragment = new FoundFragment(app);
		strategyFragment = new StrategyFragmentV11(app);		
		// Array order fixes the tab indices: 0 portfolio, 1 news, 2 discover, 3 strategy.
		fragments = new Fragment[] {  portfolioFragment,
				newsFragment, discoverFragment,strategyFragment};
		getSupportFragmentManager().beginTransaction()
			.add(R.id.fragment_container, fragments[initialTab])				
				.show(fragments[initialTab])
				.commit();
	}
	
	private void initTabs() {
		tabButtons = new Button[4];
		tabButtons[0] = (Button) findViewById(R.id.btn_home);
		// Button positions match the indices set in onTabClicked: btn_discover is 1 and
		// btn_contact_list is 2.
		tabButtons[1] = (Button) findViewById(R.id.btn_discover);
		tabButtons[2] = (Button) findViewById(R.id.btn_contact_list);
		tabButtons[3] = (Button) findViewById(R.id.btn_strategy);
		tabButtons[initialTab].setSelected(true);
	}

	public void onTabClicked(View view) {
		switch (view.getId()) {		
		case R.id.btn_home:			
			selectedIndex = 0;			
			break;
		case R.id.btn_contact_list:
			selectedIndex = 2;
			break;
		case R.id.btn_discover:
			selectedIndex = 1;
			break;
		case R.id.btn_strategy:
			selectedIndex = 3;
			break;
		// An unknown id keeps the last selectedIndex.
		default:
			break;
		}
		// Fragments are hidden and shown but never removed. Example: the first move from tab 0 to
		// tab 2 hides portfolio, then adds and shows discover; going back to tab 0 only hides and
		// shows.
		if (previousIndex != selectedIndex) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[previousIndex]);
			if (!fragments[selectedIndex].isAdded()) {
				trx.add(R.id.fragment_container, fragments[selectedIndex]);
			}
			trx.show(fragments[selectedIndex]).commit();
			
		}
		
		tabButtons[previousIndex].setSelected(false);
		tabButtons[selectedIndex].setSelected(true);
		previousIndex = selectedIndex;
	}
	
	@Override
	public void toggleMenu() {
		toggle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and announced by broadcast, so this activity does not finish here.
			sendBroadcast(new Intent(backAction));			
			bool = true;		
		}else{
			bool = super.onKeyDown(keyCode, event);
		}	
		return bool;
	}
}
