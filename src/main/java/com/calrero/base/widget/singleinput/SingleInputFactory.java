/*
 * Builder for the single-input dialog: chained setters record options, and create turns them into
 * a SingleInputDialogFragment. Listeners and the adapter reach the fragment through setters, while
 * plain values go into an arguments Bundle under fixed string keys. create removes any fragment
 * already under the same tag and adds the new one in a single transaction. It then clears the
 * shared static instance if that still points at this factory.
 */
package com.calrero.base.widget.singleinput;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.widget.dialog.IDismissListener;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 单输入框弹窗，工厂方法类
 */
public class SingleInputFactory {


    /**
     * newInstance replaces this shared instance, and every setter returns the factory it was called on.
     * Chain the setters directly off newInstance, before any other newInstance call.
     */
    private static SingleInputFactory mInstance;

    /**
     * Suggestion model class handed to the dialog through setSuggestResource; null when never set.
     */
    private Class<? extends SuggestBaseModel> mClazz;

    private ICompleteListener mCompleteListener;

    /**
     * 是否显示右上角按钮
     */
    private boolean mBtnVisibility;

    /**
     * 右上角按钮文本
     */
    private String mBtnText;

    /**
     * 底部入输入提示文本
     */
    private String mTipText;

    private SingleInputBaseAdapter mAdapter;

    private IRationaleListener mRationaleListener;

    private IDismissListener mDismissListener;

    private IXPathParamListener iXPathParamListener;

    private IBtnListener iBtnListener;

    private ISaveListener mISaveListener;

    /**
     * Default limit written under MAX_LENGTH when setMaxLength is not called.
     */
    private int mMaxLength = 20;

    /**
     * Written under CAN_INPUT; stays true unless canInput(false) is called.
     */
    private boolean mCanInput = true;

    private String mHint;

    private String mCode;

    private String mName;

    private String mTitle;

    private ICompleteFromTextViewListener mICompleteFromTextViewListener;

    private IEditTextClickListener mIEditTextClickListener;

    private boolean mShowSave;

    private String mSingleData;
    private String validatorKey;//需要校验时可以传key
    private boolean mShowStatus;

    /**
     * 右上角内容
     */
    private CharSequence topRightContent;
    private List<String> recommendList;

    /**
     * Every call builds a new factory, so earlier settings are never carried over.
     */
    public static SingleInputFactory newInstance() {
        mInstance = new SingleInputFactory();
        return mInstance;
    }

    public SingleInputFactory setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Stored as a CharSequence and written with putCharSequence under RIGHT_CONTENT.
     */
    public SingleInputFactory setTopRightContent(String topRightContent) {
        this.topRightContent = topRightContent;
        return this;
    }

    public SingleInputFactory setDataResource(Class<? extends SuggestBaseModel> clazz) {
        mClazz = clazz;
        return this;
    }

    public SingleInputFactory setCompleteListener(ICompleteListener listener) {
        mCompleteListener = listener;
        return this;
    }

    public SingleInputFactory setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        return this;
    }

    public SingleInputFactory setHint(String hint) {
        mHint = hint;
        return this;
    }

    public SingleInputFactory setCode(String code) {
        mCode = code;
        return this;
    }

    public SingleInputFactory setName(String name) {
        mName = name;
        return this;
    }

    public SingleInputFactory setAdapter(SingleInputBaseAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public SingleInputFactory setSingleData(String singleData) {
        mSingleData = singleData;
        return this;
    }

    public SingleInputFactory setValidatorKey(String key) {
        validatorKey = key;
        return this;
    }

    public SingleInputFactory setXPathParamListener(IXPathParamListener listener) {
        iXPathParamListener = listener;
        return this;
    }

    /**
     * 是否显示编辑框右侧按钮
     */
    public SingleInputFactory setBtnVisibility(boolean btnVisibility) {
        mBtnVisibility = btnVisibility;
        return this;
    }

    public SingleInputFactory setShowSave(boolean btnVisibility) {
        mShowSave = btnVisibility;
        return this;
    }

    public SingleInputFactory setBtnClickListener(IBtnListener listener) {
        iBtnListener = listener;
        return this;
    }

    public SingleInputFactory setBtnText(String btnText) {
        this.mBtnText = btnText;
        return this;
    }

    public SingleInputFactory setTipText(String tipText) {
        this.mTipText = tipText;
        return this;
    }

    public SingleInputFactory canInput(boolean canInput) {
        this.mCanInput = canInput;
        return this;
    }

    public SingleInputFactory setSaveListener(ISaveListener saveListener) {
        mISaveListener = saveListener;
        return this;
    }

    public SingleInputFactory setIEditTextClickListener(IEditTextClickListener listener) {
        mIEditTextClickListener = listener;
        return this;
    }

    public SingleInputFactory setCompleteFromTextViewListener(
            ICompleteFromTextViewListener listener) {
        mICompleteFromTextViewListener = listener;
        return this;
    }

    public SingleInputDialogFragment create(FragmentManager manager) {
        // The tag is the dialog class's simple name, so showing again replaces the dialog added
        // earlier under that tag instead of stacking a second one.
        final Fragment fragment =
                manager.findFragmentByTag(SingleInputDialogFragment.class.getSimpleName());
        final FragmentTransaction ft = manager.beginTransaction();
        // Removal and addition happen in the same transaction, so the old and new dialog never
        // coexist after commit.
        if (fragment != null) {
            ft.remove(fragment);
        }
        SingleInputDialogFragment dialog = new SingleInputDialogFragment();
        // Each listener is null when its setter was not called. They are handed over as
        // references, not through the Bundle.
        dialog.setSuggestResource(mClazz);
        dialog.setOnCompleteListener(mCompleteListener);
        dialog.setOnRationaleListener(mRationaleListener);
        dialog.setDismissListener(mDismissListener);
        dialog.setXPathParamListener(iXPathParamListener);
        dialog.setBtnClickListener(iBtnListener);
        dialog.setSaveListener(mISaveListener);
        dialog.setEditTextClickListener(mIEditTextClickListener);
        dialog.setCompleteFromTextViewListener(mICompleteFromTextViewListener);
        dialog.setAdapter(mAdapter);
        // These keys are plain strings, so the dialog must read exactly the same spellings.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", mTitle);
        bundle.putBoolean("CAN_INPUT", mCanInput);
        bundle.putString("INPUT_HINT", mHint);
        bundle.putInt("MAX_LENGTH", mMaxLength);
        bundle.putString("DATA_CODE", mCode);
        bundle.putString("DATA_NAME", mName);
        bundle.putBoolean("SHOW_STATUS_BAR", mShowStatus);
        bundle.putBoolean("SHOW_BTN", mBtnVisibility);
        bundle.putBoolean("SHOW_SAVE", mShowSave);
        bundle.putString("BTN_TEXT", mBtnText);
        bundle.putString("TIP_TEXT", mTipText);
        bundle.putString("SINGLE_DATA", mSingleData);
        bundle.putString("VALIDATOR_KEY", validatorKey);
        bundle.putCharSequence("RIGHT_CONTENT", topRightContent);
        // A null list is stored as null. A non-null list that does not implement Serializable
        // makes this cast throw ClassCastException.
        bundle.putSerializable("RECOMMEND_LIST", (Serializable) recommendList);
        dialog.setArguments(bundle);
        ft.add(dialog, SingleInputDialogFragment.class.getSimpleName());
        // The commit is scheduled rather than run at once, and it is allowed after the host's
        // state is saved. In that case the transaction can be lost on restore.
        ft.commitAllowingStateLoss();
        // Clearing only when the static still points here keeps a newer factory from newInstance
        // intact.
        if (mInstance == this) {
            mInstance = null;
        }
        // The dialog is not yet attached when returned, since the transaction runs later.
        return dialog;
    }
}
