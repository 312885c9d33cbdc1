/*
 * Stand-in for the Samsung SDK's exception thrown when the device lacks a feature.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
	public SsdkUnsupportedException(String message) {
		super(message);
	}
}
