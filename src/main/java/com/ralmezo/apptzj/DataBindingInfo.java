/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.ralmezo.apptzj;

public class DataBindingInfo {
	
	public DataBindingInfo() {
	}

}
