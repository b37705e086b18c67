/*
 * Pairs a CheckedChangeListener with a map from Integer keys to Boolean values so both travel
 * together. Fields are public and also have accessors, and the no-argument constructor leaves both
 * null.
 */
package com.pelrevia.stockweather.model;

import com.pelrevia.stockweather.utils.CheckedChangeListener;

import java.io.Serializable;
import java.util.Map;

public class CallMessages implements Serializable{
	private static final long serialVersionUID = 1165329510648974222L;
	/**
	 * Java serialization of an instance needs the listener and the map to be serializable.
	 */
	public CheckedChangeListener callback;
	public Map<Integer,Boolean> map;
	public CheckedChangeListener getCallback() {
		return callback;
	}
	public void setCallback(CheckedChangeListener callback) {
		this.callback = callback;
	}
	public Map<Integer, Boolean> getMap() {
		return map;
	}
	public void setMap(Map<Integer, Boolean> map) {
		this.map = map;
	}
	@Override
	public String toString() {
		return "CallMessages [callback=" + callback + ", map=" + map + "]";
	}
	public CallMessages(CheckedChangeListener callback,
			Map<Integer, Boolean> map) {
		super();
		this.callback = callback;
		this.map = map;
	}
	public CallMessages(){
		
	}
	
	
}
