/*
 * Name settings contract: it shows the full and the Chpe name, marks which one is selected,
 * reports toasts, saving and finishing, and whether an identity may be removed.
 */
package com.calrero.recruit.view;

public interface IMyInfoNameView {
    void showFullName(String fullName);

    void showChpeName(String chpeName);

    void isSelectChpeName(boolean flag);

    void isSelectFullName(boolean flag);

    void showErrorToast(String toast);

    void finishActivity();

    void saveSuccess();

    void showNoNetToast();

    /**
     * The flag and the number arrive together in one call.
     */
    void canRemoveIdentity(boolean flag, String number);
}
