package com.pelrevia.stockweather.constant;

import com.pelrevia.stockweather.theme.ThemeColors;

/**
 * 公共常量
 */
public class Constants {

	// 分时图网格、坐标轴颜色
	public static final int CHART_COLOR = ThemeColors.lineColor;
}
