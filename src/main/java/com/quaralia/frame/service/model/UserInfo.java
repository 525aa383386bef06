package com.quaralia.frame.service.model;

/** BeanParser fills the fields from the UserArea nodes of the same name, ignoring case. */
public class UserInfo {
	public String userGuid;
	public String displayName;
	public String loginId;
	public String password;
	public String loginResult;
}
