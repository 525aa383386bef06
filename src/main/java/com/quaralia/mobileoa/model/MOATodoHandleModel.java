/*
 * Holds one handle option: its display name and node mode.
 */
package com.quaralia.mobileoa.model;

/** 待办处理选项（HandleList的Handle） */
public class MOATodoHandleModel {
	public String HandleName;
	public String NodeMode;
}
