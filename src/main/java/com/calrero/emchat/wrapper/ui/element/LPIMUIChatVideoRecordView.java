/*
 * Builds a meeting video message row. onAddContent inflates the video layout into the parent
 * container, then initView finds the LPIMVideoCharacterView. In non-recycler mode it stores the
 * view in a ChatVideoHolder kept as a view tag. In IMViewConfig's recycler mode it sets
 * RecyclerView layout params and wraps the view in a VideoRecylerHolder. messageChanged answers
 * model updates with quickRefresh.
 */
package com.calrero.emchat.wrapper.ui.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatVideoItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;
import com.calrero.emchat.wrapper.widget.LPIMVideoCharacterView;

/**
 * 会议类型消息
 */

public class LPIMUIChatVideoRecordView extends LPIMUIChatMessageView<LPIMUIChatVideoItemModel> {

    private LPIMVideoCharacterView view_video_meeting;

    /**
     * Layout resource ID set in onAddContent and reused as the tag key for mVideoHolder.
     */
    private int layoutId;
    private VideoRecylerHolder mRecyclerHolder;
    private ChatVideoHolder mVideoHolder;

    public void setTag() {
        this.setTag(layoutId, mVideoHolder);
    }

    /**
     * Overrides View.getTag() with a narrower return type. Returns null in recycler mode, where no
     * ChatVideoHolder is stored.
     */
    public ChatVideoHolder getTag() {
        Object vh = getTag(layoutId);
        if (vh instanceof ChatVideoHolder) {
            return (ChatVideoHolder) vh;
        }
        return null;
    }

    public VideoRecylerHolder getRecyclerHolder() {
        return mRecyclerHolder;
    }


    public static class VideoRecylerHolder extends RecyclerHolder{
        public LPIMVideoCharacterView   view_video_meeting;

        public VideoRecylerHolder(LPIMUIChatVideoRecordView itemView) {
            super(itemView);
        }
    }

    public static class ChatVideoHolder extends VH{
        public LPIMVideoCharacterView view_video_meeting;

    }


    /**
     * Only the constructors that take attributes exist, so this view is built with an
     * AttributeSet, which may be null.
     */
    public LPIMUIChatVideoRecordView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatVideoRecordView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup parentView) {
        super.onAddContent(parentView);
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_emchat_sent_video_text;
        layoutInflater.inflate(layoutId, parentView, true);
        // initView must run after inflation, because it looks up view_video_meeting in the
        // inflated layout.
        initView();
    }

    @Override
    public void messageChanged(LPIMUIChatVideoItemModel itemModel) {
       // Any model change is answered with quickRefresh alone.
       this.quickRefresh();
    }

    private void initView() {
        view_video_meeting = (LPIMVideoCharacterView) this.findViewById(R.id.view_video_meeting);
        if(!IMViewConfig.getInstance().isRecyler()) {
            mVideoHolder = new ChatVideoHolder();
            mVideoHolder.view_video_meeting = view_video_meeting;
            this.fillVH(mVideoHolder);
            this.setTag();
        } else {
            // The item view gets RecyclerView.LayoutParams before it is wrapped in the recycler
            // holder.
            this.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRecyclerHolder = new VideoRecylerHolder(this);
            mRecyclerHolder.view_video_meeting = view_video_meeting;
            this.fillRecyclerHolder(mRecyclerHolder);
        }
    }
}
