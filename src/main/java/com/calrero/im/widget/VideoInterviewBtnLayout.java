/*
 * Control bar for a video interview screen: quit, switch camera, mute and camera-off buttons all
 * forward taps to one OnBtnClickListener, and a text shows the chat time. It holds no mute or
 * camera state; the caller tracks that state and pushes the matching icons back through
 * updateSilentUI and updateCloseCameraUI after handling a click.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.widget.ImageTextLayout;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class VideoInterviewBtnLayout extends BaseLinearLayout {

    private LinearLayout llBottom;
    private TextView tvChatTime;
    private ImageTextLayout llSilent;
    private ImageTextLayout llCloseCamera;
    private OnBtnClickListener clickListener;

    public VideoInterviewBtnLayout(Context context) {
        this(context, null);
    }

    public VideoInterviewBtnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoInterviewBtnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_video_interview_btn;
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        llBottom = findViewById(R.id.llBottom);
        tvChatTime = findViewById(R.id.tvChatTime);
        llSilent = findViewById(R.id.llSilent);
        llCloseCamera = findViewById(R.id.llCloseCamera);

        // Quit and switch camera are looked up only here because nothing changes them later. Each
        // of the four handlers wraps its callback in instrumentation enter and exit calls,
        // swallows analytics failures, and skips the callback when no listener is set.
        findViewById(R.id.llQuit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (clickListener != null) {
                    clickListener.onClickQuit(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.llSwitchCamera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (clickListener != null) {
                    clickListener.onClickSwitchCamera(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Silent and close camera are kept as fields because their icons are swapped later.
        llSilent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (clickListener != null) {
                    clickListener.onClickSilent(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        llCloseCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (clickListener != null) {
                    clickListener.onClickCloseCamera(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setFullScreen(boolean isFullScreen) {
        // Full screen hides both the bottom row and the time text; false shows both again.
        llBottom.setVisibility(isFullScreen?GONE:VISIBLE);
        tvChatTime.setVisibility(isFullScreen?GONE:VISIBLE);
    }

    public void setCountDownTime(String time) {
        // The text is shown as given; any formatting is up to the caller.
        tvChatTime.setText(time);
    }

    public void setBtnClickListener(OnBtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void updateSilentUI(boolean isSilent) {
        // Only swaps the icon; it neither fires the listener nor stores the state, so repeating
        // the same value changes nothing.
        llSilent.setTopLocalImage(isSilent?R.drawable.im_icon_video_silent_selected:R.drawable.im_icon_video_silent_normal);
    }

    public void updateCloseCameraUI(boolean isCloseCamera) {
        llCloseCamera.setTopLocalImage(isCloseCamera?R.drawable.im_icon_video_close_camera_selected:R.drawable.im_icon_video_close_camera_normal);
    }

    /**
     * Each callback receives the view that was tapped.
     */
    public interface OnBtnClickListener {
        void onClickQuit(View view);

        void onClickSwitchCamera(View view);

        void onClickSilent(View view);

        void onClickCloseCamera(View view);
    }
}
