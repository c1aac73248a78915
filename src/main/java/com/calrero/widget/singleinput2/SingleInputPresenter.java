/*
 * Loads suggestions for a SuggestBaseModel subclass and puts them into the dialog's adapter as the
 * text changes. The model is built by reflection from the class given to setDataResource. After
 * invoke registers it as a text watcher, each distinct key triggers one query, and the results
 * replace the adapter's data.
 */
package com.calrero.widget.singleinput2;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.ISingleInputDialogFragment;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.List;

public class SingleInputPresenter implements TextWatcher {
    private ISingleInputDialogFragment mView;
    private SuggestBaseModel mModel;
    /**
     * The last key queried, used to skip repeated queries for the same text.
     */
    private String mLastKey;

    public SingleInputPresenter(ISingleInputDialogFragment view) {
        mView = view;
    }

    public void invoke() {
        mView.getInputEditText().addTextChangedListener(this);
        // Runs the first query with the empty key, so suggestions can show before anything is
        // typed.
        onTextChanged("", 0, 0, 0);
    }

    public void setDataResource(Class<? extends SuggestBaseModel> clazz) {
        // A null class clears the model, after which text changes and setCode/setName do nothing.
        if (clazz == null) {
            mModel = null;
            return;
        }
        try {
            mModel = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setCode(String code) {
        if (mModel != null) {
            mModel.setCode(code);
        }
    }

    public void setName(String name) {
        if (mModel != null) {
            mModel.setName(name);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // A key equal to the last one is skipped, for example the empty text from the clear button
        // right after invoke.
        if (s.toString().equals(mLastKey)) {
            return;
        }
        mLastKey = s.toString();
        if (mModel != null) {
            mModel.onTextChanged(mView.getContext(), s.toString(), new IRequestComplete() {
                @Override
                public void onComplete(List<? extends SuggestBaseModel> results) {
                    mView.getAdapter().setLightWord(s.toString());
                    mView.getAdapter().setNewData(results);
                    // An empty result for a non-empty key resets mLastKey so the same key is
                    // queried again. An empty key keeps its value and is not queried again.
                    if ((results == null || results.size() == 0) && s.length() > 0) {
                        mLastKey = null;
                    }
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
