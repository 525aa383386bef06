package com.quaralia.mobileoa.model;

/** 待办材料（MaterialList的MaterialInfo） */
public class MOAMaterialInfoModel {
	public String MaterialName;
	public String Url;
}
