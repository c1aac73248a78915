/*
 * Binds a received image message into a chat row: sender avatar and name, top padding, and the
 * image loaded at the data's current size (as a GIF for mime 1, as a still image for mime 0). The
 * LPIMImageView result listener writes each result code back into the data's status, and the image
 * click listener reads that status to choose between reload, ignore and a full-screen preview in
 * ShowImagActivity. A long click on the image goes to the group image long-click listener, and a
 * click on the avatar goes to the base avatar handler.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.ShowImagActivity;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMImageData;
import com.calrero.recruit.util.OnMultiClickListener;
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

/**
 * 对应IMImageData的图片消息
 */
public class ImageLeftView extends BaseIMGroupCardView<IMImageData> {
    /**
     * Outermost container of the message body; its top padding follows isShowOneMore.
     */
    private RelativeLayout mRlParentContainer;//消息体最外层容器
    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;
    /**
     * Custom image view that loads, sizes and reports load results for the message image.
     */
    private LPIMImageView mIvImImage;

    public ImageLeftView(Context context, View parent) {
        super(context, parent);
        mIvReceiverAvatar = parent.findViewById(R.id.iv_receiver_avatar);
        mTvReceiverUserName = parent.findViewById(R.id.tv_receiver_user_name);
        mIvImImage = parent.findViewById(R.id.iv_im_image);
        mRlParentContainer = parent.findViewById(R.id.rl_parent_container);


    }

    @Override
    public void updateData(IMImageData data, IMUserInfo imUserInfo) {
        setUserInfoData(data, imUserInfo);
        showBasicInfoData(data.getIMUserInfoData(),
                mIvReceiverAvatar,
                mTvReceiverUserName,
                data.isShowOneMore(),
                data.getOriginalMessageData().getChatType()

        );
        setParentTopPadding(mRlParentContainer, data.isShowOneMore());
        // The image is bound last, after the sender header and padding are in place.
        showImageSendUI(data);

    }

    @Override
    public void addClick(final IMImageData imCard, IChatByCardView chatByCardView) {

        // Checks run in order. Mime 1 does nothing unless status is 4. Status 4 reloads the image in place. Statuses
        // 0, 8 and 1 do nothing. Any other status opens the preview. The status is the value
        // written back by the result listener in showImageSendUI.
        mIvImImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Because the status-4 check comes before preview, a GIF (mime 1) never reaches
                // previewImage; it can only be reloaded.
                if (imCard.getMime() == 1 && 4 != imCard.getStatus()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (4 == (imCard.getStatus())) {
                    // 重新加载图片
                    Size size = imCard.currentSize();
                    String iconUrl = imCard.displayUrl();
                    if (1 == (imCard.getMime())) {
                        mIvImImage.setGifUrl(size.getWidth(), size.getHeight(), iconUrl);
                    } else if (imCard.getMime() == 0) {
                        mIvImImage.setImageUrl(size.getWidth(), size.getHeight(), iconUrl);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (imCard.getStatus() == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (8 == imCard.getStatus()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (1 == imCard.getStatus()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Reached only for a non-GIF whose status is none of 0, 1, 4 or 8.
                previewImage(v, imCard);
                NBSActionInstrumentation.onClickEventExit();


            }
        });

        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the original message and its user info to the base class's avatar-click
                // handling.
                onReceiverAvatarClick(imCard.getOriginalMessageData(), imCard.getIMUserInfoData());

            }
        });

    }


    @Override
    public void addLongClick(final IMImageData imCard, IChatByCardView chatByCardView) {
        // Consumes the long press and forwards the image view and the card. The analytics call's
        // exceptions are ignored.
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
                return true;
            }
        });

    }

    /**
     * 显示图片的内容
     *
     * @param data
     */
    private void showImageSendUI(final IMImageData data) {

        // All three branches and the default call showLoading(false), so the loading indicator is
        // hidden whatever the message status is.
        switch (data.getOriginalMessageData().getMsgStatus()) {
            case SUCCESS:
            case FAILED:
                mIvImImage.showLoading(false);
                break;
            case PROGRESS:
                mIvImImage.showLoading(false);
                break;
            default:
                mIvImImage.showLoading(false);
                break;
        }


        // Registered before setGifUrl or setImageUrl below, so the listener is already in place
        // when this bind's load starts.
        mIvImImage.setResultListener(new LPIMImageView.OnResult() {
            @Override
            public void onResult(int lead) {
                //用于动态更新data的传递属性
                data.setStatus(lead);
                // Mode 1 is used while the original message's status is PROGRESS, and mode 0 for
                // any other status. The view is then resized to the data's current size.
                if (EMMessage.Status.PROGRESS ==
                        data.getOriginalMessageData().getMsgStatus()) {
                    mIvImImage.setMode(1);
                } else {
                    mIvImImage.setMode(0);
                }
                Size size = data.currentSize();
                mIvImImage.adjust(size.getWidth(), size.getHeight());

            }
        });


        Size size = data.currentSize();
        String iconUrl = data.displayUrl();

        // A mime other than 0 or 1 loads nothing, but the result listener above is still set.
        if (1 == data.getMime()) {
            mIvImImage.setGifUrl(size.getWidth(), size.getHeight(), iconUrl);
        } else if (data.getMime() == 0) {
            mIvImImage.setImageUrl(size.getWidth(), size.getHeight(), iconUrl);
        }
    }


    /**
     * Returns without opening anything on a fast repeat click, on invalid data, or when the
     * display URL is empty.
     */
    private void previewImage(final View v, final IMImageData data) {
        if (ViewUtils.isFastClick(v)) {
            return;
        }
        if (data.isInvalid()) {
            return;
        }

        String imageUrl = data.displayUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        Intent intent = new Intent(mContext, ShowImagActivity.class);
        List<String> list = new ArrayList<>();
        list.add(imageUrl);
        // The cast picks the Serializable overload of putExtra; the list holds just the one
        // display URL.
        intent.putExtra("list", (Serializable) list);

        intent.putExtra("view_mode", 3);
        // 0 is the index of that single URL in the list.
        intent.putExtra("selected", 0);
        mContext.startActivity(intent);
    }

}
