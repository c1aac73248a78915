/*
 * Extends the full-screen input dialog with a live suggestion list below the input. Each text
 * change clears the list and, if the field has content, asks the builder's data provider for
 * matches. The callback fills the shared list and hands it to the builder's adapter, unless the
 * text has changed since the request. Tapping a row may dismiss the dialog and then passes the
 * matching item to the builder's item listener.
 */
package com.calrero.base.widget.dialog.type.suggest;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.dialog.type.TDSingleInputFullScreenDialog;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TDSuggestDialogFragment<T> extends TDSingleInputFullScreenDialog<TDSuggestBuilder> {

    /**
     * The same list instance is handed to the adapter on every update, so it backs both the
     * adapter and the click lookups.
     */
    private List<T> suggestDataList = new ArrayList<>();
    /**
     * The Editable from afterTextChanged is the field's live text, so later callbacks read the
     * latest input through it.
     */
    private Editable currentInput;

    @Override
    protected void initView() {
        // Must run before super.initView, whose content setup reads the factory set here to
        // inflate the list layout into flContent; the list is looked up only afterwards. Any
        // factory set on the builder beforehand is replaced.
        initCustomContentView();
        super.initView();
        initRecyclerView();
        initEditText();
    }

    private void initCustomContentView() {
        builder.setCustomViewListener(new OnCreateViewListener() {
            @Override
            public View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
                return inflater.inflate(R.layout.basemodule_dialog_single_input_suggest, parent, false);
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView rvSuggest = findContentView(R.id.recyclerView);
        BaseUtils.initRecyclerView(rvSuggest, false);
        rvSuggest.setAdapter(builder.getSuggestAdapter());
        builder.getSuggestAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissal happens before the bounds check, so the dialog closes even when the
                // position has no item, for example position 3 in a list of 3.
                if (builder.isAutoDismissAfterClickItem()) {
                    safeDismiss();
                }
                if (ListUtils.isEmpty(suggestDataList) || suggestDataList.size() <= position) {
                    return;
                }
                T data = suggestDataList.get(position);
                if (builder.getItemClickListener() != null) {
                    builder.getItemClickListener().onSuggestItemClick(data, position);
                }
            }
        });
    }

    private void initEditText() {
        singleInputBox.setMode(2);
        singleInputBox.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                currentInput = editable;
                afterInput(editable);
            }
        });
        singleInputBox.getEditText().requestFocus();
    }

    private void afterInput(final Editable input) {
        suggestDataList.clear();
        // Empty input shows an empty list and starts no request.
        if (!BaseUtils.editTextHasContent(currentInput)) {
            builder.getSuggestAdapter().setNewData(suggestDataList);
            return;
        }
        final String trueContent = BaseUtils.getInputValidContent(currentInput);
        // Example: typing "ab" and then "abc" starts two requests; if the "ab" reply arrives last,
        // its query no longer equals the current text and it is dropped.
        builder.getDataProvider().startSuggest(hostActivity, trueContent, new ICommonCallback<List<T>>() {
            @Override
            public void onCommonCallback(final List<T> list) {
                // Drop results that no longer match the current input
                if (!BaseUtils.editTextHasContent(currentInput)
                        || !trueContent.equals(BaseUtils.getInputValidContent(currentInput))) {
                    return;
                }
                suggestDataList.clear();
                suggestDataList.addAll(list == null ? new ArrayList<T>() : list);

                builder.getSuggestAdapter().setCurrentInputString(trueContent);
                builder.getSuggestAdapter().setNewData(suggestDataList);
            }
        });
    }
}
