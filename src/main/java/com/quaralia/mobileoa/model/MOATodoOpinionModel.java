/*
 * Holds the text of one common opinion offered for reuse.
 */
package com.quaralia.mobileoa.model;

/** 常用意见（OpinionList的OpinionInfo） */
public class MOATodoOpinionModel {
	public String Opinion;
}
