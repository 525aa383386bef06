package com.quaralia.mobileoa.model;

/** 待办当前步骤（ActivityInfo），Opinion为已保存的意见 */
public class MOATodoActivityInfoModel {
	public String ActivityGuid;
	public String ActivityName;
	public String Opinion;
}
