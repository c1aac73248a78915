/*
 * Holds the suggestion model and drives lookups. Each distinct input text is passed to the model,
 * and the results, together with the key to highlight, go into the view's adapter. invoke must run
 * after the fragment has bound its views and set any initial text.
 */
package com.calrero.recruit.widget.input;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

public class SingleInputPresenter implements TextWatcher {
    private ISingleInputDialogFragment mView;
    private SuggestBaseModel mModel;

    /**
     * Starts empty, or holds the preset name stored through setSingleData; invoke uses it for the
     * first lookup.
     */
    private String mLastKey = "";

    public SingleInputPresenter(ISingleInputDialogFragment v) {
        mView = v;
    }

    public void invoke() {
        mView.getInputEditText().addTextChangedListener(this);

        textChanged(mLastKey);
    }

    public void setDataResource(Class<? extends SuggestBaseModel> clazz) {
        if (clazz == null) {
            mModel = null;
            return;
        }

        // Requires an accessible no-argument constructor; on failure the stack trace is printed
        // and mModel keeps its previous value.
        try {
            mModel = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setCode(String code) {
        if (mModel != null)
            mModel.setCode(code);
    }

    public void setName(String name) {
        if (mModel != null)
            mModel.setName(name);
    }

    public void setSingleData(String token) {
        mLastKey = token;
    }

    private void textChanged(final String key) {
        if (mModel == null)
            return;

        mModel.onTextChanged(mView.getContext(), key, new IRequestComplete() {
            @Override
            public void onComplete(List<? extends SuggestBaseModel> datas) {
                mView.getAdapter().setLightWord(key);
                mView.getAdapter().setNewData(datas);

                // After an empty result for a non-empty key, the key is cleared, so typing the
                // same text again triggers a new lookup instead of being skipped.
                if ((datas == null || datas.size() == 0) && key.length() > 0) {
                    mLastKey = null;
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(mLastKey))
            return;

        mLastKey = s.toString();

        textChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
