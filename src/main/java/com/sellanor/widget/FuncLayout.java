package com.sellanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellanor.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the input bar: holds function views by key and shows at most one, in the
 * height the soft keyboard had.
 */
public class FuncLayout extends LinearLayout {

    /** No function view is shown. */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    private final SparseArray<View> mFuncViewArrayMap = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListenerList = new ArrayList<>();
    private OnFuncChangeListener mOnFuncChangeListener;
    private int mCurrentFuncKey = DEF_KEY;
    private int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViewArrayMap.get(key) != null)
            return;
        mFuncViewArrayMap.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        mOnFuncChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        if (listener != null && !mListenerList.contains(listener))
            mListenerList.add(listener);
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    public boolean isFuncShown() {
        return mCurrentFuncKey != DEF_KEY;
    }

    /** The panel height, normally the soft keyboard's. */
    public void updateHeight(int height) {
        mHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && height > 0) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    /** Hides the soft keyboard and shows the function view of the key; the others are hidden. */
    public void showFuncView(int key) {
        if (mFuncViewArrayMap.get(key) == null)
            return;
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            mFuncViewArrayMap.valueAt(i).setVisibility(mFuncViewArrayMap.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        setVisibility(VISIBLE);
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        if (mOnFuncChangeListener != null)
            mOnFuncChangeListener.onFuncChange(key);
        for (OnFuncKeyBoardListener l : mListenerList)
            l.OnFuncPop(mHeight);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < mFuncViewArrayMap.size(); i++)
            mFuncViewArrayMap.valueAt(i).setVisibility(GONE);
        boolean wasShown = isFuncShown();
        mCurrentFuncKey = DEF_KEY;
        setVisibility(GONE);
        if (mOnFuncChangeListener != null)
            mOnFuncChangeListener.onFuncChange(DEF_KEY);
        if (wasShown) {
            for (OnFuncKeyBoardListener l : mListenerList)
                l.OnFuncClose();
        }
    }

    /**
     * Tapping the button of the view showing goes back to typing: the soft keyboard comes up
     * for the field. Any other key shows its view.
     */
    public void toggleFuncView(int key, EditText editText) {
        if (mCurrentFuncKey == key) {
            hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(editText);
        } else {
            showFuncView(key);
        }
    }
}
