/*
 * Fills the company suggestion dropdown from the base adapter's mData. Each title has the first
 * case-sensitive occurrence of mLightWord colored, and the not-found message is colored whole. A
 * tapped row's model goes to mListener, looked up by its position at the moment of the click.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.input.SingleInputBaseAdapter;
import com.calrero.recruit.widget.input.SuggestBaseModel;

/**
 * 企业
 * desc: 输入建议下拉列表
 */
public class RecruitmentCompanyAdapter extends SingleInputBaseAdapter {
    private ForegroundColorSpan mSpan;

    public RecruitmentCompanyAdapter(Context context) {
        super(context);

        // One span object is shared by every bound title.
        this.mSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.recruit_color_FF6400));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.recruit_company_input_suggest_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SuggestBaseModel saertchCompany = mData.get(position);

        if (null != saertchCompany.getName()) {
            SpannableString spanString = new SpannableString(saertchCompany.getName());
            // Matching is case-sensitive and colors only the first occurrence. For example, "Alpha
            // Tech" with "Tech" gives j=6 and colors 6..10.
            if (null != mLightWord && saertchCompany.getName().contains(mLightWord)) {

                int j = saertchCompany.getName().indexOf(mLightWord);
                int keyWordLength = mLightWord.length();
                spanString.setSpan(mSpan, j, j + keyWordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // The not-found message is exactly seven characters, so 0..7 colors all of it.
                if (saertchCompany.getName().equals("未查找到该公司")) {
                    spanString.setSpan(mSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            ((MyViewHolder) holder).title.setText(spanString);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows moved after binding still report the
                // correct model. NO_POSITION, for a removed or pending row, is ignored.
                int clickPosition = holder.getAdapterPosition();
                if (null != mListener && clickPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mData.get(clickPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe so an adapter without data shows no rows.
        return mData == null ? 0 : mData.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            // The text view id comes from the widget library's resources, not this module's.
            title = itemView.findViewById(com.calrero.widget.R.id.suggest_item_text);
        }
    }
}
