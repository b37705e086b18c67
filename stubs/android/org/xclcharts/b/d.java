package org.xclcharts.b;

/**
 * Stand-in for XCLCharts' IFormatterTextCallBack (shrunk name b.d), which no registry serves:
 * turns an axis label text into the text shown.
 */
public interface d {

	/** textFormatter */
	String a(String text);
}
