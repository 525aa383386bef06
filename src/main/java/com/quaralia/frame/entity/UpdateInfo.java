/*
 * Plain holder of seven public String fields, each null until set.
 */
package com.quaralia.frame.entity;

public class UpdateInfo {
	public String version;
	public String updateTitle;
	public String confirmTitle;
	public String updateTime;
	public String must;
	public String updateUrl;
	public String updateInfo;
}
