/*
 * Plain data holder of three public String fields, with no logic.
 */
package com.quaralia.WMH.model;

public class CateModel {
	public String cateNum;
	public String cateName;
	public String isEnableDelete;
}
