/*
 * Watches the input field and turns each new text into a query on a model built from the
 * configured class. Results set the adapter's highlight word and data and switch the list.
 * setDataResource must run before setCode and setName, which do nothing without a model.
 * setSingleData must run before invoke to choose the first query.
 */
package com.calrero.base.widget.singleinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrero.swift.util.ListUtils;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.List;

/**
 * 单输入框弹窗，Presenter类，实现TextWatcher接口
 */
public class SingleInputPresenter implements TextWatcher {

    private ISingleInputDialogFragment mView;
    private SuggestBaseModel mModel;
    /**
     * Starts empty, so invoke queries with "" unless setSingleData replaced it. Afterwards it
     * holds the last queried text.
     */
    private String mLastKey = "";

    SingleInputPresenter(ISingleInputDialogFragment view) {
        mView = view;
    }

    void invoke() {
        mView.getInputEditText().addTextChangedListener(this);
        textChanged(mLastKey);
    }

    /**
     * 设置实体资源
     */
    void setDataResource(Class<? extends SuggestBaseModel> clazz) {
        if (clazz == null) {
            mModel = null;
        } else {
            try {
                // Needs an accessible no-argument constructor. On failure, mModel keeps its
                // previous value.
                mModel = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    void setCode(String code) {
        if (mModel != null) {
            mModel.setCode(code);
        }
    }

    public void setName(String name) {
        if (mModel != null) {
            mModel.setName(name);
        }
    }

    public void setSingleData(String singleData) {
        mLastKey = singleData;
    }

    private void textChanged(final String s) {
        if (mModel != null) {
            mModel.onTextChanged(mView.getContext(), s, new IRequestComplete() {
                @Override
                public void onComplete(List<? extends SuggestBaseModel> list) {
                    // The highlight word is the text this request was made for, captured in s.
                    mView.getAdapter().setLightWord(s);
                    mView.getAdapter().setNewData(list);
                    // Passes true when the list is null or empty.
                    mView.showList(ListUtils.isEmpty(list));
                    // A non-empty query with no results clears mLastKey. So if "abc" returned
                    // nothing and "abc" arrives again, it is not treated as a repeat and is
                    // queried anew.
                    if ((list == null || list.size() == 0) && s.length() > 0){
                        mLastKey = null;
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text equal to the last query, for example a setText with an unchanged value, is ignored.
        if (s.toString().equals(mLastKey)) {
            return;
        }
        mLastKey = s.toString();
        textChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
