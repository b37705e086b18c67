package org.xclcharts.b;

/**
 * Stand-in for XCLCharts' IFormatterDoubleCallBack (shrunk name b.c), which no registry serves:
 * turns a value into its label.
 */
public interface c {

	/** doubleFormatter */
	String a(Double value);
}
