/*
 * Shows a horizontal row of tappable quick-reply chips, one per string, and reports the tapped
 * string to a listener. setData clears the frame, inflates the quick-reply layout and hands its
 * ll_quick_reply container to addItem, which builds one styled TextView per entry. The listener
 * field is read only when a chip is clicked, so it can be set before or after setData.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class IMQuickReplyViewV2 extends FrameLayout {
    /**
     * Stays null until set; clicks then reach no one.
     */
    private OnChooseQuickReplyListener mOnChooseQuickReplyListener;
    public void setOnChooseQuickReplyListener(OnChooseQuickReplyListener onChooseQuickReplyListener) {
        this.mOnChooseQuickReplyListener = onChooseQuickReplyListener;
    }

    public IMQuickReplyViewV2(Context context) {
        super(context);
    }

    public IMQuickReplyViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMQuickReplyViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> data){
        // Clearing first means each call replaces the chips instead of stacking a second inflated
        // layout; when ListUtils.isEmpty reports the list empty, only this clearing takes effect
        // and the view shows nothing.
        removeAllViews();
        if (ListUtils.isEmpty(data)){
            return;
        }
        View view = View.inflate(getContext(), R.layout.recruit_chat_quick_reply2, null);
        addView(view);
        LinearLayout linearLayout = view.findViewById(R.id.ll_quick_reply);
            addItem(linearLayout, data);
    }

    private void addItem(LinearLayout linearLayout, List<String> data) {
        // The container is emptied again, so only the chips for this list remain in it.
        linearLayout.removeAllViews();
        // Each chip captures its own final item, so a click reports that chip's string, not the
        // last one in the list.
        for (final String item : data) {
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An 8dp right margin separates neighbouring chips; the last chip also carries it.
            params.setMargins(0,0, SizeUtils.dp2px(8),0);
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.recruit_bg_eceff4_4xr16);

            Utils.spannableEmoticonFilter(textView,  item);
            textView.setTextColor(Color.parseColor("#07132B"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // With font padding off, the 6dp top and bottom padding below sets the chip's vertical
            // spacing around the text.
            textView.setIncludeFontPadding(false);
            textView.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(6), SizeUtils.dp2px(10), SizeUtils.dp2px(6));
            textView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnChooseQuickReplyListener != null) {
                        mOnChooseQuickReplyListener.onSelectText(item);
                    }
                }
            });
            linearLayout.addView(textView);
        }
    }


    public interface OnChooseQuickReplyListener{
        void onSelectText(String text);
    }



}
