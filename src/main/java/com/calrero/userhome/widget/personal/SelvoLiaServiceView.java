/*
 * Builds a row of centered two-line text columns from an AccessBean, one per item, each drawing
 * its value large and bold above a smaller grey name. The columns are created only on a
 * setViewData call made while the inherited activity reference is set and the row is still empty.
 * Later calls leave the row as it is. An exception while building hides the whole view.
 */
package com.calrero.userhome.widget.personal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.commtool.SizeUtils;
import com.calrero.userhome.R;
import com.calrero.userhome.net.result.AccessBean;
import com.calrero.userhome.net.result.SelvoLiaAccessResult;

/**
 * 猎头服务
 */
public class SelvoLiaServiceView extends PersonalBaseView<AccessBean> {
    /**
     * initView assigns this during the base constructor, so it must keep no field initializer, or
     * the initializer would overwrite it.
     */
    private LinearLayout linearLayout;

    public SelvoLiaServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelvoLiaServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        inflater.inflate(R.layout.userhome_selvolia_service, this);
        linearLayout = (LinearLayout) findViewById(R.id.ll_service);
    }

    @Override
    public void setViewData(AccessBean accessBean) {
        try {
            // Needs an activity in mWeakReferenceActivity to create the text views; a row that is
            // already filled is not rebuilt or updated with new data.
            if (hasActivity() && linearLayout.getChildCount() == 0) {
                // One params object is shared by every column; weight 1 gives each column an equal
                // share of spare width, and changing it later would affect all columns.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                layoutParams.topMargin = SizeUtils.dp2px(18f);
                layoutParams.bottomMargin = SizeUtils.dp2px(18f);
                for (SelvoLiaAccessResult result : accessBean.itemList) {
                    TextView textView = new TextView(mWeakReferenceActivity.get());
                    textView.setLayoutParams(layoutParams);
                    // For value "35" and name "Cases" the content is "35\nCases": the value spans
                    // cover 0 to 2, the name spans cover 3 to 8, and the newline at index 2 gets
                    // neither.
                    String content = result.value + "\n" + result.name;
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#333333")),
                            0, result.value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    spannableString.setSpan(
                            new AbsoluteSizeSpan(SizeUtils.sp2px(22f)),
                            0, result.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    spannableString.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            0, result.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );

                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#999999")),
                            result.value.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    spannableString.setSpan(
                            new AbsoluteSizeSpan(SizeUtils.sp2px(12f)),
                            result.value.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    textView.setText(spannableString);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setLineSpacing(0, 1.2f);
                    linearLayout.addView(textView);
                }
            }
        } catch (Exception e) {
            // A null bean, item list or item value lands here and hides the whole view; columns
            // added before the failure stay in the layout.
            e.printStackTrace();
            setVisibility(View.GONE);
        }
    }
}
