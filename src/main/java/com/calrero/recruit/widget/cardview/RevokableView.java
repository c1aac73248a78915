/*
 * Renders a chat row for a revoked message as one system notice line. For the sender, while still
 * inside a time window, it also appends a tappable blue re-edit link. onAddContent inflates the
 * row, makes its text clickable and builds either a recycler holder or a tagged view holder,
 * depending on the global IMViewConfig. showUI renders the parent and stops if isShowUI is false;
 * renderUI then shows cached span text or plain text, or builds the notice through messageChanged,
 * which stores it on the model and re-enters showUI.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.model.item_model.RevokableItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.widget.LPIMSystemMessageView;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class RevokableView extends LPIMUIChatMessageView<RevokableItemModel> {
    /**
     * Set in onAddContent and used as the key for setTag and getTag, so the tag lookup finds
     * nothing before content is added.
     */
    private int layoutId;
    private LPIMSystemMessageView noticeLabel;
    SystemRecyclerHolder systemRecylerHolder;
    SystemHolder systemHolder;
    /**
     * Called when the re-edit link is tapped; stays null until setClickListener runs.
     */
    private LPIMMessageClickListener mClickListener = null;

    public RevokableView(Context context) {
        super(context);
    }

    public RevokableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevokableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setClickListener(LPIMMessageClickListener listener) {
        mClickListener = listener;
        // Forwards to the parent only while noticeLabel is unassigned, that is before onAddContent
        // has found the notice view; after that the listener is kept only for the re-edit link.
        if (noticeLabel == null) {
            super.setClickListener(listener);
        }
    }

    public void setTag() {
        super.setTag(layoutId, systemHolder);
    }

    /**
     * Returns null unless the object stored under layoutId is this view's SystemHolder.
     */
    @Override
    public SystemHolder getTag() {
        Object obj = getTag(layoutId);
        if (obj instanceof SystemHolder) {
            return (SystemHolder) obj;
        }
        return null;
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        layoutId = R.layout.recruit_row_emchat_system_sor_message;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns parent itself, so the lookup below searches the
        // whole parent.
        View view = inflater.inflate(layoutId, parent, true);
        if (view != null) {
            TextView tvSystem = (TextView) view.findViewById(R.id.tv_system_message);
            if (tvSystem != null) {
                // LinkMovementMethod is what routes taps to a ClickableSpan; the transparent
                // highlight hides the pressed background that would otherwise flash over the link.
                tvSystem.setHighlightColor(Color.TRANSPARENT);
                tvSystem.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        noticeLabel = (LPIMSystemMessageView) findViewById(R.id.view_system);
        // Recycler mode sizes the row to full width and keeps a RecyclerHolder; otherwise the
        // SystemHolder is stored as a tag under layoutId.
        if (IMViewConfig.getInstance().isRecyler()) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            systemRecylerHolder = new SystemRecyclerHolder(this);
            fillRecyclerHolder(systemRecylerHolder);
        } else {
            systemHolder = new SystemHolder();
            systemHolder.view_system = noticeLabel;
            fillVH(systemHolder);
            setTag();
        }
    }

    public void showUI(RevokableItemModel message) {
        renderParent(message);
        if (!isShowUI()) {
            return;
        }
        renderUI(message);
    }

    public void showUI(RevokableItemModel message, SpannableStringBuilder builder) {
        renderParent(message);
        if (!isShowUI()) {
            return;
        }
        message.mBuilder = builder;
        renderUI(message);
    }

    private void renderUI(RevokableItemModel message) {
        try {
            // A prebuilt mBuilder wins. Otherwise a revoked message is rebuilt via messageChanged,
            // which sets mBuilder and re-renders through showUI before returning, and any other
            // message shows plain text.
            if (message.mBuilder == null) {
                if (message.orignal.isRevoke()) {  //撤回的消息
                    messageChanged(message);  //可撤回消息的一些封装的方法
                    noticeLabel.setSystemMessageData(message.mBuilder);
                } else {
                    noticeLabel.setSystemMessageData(message.text);
                }
            } else {
                noticeLabel.setSystemMessageData(message.mBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class SystemHolder extends LPIMUIChatMessageView.VH {
        LPIMSystemMessageView view_system;
    }

    public static class SystemRecyclerHolder extends LPIMUIChatMessageView.RecyclerHolder {

        LPIMSystemMessageView view_system;

        public SystemRecyclerHolder(View contentView) {
            super(contentView);
        }
    }

    private static void TypeCLog_C000212276(String allText, String blueText, String messageId) {//撤回重编辑条与聊天窗
        // Null fields become empty strings before the map is sent under event code C000212276 with
        // empty first two arguments.
        Map map = new HashMap<>();
        map.put("all_text", allText == null ? "" : allText);
        map.put("blue_text", blueText == null ? "" : blueText);
        map.put("message_id", messageId == null ? "" : messageId);
        LPTLogManager.getInstance().sendTlogC("", "", "C000212276", map);
    }

    @Override
    public void messageChanged(final RevokableItemModel data) { //这是可撤回消息的一些封装的方法,这其中包含了"重新编辑"。
        if (data == null || data.orignal == null) {
            return;
        }
        if (noticeLabel == null) {
            return;
        }
        SpannableStringBuilder builder = null;
        EMMessage franchiseMsg = data.orignal;
        String mContent;
        // Expects imageModel and its name to be set; a null here throws before any text is built.
        String nickName = data.imageModel.name.toString();
        if (data.isSender) {
            // Example: a message sent 60,000 ms ago with a reeditTime of 120,000 takes the link
            // path, while one sent 130,000 ms ago takes the plain-text path. A distance equal to
            // the limit still counts as inside the window.
            long timeDistance = System.currentTimeMillis() - franchiseMsg.getMsgTime();//消息发送时间到当前时长
            long mTime = RevokableConfig.reeditTime();
            // Outside the window this is replaced by the text without the trailing space. Inside
            // the window it keeps the space and is stored in data.text, while the span builder
            // carries the displayed text.
            mContent = "你撤回了一条消息 ";
            if (timeDistance > mTime) { //超过可重新编辑时长就不显示重新编辑了
                mContent = "你撤回了一条消息";
            } else {
                builder = new SpannableStringBuilder("你撤回了一条消息");
                // Even inside the window, the link appears only when the model reports the message
                // as re-editable.
                if (data.reeditable()) {
                    final String mRe = " 重新编辑";
                    // The link is appended to builder below, so at click time log.toString() holds
                    // the notice plus the re-edit text.
                    final SpannableStringBuilder log = builder;    //只为解决编译器内部类访问的错误而已
                    SpannableString ss = new SpannableString(mRe);
                    ClickableSpan mSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Not calling super skips the default link styling, so there is no
                            // underline and the color comes from the ForegroundColorSpan.
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            NBSActionInstrumentation.onClickEventEnter(widget, this);
                            try {
                                // Analytics failures are swallowed so they cannot stop the click
                                // from being handled.
                                AspectExecution.onViewClick(widget);
                            } catch (Exception e) {
                            }
                            // Without a listener the tap does nothing and no log is sent.
                            if (mClickListener != null) {
                                TypeCLog_C000212276(log.toString(), mRe, String.valueOf(data.orignal.getMsgId()));
                                mClickListener.onClick(widget, data);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    };
                    // Both spans cover the whole 5-character link text, including its leading
                    // space.
                    ss.setSpan(mSpan, 0, mRe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(noticeLabel.getResources().getColor(R.color.recruit_color_0058FF)), 0, mRe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置蓝色
                    builder.append(ss);
                }
            }
        } else {
            if (TextUtils.isEmpty(nickName)) {
                mContent = "对方撤回了一条消息";
            } else {
                mContent = String.format("\"%s\"撤回了一条消息", nickName);
            }
        }
        // Every path that adds no link reaches this point, so a call that gets past the early
        // returns always leaves mBuilder non-null.
        if (builder == null) {
            builder = new SpannableStringBuilder(mContent);
        }
        data.mBuilder = builder;
        data.text = mContent;
        // Passing the builder makes renderUI take the cached-builder branch instead of calling
        // back into this method.
        showUI(data, builder);
    }
}
