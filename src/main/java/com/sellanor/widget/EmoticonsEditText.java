/*
 * Extends the AppCompat edit text with two hooks: a list of emoticon filters, each run on every
 * text change with the changed range, and an optional listener told of the back key before the
 * input method sees it.
 */
package com.sellanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.sellanor.interfaces.EmoticonFilter;

import java.util.ArrayList;
import java.util.List;

/** An EditText whose emoticon filters turn emoticon tags in the text into images as it changes. */
public class EmoticonsEditText extends AppCompatEditText {

    private List<EmoticonFilter> mFilterList;

    private OnBackKeyClickListener onBackKeyClickListener;

    /** Told when the back key is pressed while this field has the keyboard. */
    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    public EmoticonsEditText(Context context) {
        this(context, null);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList == null)
            mFilterList = new ArrayList<>();
        mFilterList.add(emoticonFilter);
        // Reruns the filters over the whole current text (start 0, nothing removed, full length
        // added), so a filter added late also converts tags already typed; every filter in the
        // list runs, not only the new one.
        onTextChanged(getText(), 0, 0, getText() == null ? 0 : getText().length());
    }

    public void removedEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList != null)
            mFilterList.remove(emoticonFilter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The list stays null until the first filter is added, so changes before that are passed
        // only to the superclass.
        if (mFilterList == null)
            return;
        for (EmoticonFilter filter : mFilterList)
            filter.filter(this, text, start, lengthBefore, lengthAfter);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        onBackKeyClickListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the key release calls the listener, so one press reports once; the event is never
        // consumed here and still goes on to the superclass.
        if (onBackKeyClickListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            onBackKeyClickListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
