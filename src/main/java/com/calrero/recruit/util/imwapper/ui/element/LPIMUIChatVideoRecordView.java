/*
 * Shows a video-call record message in a chat list. onAddContent inflates the row into the parent
 * that the superclass supplies, and initView then builds one of two holders. Which holder depends
 * on IMViewConfig.isRecyler(). In list mode a ChatVideoHolder is filled with fillVH and stored as
 * a tag keyed by the layout id. In recycler mode the view gets RecyclerView layout params and a
 * VideoRecylerHolder filled with fillRecyclerHolder. showUI first renders the shared parent part,
 * then sets the video widget's direction and text only when isShowUI() allows.
 */
package com.calrero.recruit.util.imwapper.ui.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatVideoItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.recruit.util.imwapper.widget.LPIMVideoCharacterView;

/**
 * description 支持直接套用于ui
 */

public class LPIMUIChatVideoRecordView extends LPIMUIChatMessageView<LPIMUIChatVideoItemModel> {

    /**
     * Stores mVideoHolder under layoutId as the key, so it must run after onAddContent has set
     * layoutId and built the holder.
     */
    public void setTag() {
        setTag(layoutId, mVideoHolder);
    }

    /**
     * Returns null when nothing, or something other than a ChatVideoHolder, is stored under
     * layoutId, for example in recycler mode where setTag is never called.
     */
    @Override
    public ChatVideoHolder getTag() {
        Object obj = getTag(layoutId);
        if (obj instanceof ChatVideoHolder) {
            return (ChatVideoHolder) obj;
        }
        return null;
    }

    /**
     * Null in list mode, because only the recycler branch of initView creates this holder.
     */
    public VideoRecylerHolder getRecyclerHolder() {
        return mRecyclerHolder;
    }

    public LPIMUIChatVideoRecordView(Context context) {
        this(context, null);
    }

    public LPIMUIChatVideoRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resource id of the inflated row, also used as the tag key. It stays 0 until onAddContent
     * runs.
     */
    private int layoutId;

    /***
     * 基础布局，Holder直接使用
     */
    private LPIMVideoCharacterView view_video_meeting;
    /**
     * Exactly one of these two holders is created, depending on the isRecyler() branch in
     * initView.
     */
    private ChatVideoHolder mVideoHolder;
    private VideoRecylerHolder mRecyclerHolder;
    public static class ChatVideoHolder extends LPIMUIChatMessageView.VH {
        public LPIMVideoCharacterView view_video_meeting;
    }

    public static class VideoRecylerHolder extends RecyclerHolder{
        public LPIMVideoCharacterView view_video_meeting;

        public VideoRecylerHolder(LPIMUIChatVideoRecordView lpimuiChatMessageView) {
            super(lpimuiChatMessageView);
        }
    }


    /**
     * The superclass call comes first. Inflating with attachToRoot true adds the row to parent.
     * initView must follow, because its findViewById calls search the newly inflated children.
     */
    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_row_emchat_sent_video_text;
        inflater.inflate(layoutId, parent, true);
        //初始化ui
        initView();
    }

    @Override
    public void messageChanged(LPIMUIChatVideoItemModel itemModel) {
        quickRefresh();
    }


    private void initView() {
        view_video_meeting = findViewById(R.id.view_video_meeting);

        if (!IMViewConfig.getInstance().isRecyler()) {
            mVideoHolder = new ChatVideoHolder();
            mVideoHolder.view_video_meeting = view_video_meeting;
            fillVH(mVideoHolder);
            setTag();
        } else {
            // The view's own layout params are replaced with RecyclerView ones: full width and
            // content height.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
            mRecyclerHolder = new VideoRecylerHolder(this);
            mRecyclerHolder.view_video_meeting = view_video_meeting;
            fillRecyclerHolder(mRecyclerHolder);
        }

    }

    /**
     * UI媒体业务实现更新
     */
    public void showUI(LPIMUIChatVideoItemModel itemModel) {
        // The parent part is rendered in every case. When isShowUI() is false the method stops
        // here and the video widget keeps its previous state.
        renderParent(itemModel);
        if (!isShowUI()) {
            return;
        }
        showMeetionReceiveUI(itemModel);
    }


    /**
     * 显示视频消息，发送方与接收方方向不同
     */
    private void showMeetionReceiveUI(LPIMUIChatVideoItemModel itemModel) {
        try {
            // Direction value 3 is used when the model is from the sender and 1 otherwise. Any
            // exception from the widget is printed and ignored, so the row simply keeps what it
            // showed before.
            view_video_meeting.setDirection(itemModel.isSender ? 3 : 1);
            view_video_meeting.getTextView().setText(itemModel.text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
