/*
 * Holds one net-disk entry; FileSize is a number, while the flags stay strings.
 */
package com.quaralia.mobileoa.model;

/** 网盘文件或文件夹（ChildFilesList的ChildFilesInfo），IsFolder、IsFavorite为"1"或"0" */
public class MOANetDiskFileInfoModel {
	public String FileGuid;
	public String FileName;
	public long FileSize;
	public String IsFolder;
	public String IsFavorite;
}
