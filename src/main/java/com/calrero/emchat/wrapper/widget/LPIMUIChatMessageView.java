/*
 * Generic chat-row frame that wraps a message body with avatars, a send-status area and an
 * optional avatar frame; subclasses add their body to contentContainer through onAddContent.
 * renderParent binds an LPIMUIChatMessageItemModel and lays out one of three shapes: a full-width
 * banner with no avatars, a sent message with the sender avatar and status icons, or a received
 * message with the receiver avatar. After binding and on each attach, the model's mCallback points
 * at this view, so model changes reach messageChanged. quickRefresh redraws status and avatar
 * without redoing layout.
 */
package com.calrero.emchat.wrapper.widget;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageClickListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageLongClickListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageResendListener;
import com.calrero.emchat.wrapper.util.LPIMUISendCellUtils;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 通用消息UI容器：头像、发送状态、内容区域
 */
public class LPIMUIChatMessageView<T extends LPIMUIChatMessageItemModel> extends FrameLayout {

    /**
     * 外部显式的去设置
     */
    public static volatile String HEADER_FRAME;

    /**
     * Listeners may stay null, and each handler checks before calling. They receive mData, which
     * is null until a model is bound.
     */
    protected LPIMMessageLongClickListener mLongClickListener;
    protected LPIMMessageClickListener mClickListener;
    protected LPIMMessageAvatarClickListener mAvatarClickListener;
    protected LPIMMessageResendListener mResendListener;

    protected T mData;
    /**
     * Created lazily by ensureMyCallback and kept for the life of the view. onDetachedFromWindow
     * uses its identity to tell whether the model still points back here.
     */
    private LPIMUIChatMessageItemModel.Callback<T> mViewCallback;
    /**
     * Static, so these are measured once from the first instance's display metrics and shared by
     * every instance afterwards.
     */
    private static int sContainerMaxWidthForReceiver, sContainerMaxWidthForSender, sStatusWidth;
    protected View mUserHeadParent;
    protected ImageView mUserFrame;
    protected ViewGroup contentContainer;
    protected View statusContainer;
    protected TextView tvStatus;
    protected ImageView ivResend;
    protected AvatarImageView rAvatar;
    protected AvatarImageView sAvatar;
    protected ProgressBar pbLoading;
    View sHolder;
    View rHolder;

    public void setLongClickListener(LPIMMessageLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    public void setClickListener(LPIMMessageClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setAvatarClickListener(LPIMMessageAvatarClickListener avatarClickListener) {
        this.mAvatarClickListener = avatarClickListener;
    }

    public void setResendListener(LPIMMessageResendListener resendListener) {
        this.mResendListener = resendListener;
    }

    public LPIMUIChatMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initMore must run first, because it inflates the layout and sets contentContainer, which
     * onAddContent receives. onAddContent runs inside this constructor, before a subclass's own
     * field initializers and constructor body.
     */
    public LPIMUIChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMore();
        onAddContent(contentContainer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A recycled view may be reattached while still holding its model. Reinstalling the
        // callback routes model changes here again after detach cleared it.
        if (mData != null) {
            ensureMyCallback();
            mData.mCallback = mViewCallback;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the callback only if it is still this view's, so detaching never removes a
        // callback that another view installed after binding the same model.
        if (mData != null && mData.mCallback == mViewCallback) {
            mData.mCallback = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Hook for subclasses to add the message body; the base does nothing. It is called once, from
     * the constructor.
     */
    protected void onAddContent(ViewGroup container) {
    }


    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    private void initMore() {
        setClipChildren(false); //子view不要被裁剪，否则用户头像的框超出显示不完全
        LayoutInflater.from(getContext()).inflate(R.layout.wrapper_item_message_container, this);
        sAvatar = findViewById(R.id.sAvatar);
        sAvatar.setDefaultHeaderStyle();
        mUserFrame = findViewById(R.id.user_frame);//头像边框
        mUserHeadParent = findViewById(R.id.user_head_parent);//头像 包含边框
        sHolder = findViewById(R.id.sHolder);
        statusContainer = findViewById(R.id.statusContainer);
        ivResend = findViewById(R.id.ivResend);
        tvStatus = findViewById(R.id.tvStatus);
        pbLoading = findViewById(R.id.pbLoading);
        rAvatar = findViewById(R.id.rAvatar);
        rHolder = findViewById(R.id.rHolder);
        rAvatar.setDefaultHeaderStyle();
        contentContainer = findViewById(R.id.fContainer);
        // Resend, content click, long click and both avatar clicks share one shape: enter hook,
        // analytics hook with its exceptions swallowed, the listener if set, then exit hook.
        ivResend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mResendListener != null) {
                    mResendListener.onResendMsg(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mClickListener != null) {
                    mClickListener.onClick(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(v, mData);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false reports the long press as not handled.
                return false;
            }
        });
        sAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onClick(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onClick(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // Zero means not yet measured, and the first instance fills all three statics. Example at
        // density 3 on a 1080 px screen: dpW16 = 20 dp = 60 px, dpW12 = 48 px, containerWidth = 60
        // + 48 + 120 = 228 px, so the receiver limit is 852 px. The status width is the measured
        // width of a two-character Chinese string at 12 sp plus 48 px, and the sender limit is the
        // receiver limit minus that width.
        if (sContainerMaxWidthForReceiver == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float dpW16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
            float dpW12 = dpW16 * 4 / 5;
            int containerWidth = (int) (dpW16 + dpW12 + 2 * dpW16);//固定减掉两边宽度
            sContainerMaxWidthForReceiver = dm.widthPixels - containerWidth;
            Paint paint = new Paint();
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
            float hanSize = paint.measureText("汉字");
            sStatusWidth = (int) (hanSize + dpW12);//固定状态，img不会太大 简单写一写
            sContainerMaxWidthForSender = sContainerMaxWidthForReceiver - sStatusWidth;
        }
        // Applies HEADER_FRAME as it stands at construction. renderParent calls this again on each
        // bind, so a later assignment is picked up.
        renderAvatarWidget();
    }

    public void renderAvatarWidget() {
        if (mUserFrame != null) {
            // Reads the volatile field once, so the null check and the load see the same value
            // even if another thread reassigns it in between.
            String url = HEADER_FRAME;
            if (url != null) {
                mUserFrame.setVisibility(VISIBLE);
                Glide.with(getContext()).load(url).into(mUserFrame);
            } else {
                mUserFrame.setVisibility(GONE);
                // Clears the drawable as well as hiding the view, so a reused view keeps no frame
                // image from an earlier value.
                mUserFrame.setImageBitmap(null);
            }
        }
    }

    public void renderParent(T data) {
        // Stores the argument before the null check, so passing null unbinds the view and leaves
        // its layout as it was.
        mData = data;
        if (mData == null) return;
        // The callback is installed here as well as on attach, so binding a model to a view that
        // is already attached still routes its changes here.
        ensureMyCallback();
        mData.mCallback = mViewCallback;
        // The banner check comes first, so a banner model ignores isSender. For banners, every
        // avatar and status view is hidden and the content stretches to MATCH_PARENT.
        if (mData.isBanner) {
            ViewUtils.setVisibility(mUserHeadParent, GONE);
            ViewUtils.setVisibility(sHolder, GONE);
            ViewUtils.setVisibility(rAvatar, GONE);
            ViewUtils.setVisibility(rHolder, GONE);
            ViewUtils.setVisibility(statusContainer, GONE);
            ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
            // Width is written, and layout requested, only when it differs. Repeated binds of the
            // same kind therefore cost no layout pass, while a view reused between banner and
            // normal rows still gets corrected.
            if (LayoutParams.MATCH_PARENT != lp.width) {
                lp.width = LayoutParams.MATCH_PARENT;
                contentContainer.requestLayout();
            }
        } else {
            if (mData.isSender) {
                ViewUtils.setVisibility(mUserHeadParent, VISIBLE);
                ViewUtils.setVisibility(sHolder, VISIBLE);
                ViewUtils.setVisibility(pbLoading, GONE);
                ViewUtils.setVisibility(tvStatus, GONE);
                ViewUtils.setVisibility(ivResend, GONE);
                ViewUtils.setVisibility(rAvatar, GONE);
                ViewUtils.setVisibility(rHolder, GONE);
                ViewUtils.setVisibility(statusContainer, VISIBLE);
                // mData.orignal must be non-null for a sent message. The status icons are hidden
                // first and then handed to the helpers with the message status and sendState, so
                // each bind starts from the same state.
                LPIMUISendCellUtils.freshUiWithSendStatus(ivResend, pbLoading, mData.orignal.getMsgStatus());
                LPIMUISendCellUtils.freshApproachStatus(tvStatus, mData.sendState);
                ViewUtils.handleAvatar(mData.imageModel, sAvatar);
                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                if (ViewGroup.LayoutParams.WRAP_CONTENT != lp.width) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentContainer.requestLayout();
                }
            } else {
                //隐藏发送方头像
                ViewUtils.setVisibility(mUserHeadParent, GONE);
                ViewUtils.setVisibility(sHolder, GONE);
                //显示接收方头像
                ViewUtils.setVisibility(rAvatar, VISIBLE);
                ViewUtils.setVisibility(rHolder, VISIBLE);
                // Received messages show no send status at all.
                ViewUtils.setVisibility(statusContainer, GONE);
                ViewUtils.handleAvatar(mData.imageModel, rAvatar);
                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                if (ViewGroup.LayoutParams.WRAP_CONTENT != lp.width) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentContainer.requestLayout();
                }
            }
        }
        renderAvatarWidget();
    }

    /**
     * Creates one callback per view on first need and reuses it afterwards. The anonymous class
     * forwards to this view's overridable messageChanged.
     */
    private void ensureMyCallback() {
        if (mViewCallback == null) {
            mViewCallback = new LPIMUIChatMessageItemModel.Callback<T>() {

                @Override
                public void messageChanged(T model) {
                    LPIMUIChatMessageView.this.messageChanged(model);
                }
            };
        }
    }

    /**
     * 集中刷新一系列的状态  刷新一下ui
     */
    public void quickRefresh() {
        // Does no visibility or width work, so it relies on renderParent having already laid out
        // the row. Only isSender picks the branch; the banner flag is not checked here.
        if (mData == null) return;
        if (mData.isSender) {
            LPIMUISendCellUtils.freshUiWithSendStatus(ivResend, pbLoading, mData.orignal.getMsgStatus());
            LPIMUISendCellUtils.freshApproachStatus(tvStatus, mData.sendState);
            ViewUtils.handleAvatar(mData.imageModel, sAvatar);
        } else {
            ViewUtils.handleAvatar(mData.imageModel, rAvatar);
        }
    }

    protected boolean isShowUI() {
        return mData != null;
    }

    /**
     * Empty hook reached through the model's callback; subclasses override it to react when the
     * bound model changes.
     */
    public void messageChanged(T msg) {
    }

    /**
     * Copies this view's status and avatar references into a RecyclerView holder so an adapter can
     * update them without lookups. fillVH does the same for the plain VH type.
     */
    protected void fillRecyclerHolder(RecyclerHolder holder) {
        holder.ivResend = this.ivResend;
        holder.pbLoading = this.pbLoading;
        holder.tvStatus = this.tvStatus;
        holder.statusContainer = this.statusContainer;
        holder.rAvatar = rAvatar;
        holder.sAvatar = sAvatar;
    }

    protected void fillVH(VH vh) {
        vh.ivResend = this.ivResend;
        vh.pbLoading = this.pbLoading;
        vh.tvStatus = this.tvStatus;
        vh.statusContainer = this.statusContainer;
        vh.rAvatar = rAvatar;
        vh.sAvatar = sAvatar;
    }

    /**
     * Plain holder with the same six fields as RecyclerHolder. Its protected constructor limits
     * creation to subclasses and this package.
     */
    public static class VH {
        protected VH() {
        }

        public View statusContainer;
        public ImageView ivResend;
        public TextView tvStatus;
        public ProgressBar pbLoading;
        public AvatarImageView rAvatar;
        public AvatarImageView sAvatar;

    }


    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        public View statusContainer;
        public ImageView ivResend;
        public TextView tvStatus;
        public ProgressBar pbLoading;
        public AvatarImageView rAvatar;
        public AvatarImageView sAvatar;

        protected RecyclerHolder(View itemView) {
            super(itemView);
        }
    }
}
