/*
 * Holds the four push switches, each true when enabled. MOASettingMessagePushActivity reads them
 * through WMHPushAction.getMessagePushSet to set its check boxes. The fields default to false, so
 * a switch that was never set reads as off.
 */
package com.quaralia.mobileoa.model;

/** 消息推送设置：通知、铃声、振动、微门户新消息 */
public class MOASetMessagePushModel {
	private boolean notifhyEnable;
	private boolean soundEnable;
	private boolean vibaEnable;
	/**
	 * Backs the micro-portal new-message switch.
	 */
	private boolean microBackEnable;

	public boolean isNotifhyEnable() {
		return notifhyEnable;
	}

	public void setNotifhyEnable(boolean notifhyEnable) {
		this.notifhyEnable = notifhyEnable;
	}

	public boolean isSoundEnable() {
		return soundEnable;
	}

	public void setSoundEnable(boolean soundEnable) {
		this.soundEnable = soundEnable;
	}

	public boolean isVibaEnable() {
		return vibaEnable;
	}

	public void setVibaEnable(boolean vibaEnable) {
		this.vibaEnable = vibaEnable;
	}

	public boolean isMicroBackEnable() {
		return microBackEnable;
	}

	public void setMicroBackEnable(boolean microBackEnable) {
		this.microBackEnable = microBackEnable;
	}
}
