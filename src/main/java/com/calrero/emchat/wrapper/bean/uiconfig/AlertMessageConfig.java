/*
 * Holds one shared set of alert button styles: a background and a text color value for the left
 * and right buttons, each in an enabled and a disabled state. Each setter returns the same
 * instance so calls can be chained. Every value starts at -1 until its setter runs.
 */
package com.calrero.emchat.wrapper.bean.uiconfig;

public class AlertMessageConfig{

    
    /**
     * Created eagerly, and the constructor is private, so all callers share this one object; the
     * null check in getInstance matters only if this field is ever cleared.
     */
    private static AlertMessageConfig voiceMessageConfig = new AlertMessageConfig();
    
    private AlertMessageConfig() {}

    
	/**
	 * Synchronized on the class, so concurrent callers always get the same instance.
	 */
	public static synchronized AlertMessageConfig getInstance(){
    	if(voiceMessageConfig == null){
    		voiceMessageConfig = new AlertMessageConfig();
    	}
    	return voiceMessageConfig;
    }
	/**
	 * Background values for both buttons, -1 until set. The fields are package-private, so other
	 * classes in this package can read them directly.
	 */
	int leftButtonEnableBackground = -1;
	int rightButtonEnableBackground = -1;
	int leftButtonDisableBackground = -1;
	int rightButtonDisableBackground = -1;
	
	
	/**
	 * Text color values, also -1 until set; the setters store any int with no range check.
	 */
	int leftButtonEnableTextColor = -1;
	int leftButtonDisableTextColor = -1;
	int rightButtonEnableTextColor = -1;
	int rightButtonDisableTextColor = -1;
	
	
	public int getLeftButtonEnableBackground() {
		return leftButtonEnableBackground;
	}
	/**
	 * Returns this, which allows chains such as
	 * getInstance().setLeftButtonEnableBackground(a).setRightButtonEnableBackground(b).
	 */
	public AlertMessageConfig setLeftButtonEnableBackground(int leftButtonEnableBackground) {
		this.leftButtonEnableBackground = leftButtonEnableBackground;
		return this;
	}
	public int getRightButtonEnableBackground() {
		return rightButtonEnableBackground;
	}
	public AlertMessageConfig setRightButtonEnableBackground(int rightButtonEnableBackground) {
		this.rightButtonEnableBackground = rightButtonEnableBackground;
		return this;
	}
	public int getLeftButtonDisableBackground() {
		return leftButtonDisableBackground;
	}
	public AlertMessageConfig setLeftButtonDisableBackground(int leftButtonDisableBackground) {
		this.leftButtonDisableBackground = leftButtonDisableBackground;
		return this;
	}
	public int getRightButtonDisableBackground() {
		return rightButtonDisableBackground;
	}
	public AlertMessageConfig setRightButtonDisableBackground(int rightButtonDisableBackground) {
		this.rightButtonDisableBackground = rightButtonDisableBackground;
		return this;
	}
	public int getLeftButtonEnableTextColor() {
		return leftButtonEnableTextColor;
	}
	public AlertMessageConfig setLeftButtonEnableTextColor(int leftButtonEnableTextColor) {
		this.leftButtonEnableTextColor = leftButtonEnableTextColor;
		return this;
	}
	public int getLeftButtonDisableTextColor() {
		return leftButtonDisableTextColor;
	}
	public AlertMessageConfig setLeftButtonDisableTextColor(int leftButtonDisableTextColor) {
		this.leftButtonDisableTextColor = leftButtonDisableTextColor;
		return this;
	}
	public int getRightButtonEnableTextColor() {
		return rightButtonEnableTextColor;
	}
	public AlertMessageConfig setRightButtonEnableTextColor(int rightButtonEnableTextColor) {
		this.rightButtonEnableTextColor = rightButtonEnableTextColor;
		return this;
	}
	public int getRightButtonDisableTextColor() {
		return rightButtonDisableTextColor;
	}
	public AlertMessageConfig setRightButtonDisableTextColor(int rightButtonDisableTextColor) {
		this.rightButtonDisableTextColor = rightButtonDisableTextColor;
		return this;
	}
	
	
	
}
