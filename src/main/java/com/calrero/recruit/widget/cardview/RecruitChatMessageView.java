/*
 * Base chat message cell. It inflates a shared frame with a sender avatar side, a receiver avatar
 * side, a send-status area and an inner content container that subclasses fill through
 * onAddContent. renderParent binds a model, registers this view as the model's change callback and
 * lays the frame out as a banner, a sent message or a received message; quickRefresh later updates
 * only status and avatars. The callback is hooked on attach and unhooked on detach, so a model
 * does not keep calling a view that is off screen. Content, avatar and resend taps all pass the
 * currently bound model to listeners set from outside.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.util.imwapper.util.LPIMUISendCellUtils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RecruitChatMessageView<T extends LPIMUIChatMessageItemModel> extends FrameLayout {

    /**
     * 发送者占位
     */
    View sHolder;
    /**
     * 发送者头像容器
     */
    protected View mUserHeadParent;
    /**
     * 头像挂件
     */
    protected ImageView mUserFrame;
    /**
     * 发送状态相关
     */
    protected View statusContainer;
    protected ImageView ivResend;
    protected TextView tvStatus;
    protected ProgressBar pbLoading;
    /**
     * 接收者头像
     */
    protected AvatarImageView rAvatar;
    View rHolder;
    /**
     * 用户自己头像
     */
    protected AvatarImageView sAvatar;
    /**
     * 最内部容器
     */
    protected ViewGroup contentContainer;

    /**
     * All three listeners are optional; each tap handler checks for null before calling one.
     */
    protected LPIMMessageClickListener mClickListener;

    public void setClickListener(LPIMMessageClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    protected LPIMMessageAvatarClickListener mAvatarClickListener;

    public void setAvatarClickListener(LPIMMessageAvatarClickListener clickListener) {
        this.mAvatarClickListener = clickListener;
    }

    protected LPIMMessageResendListener mResendListener;

    public void setResendListener(LPIMMessageResendListener resendListener) {
        this.mResendListener = resendListener;
    }

    public RecruitChatMessageView(Context context) {
        this(context, null);
    }

    public RecruitChatMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initMore must run before onAddContent because it creates contentContainer. onAddContent is a
     * subclass override called from this constructor, so it runs before the subclass's own
     * constructor body and field initializers.
     */
    public RecruitChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMore();
        onAddContent(contentContainer);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registers the callback again for a view that was detached and reattached while
        // keeping the same model.
        if (mData != null) {
            ensureMyCallback();
            mData.mCallback = mViewCallback;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is cleared only if it is still this view's own, so a model already bound to
        // another view keeps that view's callback.
        if (mData != null && mData.mCallback == mViewCallback) {
            mData.mCallback = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Hook for subclasses to inflate their content; the base adds nothing.
     */
    protected void onAddContent(ViewGroup container) {

    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    private void initMore() {
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.recruit_wrapper_item_message_container, this);
        sAvatar = (AvatarImageView) findViewById(R.id.sAvatar);
        sAvatar.setDefaultHeaderStyle();
        mUserFrame = (ImageView) findViewById(R.id.user_frame);
        mUserHeadParent = findViewById(R.id.user_head_parent);
        sHolder = findViewById(R.id.sHolder);
        statusContainer = findViewById(R.id.statusContainer);
        ivResend = (ImageView) findViewById(R.id.ivResend);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        rAvatar = (AvatarImageView) findViewById(R.id.rAvatar);
        rHolder = findViewById(R.id.rHolder);
        rAvatar.setDefaultHeaderStyle();
        // The tap handlers below read mData when tapped, so they pass whichever model is bound at
        // that moment, which may be null.
        contentContainer = (ViewGroup) findViewById(R.id.fContainer);
        //加载重发
        ivResend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mResendListener != null) {
                    mResendListener.onResendMsg(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //内容点击
        contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mClickListener != null) {
                    mClickListener.onClick(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //头像点击
        sAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onClick(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //头像点击
        rAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onClick(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //初始计算，一次
        if (sContainerMaxWidthForReceiver == 0) {
            DisplayMetrics dp = getResources().getDisplayMetrics();
            float avatarWidth20 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dp);
            float paddingRight4in5 = 4f * avatarWidth20 / 5f;
            int max_container_width = dp.widthPixels - (int) (paddingRight4in5 + avatarWidth20 + 2f * avatarWidth20);
            sContainerMaxWidthForReceiver = max_container_width;
            Paint p = new Paint();
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dp));
        }
        renderAvatarWidget();
    }

    /**
     * 根据HEADER_FRAME显示或隐藏头像挂件
     */
    public void renderAvatarWidget() {
        if (mUserFrame != null) {
            // The field is read once into a local because it is static and volatile and can change
            // between the null check and the load.
            String avatarSticker = HEADER_FRAME;
            if (avatarSticker != null) {
                mUserFrame.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(avatarSticker).into(mUserFrame);
            } else {
                mUserFrame.setVisibility(View.GONE);
                // Clearing the image keeps the frame view from showing an old picture if it
                // becomes visible again.
                mUserFrame.setImageBitmap(null);
            }
        }
    }

    /**
     * new message view
     *
     * @param data 消息数据
     */
    public void renderParent(T data) {
        // mData is assigned before the null check, so passing null leaves mData null, and isShowUI
        // and quickRefresh then do nothing.
        mData = data;
        if (mData == null) {
            return;
        }
        ensureMyCallback();
        mData.mCallback = mViewCallback;
        // A banner takes priority over sender or receiver: both avatar sides and the status area
        // are hidden and the content spans the full width.
        if (mData.isBanner) {
            //横幅消息，占满宽度
            ViewUtils.setVisibility(mUserHeadParent, View.GONE);
            ViewUtils.setVisibility(sHolder, View.GONE);
            ViewUtils.setVisibility(rAvatar, View.GONE);
            ViewUtils.setVisibility(rHolder, View.GONE);
            ViewUtils.setVisibility(statusContainer, View.GONE);
            ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
            // requestLayout is called only when the width actually changes. Each branch resets the
            // width because a reused view may still carry the width from a different kind of
            // message.
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentContainer.requestLayout();
            }
        } else {
            if (mData.isSender) {
                //发送者，显示自己头像
                ViewUtils.setVisibility(mUserHeadParent, View.VISIBLE);
                ViewUtils.setVisibility(sHolder, View.VISIBLE);
                //初始隐藏，按需显示
                ViewUtils.setVisibility(pbLoading, View.GONE);
                ViewUtils.setVisibility(tvStatus, View.GONE);
                ViewUtils.setVisibility(ivResend, View.GONE);
                //接收者，隐藏
                ViewUtils.setVisibility(rAvatar, View.GONE);
                ViewUtils.setVisibility(rHolder, View.GONE);
                //每次刷新，根据条件显示
                ViewUtils.setVisibility(statusContainer, View.VISIBLE);
                //状态显示刷新
                LPIMUISendCellUtils.freshUiWithSendStatus(ivResend, pbLoading, mData.orignal.getMsgStatus());
                LPIMUISendCellUtils.freshApproachStatus(tvStatus, mData.sendState);
                ViewUtils.handleAvatar(mData.imageModel, sAvatar);
                ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
                if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentContainer.requestLayout();
                }
            } else {
                //接收者
                ViewUtils.setVisibility(mUserHeadParent, View.GONE);
                ViewUtils.setVisibility(sHolder, View.GONE);
                //接收者，显示
                ViewUtils.setVisibility(rAvatar, View.VISIBLE);
                ViewUtils.setVisibility(rHolder, View.VISIBLE);
                ViewUtils.setVisibility(statusContainer, View.GONE);
                ViewUtils.handleAvatar(mData.imageModel, rAvatar);
                ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
                if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentContainer.requestLayout();
                }
            }
        }
        renderAvatarWidget();
    }

    private void ensureMyCallback() {
        if (mViewCallback == null) {
            // The callback is created lazily once per view and then reused, so the identity check
            // in onDetachedFromWindow can tell this view's callback from another view's.
            mViewCallback = new LPIMUIChatMessageItemModel.Callback<T>() {
                @Override
                public void messageChanged(T data) {
                    RecruitChatMessageView.this.messageChanged(data);
                }
            };
        }
    }

    private LPIMUIChatMessageItemModel.Callback<T> mViewCallback;

    /**
     * Called through the model callback; the base ignores changes and subclasses override it.
     */
    public void messageChanged(T data) {

    }

    /**
     * Updates only status and avatar from the bound model, without touching layout or visibility,
     * so renderParent must have bound the model first.
     */
    public void quickRefresh() {
        if (mData == null) {
            return;
        }
        if (mData.isSender) {
            //状态显示刷新
            LPIMUISendCellUtils.freshUiWithSendStatus(ivResend, pbLoading, mData.orignal.getMsgStatus());
            //审批状态刷新
            LPIMUISendCellUtils.freshApproachStatus(tvStatus, mData.sendState);
            ViewUtils.handleAvatar(mData.imageModel, sAvatar);
        } else {
            ViewUtils.handleAvatar(mData.imageModel, rAvatar);
        }
    }

    protected T mData;

    protected boolean isShowUI() {
        //检查mData
        if (mData == null) {
            return false;
        }
        return true;
    }

    /**
     * Copies the common child views into a holder, which subclasses can then store as a tag.
     */
    protected void fillVH(VH holder) {
        holder.ivResend = ivResend;
        holder.pbLoading = pbLoading;
        holder.tvStatus = tvStatus;
        holder.statusContainer = statusContainer;
        holder.rAvatar = rAvatar;
        holder.sAvatar = sAvatar;
    }

    /**
     * Shared by every cell. It is read when a cell is built and on each renderParent, so a change
     * shows in a cell only the next time it is rendered.
     */
    public static volatile String HEADER_FRAME;
    private static int sContainerMaxWidthForReceiver;

    public static class VH {
        public ImageView ivResend;
        public ProgressBar pbLoading;
        public TextView tvStatus;
        public View statusContainer;
        public AvatarImageView rAvatar;
        public View rHolder;
        public AvatarImageView sAvatar;

        /**
         * Protected, so code outside this package can create holders only through subclasses such
         * as ImageViewHolder.
         */
        protected VH() {}
    }
}
