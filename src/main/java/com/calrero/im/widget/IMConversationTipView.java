/*
 * Shows a one-line tip bar in the chat screen whose text and close icon each report clicks through
 * an optional OnTipLayoutClickListener. Tapping the close icon hides the bar before the listener
 * is told. Callers set it up through chained setters: setTipContent, setClickListener, show and
 * exposure. getExposureDataInfo packs the current tip text into the analytics data. That data is
 * attached to both clickable views once in initView, and again to the text for exposure whenever
 * exposure() is called.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.cardview.BaseCardView;
import com.calrero.im.R;
import com.calrero.im.utils.IMLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天页面的提示条
 */
public class IMConversationTipView extends BaseCardView<String> {
    /**
     * Holds the tip text; its current text is also what getExposureDataInfo reports.
     */
    private TextView tvContent;
    /**
     * May stay null; both click handlers check for null before calling it.
     */
    private OnTipLayoutClickListener clickListener;

    public IMConversationTipView(Context context) {
        this(context, null);
    }

    public IMConversationTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMConversationTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_view_tip_notification;
    }

    @Override
    protected void initView() {
        // These ids must exist in the layout that onLayoutId returns, or the lookups below return
        // null and the listener setup fails.
        tvContent = findViewById(R.id.tvContent);
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is caught here, so the listener call
                    // below still runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    clickListener.onClickContent();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The bar is set to GONE before onClickCloseIcon runs, so the listener already
                // sees it hidden.
                setVisibility(GONE);
                if (clickListener != null) {
                    clickListener.onClickCloseIcon();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // getExposureDataInfo is called at this point, so this click data is built from the text
        // tvContent holds during initView; setTipContent does not rebuild it.
        TDAnalyticsUtils.setClickDataInfo(tvContent, getExposureDataInfo());
        TDAnalyticsUtils.setClickDataInfo(ivClose, getExposureDataInfo());
    }

    @Override
    public Object getExposureDataInfo() {
        // Each call builds a new map with the single key "content", taken from the text shown
        // right now.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("content", BaseUtils.getInputValidContent(tvContent.getText()));
        return data;
    }

    public IMConversationTipView setTipContent(CharSequence tip) {
        tvContent.setText(tip);
        return this;
    }

    public IMConversationTipView setClickListener(OnTipLayoutClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Toggles between VISIBLE and GONE, so a hidden bar takes no space in the chat layout.
     */
    public IMConversationTipView show(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    /**
     * 提示内容曝光
     */
    public IMConversationTipView exposure() {
        // The exposure data is read from the current text, so call this after setTipContent.
        TDAnalyticsUtils.enableExposure(tvContent, getExposureDataInfo());
        return this;
    }

    public interface OnTipLayoutClickListener {
        void onClickContent();

        void onClickCloseIcon();
    }

    /**
     * Both defaults only log, so a subclass overrides just the callbacks it needs.
     */
    public static abstract class TipLayoutClickListenerAdapter implements OnTipLayoutClickListener {
        @Override
        public void onClickContent() {
            IMLog.i("IMConversationTipView：onClickContent");
        }

        @Override
        public void onClickCloseIcon() {
            IMLog.i("IMConversationTipView：onClickCloseIcon");
        }
    }
}
