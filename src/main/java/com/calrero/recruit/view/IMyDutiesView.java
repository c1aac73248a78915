/*
 * Duties editing contract: count and edit text, error and no-network toasts, save success, and
 * whether saving is allowed.
 */
package com.calrero.recruit.view;

public interface IMyDutiesView {

    void setNumber(String content);

    void setEditText(String content);

    void showErrorToast(String error);

    void saveSuccess();

    void showNoNetToast();

    void canSave(boolean canSave);
}
