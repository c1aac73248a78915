/*
 * Chat message cell for image and gif messages, built on RecruitChatMessageView. It inflates the
 * picture layout into the shared content container and drives an LPIMImageView from the message
 * model. showUI first renders the common avatar and status parts. When data is present it then
 * starts the load and registers a listener that records each load result on the model and resizes
 * the view. Content taps are filtered by mime and load status before they reach the outer click
 * listener, and long presses go to a separate item long-click listener.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.R;
import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RecruitChatImgView extends RecruitChatMessageView<LPIMUIChatImageItemModel> {
    /**
     * These fields are set inside onAddContent, which runs during the superclass constructor. They
     * have no initializers, so Java does not reset them after the super call returns; adding an
     * initializer would wipe them.
     */
    public LPIMImageView viewImgShow;
    private ImageViewHolder imageHolder;
    private int layoutId;

    public RecruitChatImgView(Context context) {
        this(context, null);
    }

    public RecruitChatImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitChatImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup container) {
        super.onAddContent(container);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_card_picture;
        // The layout is attached to the container directly, so initView can find the image view by
        // id through this view.
        inflater.inflate(layoutId, container, true);
        initView();
    }

    @Override
    public void setClickListener(final LPIMMessageClickListener clickListener) {
        // The outer listener is wrapped rather than stored, so every content tap passes through
        // the filtering below first.
        super.setClickListener(new LPIMMessageClickListener<LPIMUIChatImageItemModel>() {
            @Override
            public void onClick(View view, LPIMUIChatImageItemModel data) {
                // This returns before the status checks, except status 4, so a failed gif still
                // reloads.
                if (data.mime == 1 && 4 != data.status) {
                    //点击gif，不放大
                    return;
                }
                // Status 4 retries the load with the model's current size and url instead of
                // forwarding the tap.
                if (4 == data.status) {
                    //重新加载图片
                    Size size = data.currentSize();
                    String url = data.displayUrl();
                    if (1 == data.mime) {
                        viewImgShow.setGifUrl(size.getWidth(), size.getHeight(), url);
                    } else if (data.mime == 0) {
                        viewImgShow.setImageUrl(size.getWidth(), size.getHeight(), url);
                    }
                    return;
                }
                //以下状态不处理
                if (data.status == 0) {
                    return;
                }
                if (8 == data.status) {
                    return;
                }
                if (1 == data.status) {
                    return;
                }
                // Only non-gif messages whose status is not 0, 1, 4 or 8 reach the outer listener.
                if (clickListener != null) {
                    clickListener.onClick(view, data);
                }
            }
        });
    }

    @Override
    public void messageChanged(LPIMUIChatImageItemModel data) {
        // Only the status and avatar parts are refreshed here; the image is not reloaded.
        quickRefresh();
    }

    public void setTag() {
        // The layout resource id is used as the tag key, so the holder is kept apart from the
        // plain view tag.
        setTag(layoutId, imageHolder);
    }

    @Override
    public ImageViewHolder getTag() {
        // This reads the keyed tag rather than the plain one, and returns null until setTag has
        // stored a holder.
        Object obj = getTag(layoutId);
        if (obj instanceof ImageViewHolder) {
            return (ImageViewHolder) obj;
        }
        return null;
    }

    private void initView() {
        viewImgShow = (LPIMImageView) findViewById(R.id.v_im_msg_image_show);
        //把通用控件填入holder
        imageHolder = new ImageViewHolder();
        fillVH(imageHolder);
        setTag();
        //长按
        contentContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (mLongClickListener != null) {
                    // The content container and the current model are reported, not the view that
                    // was pressed. Returning true consumes the long press, so no click follows it.
                    mLongClickListener.onLongClick(contentContainer, mData);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
    }

    public void showUI(final LPIMUIChatImageItemModel message) {
        //image send ui
        renderParent(message);
        // isShowUI is false only when renderParent received null.
        if (!isShowUI()) {
            return;
        }
        showImageSendUI(message);
    }

    private void showImageSendUI(final LPIMUIChatImageItemModel message) {
        //刷新
        switch (message.orignal.getMsgStatus()) {
            case SUCCESS:
            case FAILED:
                viewImgShow.showLoading(false);
                break;
            case PROGRESS:
                viewImgShow.showLoading(false);
                break;
            default:
                viewImgShow.showLoading(false);
                break;
        }
        // Each call sets a listener bound to that call's message.
        viewImgShow.setResultListener(new LPIMImageView.OnResult() {
            @Override
            public void onResult(int status) {
                //记录加载状态
                message.setLoadStatus(status);
                //处理大小，每次都算
                if (message.orignal.getMsgStatus() == EMMessage.Status.PROGRESS) {//进度中
                    // Mode 1 applies while the message is still sending and 0 otherwise. It is
                    // checked again on every result because the send status can change between
                    // loads.
                    viewImgShow.setMode(1);
                } else {
                    viewImgShow.setMode(0);
                }
                Size size = message.currentSize();
                viewImgShow.adjust(size.getWidth(), size.getHeight());
            }
        });
        //set it
        Size size = message.currentSize();
        String url = message.displayUrl();
        // Mime 1 loads as a gif and mime 0 as a still image; any other mime value starts no load.
        if (1 == message.mime) {
            viewImgShow.setGifUrl(size.getWidth(), size.getHeight(), url);
        } else if (message.mime == 0) {
            viewImgShow.setImageUrl(size.getWidth(), size.getHeight(), url);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private IChatItemLongClickListener mLongClickListener;

    public void setItemLongClickListener(IChatItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    public static class ImageViewHolder extends VH {

    }
}
