package com.quaralia.mobileoa.model;

public class MOANetDiskFolderInfoModel {
}
