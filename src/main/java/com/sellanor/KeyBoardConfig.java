/*
 * Holds the resource IDs, a color and flags that style the keyboard bar, starting from the
 * library's own drawable and color resources. Callers override these values through the setters.
 */
package com.sellanor;

import android.graphics.Typeface;

public class KeyBoardConfig {

	/**
	 * Every field is a resource ID into R except keyBoardBarColor, hasDivider and typeface.
	 */
	private int voiceOrTextBtnImageRes = R.drawable.btn_voice_or_text;
	private int voiceOrTextBtnShownImageRes = R.drawable.btn_voice_or_text_keyboard;
	/**
	 * voiceInputBg has only a getter, so it always keeps this default.
	 */
	private int voiceInputBg = R.drawable.btn_chat_pressed_speak;
	private int textInputBg = R.drawable.btn_chat_edit_bg;
	private int emoticonsPopImageRes = R.drawable.icon_keyboard;
	private int emoticonsCloseImageRes = R.drawable.icon_face_normal;
	/**
	 * Both multimedia fields start with the same drawable and return the same ID until one of them
	 * is overridden.
	 */
	private int btnMultimediaRes = R.drawable.btn_multi_bg;
	private int btnMultimediaOpenRes = R.drawable.btn_multi_bg;
	private int btnSendBg = R.drawable.btn_send_bg_selector;
	/**
	 * Holds a color resource ID, not a color value itself.
	 */
	private int btnSendTextColor = R.color.btn_send_textcolor;
	/**
	 * Stays -1 until setKeyBoardBarColor is called; unlike most fields, it holds a color value
	 * rather than a resource ID.
	 */
	private int keyBoardBarColor = -1;
	/**
	 * Defaults to showing the top divider.
	 */
	private boolean hasDivider = true;
	public int getVoiceOrTextBtnImageRes() {
		return voiceOrTextBtnImageRes;
	}
	public void setVoiceOrTextBtnImageRes(int voiceOrTextBtnImageRes) {
		this.voiceOrTextBtnImageRes = voiceOrTextBtnImageRes;
	}
	public int getVoiceOrTextBtnShownImageRes() {
		return voiceOrTextBtnShownImageRes;
	}
	public void setVoiceOrTextBtnShownImageRes(int voiceOrTextBtnShownImageRes) {
		this.voiceOrTextBtnShownImageRes = voiceOrTextBtnShownImageRes;
	}
	public int getVoiceInputBg() {
		return voiceInputBg;
	}
	public int getTextInputBg() {
		return textInputBg;
	}
	public void setTextInputBg(int textInputBg) {
		this.textInputBg = textInputBg;
	}
	public int getEmoticonsPopImageRes() {
		return emoticonsPopImageRes;
	}
	public void setEmoticonsPopImageRes(int emoticonsPopImageRes) {
		this.emoticonsPopImageRes = emoticonsPopImageRes;
	}
	public int getEmoticonsCloseImageRes() {
		return emoticonsCloseImageRes;
	}
	public void setEmoticonsCloseImageRes(int emoticonsCloseImageRes) {
		this.emoticonsCloseImageRes = emoticonsCloseImageRes;
	}
	public int getBtnMultimediaRes() {
		return btnMultimediaRes;
	}
	public void setBtnMultimediaRes(int btnMultimediaRes) {
		this.btnMultimediaRes = btnMultimediaRes;
	}
	public int getBtnMultimediaOpenRes() {
		return btnMultimediaOpenRes;
	}
	public void setBtnMultimediaOpenRes(int btnMultimediaOpenRes) {
		this.btnMultimediaOpenRes = btnMultimediaOpenRes;
	}
	public int getBtnSendBg() {
		return btnSendBg;
	}
	public void setBtnSendBg(int btnSendBg) {
		this.btnSendBg = btnSendBg;
	}
	public int getBtnSendTextColor() {
		return btnSendTextColor;
	}
	public void setBtnSendTextColor(int btnSendTextColor) {
		this.btnSendTextColor = btnSendTextColor;
	}

	/**设置键盘bar背景颜色
	 * @param color
	 */
	public void setKeyBoardBarColor(int color){
		this.keyBoardBarColor = color;
	}
	
	/**是否显示顶部的分割线
	 * @param hasDivider
	 */
	public void setHasDivider(boolean hasDivider){
		this.hasDivider = hasDivider;
	}
	
	/**
	 * Starts null and has only a getter here, so getTypeface returns null.
	 */
	private Typeface typeface;

	public Typeface getTypeface() {
		return typeface;
	}
	
}
