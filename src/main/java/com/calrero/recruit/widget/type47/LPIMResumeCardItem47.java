/*
 * One row of a resume-card experience timeline, like LPIMRPersonalItem but with a leading marker
 * that is either an icon or a dot. setup copies a Settings object into the views and sets the
 * marker and both connector lines on every call, so the row can be reused with new settings.
 */
package com.calrero.recruit.widget.type47;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.util.ViewUtils;

/**
 * 经历列表单行
 */
public class LPIMResumeCardItem47 extends FrameLayout
{
    View vUpperLine;
    View vUnderLine;
    ImageView ivIcon;
    ImageView ivPoint;
    TextView tvGroup;
    TextView tvPosition;
    TextView tvDate;

    public LPIMResumeCardItem47(Context context)
    {
        this(context, null);
    }

    public LPIMResumeCardItem47(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LPIMResumeCardItem47(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // All constructors end here, so the views are found before setup can run.
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.recruit_item_resume_card_item, this);

        vUpperLine = findViewById(R.id.vLineUpper);
        vUnderLine = findViewById(R.id.vLineBelow);
        ivIcon = findViewById(R.id.ivIcon);
        ivPoint = findViewById(R.id.ivPoint);
        tvGroup = findViewById(R.id.tvGroup);
        tvPosition = findViewById(R.id.tvPosition);
        tvDate = findViewById(R.id.tvDate);
    }

    public void setup(Settings settings)
    {
        tvDate.setText(settings.date);
        tvGroup.setText(settings.group);
        tvPosition.setText(settings.position);

        // The dot is shown only when there is neither an icon resource nor a URL.
        if (settings.iconRes == 0
            && TextUtils.isEmpty(settings.url)) {
            ViewUtils.setVisibility(ivPoint, View.VISIBLE);
            ViewUtils.setVisibility(ivIcon, View.GONE);
        } else {
            // A non-empty url takes precedence over iconRes. Glide shows the default company icon
            // while loading and also when loading fails.
            if (!TextUtils.isEmpty(settings.url)) {
                Glide.with(getContext()).asBitmap()
                    .load(settings.url)
                    .dontAnimate()
                    .placeholder(R.drawable.recruit_ic_time_comp)
                    .error(R.drawable.recruit_ic_time_comp)
                    .into(ivIcon);
            } else {
                // Reached only with a non-zero iconRes, because the case of zero with no URL was
                // handled above.
                ivIcon.setImageResource(settings.iconRes);
            }
            ViewUtils.setVisibility(ivIcon, View.VISIBLE);
            ViewUtils.setVisibility(ivPoint, View.GONE);
        }

        //显示下方连线
        if (settings.lineLower) {
            ViewUtils.setVisibility(vUnderLine, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(vUnderLine, View.GONE);
        }

        //显示上方连线
        if (settings.lineUpper) {
            ViewUtils.setVisibility(vUpperLine, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(vUpperLine, View.GONE);
        }
    }

    /**
     * The defaults are iconRes 0, a null url and both lines false, which gives a dot with no
     * connectors.
     */
    public static class Settings
    {
        public boolean lineUpper;
        public boolean lineLower;

        //为0且url为空时显示圆点
        public int iconRes;

        public String url;

        //年月日
        public String date;
        //公司或学校
        public String group;
        //职位或专业
        public String position;
    }

}
