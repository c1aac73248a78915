/*
 * Holds the options for a resume privacy dialog: whether to save, whether to show a close icon,
 * and the button text. Each setter returns this so calls chain, and unset values read back as
 * false or null.
 */
package com.calrero.base.fragment.builder;

public class ResumePrivacyDialogBuilder {
    private boolean needSave;
    private boolean needCloseIcon;
    /**
     * Typed as CharSequence, so styled text can be passed as well as a plain String.
     */
    private CharSequence btnText;

    public ResumePrivacyDialogBuilder() {
    }

    public boolean isNeedSave() {
        return this.needSave;
    }

    public ResumePrivacyDialogBuilder setNeedSave(boolean needSave) {
        this.needSave = needSave;
        return this;
    }

    public CharSequence getBtnText() {
        return this.btnText;
    }

    public ResumePrivacyDialogBuilder setBtnText(CharSequence btnText) {
        this.btnText = btnText;
        return this;
    }

    public boolean isNeedCloseIcon() {
        return this.needCloseIcon;
    }

    public ResumePrivacyDialogBuilder setNeedCloseIcon(boolean needCloseIcon) {
        this.needCloseIcon = needCloseIcon;
        return this;
    }
}
