/*
 * Message data for an alert card with left and right action texts, a message, an alert type, a
 * business key and a raw data string. Click flags record which actions were used. The view type is
 * 8002 for sent and 8001 for received messages, and the setter takes any int as the alert type.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

/**
 * Description:
 * 数据类
 */

public class IMAlertData extends IMBaseData {

	/**
	 * The six codes are -1 and 1 through 5; none is 0, which is what an unset mAlertType holds.
	 */
	public static final int C_ASK_DOR_RESUME = 3;// 默认导助发起，找c端要简历
	public static final int EXCHANGE_COMMON = 4;// 交换通用简历
	public static final int ASK_FOR_COMMON = 5;// 向对方找通用简历
	public static final int UN_VALID = -1;// 无效默认提示
	public static final int POSITION = 1;// 提示B端简历推荐到某个职位上
	public static final int CHANGE_PHONE = 2;// 提示B端交换手机

	public IMAlertData(EMMessage message) {
		super(message);
	}

	@Override
	public int getIMViewType() {
		return isSender() ? 8002 : 8001;
	}

	/**
	 * 点击 交换电话 播放动画
	 */
	private boolean mClicked;

	public boolean isClicked() {
		return mClicked;
	}

	public void setClicked(boolean clicked) {
		this.mClicked = clicked;
	}


	/**
	 * Tracked apart from mClicked; all three flags start false and change only through their
	 * setters.
	 */
	private boolean mLeftClicked;
	private boolean mRightClicked;

	public boolean isLeftClicked() {
		return mLeftClicked;
	}

	public void setLeftClicked(boolean leftClicked) {
		this.mLeftClicked = leftClicked;
	}

	public boolean isRightClicked() {
		return mRightClicked;
	}

	public void setRightClicked(boolean rightClicked) {
		this.mRightClicked = rightClicked;
	}

	private String mAlertTextLeft;
	private String mAlertTextRight;
	private String mMsg;
	private int    mAlertType;// -1无效，1职位机器人推荐，2，交换电话，3，C找简历
	private String mBizKey;
	private String mData;

	public String getAlertTextLeft() {
		return mAlertTextLeft;
	}

	public void setAlertTextLeft(String alertTextLeft) {
		this.mAlertTextLeft = alertTextLeft;
	}

	public String getAlertTextRight() {
		return mAlertTextRight;
	}

	public void setAlertTextRight(String alertTextRight) {
		this.mAlertTextRight = alertTextRight;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public int getAlertType() {
		return mAlertType;
	}

	public void setAlertType(int alertType) {
		this.mAlertType = alertType;
	}

	public String getBizKey() {
		return mBizKey;
	}

	public void setBizKey(String bizKey) {
		this.mBizKey = bizKey;
	}

	public String getData() {
		return mData;
	}

	public void setData(String data) {
		this.mData = data;
	}
}
