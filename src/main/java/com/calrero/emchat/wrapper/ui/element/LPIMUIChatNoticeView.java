/*
 * Renders a system notice row in the chat. onAddContent inflates the notice layout into the parent
 * container and wires its LPIMSystemMessageView into one of two holders, chosen by IMViewConfig's
 * recycler flag: a SystemHolder kept as a view tag, or a SystemRecyclerHolder. showUI runs the
 * parent rendering and stops if isShowUI() is false. Otherwise it fills the label with plain text,
 * or for attributed models with text whose clickable span forwards taps to mClickListener.
 */
package com.calrero.emchat.wrapper.ui.element;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.widget.LPIMSystemMessageView;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 系统消息类型
 */

public class LPIMUIChatNoticeView extends LPIMUIChatMessageView<LPIMUIChatNoticeItemModel> {

    private LPIMSystemMessageView noticeLabel;

    /**
     * Layout resource ID set in onAddContent. It is also the key for the holder tag, since
     * View.setTag(int, Object) accepts only resource IDs as keys.
     */
    private int layoutId;
    /**
     * Set only in the recycler branch of onAddContent, so it stays null in the other mode.
     */
    SystemRecyclerHolder systemRecylerHolder;
    /**
     * Set only in the non-recycler branch of onAddContent.
     */
    SystemHolder systemHolder;

    public SystemRecyclerHolder getSystemRecylerHolder() {
        return systemRecylerHolder;
    }

    public void setTag() {
        this.setTag(layoutId, systemHolder);
    }

    /**
     * Overrides View.getTag() with a narrower return type, so any plain getTag() call on this view
     * reads the slot keyed by layoutId. Returns null when that slot holds no SystemHolder, as in
     * recycler mode.
     */
    public SystemHolder getTag() {
        Object vh = getTag(layoutId);
        if (vh instanceof SystemHolder) {
            return (SystemHolder) vh;
        }
        return null;
    }

    public static class SystemHolder extends VH{
        LPIMSystemMessageView   view_system;
    }

    public static class SystemRecyclerHolder extends RecyclerHolder{

        public SystemRecyclerHolder(View itemView) {
            super(itemView);
        }
    }

    public LPIMUIChatNoticeView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMUIChatNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup parentView) {
        super.onAddContent(parentView);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_emchat_system_sor_message;
        layoutInflater.inflate(layoutId, parentView, true);

        noticeLabel = (LPIMSystemMessageView)this.findViewById(R.id.view_system);
        // Non-recycler mode keeps the holder as a view tag for later lookup. Recycler mode gives
        // the item view RecyclerView.LayoutParams before wrapping it in a RecyclerView holder.
        if (!IMViewConfig.getInstance().isRecyler()) {
            systemHolder = new SystemHolder();
            systemHolder.view_system = noticeLabel;
            this.fillVH(systemHolder);
            this.setTag();
        } else {
            this.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            systemRecylerHolder = new SystemRecyclerHolder(this);
            this.fillRecyclerHolder(systemRecylerHolder);
        }
    }

    public void showUI(LPIMUIChatNoticeItemModel itemModel) {
        renderParent(itemModel);
        //不满足显示条件则不渲染UI
        if (!isShowUI()) {
            return;
        }
        renderUI(itemModel);
    }

    /**
     * 设置 显示UI
     *
     * @param itemModel
     */
    private void renderUI(final LPIMUIChatNoticeItemModel itemModel) {

        try {
            if (!itemModel.isAttributed()) {
                //无事件
                noticeLabel.setSystemMessageData(itemModel.text);
            } else {

                // The span is registered on the model before the attributed text is handed to the
                // label. Its handler brackets its work with instrumentation enter and exit calls.
                // It ignores failures of the analytics hook so the listener still runs, and passes
                // the captured model to mClickListener when one is set.
                itemModel.setClickable(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {

                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {

                        }
                        if (mClickListener != null) {
                            mClickListener.onClick(view, itemModel);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                //局部点击区域，
                contentContainer.setOnClickListener(null);

                //系统消息
                noticeLabel.setSystemMessageData(itemModel.contentAttributedText);
            }

        } catch (Exception e) {
            // Any exception while rendering is printed and swallowed rather than thrown to
            // showUI's caller.
            e.printStackTrace();
        }
    }

}
