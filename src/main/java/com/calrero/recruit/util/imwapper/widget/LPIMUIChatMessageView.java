/*
 * Builds one chat-message row around a content area that subclasses fill. The constructor inflates
 * a shared container layout. It wires content, long-press, avatar and resend taps to listeners
 * that receive the bound model, then calls onAddContent. renderParent binds a model and picks
 * banner, sender or receiver mode, toggling avatars, status widgets and content width;
 * quickRefresh later updates only status and avatar. While bound and attached, the view installs a
 * callback on the model so model changes reach messageChanged. The width caps and the avatar frame
 * address are static, so every instance shares them.
 */
package com.calrero.recruit.util.imwapper.widget;

import com.calrero.emchat.wrapper.widget.AvatarImageView;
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
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLongClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.util.imwapper.util.LPIMUISendCellUtils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 消息的布局，包括了头像、状态、发送中转圈圈、自定义布局
 */
public class LPIMUIChatMessageView<T extends LPIMUIChatMessageItemModel> extends FrameLayout {

    /**
     * When non-null, renderAvatarWidget loads this image address into mUserFrame on every row;
     * null hides the frame. It is copied to a local before the test, so the value checked is the
     * value loaded.
     */
    public static volatile String HEADER_FRAME = null;
    /**
     * Width caps in pixels for the content area, used by expandContentContainer. The first
     * instance computes them once per process from its display metrics; zero means not yet
     * computed.
     */
    private static int sContainerMaxWidthForReceiver = 0;
    private static int sContainerMaxWidthForSender = 0;
    protected ViewGroup contentContainer;
    protected ImageView ivResend;
    protected ProgressBar pbLoading;
    protected TextView tvStatus;
    protected View statusContainer; // 包括ivResend、pbLoading、tvStatus
    protected AvatarImageView rAvatar; // 接收的头像
    protected AvatarImageView sAvatar; // 发送的头像
    protected ImageView mUserFrame;
    protected View mUserHeadParent;
    /**
     * Model set by renderParent; it stays null until then, and every listener receives it as it
     * is, null included.
     */
    protected T mData;
    protected LPIMMessageClickListener mClickListener;
    protected LPIMMessageAvatarClickListener mAvatarClickListener;
    protected LPIMMessageLongClickListener mLongClickListener;
    protected LPIMMessageResendListener mResendListener;
    View rHolder;
    View sHolder;
    /**
     * Created once per view and reused, so the identity check in onDetachedFromWindow can tell
     * whether the model still points at this view.
     */
    private LPIMUIChatMessageItemModel.Callback<T> mViewCallback;

    public void setLongClickListener(LPIMMessageLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    public void setClickListener(LPIMMessageClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setAvatarClickListener(LPIMMessageAvatarClickListener avatarClickListener) {
        this.mAvatarClickListener = avatarClickListener;
    }

    public void setResendListener(LPIMMessageResendListener resendListener) {
        this.mResendListener = resendListener;
    }

    public LPIMUIChatMessageView(Context context) {
        this(context, null);
    }

    public LPIMUIChatMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initMore must inflate and find contentContainer before onAddContent receives
     * it. Subclass field initializers have not run yet when onAddContent is called, because this
     * is still inside the superclass constructor.
     */
    public LPIMUIChatMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMore();
        onAddContent(contentContainer);
    }

    @Override
    protected void onAttachedToWindow() {
        // Re-installs the callback when a bound row comes back to the window, since detaching may
        // have cleared it.
        super.onAttachedToWindow();
        if (mData != null) {
            ensureMyCallback();
            mData.mCallback = mViewCallback;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the callback only if it is still this view's, so a model already rebound to
        // another view keeps that view's callback.
        if (mData != null && mData.mCallback == mViewCallback) {
            mData.mCallback = null;
        }
        super.onDetachedFromWindow();
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    private void initMore() {
        // Lets child views draw outside this view's bounds.
        this.setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.recruit_wrapper_item_message_container, this);
        sAvatar = findViewById(R.id.sAvatar);
        sAvatar.setDefaultHeaderStyle();
        mUserFrame = (ImageView) findViewById(R.id.user_frame);
        mUserHeadParent = findViewById(R.id.user_head_parent);
        sHolder = findViewById(R.id.sHolder); // 占位头像
        statusContainer = findViewById(R.id.statusContainer);
        ivResend = (ImageView) findViewById(R.id.ivResend);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        rAvatar = (AvatarImageView) findViewById(R.id.rAvatar);
        rHolder = findViewById(R.id.rHolder); // 占位头像
        rAvatar.setDefaultHeaderStyle();

        contentContainer = findViewById(R.id.fContainer);

        // Every tap handler here keeps the same order. It calls instrumentation enter, then the
        // analytics hook, discarding any exception so the listener still runs. It then calls the
        // listener if one is set, passing the bound model (possibly null), and finally
        // instrumentation exit.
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
                // Returning false leaves the long press unconsumed, so Android still delivers the
                // normal click to mClickListener when the finger lifts.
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
        // Runs only for the first instance in the process. Later instances reuse the result even
        // if the screen width changes.
        if (sContainerMaxWidthForReceiver == 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Despite the variable's name, this is 20dp in pixels; at density 2 it is 40px.
            float px4dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            // Four fifths of that unit, 16dp, or 32px at density 2.
            float marginLeftOrRight = 4 * px4dp / 5;
            // Subtracts 76dp in total from the screen width. Example at density 2 with a 1080px
            // screen: 1080 - (40 + 32 + 80) = 928.
            sContainerMaxWidthForReceiver = displayMetrics.widthPixels - (int) (px4dp + marginLeftOrRight + (2 * px4dp));

            Paint paint = new Paint();
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics));
            // The width of the two-character sample at 12sp, plus the margin. If the sample
            // measures 48px, this is 48 + 32 = 80, giving a sender cap of 928 - 80 = 848.
            int msgStatusFrontLeft = (int) (paint.measureText("汉字") + marginLeftOrRight);

            sContainerMaxWidthForSender = sContainerMaxWidthForReceiver - msgStatusFrontLeft;
        }

        renderAvatarWidget();
    }


    /**
     * Loads the frame image with Glide when an address is set. Otherwise it hides the view and
     * drops its bitmap, so a reused row shows no leftover frame.
     */
    public void renderAvatarWidget() {
        if (mUserFrame != null) {
            String avatarWidgetUrl = HEADER_FRAME;
            if (avatarWidgetUrl != null) {
                mUserFrame.setVisibility(VISIBLE);
                Glide.with(getContext())
                        .load(avatarWidgetUrl)
                        .into(mUserFrame);
            } else {
                mUserFrame.setVisibility(GONE);
                mUserFrame.setImageBitmap(null);
            }
        }
    }


    /**
     * Binds a model and lays out the row for it. A null model is stored and the method returns
     * early, leaving visibility and the callback as they were last set. isBanner is tested before
     * isSender, so a banner ignores the side.
     */
    public void renderParent(T model) {

        mData = model;
        if (this.mData == null) {
            return;
        }

        ensureMyCallback();
        // The model holds a single callback, so the last view bound to it is the one notified.
        mData.mCallback = mViewCallback;

        // Banner mode hides both avatars, their placeholders and the status area, and stretches
        // the content to the full width.
        if (model.isBanner) {
            ViewUtils.setVisibility(mUserHeadParent, GONE);
            ViewUtils.setVisibility(sHolder, GONE);
            ViewUtils.setVisibility(rAvatar, GONE);
            ViewUtils.setVisibility(rHolder, GONE);
            ViewUtils.setVisibility(statusContainer, GONE);

            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            // The width is changed, and a layout requested, only when it differs, which avoids
            // extra layout passes when the same row is rebound.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentContainer.requestLayout();
            }

        } else if (model.isSender) {
            ViewUtils.setVisibility(mUserHeadParent, VISIBLE);
            ViewUtils.setVisibility(sHolder, VISIBLE);
            // The status widgets are reset to hidden before the send-cell helpers refresh them
            // from the message status and sendState, so nothing carries over from a previously
            // bound model.
            ViewUtils.setVisibility(pbLoading, GONE);
            ViewUtils.setVisibility(tvStatus, GONE);
            ViewUtils.setVisibility(ivResend, GONE);
            ViewUtils.setVisibility(rAvatar, GONE);
            ViewUtils.setVisibility(rHolder, GONE);
            ViewUtils.setVisibility(statusContainer, VISIBLE);

            LPIMUISendCellUtils.freshUiWithSendStatus(ivResend, pbLoading, mData.orignal.getMsgStatus());
            LPIMUISendCellUtils.freshApproachStatus(tvStatus, mData.sendState);
            ViewUtils.handleAvatar(mData.imageModel, sAvatar);

            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            // Sent and received bubbles wrap their content; expandContentContainer may later widen
            // it.
            if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentContainer.requestLayout();
            }
        } else {
            // Received messages show only the left avatar and its placeholder, and no status area.
            ViewUtils.setVisibility(mUserHeadParent, GONE);
            ViewUtils.setVisibility(sHolder, GONE);
            ViewUtils.setVisibility(rAvatar, VISIBLE);
            ViewUtils.setVisibility(rHolder, VISIBLE);
            ViewUtils.setVisibility(statusContainer, GONE);
            ViewUtils.handleAvatar(mData.imageModel, rAvatar);
            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentContainer.requestLayout();
            }
        }
        // Repeated on each bind so a change to HEADER_FRAME reaches rows that are reused.
        renderAvatarWidget();
    }

    /**
     * Builds the callback once; it forwards model changes to messageChanged on this view.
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
     * Reached through the model's callback while this view is its listener; it is empty here so
     * subclasses can override it.
     */
    public void messageChanged(T model) {
    }

    /**
     * Widens the content area to the shared cap for the given side. A MaxWidthFrameLayout only
     * gets an upper limit, while any other container gets the cap as a fixed width. Example on the
     * 1080px screen above: receiver 928, sender 848. The status area is shown only for the sender
     * side.
     */
    public void expandContentContainer(boolean isReceiver) {

        int newWidth = isReceiver ? sContainerMaxWidthForReceiver : sContainerMaxWidthForSender;
        if (contentContainer instanceof MaxWidthFrameLayout) {
            ((MaxWidthFrameLayout) contentContainer).setMaxWidth(newWidth);
        } else {
            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            if (params.width != newWidth) {
                params.width = newWidth;
                contentContainer.requestLayout();
            }
        }
        if (!isReceiver) {
            ViewUtils.setVisibility(statusContainer, VISIBLE);
        } else {
            ViewUtils.setVisibility(statusContainer, GONE);
        }
    }

    /**
     * Refreshes send status and avatar for the bound model without touching visibility or width.
     * Before any model is bound, it does nothing.
     */
    public void quickRefresh() {
        if (mData == null) {
            return;
        }
        if (this.mData.isSender) {
            LPIMUISendCellUtils.freshUiWithSendStatus(ivResend, pbLoading, mData.orignal.getMsgStatus());
            LPIMUISendCellUtils.freshApproachStatus(tvStatus, mData.sendState);
            ViewUtils.handleAvatar(mData.imageModel, sAvatar);
        } else {
            ViewUtils.handleAvatar(mData.imageModel, rAvatar);
        }
    }

    /**
     * Called once from the constructor with the content container, so subclasses can add their
     * message body to it.
     */
    protected void onAddContent(ViewGroup parentContainer) {
    }

    /**
     * True once a model is bound.
     */
    protected boolean isShowUI() {
        return mData != null;
    }

    /**
     * Holder for the shared widgets, filled by fillVH. The protected constructor limits creation
     * to subclasses and this package.
     */
    public static class VH {
        protected VH() {
        }

        public ImageView ivResend;
        public ProgressBar pbLoading;
        public TextView tvStatus;
        public View statusContainer;
        public AvatarImageView rAvatar;
        public AvatarImageView sAvatar;
    }


    /**
     * RecyclerView counterpart of VH, filled by fillRecyclerHolder with the same six widget
     * references.
     */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        protected RecyclerHolder(View itemView) {
            super(itemView);
        }

        public ImageView ivResend;
        public ProgressBar pbLoading;
        public TextView tvStatus;
        public View statusContainer;
        public AvatarImageView rAvatar;
        public AvatarImageView sAvatar;
    }

    /**
     * Copies references, not views, so the holder and this view point at the same widgets.
     */
    protected void fillRecyclerHolder(RecyclerHolder holder) {
        holder.ivResend = ivResend;
        holder.pbLoading = pbLoading;
        holder.tvStatus = tvStatus;
        holder.statusContainer = statusContainer;
        holder.rAvatar = rAvatar;
        holder.sAvatar = sAvatar;
    }

    protected void fillVH(VH holder) {
        holder.ivResend = ivResend;
        holder.pbLoading = pbLoading;
        holder.tvStatus = tvStatus;
        holder.statusContainer = statusContainer;
        holder.rAvatar = rAvatar;
        holder.sAvatar = sAvatar;
    }

}
