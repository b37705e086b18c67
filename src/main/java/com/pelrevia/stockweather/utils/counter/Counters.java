/*
 * Four process-wide mutable static int counters, each starting at zero, with no synchronization.
 */
package com.pelrevia.stockweather.utils.counter;

/**
 * 计数器
 */
public final class Counters {
    public static final class Counts {
    	public static int countOne = 0;
        public static int countTwo = 0;
        public static int countThree = 0;
        public static int countFour = 0;
    }
}
