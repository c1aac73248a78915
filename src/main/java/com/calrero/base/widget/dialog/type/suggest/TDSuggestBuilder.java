/*
 * Configures a suggest dialog. On top of the single-input settings it holds the data provider, the
 * adapter, the item click listener and the auto-dismiss flag, and its createDialog yields a
 * TDSuggestDialogFragment that reads them.
 */
package com.calrero.base.widget.dialog.type.suggest;

import com.calrero.base.widget.dialog.type.TDSingleInputFullScreenDialog;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 可联想的弹窗输入框的 builder
 *
 * @param <T> 模型
 */
public class TDSuggestBuilder<T> extends TDSingleInputFullScreenDialog.Builder<TDSuggestBuilder> {

    /**
     * The provider and the adapter must both be set before the dialog is shown, because the
     * fragment calls them without a null check.
     */
    private SuggestDataProvider dataProvider;
    private SuggestAdapter suggestAdapter;
    private OnSuggestItemClickListener<T> itemClickListener;

    /**
     * 默认 true
     * 点击后是否关闭弹窗
     */
    private boolean isAutoDismissAfterClickItem = true;

    /**
     * Each override narrows the return type to TDSuggestBuilder<T>, so a chain such as
     * setTitle(t).setItemClickListener(l) keeps T and still reaches the suggest-only setters.
     */
    @Override
    public TDSuggestBuilder<T> setTitle(CharSequence title) {
        super.setTitle(title);
        return TDSuggestBuilder.this;
    }

    @Override
    public TDSuggestBuilder<T> setTopRightContent(CharSequence rightContent) {
        super.setTopRightContent(rightContent);
        return TDSuggestBuilder.this;
    }

    @Override
    public TDSuggestBuilder<T> setInput(CharSequence input) {
        super.setInput(input);
        return TDSuggestBuilder.this;
    }

    @Override
    public TDSuggestBuilder<T> setInputType(int inputType) {
        super.setInputType(inputType);
        return TDSuggestBuilder.this;
    }

    @Override
    public TDSuggestBuilder<T> setValidatorKey(String validatorKey) {
        super.setValidatorKey(validatorKey);
        return TDSuggestBuilder.this;
    }

    @Override
    public TDSuggestBuilder<T> setTopRightClickListener(TDSingleInputFullScreenDialog.OnTopRightClickListener topRightClickListener) {
        super.setTopRightClickListener(topRightClickListener);
        return TDSuggestBuilder.this;
    }

    /**
     * Raw type: the provider's element type is not checked against T, so its lists must hold the
     * type the item listener expects.
     */
    public TDSuggestBuilder<T> setDataProvider(SuggestDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        return TDSuggestBuilder.this;
    }

    public TDSuggestBuilder<T> setSuggestAdapter(SuggestAdapter suggestAdapter) {
        this.suggestAdapter = suggestAdapter;
        return TDSuggestBuilder.this;
    }

    public TDSuggestBuilder<T> setItemClickListener(OnSuggestItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return TDSuggestBuilder.this;
    }

    public SuggestDataProvider getDataProvider() {
        return dataProvider;
    }

    public SuggestAdapter getSuggestAdapter() {
        return suggestAdapter;
    }

    public OnSuggestItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public boolean isAutoDismissAfterClickItem() {
        return isAutoDismissAfterClickItem;
    }

    /**
     * Replaces the base builder's choice, so the dialog created is the suggest fragment rather
     * than the plain input dialog.
     */
    @Override
    protected BaseDialogFragment createDialog() {
        return new TDSuggestDialogFragment();
    }
}
