/*
 * Turns a numeric Y-axis label string into a whole number by parsing it as a double and formatting
 * it with DecimalFormat "#0", so "12.7" becomes "13".
 */
package com.pelrevia.stockweather.view.barchart;

import java.text.DecimalFormat;

import org.xclcharts.b.d;

class AxisLabelFormatter implements d{
	@SuppressWarnings("unused")
	final BarChart01View chartView;
	
	AxisLabelFormatter(BarChart01View view){
		chartView=view;
	}

	@Override
	public String a(String label) {
		Double val = Double.parseDouble(label);
		DecimalFormat df = new DecimalFormat("#0");
    	return df.format(val).toString();
	}
}
