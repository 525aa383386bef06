package com.quaralia.mobileoa.model;

/** 待办操作（OperationList的OperationInfo） */
public class MOAOperationModel {
	public String OperationName;
}
