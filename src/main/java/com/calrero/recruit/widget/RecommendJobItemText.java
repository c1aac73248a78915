/*
 * Shows a left text and a right text joined by a gap string, shortening one side at a time with an
 * ellipsis until the result fits the view's inner width. The setters only store the parts, the
 * priority and the minimum count. Each layout pass calls calculateText, which joins the parts
 * directly when any part is empty. Otherwise deleteText measures the joined string and, while it
 * is too wide, asks deleteOrientation which side to shorten. It then recurses on the shortened
 * pair, and subString does each single trim.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RecommendJobItemText extends AppCompatTextView {

    public static final int PRIORITY_LEFT = 0;
    public static final int PRIORITY_RIGHT = 1;

    private CharSequence mLeft;
    private CharSequence mRight;
    private String mGap;
    private int mPriority;
    /**
     * Holds twice the value given to setLowMineCount. It is compared with handleText weights and
     * also with raw string lengths.
     */
    private int mLowMineCount;

    public RecommendJobItemText(Context context) {
        super(context);
    }

    public RecommendJobItemText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendJobItemText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout so that getWidth, and so getTextMaxWidth, reflect the measured
        // size; before the first layout the width is 0 and no trimming happens.
        calculateText();
    }

    public void calculateText() {
        if (mLeft == null) {
            mLeft = "";
        }

        if (mRight == null) {
            mRight = "";
        }

        if (mGap == null) {
            mGap = "";
        }

        // With any part empty nothing is trimmed: a non-empty left gives left+gap+right, an empty
        // left gives just the right text. For example, left "" and right "abc" give "abc".
        if (TextUtils.isEmpty(mLeft) || TextUtils.isEmpty(mRight) || TextUtils.isEmpty(mGap)) {
            StringBuilder sb = new StringBuilder(mLeft);
            if (sb.length() > 0) {
                sb.append(mGap);
                sb.append(mRight);
            } else {
                sb.append(mRight);
            }
            setText(sb.toString());
            return;
        }

        setText(deleteText(mLeft.toString(), mRight.toString()));
    }

    private String deleteText(String left, String right) {
        String info = left + mGap + right;
        //首先看看左右可不可以不拼直接显示
        if (mPriority == PRIORITY_LEFT && left.length() <= 2 && right.length() <= mLowMineCount) {
            return info;
        }

        if (mPriority == PRIORITY_RIGHT && right.length() <= 2 && left.length() <= mLowMineCount) {
            return info;
        }

        float infoWidth = getPaint().measureText(info);
        // A width of 0 or less means the view is not yet laid out, so the string is returned
        // untrimmed. Otherwise one trim is made and the check repeats on the shorter pair.
        if (getTextMaxWidth() > 0 && infoWidth > getTextMaxWidth()) {
            String[] leftAndRight = deleteOrientation(left, right);
            return deleteText(leftAndRight[0], leftAndRight[1]);
        }else {
            return left + mGap + right;
        }
    }

    private String[] deleteOrientation(String left, String right) {
        String[] leftAndRight = new String[]{left, right};
        if (mPriority == PRIORITY_LEFT) {
            //保证左边尽可能的显示，优先删除右边的字符
            if (handleText(right) <= mLowMineCount || right.length() <= 2) {
                left = subString(left);
            } else {
                right = subString(right);
            }
        } else {
            //优先删除左边的字符
            if (handleText(left) > mLowMineCount && left.length() > 2) {
                left = subString(left);
            } else {
                right = subString(right);
            }
        }
        leftAndRight[0] = left;
        leftAndRight[1] = right;
        return leftAndRight;
    }

    private String subString(String text) {

        if (text == null) {
            return text;
        }

        // Strings of 2 chars or fewer are never shortened, which sets the floor for both sides.
        if (text.length() <= 2) {
            return text;
        }

        // Each call removes one real char: "abcd" becomes "abc…" (same length), then "abc…"
        // becomes "ab…".
        if (text.endsWith("…")) {
            return text.substring(0, text.length() - 2) + "…";
        }
        return text.substring(0, text.length() - 1) + "…";
    }

    public void setLeft(CharSequence left) {
        // Caps stored text at 50 chars before any measuring.
        if (left != null && left.length() > 50) {
            mLeft = left.subSequence(0, 50);
        } else {
            mLeft = left;
        }
    }

    public void setRight(CharSequence right) {
        if (right != null && right.length() > 50) {
            mRight = right.subSequence(0, 50);
        } else {
            mRight = right;
        }
    }

    public void setGap(String gap) {
        mGap = gap;
    }

    public void setLowMineCount(int lowMineCount) {
        // Doubled so the count is in handleText units, where a non-ASCII char weighs 2.
        mLowMineCount = 2 * lowMineCount;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public int getTextMaxWidth() {
        // Inner width in pixels after padding; it is 0 or negative before layout.
        return getWidth() - getPaddingStart() - getPaddingEnd();
    }

    /**
     * Weight of a string: ASCII chars count 1 and all others 2, so "ab工" weighs 4; null or empty
     * weighs 0.
     */
    private int handleText(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // ASCII 字符计 1，其余计 2
            if (text.charAt(i) < '\u0080') {
                count += 1;
            } else {
                count += 2;
            }
        }
        return count;
    }
}
