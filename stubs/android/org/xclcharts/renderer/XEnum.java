package org.xclcharts.renderer;

/**
 * Stand-in for XCLCharts' XEnum, which no registry serves: the constants the app uses.
 */
public class XEnum {

	public enum VerticalAlign { TOP }

	public enum BarCenterStyle { SPACE }

	public enum Direction { VERTICAL }

	public enum AnchorStyle { CIRCLE, RECT }
}
