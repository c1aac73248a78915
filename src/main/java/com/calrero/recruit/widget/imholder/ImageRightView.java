/*
 * Binds an outgoing image message to a chat row and wires its taps. updateData fills the avatar,
 * avatar frame, name, top padding and send status through base-class helpers, then showImageSendUI
 * starts the picture load. The loader's result callback stores a status code on the IMImageData.
 * The image tap listener reads that code together with the mime type to reload, ignore the tap or
 * open ShowImagActivity. The status icon offers a resend for failed messages, and a long press on
 * the image goes to the group's long-click listener.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.ShowImagActivity;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMImageData;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.cardview.LPIMImageView;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageRightView extends BaseIMGroupCardView<IMImageData> {
    private CircleImageView mIvSenderAvatar;
    private ImageView mIvSenderUserFrame;
    private TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private LPIMImageView mIvImImage;
    private RelativeLayout mRlParentContainer;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;
    /**
     * Resolves every child view once per row, so later binds only update them.
     */
    public ImageRightView(Context context, View itemview) {
        super(context,itemview);
        mIvSenderAvatar = itemview.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = itemview.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = itemview.findViewById(R.id.tv_sender_user_name);
        mIvStatus = itemview.findViewById(R.id.iv_status);
        mTvStatus = itemview.findViewById(R.id.tv_status);
        mIvImImage = itemview.findViewById(R.id.iv_im_image);
        mRlParentContainer = itemview.findViewById(R.id.rl_parent_container);
        mFlSenderUserHeadParent = itemview.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = itemview.findViewById(R.id.rl_sender_content);
    }
    /**
     * The top-margin reset receives the frame view right after renderAvatarWidgetUi has updated it
     * for this item; data must carry user info and original message data, since both are
     * dereferenced without checks.
     */
    @Override
    public void updateData(final IMImageData data, IMUserInfo userInfo) {
        setUserInfoData(data,userInfo);
        showBasicInfoData(data.getIMUserInfoData(),mIvSenderAvatar,mTvSenderUserName,data.isShowOneMore(),data.getOriginalMessageData().getChatType());
        renderAvatarWidgetUi(data.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame, data.isShowOneMore());
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);
        setParentTopPadding(mRlParentContainer, data.isShowOneMore());
        showSendStatusData(data,mIvStatus,mTvStatus);
        showImageSendUI(data);
    }

    /**
     * Each listener captures the imCard passed here, so a tap acts on that card rather than on
     * whatever was bound last.
     */
    @Override
    public void addClick(final IMImageData imCard, final IChatByCardView imChatView) {
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                turnToMyPersonPage(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Resend fires only when a listener is set and the message status is FAILED; taps
                // on the status icon in any other state do nothing.
                if (null != mChatGroupMessageResendListener) {
                    if (imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                        mChatGroupMessageResendListener.onResendMsg(v, imCard);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        mIvImImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // mime 1 (the type loaded through setGifUrl) returns here unless its status is 4,
                // so a tap never previews it but a failed one still reloads.
                if (imCard.getMime() == 1 && 4 != imCard.getStatus()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Status 4 reloads the picture with the same size and URL that showImageSendUI
                // used; a mime other than 0 or 1 loads nothing.
                if (4 == imCard.getStatus()) {
                    Size size = imCard.currentSize();
                    String url = imCard.displayUrl();
                    if (1 == imCard.getMime()) {
                        mIvImImage.setGifUrl(size.getWidth(), size.getHeight(), url);
                    } else if (imCard.getMime() == 0) {
                        mIvImImage.setImageUrl(size.getWidth(), size.getHeight(), url);
                    }
                } else if (imCard.getStatus() == 0) {
                } else if (8 == imCard.getStatus()) {
                } else if (1 == imCard.getStatus()) {
                } else {
                    // Reached for any status except 4, 0, 8 and 1, and never for mime 1, which
                    // returned earlier; for example mime 0 with status 2 opens the preview.
                    previewImage(v, imCard);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void addLongClick(final IMImageData imCard, final IChatByCardView imChatView) {
        mIvImImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                mChatGroupImageItemLongClickListener.onLongClick(mIvImImage, imCard);
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press, so Android does not also deliver the
                // click listener set in addClick.
                return true;
            }
        });
    }
    private void showImageSendUI(final IMImageData data) {
        // Every branch hides the loading indicator, so the result is the same for any message
        // status.
        switch (data.getOriginalMessageData().getMsgStatus()) {
            case SUCCESS:
                mIvImImage.showLoading(false);
                break;
            case PROGRESS:
                mIvImImage.showLoading(false);
                break;
            case FAILED:
                mIvImImage.showLoading(false);
                break;
            default:
                mIvImImage.showLoading(false);
                break;
        }
        // Registered before the load below; each result writes its status into the data, which the
        // image tap listener reads, then switches to mode 1 while the message is still sending or
        // mode 0 otherwise and re-sizes the view to the data's current size.
        mIvImImage.setResultListener(new LPIMImageView.OnResult() {
            @Override
            public void onResult(int status) {
                data.setStatus(status);
                if (data.getOriginalMessageData().getMsgStatus() == EMMessage.Status.PROGRESS) {
                    mIvImImage.setMode(1);
                } else {
                    mIvImImage.setMode(0);
                }
                Size size = data.currentSize();
                mIvImImage.adjust(size.getWidth(), size.getHeight());
            }
        });
        Size size = data.currentSize();
        String url = data.displayUrl();
        // Mime 1 goes through the GIF loader and mime 0 through the static one; any other mime
        // leaves the view unloaded.
        if (1 == data.getMime()) {
            mIvImImage.setGifUrl(size.getWidth(), size.getHeight(), url);
        } else if (data.getMime() == 0) {
            mIvImImage.setImageUrl(size.getWidth(), size.getHeight(), url);
        }
    }

    private void previewImage(View v, IMImageData data) {
        // Rapid repeat taps and invalid data open nothing.
        if (ViewUtils.isFastClick(v) || data.isInvalid()) {
            return;
        }
        String url = data.displayUrl();
        // 暂时如果加载不到图片先什么都不做
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Opens the viewer on a one-element list with index 0 selected; ArrayList is Serializable,
        // so the cast lets the list travel as an intent extra.
        Intent mIntent = new Intent(mContext, ShowImagActivity.class);
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        mIntent.putExtra("list", (Serializable) urlList);
        mIntent.putExtra("view_mode", 3);
        mIntent.putExtra("selected", 0);
        mContext.startActivity(mIntent);
    }
}
