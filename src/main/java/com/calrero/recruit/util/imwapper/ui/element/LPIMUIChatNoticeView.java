/*
 * Chat row for system notices. onAddContent inflates the system-message layout, finds the
 * LPIMSystemMessageView label, and prepares a tag-stored SystemHolder or a SystemRecyclerHolder
 * depending on IMViewConfig's recycler flag. Both showUI variants render the shared parent parts
 * first and return early for rows not being shown, and the two-argument variant also stores the
 * given styled text on the model. renderUI then shows either plain text or the styled text with a
 * clickable span that forwards taps to the message click listener.
 */
package com.calrero.recruit.util.imwapper.ui.element;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.widget.LPIMSystemMessageView;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMUIChatNoticeView extends LPIMUIChatMessageView<LPIMUIChatNoticeItemModel> {

    private int layoutId;
    private LPIMSystemMessageView noticeLabel;
    /**
     * Only one of the two holders is built, chosen in onAddContent by the recycler flag.
     */
    SystemHolder systemHolder;
    SystemRecyclerHolder systemRecylerHolder;

    public static class SystemHolder extends VH {
        LPIMSystemMessageView view_system;
    }

    public static class SystemRecyclerHolder extends RecyclerHolder {
        LPIMSystemMessageView view_system;

        public SystemRecyclerHolder(View view) {
            super(view);
        }
    }

    public void setTag() {
        this.setTag(layoutId, systemHolder);
    }

    @Override
    public SystemHolder getTag() {
        // Returns null if the tag under layoutId is missing or is not a SystemHolder.
        Object tag = this.getTag(layoutId);
        if (tag instanceof SystemHolder) {
            return (SystemHolder) tag;
        }
        return null;
    }

    public LPIMUIChatNoticeView(Context context) {
        this(context, null);
    }

    public LPIMUIChatNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup group) {
        super.onAddContent(group);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_row_emchat_system_sor_message;
        inflater.inflate(layoutId, group, true);
        // The label lookup must come after inflation, because view_system lives in the inflated
        // layout.
        noticeLabel = findViewById(R.id.view_system);
        boolean recyler = IMViewConfig.getInstance().isRecyler();
        if (!recyler) {
            systemHolder = new SystemHolder();
            systemHolder.view_system = noticeLabel;
            super.fillVH(systemHolder);
            setTag();
        } else {
            // Recycler mode gives the row full-width, wrap-height RecyclerView params in place of
            // a tag-stored holder.
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(lp);
            systemRecylerHolder = new SystemRecyclerHolder(this);
            super.fillRecyclerHolder(systemRecylerHolder);
        }
    }

    public void showUI(LPIMUIChatNoticeItemModel data) {
        renderParent(data);
        if (!isShowUI()) {
            return;
        }
        renderUI(data);
    }

    public void showUI(LPIMUIChatNoticeItemModel data, final SpannableStringBuilder builder) {
        renderParent(data);
        if (!isShowUI()) {
            return;
        }
        // The builder is stored on the model before rendering and replaces any styled text it
        // already held.
        data.contentAttributedText = builder;
        renderUI(data);
    }

    private void renderUI(LPIMUIChatNoticeItemModel data) {
        try {
            // Plain notices show text; attributed ones get a click span and show
            // contentAttributedText instead.
            if (!data.isAttributed()) {
                noticeLabel.setSystemMessageData(data.text);
            } else {
                // A new span is made on each render and captures this data, so the listener
                // receives the model that was rendered.
                data.setClickable(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Instrumentation enter and exit calls bracket the handler, and an
                        // exception from the analytics hook is swallowed so the listener still
                        // runs.
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        try {
                            AspectExecution.onViewClick(widget);
                        } catch (Exception ignored) {
                        }
                        // No tap is forwarded while no listener is set.
                        if (mClickListener != null) {
                            mClickListener.onClick(widget, data);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Clears the content container's own click listener, so in this case taps come
                // through the span.
                contentContainer.setOnClickListener(null);
                noticeLabel.setSystemMessageData(data.contentAttributedText);
            }
        } catch (Exception e) {
            // Any rendering exception is printed and swallowed, so the row keeps whatever state it
            // had reached.
            e.printStackTrace();
        }
    }
}
