/*
 * Adapter for a single-choice score row. Each cell shows its position number, the two end cells
 * get left and right edge backgrounds, and the selected cell is filled with the configured color.
 * Callers supply items with setQuestionItemForms and move the choice with setSelected; both
 * refresh the grid.
 */
package com.calrero.swift.ad.base.view.nps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.swift.ad.R;
import com.calrero.swift.ad.lp.request.result.QuestionItemForm;
import com.calrero.swift.ad.lp.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 单选 - 投票器 适配器
 * </pre>
 */

public class NpsItemAdapter extends BaseAdapter {
    private final Context mContext;

    /**
     * Selected position. -1 means nothing is chosen, so every cell draws with dark text and a
     * transparent fill.
     */
    private int mSelected = -1;

    /**
     * Held by reference as passed in. getCount calls size() on it directly, so it must not be set
     * to null.
     */
    private List<QuestionItemForm> mQuestionItemForms = new ArrayList<>();

    /**
     * Color string for the selected cell; getView reads it only when it draws that cell.
     */
    private String mItemColor;

    public NpsItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemColor(String itemColor) {
        this.mItemColor = itemColor;
    }

    public void setSelected(int selected) {
        this.mSelected = selected;
        notifyDataSetChanged();
    }

    public void setQuestionItemForms(List<QuestionItemForm> questionItemForms) {
        this.mQuestionItemForms = questionItemForms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mQuestionItemForms.size();
    }

    @Override
    public Object getItem(int position) {
        if (mQuestionItemForms != null) {
            return mQuestionItemForms.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nps_question_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.container = convertView.findViewById(R.id.item_container);
            viewHolder.item = convertView.findViewById(R.id.item_answer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The label is the position index, not the item's title: with 11 items the cells read 0
        // through 10.
        viewHolder.item.setText(String.valueOf(position));

        // The first test wins, so a one-item list gets the left background. With 5 items, position
        // 0 is left, 4 is right, and 1 to 3 are normal.
        if (position == 0) {
            viewHolder.item.setBackground(ContextCompat.getDrawable(mContext, R.drawable._shape_question_item_left_bg));

        } else if (position == getCount() - 1) {
            viewHolder.item.setBackground(ContextCompat.getDrawable(mContext, R.drawable._shape_question_item_right_bg));

        } else {
            viewHolder.item.setBackground(ContextCompat.getDrawable(mContext, R.drawable._shape_question_item_normal_bg));

        }

        // 选中项
        if (mSelected == position) {
            // Both branches call mutate() before recoloring, so this cell's background gets its
            // own state and other cells built from the same drawable resource are not tinted. The
            // cast requires these shape resources to inflate as GradientDrawable. Utils.parseColor
            // receives mItemColor with "#0058FF" as its second argument.
            viewHolder.item.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ((GradientDrawable) viewHolder.item.getBackground().mutate()).setColor(Utils.parseColor(mItemColor, "#0058FF"));
        } else {
            // Unselected cells get dark text and a fill of #00000000, which is fully transparent
            // in ARGB.
            viewHolder.item.setTextColor(ContextCompat.getColor(mContext, R.color.color_neutrals_333333));
            ((GradientDrawable) viewHolder.item.getBackground().mutate()).setColor(Color.parseColor("#00000000"));
        }

        return convertView;
    }


    public static class ViewHolder {
        public RelativeLayout container;

        public TextView item;
    }

}
