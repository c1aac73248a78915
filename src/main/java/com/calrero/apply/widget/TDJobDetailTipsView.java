/*
 * Shows a tip card made of an icon and a line of text, filled from an OperationCardDto. The layout
 * is inflated into the view itself at construction. setTipsView then does one of two things: it
 * hides the card when there is no text, or it loads the icon from Global.IMG_URL plus the DTO's
 * icon path and sets the text. Any ranges in highLightSections are passed to a shared highlighting
 * helper.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.bean.HighLightRangeDto;
import com.calrero.apply.model.bean.OperationCardDto;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.swift.util.ListUtils;

public class TDJobDetailTipsView extends LinearLayout {

    private View view;

    public TDJobDetailTipsView(Context context) {
        this(context, null);
    }

    public TDJobDetailTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDJobDetailTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
        // When a root is given, inflate attaches the layout and returns that root, so view refers
        // to this widget and hiding view hides the whole card.
        view = inflater.inflate(R.layout.apply_job_detail_tips, this);

    }

    public void setTipsView(OperationCardDto tips) {
        try {
            // A null DTO or empty text hides the card even when an icon is set.
            if (tips == null || TextUtils.isEmpty(tips.text)) {
                view.setVisibility(GONE);
                return ;
            }
            view.setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), Global.IMG_URL + tips.icon, (ImageView) view.findViewById(R.id.icon));
            ((TextView)view.findViewById(R.id.tv)).setText(getTv(tips));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while binding, such as a missing child id, leaves the card hidden rather
            // than half filled.
            setVisibility(View.GONE);
        }
    }

    private CharSequence getTv(OperationCardDto tips) {
        SpannableString spannableString = new SpannableString(tips.text);
        if (!ListUtils.isEmpty(tips.highLightSections)) {
            for (HighLightRangeDto range : tips.highLightSections) {
                // Each end is passed as highLightEnd plus one, so a range of 2 to 5 reaches the
                // helper as 2 and 6.
                SpannableStringUtils.getHighLightText(spannableString, range.highLightStart, range.highLightEnd + 1);
            }
        }
        return spannableString;
    }

}
