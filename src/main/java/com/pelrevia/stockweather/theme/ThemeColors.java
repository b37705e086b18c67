/*
 * Defines shared color constants as packed 0xAARRGGBB ints with alpha FF, fully opaque, ready for
 * Android views and Paint. priceLineColor and secondaryColor share the same value, so changing one
 * alone splits them.
 */
package com.pelrevia.stockweather.theme;

/**
 * 行情配色（红涨绿跌）
 */
public class ThemeColors {

	// 涨、跌、平、停牌
	public static final int riseColor = 0xFFE83A3A;
	public static final int fallColor = 0xFF1AA34A;
	public static final int neutralColor = 0xFF888888;
	public static final int suspendedColor = 0xFF9E9E9E;

	// 文字
	public static final int textColor = 0xFF666666;
	public static final int labelColor = 0xFF999999;
	public static final int secondaryColor = 0xFF3D7DD8;
	public static final int middleLevelColor = 0xFFF0A30A;

	// 图表线条
	public static final int lineColor = 0xFFCCCCCC;
	public static final int priceLineColor = 0xFF3D7DD8;
	public static final int averageLineColor = 0xFFF5A623;
	public static final int markColor = 0xFFEF8200;
	public static final int highlightColor = 0xFF5B9BEF;
}
