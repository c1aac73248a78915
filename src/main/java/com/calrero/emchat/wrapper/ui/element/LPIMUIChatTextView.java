/*
 * Renders a text message bubble. onAddContent inflates the text layout and stores its
 * LPIMCommonCharacterView in either a tag-held TextHolder or a TextRecylerHolder, depending on
 * IMViewConfig's recycler flag. It then sets 5dp left and right margins on the content container.
 * showUI runs the parent rendering, sets the label direction from isSender, and, when isShowUI()
 * allows, writes the text through the emoticon filter. messageChanged forwards to the parent and
 * then calls quickRefresh.
 */
package com.calrero.emchat.wrapper.ui.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.emchat.wrapper.widget.LPIMCommonCharacterView;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;

/**
 * 文本消息
 */

public class LPIMUIChatTextView extends LPIMUIChatMessageView<LPIMUIChatTextItemModel> {

    private LPIMCommonCharacterView contentLabel;
    private TextHolder textHolder;
    /**
     * Layout resource ID set in onAddContent and reused as the tag key for textHolder, since
     * View.setTag(int, Object) accepts only resource IDs as keys.
     */
    private int layoutId;

    public void setTag() {
        this.setTag(layoutId, textHolder);
    }

    /**
     * Overrides View.getTag() with a narrower return type. Returns null when the slot keyed by
     * layoutId holds no TextHolder, which is the case in recycler mode.
     */
    public TextHolder getTag() {
        Object vh = getTag(layoutId);
        if (vh instanceof TextHolder) {
            return (TextHolder) vh;
        }
        return null;
    }


    /**
     * Set only in recycler mode; null otherwise.
     */
    private TextRecylerHolder textRecylerHolder;

    public TextRecylerHolder getTextRecylerHolder() {
        return textRecylerHolder;
    }

    public static class TextHolder extends VH {
        LPIMCommonCharacterView contentLabel;
    }

    public static class TextRecylerHolder extends RecyclerHolder {
        LPIMCommonCharacterView contentLabel;

        public TextRecylerHolder(LPIMUIChatTextView itemView) {
            super(itemView);
        }
    }


    public LPIMUIChatTextView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMUIChatTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onAddContent(ViewGroup parentView) {
        super.onAddContent(parentView);
        //子类必须，实现样式
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_emchat_sent_text;
        layoutInflater.inflate(layoutId, parentView, true);
        contentLabel = (LPIMCommonCharacterView) findViewById(R.id.view_common_text);

        // Both holder kinds get the same contentLabel reference, but only one of them is created
        // per view.
        if (!IMViewConfig.getInstance().isRecyler()) {
            this.textHolder = new TextHolder();
            this.textHolder.contentLabel = contentLabel;
            this.fillVH(textHolder);
            this.setTag();

        } else {
            this.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.textRecylerHolder = new TextRecylerHolder(this);
            this.textRecylerHolder.contentLabel = contentLabel;
            this.fillRecyclerHolder(textRecylerHolder);
        }

        //这里为左右两侧间隙
        View contentContainer = getContentContainer();
        if (contentContainer != null) {
            // The cast assumes the content container's layout params are LinearLayout params; any
            // other kind throws ClassCastException. The 5dp value is converted to pixels for the
            // current screen density.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(5);
            layoutParams.rightMargin = SizeUtils.dp2px(5);
            contentContainer.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void messageChanged(LPIMUIChatTextItemModel model) {
        // Parent handling runs first, then quickRefresh redraws this row.
        super.messageChanged(model);
        this.quickRefresh();
    }

    public void showUI(LPIMUIChatTextItemModel model) {

        //父类赋值
        renderParent(model);
        //渲染自己的UI
        if (model.isSender) {
            contentLabel.setDirection(3);
        } else {
            contentLabel.setDirection(1);
        }
        // The direction is set above this check, so it is applied even when the text itself is not
        // rendered.
        if (!isShowUI()) {
            return;
        }
        renderSendTextUi(model);
    }

    /**
     * 渲染文本信息
     *
     * @param model
     */
    private void renderSendTextUi(LPIMUIChatTextItemModel model) {

        try {
            // Returns quietly if onAddContent found no label view to render into.
            if (contentLabel == null) {
                return;
            }
            // With null or empty text the TextView is cleared.
            if (!TextUtils.isEmpty(model.text)) {
                Utils.spannableEmoticonFilter(contentLabel.getTextView(), model.text);
            } else {
                contentLabel.getTextView().setText("");
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so rendering failures never reach showUI's
            // caller.
            e.printStackTrace();
        }
    }

}
