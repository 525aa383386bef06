/*
 * Holds one schedule entry: title, place, and start and end times.
 */
package com.quaralia.mobileoa.model;

/** 日程 */
public class MOAScheduleModel {
	public String ScheduleGuid;
	public String Title;
	public String Address;
	public String FromDateTime;
	public String ToDateTime;
}
