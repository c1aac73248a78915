/*
 * Models one entry on the company home page: title, type bits, review status, left and right
 * subtitles, content and two integer sub-values. setStatus rewrites the subtitles from resource
 * arrays by status and by whether the type is filling or selection, and setSubValue stores a value
 * and then re-renders through setStatus or, for STATUS_INVALID, updateMultiMeanings. A sub-value
 * with MASK_MULTI_MEANINGS set is read and written as packed bytes by offset. Builder starts from
 * the private constructor and applies setters in call order.
 */
package com.calrero.recruit.bean.model;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.util.Extra;
import com.calrero.recruit.util.Utils;

import java.util.List;

public class PageHomeItemSel {
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_VERIFIED = 1;
    public static final int STATUS_VERIFYING = 2;
    public static final int STATUS_VER_FAILED = 3;

    public static final int TYPE_INVALID = 0;
    /**
     * Type values are bit flags tested with &, so one mType can be both filling and expandable,
     * e.g. 0x101.
     */
    public static final int TYPE_FILLING = 0x01;
    public static final int TYPE_SELECTION = 0x02;
    public static final int TYPE_EXPANDABLE = 0x100;
    public static final int TYPE_NONE_OPEN = 0x4;

    private static final int MASK_VALUE = 0xff;
    /**
     * Bit 28 marks a sub-value as packed bytes; every byte mask excludes it, so writes never clear
     * it.
     */
    public static final int MASK_MULTI_MEANINGS = 0x10000000;

    public String mTitle;
    public int mType;
    /**
     * Starts at STATUS_NONE, so setStatus(STATUS_NONE) on a new item returns 1 and changes
     * nothing.
     */
    private int mStatus = STATUS_NONE;
    public boolean mNotible;
    public int mPageID;

    private String mSubTitleL;
    private String mSubTitleR;
    /**
     * content 用以保存主页面的信息内容
     */
    private String mContent;
    private Extra mExtra;

    /**
     * Either a plain number or, with MASK_MULTI_MEANINGS set, up to four byte fields; offset 3
     * shares its byte with the flag bit.
     */
    private int mSubValueL;
    private int mSubValueR;

    public List<PageHomeItemSubSel> mSubSels;

    public PageHomeItemSel(String title, String leftSubtitle, String rightSubtitle, int status, int type) {
        mSubTitleL = leftSubtitle == null ? "" : leftSubtitle;
        mSubTitleR = rightSubtitle == null ? "" : rightSubtitle;
        mTitle = title;
        mType = type;
        mStatus = status;
    }

    public PageHomeItemSel(String title, int type) {
        this(title, null, null, STATUS_NONE, type);
    }

    private PageHomeItemSel() {

    }

    /**
     * The left subtitle becomes "(done/total)", with done at byte 1 and total at byte 0 of the
     * left sub-value; e.g. 2 and 5 give "(2/5)" and a right subtitle from resource index 1
     * formatted with 2.
     */
    private int updateMultiMeanings() {
        int v1st = getSubValue(false, 1);
        int v2st = getSubValue(false, 0);

        String subR = null;
        String subL = String.format("(%d/%d)", v1st, v2st);
        if (v1st == v2st && v2st > 0) {
            subR = Utils.getResArrString(R.array.company_home_r_subtitles, 0);
        } else if (v1st < v2st) {
            subR = String.format(Utils.getResArrString(R.array.company_home_r_subtitles, 1), v1st);
        } else if (v1st == 0 && v2st == 0) {
            subR = "";
        } else {
            // A first count above the second, e.g. 3 and 0, leaves both subtitles unchanged and
            // returns -1.
            return -1;
        }

        if (subR != null) {
            mSubTitleR = subR;
        }
        mSubTitleL = subL;

        return 0;
    }

    /**
     * @return 若左侧/右侧未改变，则返回1
     */
    public int setSubtitle(boolean rightSide, String content) {
        String subTitle = rightSide ? mSubTitleR : mSubTitleL;

        content = content == null ? "" : content;
        // Null is compared as empty, so setting null over "" returns 1.
        if (TextUtils.equals(subTitle, content)) return 1;

        if (rightSide) {
            mSubTitleR = content;
        } else {
            mSubTitleL = content;
        }

        return 0;
    }

    public void setContent(String content) {
        // Null is stored as "", but getContent returns null on any new item until this runs.
        mContent = content == null ? "" : content;
    }

    public boolean isExpandable() {
        return (mType & TYPE_EXPANDABLE) != 0;
    }

    public String getSubtitle(boolean rightSide) {
        return rightSide ? mSubTitleR : mSubTitleL;
    }

    public String getContent() {
        return mContent;
    }

    public Extra getExtra() {
        return mExtra;
    }

    public void setExtra(Extra extra) {
        mExtra = extra;
    }

    public boolean isTypeFilling() {
        return 0 != (mType & TYPE_FILLING);
    }

    public boolean isTypeSelection() {
        return 0 != (mType & TYPE_SELECTION);
    }

    /**
     * 设置状态并刷新左右副标题；STATUS_INVALID 时按多意义值刷新。
     */
    public int setStatus(int s) {
        return setStatus(s, false);
    }

    public int getStatus() {
        return mStatus;
    }

    public int setStatus(int s, boolean force) {
        if (mStatus == s && !force) return 1;

        // Each case sets the subtitles by type; an item that is neither filling nor selection
        // keeps its old right subtitle, and for VERIFYING its left one too.
        switch (s) {
            case STATUS_INVALID:
                updateMultiMeanings();
                break;
            case STATUS_NONE:
                mSubTitleL = "";
                if (isTypeFilling()) {
                    mSubTitleR = Utils.getResArrString(R.array.company_home_r_subtitles, 3);
                } else if (isTypeSelection()) {
                    mSubTitleR = Utils.getResArrString(R.array.company_home_r_subtitles, 5);
                }
                break;
            case STATUS_VERIFIED:
                mSubTitleL = "";
                if (isTypeFilling()) {
                    mSubTitleR = Utils.getResArrString(R.array.company_home_r_subtitles, 2);
                } else if (isTypeSelection()) {
                    // Selection items put mSubValueR into the right subtitle, so setSubValue(true,
                    // ...) changes this text on its re-render.
                    mSubTitleR = String.format(Utils.getResArrString(R.array.company_home_r_subtitles, 4), mSubValueR);
                }
                break;

            case STATUS_VERIFYING:
                if (isTypeFilling()) {
                    mSubTitleL = Utils.getResArrString(R.array.company_home_l_subtitles, 1);
                    mSubTitleR = Utils.getResArrString(R.array.company_home_r_subtitles, 2);
                } else if (isTypeSelection()) {
                    mSubTitleL = Utils.getResArrString(R.array.company_home_l_subtitles, 2);
                    mSubTitleR = String.format(Utils.getResArrString(R.array.company_home_r_subtitles, 4), mSubValueR);
                }
                break;
            // Unknown statuses such as STATUS_VER_FAILED (3) return -2 and leave mStatus as it
            // was.
            default:
                return -2;
        }
        mStatus = s;
        return 0;
    }

    /**
     * @param rightSide
     * @param value
     * @param offset    -1:无多意义状态； 0:通过(L & ~(0xff<<offset)) | (value<<offset)
     *                  设置subValueL的offset*8处的8个bit值，offset<=3, subValue小于255。
     * @return <0:参数非法； 否则等于offset
     */
    public int setSubValue(boolean rightSide, int value, int offset) {
        int oldSubValue = rightSide ? mSubValueR : mSubValueL;
        boolean multiMeanings = isMultible(oldSubValue);
        // Offsets 1 to 3 switch the value into packed mode even if it was plain; offset 0 packs
        // only if it is already packed. Example: plain 0, value 3 at offset 1 gives 0x10000300,
        // read back as 3 at offset 1 and 0 at offset 0.
        if (offset >= 1 && offset <= 3) {
            oldSubValue |= MASK_MULTI_MEANINGS;
            multiMeanings = true;
        }
        if (multiMeanings) {
            // In packed mode an offset outside 0..3 returns -1 without storing anything.
            if (offset > 3 || offset < 0) return -1;

            int mask = (MASK_VALUE << (offset * 8)) & ~MASK_MULTI_MEANINGS;
            oldSubValue = (oldSubValue & (~mask));
            value = oldSubValue | (value << (offset * 8));
        }

        // In plain mode the value is stored as given, whatever the offset, and that offset is
        // returned.
        if (rightSide) {
            mSubValueR = value;
        } else {
            mSubValueL = value;
        }

        if (mStatus == STATUS_INVALID) {
            updateMultiMeanings();
        } else {
            setStatus(mStatus, true);
        }

        return offset;
    }

    public int setSubValue(int value, int offset) {
        return setSubValue(false, value, offset);
    }

    public int getSubValue(boolean rightSide, int offset) {
        int subValue = rightSide ? mSubValueR : mSubValueL;

        if (isMultible(subValue)) {
            int mask = (MASK_VALUE << (offset * 8)) & ~MASK_MULTI_MEANINGS;
            int value = -1;
            // A packed value read at an offset outside 0..3 gives -1; a plain value ignores the
            // offset.
            if (offset <= 3 && offset >= 0) {
                value = (subValue & mask) >> (offset * 8);
            }
            return value;
        } else {
            return subValue;
        }
    }

    private boolean isMultible(int subValue) {
        return (subValue & MASK_MULTI_MEANINGS) != 0;
    }

    public static class Builder {
        private PageHomeItemSel mSel;

        private Builder() {
            mSel = null;
        }

        /**
         * The item starts with null subtitles and content and STATUS_NONE; set type before status,
         * since setStatus picks subtitles from the type bits.
         */
        public static Builder prepare() {
            Builder builder = new Builder();
            builder.mSel = new PageHomeItemSel();
            return builder;
        }

        public Builder title(String title) {
            mSel.mTitle = title;
            return this;
        }

        /**
         * Through setSubtitle null becomes "", so even leftSubtitle(null) replaces the initial
         * null.
         */
        public Builder leftSubtitle(String leftSubtitle) {
            mSel.setSubtitle(false, leftSubtitle);
            return this;
        }

        public Builder rightSubtitle(String rightSubtitle) {
            mSel.setSubtitle(true, rightSubtitle);
            return this;
        }

        public Builder type(int type) {
            mSel.mType = type;
            return this;
        }

        public Builder status(int status) {
            mSel.setStatus(status);
            return this;
        }

        public Builder pageid(int pageid) {
            mSel.mPageID = pageid;
            return this;
        }

        public Builder noticable(boolean notice) {
            mSel.mNotible = notice;
            return this;
        }

        public PageHomeItemSel build() {
            return mSel;
        }
    }
}
