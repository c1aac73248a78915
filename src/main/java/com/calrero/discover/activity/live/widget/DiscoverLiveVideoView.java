/*
 * A card that plays a muted, looping video with rounded corners and keeps a cover image on top
 * until the first frame renders. Each constructor inflates the layout, rounds the video and cover,
 * attaches a hidden MediaController and registers the playback listeners, then adds the inflated
 * tree to itself. Playback begins in the prepared callback once a source is set on the inner
 * VideoView. The cover hides on the rendering-start info event.
 */
package com.calrero.discover.activity.live.widget;

import android.content.Context;
import android.graphics.Outline;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrero.commtool.SizeUtils;
import com.calrero.discover.R;

/**
 * desc:精彩进行中视频布局
 */

public class DiscoverLiveVideoView extends RelativeLayout {

    private Context mContext;
    private View mLayout;
    private ImageView coverPicture;
    private MediaController mController;
    private VideoView mVideoView;
    private TextView videoTitle;
    private DiscoverLiveTipView liveTipView;

    /**
     * initVideoView must run before finishConfig, which attaches the tree that initVideoView
     * builds.
     */
    public DiscoverLiveVideoView(Context context) {
        super(context);
        mContext = context;
        initVideoView();
        finishConfig();
    }

    public DiscoverLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVideoView();
        finishConfig();
    }

    public DiscoverLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initVideoView();
        finishConfig();
    }

    private DiscoverLiveVideoView initVideoView() {
        mLayout = View.inflate(mContext, R.layout.discover_live_video_view, null);
        mVideoView = mLayout.findViewById(R.id.discover_live_video_view);
        coverPicture = mLayout.findViewById(R.id.discover_cover_picture);
        videoTitle = mLayout.findViewById(R.id.live_video_title);
        liveTipView = mLayout.findViewById(R.id.discover_live_tip_view);

        // The video view and the cover get the same 12dp rounding, so their edges line up while
        // the cover overlays the video.
        setViewRect(mVideoView);//设置圆角
        setViewRect(coverPicture);

        //设置视频控制器
        mController = new MediaController(mContext, false);

        //让VideoView与控制器关联起来
        mController.setVisibility(GONE);
        // The controller is built without fast-forward and rewind buttons (second argument false)
        // and is hidden, so no playback controls appear over the card.
        mVideoView.setMediaController(mController);

        setCoverPicture();//设置封面
        return this;
    }

    private DiscoverLiveVideoView finishConfig(){
        this.addView(mLayout);
        return this;
    }

    //播放视频且设置封面
    private void setCoverPicture() {
        // On prepare, the sound is muted and looping is turned on before start, so the card
        // replays silently without any completion handling.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //设置静音
                mp.setVolume(0,0);
                mp.setLooping(true);
                mp.start();
            }
        });

        //准备播放回调，播放之后才去掉封面
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int extra, int extra2) {
                // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, so the cover stays up until a
                // video frame is actually drawn. Returning false marks the event as not consumed.
                if (extra == 3) {
                    coverPicture.setVisibility(GONE);
                }
                return false;
            }
        });
    }

    /**
     * 设置圆角
     * @param rest
     */
    private void setViewRect(final View rest){
        //setClipToOutline需要sdk21以上
        if (Build.VERSION.SDK_INT >= 21) {
            // The outline is computed from the view's current size each time it is requested, so
            // it follows later resizes. Below API 21 the view keeps square corners.
            rest.setClipToOutline(true);
            rest.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0,0,view.getWidth(),view.getHeight(), SizeUtils.dp2px(12f));
                }
            });
        }
    }
}
