/*
 * Bare data holder of six public String fields, each null until assigned.
 */
package com.quaralia.WMH.model;

public class User {
	public String displayName;
	public String loginID;
	public String mobile;
	public String email;
	public String userGuid;
	public String pic;
}
