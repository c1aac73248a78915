/*
 * Binds search suggestions: each row shows the suggested word with the typed keyword highlighted
 * regardless of case, above a one-line row of tag chips. Tapping a chip reports the item, the
 * chip's index and the row's adapter position to the listener set through setFlItemClickListener.
 */
package com.calrero.apply.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.net.result.SearchSuggestResult;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SearchSuggestAdapter extends BaseQuickAdapter<SearchSuggestResult.CompItemBean, BaseViewHolder> {

    private String mKeyWord;
    private OnFlItemClickListener flItemClickListener;

    public SearchSuggestAdapter() {
        super(R.layout.include_search_suggest_item_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchSuggestResult.CompItemBean item) {
        //设置标题的高亮
        TextView tvTitle = helper.getView(R.id.tvName);
        // A null item or word falls back to an empty title; a keyword set through setKeyWord shows
        // from the next bind on.
        String title = "";
        if (item != null && item.word != null) {
            title = item.word;
        }
        tvTitle.setText(SpannableStringUtils
                .getHighLightTextIgnoreCase(tvTitle.getContext(), title,
                mKeyWord, Color.parseColor("#FF6644")));

        FlowLayout2 flLayout = helper.getView(R.id.flMark);
        // Cleared before the early return so a reused row never shows the tags of an earlier item.
        flLayout.removeAllViews();
        flLayout.setLimitLineCount(1);
        if (item == null || ListUtils.isEmpty(item.tags)) {
            return;
        }
        for (int i = 0; i < item.tags.size(); i++) {
            // The index is copied to a final local so each listener reports its own chip, e.g. the
            // third chip reports 2.
            final int index = i;
            View itemView = getItemView(flLayout, item.tags.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (flItemClickListener != null) {
                        // The row position is read when the click happens, so it reflects the list
                        // at that moment rather than at bind time.
                        flItemClickListener.onClickFlItem(v, item, index, helper.getAdapterPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            flLayout.addView(itemView);
        }


    }

    private View getItemView(ViewGroup viewGroup, String mark) {
        // Inflated against the flow layout to get its layout params, but not attached; the caller
        // adds it.
        View view = LayoutInflater.from(BaseApplication.getGlobalContext())
                .inflate(R.layout.include_search_suggest_item_fl, viewGroup, false);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(mark);
        return view;
    }

    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    public void setFlItemClickListener(OnFlItemClickListener flItemClickListener) {
        this.flItemClickListener = flItemClickListener;
    }

    public interface OnFlItemClickListener {
        void onClickFlItem(View view, SearchSuggestResult.CompItemBean item, int position, int positionAll);
    }
}
