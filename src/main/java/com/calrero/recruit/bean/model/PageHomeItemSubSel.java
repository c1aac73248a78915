/*
 * Describes a sub-entry of a home-page item: type, status, title, hint, content and page id, built
 * through Builder. title() appends a status notice on each call, so the shown title follows the
 * current mStatus without the title being set again.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.util.Extra;

public class PageHomeItemSubSel {
    public static final int STATUS_INVALID = 0;
    public static final int STATUS_NON_EDITABLE = 0x01;
    public static final int STATUS_EDITABLE = 0x02;
    public static final int STATUS_VERIFYING = 0x03;

    public static final int TYPE_INVALID = 0x00;
    public static final int TYPE_TEXT = 0x01;
    public static final int TYPE_LOGO = 0x02;

    /**
     * New entries are editable text entries unless the builder changes them.
     */
    public int mType = TYPE_TEXT;
    public int mStatus = STATUS_EDITABLE;

    private String mTitle = "";
    public String mHint;
    public String mContent = "";
    public Extra mExtra;
    public int mPageID;
    /**
     * Separate from mStatus: editable(false) sets this but changes neither statsString nor
     * title().
     */
    public boolean mNonEditable;

    private PageHomeItemSubSel() {

    }

    public void setTitle(String title) {
        mTitle = title;
        // Re-applying the current status only reassigns mStatus; title() picks up the new title
        // with nothing else to update.
        setStatus(mStatus);
    }

    public String title() {
        return (mTitle == null ? "" : mTitle) + statsString();
    }

    /**
     * STATUS_VERIFYING and STATUS_NON_EDITABLE add a bracketed notice; STATUS_EDITABLE,
     * STATUS_INVALID and any other value add nothing.
     */
    public String statsString() {
        String s = "";
        switch (mStatus) {
            case STATUS_EDITABLE:
                break;
            case STATUS_VERIFYING:
                s = "（审核中，暂不支持修改）";
                break;
            case STATUS_NON_EDITABLE:
                s = "（不可修改）";
                break;
            default:
                break;
        }

        return s;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public static class Builder {
        private PageHomeItemSubSel mSel;

        private Builder() {
            mSel = new PageHomeItemSubSel();
        }

        public static Builder prepare() {
            return new Builder();
        }

        public Builder type(int type) {
            mSel.mType = type;
            return this;
        }

        public Builder status(int status) {
            mSel.setStatus(status);
            return this;
        }

        public Builder title(String title) {
            // Writes the field directly and, as setTitle does, re-applies the current status.
            mSel.mTitle = title;
            return status(mSel.mStatus);
        }

        public Builder content(String content) {
            mSel.mContent = content;
            return this;
        }

        public Builder hint(String hint) {
            mSel.mHint = hint;
            return this;
        }

        public Builder pageid(int pageid) {
            mSel.mPageID = pageid;
            return this;
        }

        public Builder editable(boolean editable) {
            mSel.mNonEditable = !editable;
            return this;
        }

        public PageHomeItemSubSel build() {
            return mSel;
        }
    }
}
