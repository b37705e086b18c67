/*
 * A mutable box that holds one value of any type in a public field.
 */
package com.pelrevia.stockweather.view;

public class ValueHolder {
	public Object value;
}
