/*
 * Holds a folder's guid, its name and the guid of its parent.
 */
package com.quaralia.mobileoa.model;

/** 网盘文件夹（FolderList的FolderInfo） */
public class MOANetDiskFolderInfoModel {
	public String FolderGuid;
	public String FolderName;
	public String ParentGuid;
}
