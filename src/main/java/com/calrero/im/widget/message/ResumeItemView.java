/*
 * Self-inflating timeline row: setup copies a Settings value object into three text views, chooses
 * between a plain dot and an icon for the marker, and shows or hides the connecting lines above
 * and below it. Each setup call sets the visibility of every marker and line view in both
 * branches, so a reused row keeps none of that state from its last use.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.emchat.wrapper.util.ImageLoader;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.calrero.im.R;

public class ResumeItemView extends FrameLayout {

    View vUpperLine;
    View vUnderLine;
    ImageView ivIcon;
    ImageView ivPoint;
    TextView tvGroup;
    TextView tvPosition;
    TextView tvDate;

    public ResumeItemView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so this path also ends in initView through the
        // three-argument constructor.
        this(context, attrs, 0);
    }

    public ResumeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.im_item_resume_card_item, this);
        vUpperLine = findViewById(R.id.vLineUpper);
        vUnderLine = findViewById(R.id.vLineBelow);
        ivIcon = findViewById(R.id.ivIcon);
        ivPoint = findViewById(R.id.ivPoint);
        tvGroup = findViewById(R.id.tvGroup);
        tvPosition = findViewById(R.id.tvPosition);
        tvDate = findViewById(R.id.tvDate);
    }

    public void setup(Settings settings) {
        tvDate.setText(settings.date);
        tvGroup.setText(settings.group);
        tvPosition.setText(settings.position);

        // Dot mode needs both iconRes equal to 0 and a null or empty url. For example, iconRes 0
        // with url "" shows the dot, while iconRes 0 with a non-empty url loads that url.
        boolean pointMode = settings.iconRes == 0 && TextUtils.isEmpty(settings.url);
        if (pointMode) {
            ViewUtils.setVisibility(ivPoint, View.VISIBLE);
            ViewUtils.setVisibility(ivIcon, View.GONE);
        } else {
            if (!TextUtils.isEmpty(settings.url)) {
                // A url wins over iconRes when both are set; the same drawable is passed for both
                // fallback arguments of the loader.
                ImageLoader.loadImage(getContext(), settings.url, ivIcon, R.drawable.im_recruit_ic_time_comp, R.drawable.im_recruit_ic_time_comp);
            } else {
                ivIcon.setImageResource(settings.iconRes);
            }
            ViewUtils.setVisibility(ivIcon, View.VISIBLE);
            ViewUtils.setVisibility(ivPoint, View.GONE);
        }

        if (settings.lineLower) {
            ViewUtils.setVisibility(vUnderLine, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(vUnderLine, View.GONE);
        }

        if (settings.lineUpper) {
            ViewUtils.setVisibility(vUpperLine, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(vUpperLine, View.GONE);
        }
    }

    public static class Settings {
        public String date;
        public String group;
        public String position;
        public boolean lineUpper;
        public boolean lineLower;
        public int iconRes;
        public String url;
    }
}
