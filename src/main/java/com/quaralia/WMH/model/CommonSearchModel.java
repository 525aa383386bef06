/*
 * Bare data holder: three public String fields, each null until set.
 */
package com.quaralia.WMH.model;

public class CommonSearchModel {
	public String title;
	public String date;
	public String guid;
}
