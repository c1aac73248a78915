/*
 * Shows a name line above a list of strings. initView binds the name view and wires a RecyclerView
 * to a private adapter; setName and autoShow then fill them and return this, so calls can be
 * chained. autoShow also hides the whole layout when ListUtils.isEmpty reports the list empty, so
 * callers need no separate visibility check.
 */
package com.calrero.userhome.widget.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.userhome.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class HunterSuperiorityLayout extends BaseLinearLayout {

    private TextView tvName;
    private ContentAdapter contentAdapter;

    public HunterSuperiorityLayout(Context context) {
        this(context, null);
    }

    public HunterSuperiorityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterSuperiorityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected int onLayoutId() {
        return R.layout.userhome_layout_hunter_superiority;
    }

    @Override
    protected void initView() {
        // initView must have run before setName or autoShow, which use tvName and contentAdapter
        // without checks.
        tvName = (TextView) findViewById(R.id.tvName);
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView, true);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(16, 8, 16, false));
        contentAdapter = new ContentAdapter();
        recyclerView.setAdapter(contentAdapter);
    }

    /**
     * Returns this so it chains with autoShow, for example layout.setName(title).autoShow(items).
     */
    public HunterSuperiorityLayout setName(CharSequence name) {
        tvName.setText(name);
        return this;
    }

    /**
     * The list is handed to the adapter before visibility changes, so an empty list still replaces
     * rows from an earlier call while the layout is hidden.
     */
    public HunterSuperiorityLayout autoShow(List<String> list) {
        setContent(list);
        setVisibility(ListUtils.isEmpty(list) ? GONE : VISIBLE);
        return this;
    }

    private void setContent(List<String> list) {
        contentAdapter.setNewData(list);
    }

    /**
     * Binds each string to the tvName text view of a row inflated from
     * userhome_item_hunter_superiority; the lookup goes through the row's holder, so it does not
     * reach the outer layout's tvName.
     */
    private static class ContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ContentAdapter() {
            super(R.layout.userhome_item_hunter_superiority);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvName = (TextView) helper.getView(R.id.tvName);
            tvName.setText(item);
        }
    }
}
