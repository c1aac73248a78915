/*
 * Renders greeting categories as a title list. The selected row is white and bold with its marker
 * shown, and the rows just above and below it get their own edge backgrounds. setSelected records
 * the chosen category's sayHiType and works out its neighbours' codes from the current data.
 * convert then compares each row's sayHiType with those three codes, so every row that shares a
 * code gets the same look.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SayHelloResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SayHelloTitleAdapter extends BaseQuickAdapter<SayHelloResult.SayHiMapping, BaseViewHolder> {
    /**
     * A value of -1 in any of these three codes means no row takes that role.
     */
    private int mSelectCode = -1;
    private int mUpCode = -1;
    private int mDownCode = -1;

    public SayHelloTitleAdapter() {
        super(R.layout.recruit_item_say_word_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, SayHelloResult.SayHiMapping item) {
        TextView textView = (TextView) helper.getView(R.id.tv_item_title);
        textView.setText(item.title);
        if (mSelectCode == item.sayHiType) {
            helper.setBackgroundRes(R.id.root_view, R.color.white);
            helper.setVisible(R.id.view_select, true);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            helper.setVisible(R.id.view_select, false);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTypeface(Typeface.DEFAULT);
            // The rows next to the selection use edge drawables; every other unselected row gets a
            // plain light grey.
            if (mUpCode == item.sayHiType) {
                helper.setBackgroundRes(R.id.root_view, R.drawable.recruit_bg_item_word_up_title);
            } else if (mDownCode == item.sayHiType) {
                helper.setBackgroundRes(R.id.root_view, R.drawable.recruit_bg_item_word_bottom_title);
            } else {
                helper.setBackgroundColor(R.id.root_view, Color.parseColor("#f9f9f9"));
            }
        }
    }

    public int getSelected() {
        return mSelectCode;
    }

    /**
     * 选中
     */
    public void setSelected(SayHelloResult.SayHiMapping mapping) {
        // Only the three codes change here; the caller must notify the adapter to redraw.
        mSelectCode = mapping.sayHiType;
        if (!ListUtils.isEmpty(getData())) {
            // Position comes from indexOf, so it depends on the mapping's equals. For codes [3, 5,
            // 7], selecting 5 gives up 3 and down 7, and selecting 3 gives up -1 and down 5.
            int position = getData().indexOf(mapping);
            if (position > 0) {
                mUpCode = getData().get(position - 1).sayHiType;
            } else {
                mUpCode = -1;
            }
            if (position < getData().size() - 1) {
                mDownCode = getData().get(position + 1).sayHiType;
            } else {
                mDownCode = -1;
            }
        } else {
            mUpCode = -1;
            mDownCode = -1;
        }
    }

    /**
     * Lets the caller change the row below the selection without touching the selected or upper
     * codes.
     */
    public void setDownCode(int downCode) {
        this.mDownCode = downCode;
    }
}
