/*
 * Adapter for a star-rating row. Each cell shows an item title under a star, and every star up to
 * and including the selected position draws pressed. setQuestionItemForms and setSelected replace
 * the state and refresh the grid.
 */
package com.calrero.swift.ad.base.view.nps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.swift.ad.R;
import com.calrero.swift.ad.lp.request.result.QuestionItemForm;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 单选 - 投票器 适配器
 * </pre>
 */

public class StarItemAdapter extends BaseAdapter {
    private final Context mContext;

    /**
     * -1 means no rating, so every star draws in the normal state with grey text.
     */
    private int mSelected = -1;

    /**
     * Held as passed in. getCount and getView call into it directly, so it must not be set to
     * null.
     */
    private List<QuestionItemForm> mQuestionItemForms = new ArrayList<>();

    public StarItemAdapter(Context context) {
        this.mContext = context;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.star_question_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.container = convertView.findViewById(R.id.item_container);
            viewHolder.starItemImg = convertView.findViewById(R.id.star_item_img);
            viewHolder.starItemTxt = convertView.findViewById(R.id.star_item_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QuestionItemForm questionItemForm = mQuestionItemForms.get(position);

        viewHolder.starItemTxt.setText(questionItemForm.itemTitle);
        // The fill is cumulative. With mSelected 2, positions 0, 1 and 2 get the pressed star and
        // dark text, and positions 3 onward get the normal star and grey text.
        if (mSelected != -1 && position <= mSelected) {
            viewHolder.starItemTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_neutrals_333333));
            viewHolder.starItemImg.setBackgroundResource(R.drawable.star_press_icon);
        } else {
            viewHolder.starItemTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_neutrals_999999));
            viewHolder.starItemImg.setBackgroundResource(R.drawable.star_normal_icon);
        }
        return convertView;
    }


    public static class ViewHolder {
        public RelativeLayout container;
        public ImageView starItemImg;
        public TextView starItemTxt;
    }
}
