/*
 * Chat row that shows an image message and follows its download. onAddContent inflates the picture
 * layout, and initView wires either a tag-stored ImageViewHolder or an ImageViewRecylerHolder,
 * depending on the global recycler flag. showUI renders the shared parent parts, sizes the image,
 * and then either loads the local image path or, when the path is empty and a Callback is set,
 * registers this view with DowloadCallbackManager and asks the Callback to download. The view then
 * receives progress, success and error events for the message it holds, and attach and detach keep
 * its registration in step.
 */
package com.calrero.recruit.util.imwapper.ui.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.core.DowloadCallbackManager;
import com.calrero.recruit.util.imwapper.util.LocalImageUtil;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 图片消息
 */
public class LPIMUIChatImgView extends LPIMUIChatMessageView<LPIMUIChatImageItemModel> implements LPEMMessageListener {

    /**
     * Set in onAddContent, and also the key under which imageHolder is stored as a view tag.
     */
    private int layoutId;
    private TextView tvPercent;
    private ImageView ivImage;
    private ProgressBar rLoading;
    /**
     * Only one of the two holders is created, chosen in initView by IMViewConfig's recycler flag.
     */
    private ImageViewHolder imageHolder;
    private ImageViewRecylerHolder imageRecylerHolder;

    /**
     * Recycler-mode holder; it keeps the percent label and the image next to the fields that
     * fillRecyclerHolder sets.
     */
    public static class ImageViewRecylerHolder extends RecyclerHolder {
        private TextView tvPercent;
        private ImageView ivImage;

        public ImageViewRecylerHolder(LPIMUIChatImgView uiChatImgView) {
            super(uiChatImgView);
        }
    }

    public static class ImageViewHolder extends VH {
        private TextView tvPercent;
        public ImageView ivImage;
    }

    public void setTag(){
        // initView calls this only in non-recycler mode, after the holder has been filled.
        this.setTag(layoutId,imageHolder);
    }

    @Override
    public ImageViewHolder getTag(){
        Object tag = this.getTag(layoutId);
        // Returns null when nothing, or something other than an ImageViewHolder, is stored under
        // layoutId, as happens in recycler mode.
        if(tag instanceof ImageViewHolder){
            return (ImageViewHolder) tag;
        }
        return null;
    }

    public ImageViewRecylerHolder getImageRecylerHolder(){
        return imageRecylerHolder;
    }

    public LPIMUIChatImgView(Context context) {
        this(context, null);
    }

    public LPIMUIChatImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    private Callback mCallback;

    @Override
    protected void onAddContent(ViewGroup group) {
        super.onAddContent(group);
        // Inflation attaches the layout into the group given by the parent class, and initView
        // must run afterwards because it finds its views in that layout.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_row_emchat_sent_picture;
        inflater.inflate(layoutId, group, true);
        initView();
    }

    @Override
    public void messageChanged(LPIMUIChatImageItemModel data) {
        quickRefresh();
        refreshSendStatus(data);
    }

    private void initView() {
        // 图片imageview
        tvPercent = (TextView) findViewById(R.id.tvPercent);
        ivImage = findViewById(R.id.ivImage);
        rLoading = findViewById(R.id.rLoading);
        boolean recyler = IMViewConfig.getInstance().isRecyler();
        if(!recyler){
            imageHolder = new ImageViewHolder();
            imageHolder.ivImage = ivImage;
            imageHolder.tvPercent = tvPercent;
            super.fillVH(imageHolder);
            setTag();
        }else {
            // Recycler mode gives the row full-width, wrap-height RecyclerView params and a
            // RecyclerHolder instead of a tag-stored holder.
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(lp);
            imageRecylerHolder = new ImageViewRecylerHolder(this);
            imageRecylerHolder.ivImage = ivImage;
            imageRecylerHolder.tvPercent = tvPercent;
            super.fillRecyclerHolder(imageRecylerHolder);
        }
    }

    public void showUI(LPIMUIChatImageItemModel data) {
        renderParent(data);
        if (!isShowUI()) {
            return;
        }
        // Only an image view without layout params gets the configured maximum width and height,
        // so existing params are kept.
        if(ivImage.getLayoutParams()==null){
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = IMViewConfig.getInstance().getImageMessageConfig().getImgMaxW();
            lp.height = IMViewConfig.getInstance().getImageMessageConfig().getImgMaxH();
            ivImage.setLayoutParams(lp);
        }
        showImageSendUI(data);
    }


    private void showImageSendUI(final LPIMUIChatImageItemModel data) {
        refreshSendStatus(data);
        // An empty imagePath means there is no local file yet; without a Callback, no load or
        // download is started.
        if (TextUtils.isEmpty(data.imagePath)) {
            if (mCallback != null) {
                pbLoading.setVisibility(View.VISIBLE);
                tvPercent.setVisibility(View.VISIBLE);
                // Registration comes before the download request, so events for this message reach
                // this view through the manager.
                DowloadCallbackManager.addListener(data.orignal, this);
                LocalImageUtil.imageWithLoad(ivImage);
                mCallback.downLoadImage(data, DowloadCallbackManager.getInstance());
            }
        } else {
            LocalImageUtil.loadImg(ivImage,data.imagePath);
        }
    }

    private void refreshSendStatus(LPIMUIChatImageItemModel data) {
        // Both indicators are hidden first. tvPercent is shown again for PROGRESS and for any
        // status other than SUCCESS and FAILED, and that last case also resets its text to 0%.
        ViewUtils.setVisibility(tvPercent, View.GONE);
        ViewUtils.setVisibility(rLoading, View.GONE);
        switch (data.orignal.getMsgStatus()) {
            case SUCCESS:
                ViewUtils.setVisibility(tvPercent, View.GONE);
                break;
            case FAILED:
                ViewUtils.setVisibility(tvPercent, View.GONE);
                break;
            case PROGRESS:
                ViewUtils.setVisibility(tvPercent, View.VISIBLE);
                break;
            default:
                ViewUtils.setVisibility(tvPercent, View.VISIBLE);
                tvPercent.setText("0%");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach, re-registers while the image is still not local, matching the registration
        // made in showImageSendUI.
        if (mData != null && TextUtils.isEmpty(mData.imagePath)) {
            DowloadCallbackManager.addListener(mData.orignal, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mData != null && DowloadCallbackManager.getListener(mData.orignal) != null) {
            // Removes the entry only if it still points to this view, which leaves another view's
            // registration for the same message in place.
            if (DowloadCallbackManager.getListener(mData.orignal) == this) {
                DowloadCallbackManager.removeListener(mData.orignal);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSuccess(EMMessage message) {
        if (pbLoading != null && mData != null) {
            // Events are matched against the message this view currently holds, so events for
            // other messages are ignored.
            if (message.equals(mData.orignal)) {
                pbLoading.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);
                // The model is re-analyzed from the finished message before imagePath is read, so
                // the load uses whatever analyze set.
                mData.analyze(message);
                quickRefresh();
                LocalImageUtil.loadImg(ivImage,mData.imagePath);
            }
        }
    }

    @Override
    public void onError(EMMessage message, LPEMException error) {
        if (pbLoading != null && mData != null) {
            if (message.equals(mData.orignal)) {
                pbLoading.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);
                // Same cleanup as onSuccess, but no image load follows.
                mData.analyze(message);
                quickRefresh();
            }
        }
    }

    @Override
    public void onProgress(EMMessage message, int progress) {
        if (pbLoading != null && mData != null) {
            if (message.equals(mData.orignal)) {
                // A progress of 45 is shown as "45%".
                tvPercent.setText(String.valueOf(progress + "%"));
            }
        }
    }

    /**
     * The base downLoadImage does nothing. A subclass overrides it and reports through the given
     * listener, which showImageSendUI passes as DowloadCallbackManager's instance.
     */
    public static class Callback {
        public void downLoadImage(LPIMUIChatImageItemModel itemModel, LPEMMessageListener callback) {

        }
    }
}
