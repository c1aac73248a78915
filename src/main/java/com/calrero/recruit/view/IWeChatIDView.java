/*
 * Callbacks for an ID-editing screen: set the text, toggle the save and delete controls, and
 * report save success or errors.
 */
package com.calrero.recruit.view;

public interface IWeChatIDView {

	void showErrorToast(String errorMessage);

	void setEditText(String content);

	void canSave(boolean isCanSave);

	void showNoNetToast();

	void showDlete(boolean isShow);

	void saveSuccess();
}
