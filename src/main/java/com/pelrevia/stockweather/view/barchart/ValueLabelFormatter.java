/*
 * Formats a bar's value label as a whole number with DecimalFormat "#0", so 41.6 becomes "42" and
 * 12.5 becomes "12" under half-even rounding.
 */
package com.pelrevia.stockweather.view.barchart;

import java.text.DecimalFormat;

import org.xclcharts.b.c;

class ValueLabelFormatter implements c {
	
	@SuppressWarnings("unused")
	final BarChart01View chartView;
	
	ValueLabelFormatter(BarChart01View view){
		chartView =view;
	}
	
	@Override
    public String a(Double label) {
        DecimalFormat df = new DecimalFormat("#0");
    	return df.format(label).toString();
   }
}
