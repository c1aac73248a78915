/*
 * A vertical form row with a title, start and end time labels, a divider, a warning line and a
 * replaceable content area. Times passed to setStartTime and setEndTime are stored and drawn in
 * the dark "filled" style. XML attributes and the ...Hide setters draw them in a muted colour that
 * depends on scene. setMode colours the divider and shows or hides the warning. scene is read only
 * when a muted time is drawn, so setScene must come before those calls for scene 1 colours to
 * apply.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseLinearLayout;

public class VerticalTime extends BaseLinearLayout {
    private TextView tvTitle;
    private LinearLayout llContent;
    private View dividerLine;
    private View contentView;
    private String startTime;
    private String endTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvWarn;

    /**
     * Only the value 1 selects the alternate style; any other value keeps the default colours.
     */
    private int scene;
    public VerticalTime(Context context) {
        this(context, null);
    }

    public VerticalTime(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_vertical_time;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
        tvTitle = findViewById(R.id.tvTitle);
        llContent = findViewById(R.id.llContent);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        dividerLine = findViewById(R.id.dividerLine);
        tvWarn = findViewById(R.id.warn);
        // This is the default title colour; setScene(1) overwrites it.
        tvTitle.setTextColor(Color.parseColor("#8B98A9"));
    }


    /**
     * Restyles the title and time text sizes immediately, but times that are already drawn keep
     * the colour they were given.
     */
    public void setScene(int scene) {
        this.scene = scene;
        if (scene == 1) {
            setupFiveStepPlanTestStyle();
        }
    }

    private void setupFiveStepPlanTestStyle() {
        tvTitle.setTextColor(Color.parseColor("#FF344258"));
        tvStartTime.setTextSize(16);
        tvEndTime.setTextSize(16);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {
        // The attribute array is recycled at the end of this method, so every value is read before
        // that call.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.VerticalTime, defStyle, 0);
        String title = ta.getString(R.styleable.VerticalTime_timeTitle);
        startTime = ta.getString(R.styleable.VerticalTime_startTime);
        endTime = ta.getString(R.styleable.VerticalTime_endTime);
        // The XML times use the muted branch. They are also kept in startTime/endTime so the
        // getters return them.
        setTime(tvStartTime, startTime, true);
        setTime(tvEndTime, endTime, true);
        setTitle(title);
        ta.recycle();
    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Replaces only the reference; later setTitle calls write to the given view.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public void setLlContent(LinearLayout llContent) {
        this.llContent = llContent;
    }

    public View getDividerLine() {
        return dividerLine;
    }

    public void setDividerLine(View dividerLine) {
        this.dividerLine = dividerLine;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The message comes from the tag stored under base_error_view_tag, and only when error is
     * true. For example, setMode(false) passes "", which hides the warning.
     */
    public void setMode(boolean error) {
        String message = "";
        if (error) {
            Object tag = getTag(R.id.base_error_view_tag);
            if (tag != null) {
                message = tag.toString();
            }
        }
        setMode(error, message);
    }

    /**
     * The divider and the warning are handled independently: the divider shows the error colour or
     * grey, and the warning depends only on message, not on error.
     */
    public void setMode(boolean error, String message) {
        if (dividerLine != null) {
            int grayColor = getResources().getColor(R.color.color_neutrals_EEEEEE);
            int color;
            if (error) {
                color = getResources().getColor(R.color.color_base_FF6644);
            } else {
                color = grayColor;
            }
            dividerLine.setBackgroundColor(color);
        }
        if (tvWarn != null) {
            // A null or empty message both hide and clear the warning.
            if (TextUtils.isEmpty(message)) {
                tvWarn.setVisibility(GONE);
                tvWarn.setText("");
            } else {
                tvWarn.setVisibility(VISIBLE);
                tvWarn.setText(message);
            }
        }
    }


    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public String getStartTag() {
        if (tvStartTime != null) {
            // String concatenation turns an unset tag into the text "null", not an empty string.
            return "" + tvStartTime.getTag();
        }
        return "";
    }

    public String getEndTag() {
        if (tvEndTime != null) {
            return "" + tvEndTime.getTag();
        }
        return "";
    }


    public TextView getTvStartTime() {
        return tvStartTime;
    }

    public TextView getTvEndTime() {
        return tvEndTime;
    }

    public String getStartTime() {
        // Returns the stored field, not the label text, with null mapped to "".
        return !TextUtils.isEmpty(startTime) ? startTime : "";
    }

    public String getEndTime() {
        return !TextUtils.isEmpty(endTime) ? endTime : "";
    }

    /**
     * 开始时间
     *
     * @param time
     */
    public void setStartTimeHide(String time) {
        // Unlike setStartTime, this leaves startTime unchanged, so getStartTime keeps reporting
        // the previous value.
        setTime(tvStartTime, time, true);
    }

    /**
     * 结束时间
     *
     * @param time
     */
    public void setEndTimeHide(String time) {
        setTime(tvEndTime, time, true);
    }

    /**
     * 开始时间
     *
     * @param time
     */
    public void setStartTime(String time) {
        this.startTime = time;
        setTime(tvStartTime, time);
    }

    /**
     * 结束时间
     *
     * @param time
     */
    public void setEndTime(String time) {
        this.endTime = time;
        setTime(tvEndTime, time);
    }

    public void setTime(TextView tv, String time) {
        // An empty or null time is ignored, so the label keeps whatever text it showed before.
        if (tv == null || TextUtils.isEmpty(time)) {
            return;
        }
        tv.setText(time);
        tv.setTextColor(getResources().getColor(R.color.color_07132B));
        tv.setTypeface(Typeface.DEFAULT);
    }


    public void setTime(TextView tv, String time, boolean isHide) {
        if (tv == null || TextUtils.isEmpty(time)) {
            return;
        }
        tv.setText(time);
        // With isHide true, the colour is chosen from scene at the moment of the call.
        if (isHide) {
            tv.setTypeface(Typeface.DEFAULT);
            if (scene == 1) {
                tv.setTextColor(getResources().getColor(R.color.color_a6b1bf));
            } else {
                tv.setTextColor(getResources().getColor(R.color.color_BABCC5));
            }
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_07132B));
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * A null listener leaves the current content untouched. Otherwise every existing child is
     * removed first, so only one content view is present at a time.
     */
    public void setContentView(OnCreateContentViewListener listener) {
        if (listener != null) {
            llContent.removeAllViews();
            contentView = listener.onCreateContentView(inflater, llContent);
            // The same view is kept in contentView for getContentView.
            llContent.addView(contentView);
        }
    }

    /**
     * The returned view is added to vgRoot by setContentView, so it must not already have a
     * parent; addView rejects a view that has one.
     */
    public interface OnCreateContentViewListener {
        /**
         * 创建控件
         */
        View onCreateContentView(LayoutInflater inflater, ViewGroup vgRoot);
    }

}
