/*
 * An emoji-capable text field that can keep a fixed prefix, mLabel, at the start of its text.
 * getContextStr hands callers the text without that prefix. When noDelete is set,
 * onSelectionChanged keeps the cursor out of the prefix, and the key listener handles the delete
 * key at the prefix or inside it. The field also applies the app font and a cursor drawable. If
 * measuring or a gravity change throws ArrayIndexOutOfBoundsException, it resets the text and
 * retries once.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sellanor.widget.EmoticonsEditText;
import com.calrero.apply.R;
import com.calrero.apply.util.FontManager;
import com.calrero.apply.util.StringUtil;

import java.lang.reflect.Field;

public class MyEditText extends EmoticonsEditText {
	/**
	 * When true, the cursor is kept at or after the end of mLabel, and a delete right at that end
	 * removes only the selected range.
	 */
	public boolean noDelete = false; // 不能删除

	private String mLabel; // 标签
	private boolean events = false;

	public MyEditText(final Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// Only this constructor installs the key listener, so views built with a defStyle get no
		// label-aware delete handling.
		setOnKeyListener(new MyOnKeyListener());

	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Typeface typeface = FontManager.getFont(context);
		if (typeface != null) {
			setTypeface(typeface);
		}
        setCursorDrawableRes();
	}

	public String getLabel() {
		return mLabel;
	}

	// 获取EditText中的有效内容
	public String getContextStr() {
		String labelString = mLabel;
		String effectiveString = getText().toString();
		// Only the label's length is used, not its characters. With label "@Tom " and text "@Tom
		// hi ", five characters are cut and "hi" is returned. Text shorter than the label is
		// returned whole, trimmed.
		if (labelString != null && labelString.length() > 0) {
			// 标签内容
			if (getText().toString().length() >= labelString.length()) {
				// 文本应该是标签+有效文字

				// 去掉标签
				effectiveString = effectiveString
						.substring(labelString.length());
			}
		}

		return effectiveString.trim();
	}

	/**
	 * 删除标签
	 */
	public void deleteText4Label() {
		// mLabel is cleared before any deletion, so later selection and key handling treat the
		// field as unlabeled.
		String t = mLabel;
		this.mLabel = null;
		Editable editable;
		String labelContent;
		if (!StringUtil.isEmptyString(getText().toString())) {
			if (t != null && t.length() > 0) {
				editable = getText();
				labelContent = editable.toString();
				if (labelContent.equals(t)) {
					editable.delete(0, labelContent.length());
				} else if (t.length() >= labelContent.length()) {
					editable.delete(0, labelContent.length());
				} else {
					boolean result = true;
					for (int i = 0; i < t.length(); i++) {
						if (t.charAt(i) != labelContent.charAt(i)) {
							result = false;
							break;
						} else {
							result = true;
						}
					}
					if (result) {
						editable.delete(0, t.length());
						return;
					} else {
						// The text does not start with the label. For example, label "ab" and text
						// "axyz" delete only the first character, leaving "xyz".
						editable.delete(0, t.length() - 1);
					}
				}
			}
		}
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		String labelString = mLabel;
		// A selection start inside the label is pushed to the label's end while selEnd is kept.
		if (labelString != null && noDelete) {
			if (selStart < labelString.length()) {
				selStart = labelString.length();
				setSelection(selStart, selEnd);
			}
		}
		if (labelString != null && noDelete) {
			if (selEnd < labelString.length()) {
				// When the text is shorter than the label, the cursor is left where it is and
				// super is not notified.
				if (getText().length() < labelString.length()) {
					return;
				}
				setSelection(labelString.length());
			}
		}
		super.onSelectionChanged(selStart, selEnd);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The text is reset to its plain string, which drops spans, and measuring is tried once
		// more; a second failure propagates.
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (ArrayIndexOutOfBoundsException e) {
			setText(getText().toString());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    // 修改光标drawable的id
    private void setCursorDrawableRes() {
        try {

            // Sets TextView's private mCursorDrawableRes by reflection; any failure is ignored and
            // the default cursor stays.
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(this, R.drawable.color_cursor);

        } catch (Exception ignored) {
        }
    }

	class MyOnKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			int selectionStart = getSelectionStart();
			int selectionEnd = getSelectionEnd();
			// Only the delete key with a label set is handled. Returning true consumes the key;
			// false lets the normal deletion run.
			if (mLabel != null && keyCode == KeyEvent.KEYCODE_DEL) {
				int labelLength = mLabel.length();
				// With noDelete and the cursor right after the label, only the selected range is
				// deleted, so a collapsed cursor deletes nothing and the label survives.
				if (labelLength == selectionStart && noDelete) {
					try {
						getText().delete(selectionStart, selectionEnd);
					} catch (Exception e) {
					}
					return true;
				}

				// With the cursor inside the label, deleteText4Label removes the label and also
				// clears mLabel.
				if (labelLength > selectionStart) {
					deleteText4Label();
					return true;
				}
			}
			return false;
		}
	}
}
