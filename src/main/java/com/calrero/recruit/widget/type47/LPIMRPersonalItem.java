/*
 * One row of an experience timeline: a date, an organisation and a position, with optional
 * connector lines above and below. The layout is inflated once in init. setup copies a Settings
 * object into the views and sets both lines explicitly on every call, so a row can be reused with
 * new settings.
 */
package com.calrero.recruit.widget.type47;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.util.ViewUtils;

/**
 * 经历列表单行
 */
public class LPIMRPersonalItem extends FrameLayout
{
    View vUpperLine;
    View vUnderLine;
    TextView tvGroup;
    TextView tvPosition;
    TextView tvDate;

    public LPIMRPersonalItem(Context context)
    {
        this(context, null);
    }

    public LPIMRPersonalItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LPIMRPersonalItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // All constructors end here, so the child view fields are set before setup can be called.
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.recruit_item_position_card_item_new, this);

        vUpperLine = findViewById(R.id.vLineUpper);
        vUnderLine = findViewById(R.id.vLineBelow);

        tvGroup = findViewById(R.id.tvGroup);
        tvPosition = findViewById(R.id.tvPosition);
        tvDate = findViewById(R.id.tvDate);
    }

    public void setup(Settings settings)
    {
        tvDate.setText(settings.date);
        tvGroup.setText(settings.group);
        tvPosition.setText(settings.position);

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
     * Plain holder passed to setup. Both line flags default to false, which hides both connectors.
     */
    public static class Settings
    {
        public boolean lineUpper;
        public boolean lineLower;

        //年月日
        public String date;
        //公司或学校
        public String group;
        //职位或专业
        public String position;
    }

}
