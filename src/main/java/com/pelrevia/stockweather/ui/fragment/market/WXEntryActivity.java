/*
 * Extends the Frontia Weixin share activity, and its one override returns the superclass result
 * unchanged.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {
	@Override
	protected boolean a() {
		return super.a();
	}
}
