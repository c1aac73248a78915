/*
 * Renders an image chat message and tracks its download. initView keeps the child views either in
 * an ImageViewHolder stored as a tag or in a RecyclerView holder, depending on
 * IMViewConfig.isRecyler(). showUI loads the image from the model's local path. When that path is
 * empty and a Callback is set, it instead registers this view with DowloadCallbackManager under
 * the message and asks the callback to download. Listener calls update the view only while their
 * message matches the bound model.
 */
package com.calrero.emchat.wrapper.ui.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.core.DowloadCallbackManager;
import com.calrero.emchat.wrapper.util.LocalImageUtil;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 聊天界面对图片自定义的View
 *
 */
public class LPIMUIChatImgView extends LPIMUIChatMessageView<LPIMUIChatImageItemModel> implements LPEMMessageListener {

    private TextView tvPercent;
    private ImageView ivImage;
    private ImageViewHolder imageHolder;
    private ImageViewRecylerHolder imageRecylerHolder;
    private int layoutId;
    private ProgressBar rLoading;
    /**
     * Download hook; while it is null, showUI never requests an image that has no local path.
     */
    private Callback mCallback;

    public LPIMUIChatImgView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMUIChatImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * layoutId must be assigned before initView, because initView's setTag uses it as the tag key;
     * inflating with attach set to true adds the row directly to parent.
     */
    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_emchat_sent_picture;
        inflater.inflate(layoutId, parent, true);
        initView();
    }

    @Override
    public void messageChanged(LPIMUIChatImageItemModel chatMessage) {

        quickRefresh();

        refreshSendStatus(chatMessage);



    }

    public void setTag() {
        setTag(layoutId, imageHolder);
    }

    /**
     * Replaces the plain View.getTag with a lookup under layoutId, and returns null when no
     * ImageViewHolder is stored there, as in RecyclerView mode.
     */
    @Override
    public ImageViewHolder getTag() {
        Object obj = getTag(layoutId);
        if (obj instanceof ImageViewHolder) { return (ImageViewHolder) obj;}
        return null;
    }

    public ImageViewRecylerHolder getImageRecylerHolder() {
        return imageRecylerHolder;
    }

    private void initView() {
        tvPercent = (TextView) findViewById(R.id.tvPercent);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        rLoading = (ProgressBar) findViewById(R.id.rLoading);
        // List mode stores the holder as a tag; RecyclerView mode instead gives the row
        // full-width, content-height RecyclerView params and stores no tag.
        if (!IMViewConfig.getInstance().isRecyler()) {
            imageHolder = new ImageViewHolder();
            imageHolder.ivImage = ivImage;
            imageHolder.tvPercent = tvPercent;
            fillVH(imageHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            imageRecylerHolder = new ImageViewRecylerHolder(this);
            imageRecylerHolder.ivImage = ivImage;
            imageRecylerHolder.tvPercent = tvPercent;
            fillRecyclerHolder(imageRecylerHolder);

        }

    }

    public void showUI(LPIMUIChatImageItemModel chatMessage){
        renderParent(chatMessage);
        if (!isShowUI()) {
            return;
        }
        // The size is set once per view, to the configured maximum width and height, and kept for
        // every later message bound to it.
        if(ivImage.getLayoutParams() == null){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = IMViewConfig.getInstance().getImageMessageConfig().getImgMaxW();
            layoutParams.height = IMViewConfig.getInstance().getImageMessageConfig().getImgMaxH();
            ivImage.setLayoutParams(layoutParams);
        }

        showImageSendUI(chatMessage);

    }

    private void showImageSendUI(LPIMUIChatImageItemModel mData) {

        // refreshSendStatus runs first and hides the percent label, so the download branch can
        // show it again.
        refreshSendStatus(mData);
        // A null or empty path means there is no local file; with a Callback set, this view is
        // registered for the message before the callback is asked to download, and the manager
        // instance is passed as the listener.
        if (TextUtils.isEmpty(mData.imagePath)) {


            if (mCallback != null) {
                pbLoading.setVisibility(VISIBLE);
                tvPercent.setVisibility(VISIBLE);
                DowloadCallbackManager.addListener(mData.orignal, this);
                LocalImageUtil.imageWithLoad(ivImage);
                mCallback.downLoadImage(mData, DowloadCallbackManager.getInstance());
            }

        } else {
            LocalImageUtil.loadImg(ivImage, mData.imagePath);
        }

    }

    /**
     * Hides both indicators, then sets the percent label by status: hidden for SUCCESS and FAILED,
     * shown with its current text for PROGRESS, and shown reset to 0% otherwise; a PROGRESS
     * message last reported at 45 keeps showing 45%.
     */
    private void refreshSendStatus(LPIMUIChatImageItemModel mData) {

        ViewUtils.setVisibility(tvPercent, GONE);
        ViewUtils.setVisibility(rLoading, GONE);
        switch (mData.orignal.getMsgStatus()) {
            // 发送成功
            case SUCCESS:
                ViewUtils.setVisibility(tvPercent, GONE);
                break;
            case FAILED:
                ViewUtils.setVisibility(tvPercent, GONE);
                break;
            case PROGRESS:
                ViewUtils.setVisibility(tvPercent, VISIBLE);
                break;
            default:
                ViewUtils.setVisibility(tvPercent, VISIBLE);
                tvPercent.setText("0%");
                break;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a reattach while the image is still missing, because
        // onDetachedFromWindow may have removed the registration.
        if (mData != null && TextUtils.isEmpty(mData.imagePath)) {
            DowloadCallbackManager.addListener(mData.orignal, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the registration only when the manager still maps the message to this view, so
        // another view now showing the same message keeps it.
        if (mData != null && DowloadCallbackManager.getListener(mData.orignal) != null && DowloadCallbackManager.getListener(mData.orignal) == this) {
            DowloadCallbackManager.removeListener(mData.orignal);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSuccess(EMMessage access) {
        // Events for a message other than the bound one are dropped, as the view may have been
        // rebound; mData.analyze is given the delivered message before the image loads from
        // mData.imagePath.
        if (null == pbLoading || null == mData || !access.equals(mData.orignal)) {return;}
        pbLoading.setVisibility(GONE);
        tvPercent.setVisibility(View.GONE);
        mData.analyze(access);

        quickRefresh();
        LocalImageUtil.loadImg(ivImage, mData.imagePath);
    }

    @Override
    public void onError(EMMessage message, LPEMException e) {
        // Same guard as onSuccess; the indicators are hidden and analyze is called, but no image
        // is loaded.
        if (null == pbLoading || null == mData || !message.equals(mData.orignal)) {return;}
        pbLoading.setVisibility(View.GONE);
        tvPercent.setVisibility(View.GONE);
        mData.analyze(message);

        quickRefresh();
    }

    @Override
    public void onProgress(EMMessage message, int progress) {
        if (null != pbLoading && null != mData && message.equals(mData.orignal)) {
            // The number is joined with a percent sign, so 45 shows as 45%.
            tvPercent.setText(String.valueOf(progress + "%"));
        }
    }

    public static class ImageViewHolder extends VH {
        public ImageView ivImage;
        private TextView tvPercent;
    }

    public static class ImageViewRecylerHolder extends RecyclerHolder {
        public ImageViewRecylerHolder(LPIMUIChatImgView v) {
            super(v);
        }

        private ImageView ivImage;
        private TextView tvPercent;
    }

    /**
     * No-op by default; a subclass overrides downLoadImage, whose listener argument from
     * showImageSendUI is the DowloadCallbackManager instance.
     */
    public static class Callback {
        public void downLoadImage(LPIMUIChatImageItemModel mData, LPEMMessageListener listener) {}
    }
}
