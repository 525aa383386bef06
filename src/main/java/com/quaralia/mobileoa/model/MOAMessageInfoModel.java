/*
 * Holds one system message with its sender, send time and read flag.
 */
package com.quaralia.mobileoa.model;

/** 系统消息（InfoList的Info） */
public class MOAMessageInfoModel {
	public String MessageGuid;
	public String Content;
	public String SenderName;
	public String SendTime;
	public String IsRead;
}
