/*
 * Holds one flow step: step name, handler, handling time and opinion.
 */
package com.quaralia.mobileoa.model;

/** 待办流程步骤（FlowList的FlowInfo） */
public class MOAFlowInfoModel {
	public String ActivityName;
	public String HandlerName;
	public String HandleTime;
	public String Opinion;
}
