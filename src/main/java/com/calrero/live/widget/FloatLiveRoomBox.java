/*
 * A full-size overlay holding the close and back buttons of a floating window. It forwards taps to
 * a single OnClickBoxListener and keeps the screen on while attached. Each button handler opens an
 * instrumentation call, runs the analytics hook, notifies the listener if one is set, and closes
 * the instrumentation call. Taps made before a listener is set are ignored.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrero.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * <pre>
 *      悬浮窗 容器
 *      包括 取消小窗 按钮 、 返回直播间 按钮
 * </pre>
 */
public class FloatLiveRoomBox extends RelativeLayout {

    private OnClickBoxListener mListener;

    public FloatLiveRoomBox(Context context) {
        this(context, null);
    }

    public FloatLiveRoomBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLiveRoomBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The screen stays awake only while the box is attached. Detaching turns this off again.
        setKeepScreenOn(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setKeepScreenOn(false);
    }


    private void init(Context context) {

        // The box fills its parent unless the caller replaces these params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The layout is inflated into this view, so the returned view is the box itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_float_live_room_box, this);

        layout.findViewById(R.id.img_close_float_window).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the analytics hook are swallowed so that a failing hook does
                    // not stop the click from reaching the listener.
                    AspectExecution.onViewClick(v);
                } catch (Exception e){ }

                if (null != mListener) {
                    mListener.clickClose();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        layout.findViewById(R.id.img_back_live_room).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) { }
                if (null != mListener) {
                    mListener.clickBack();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnClickBoxListener(OnClickBoxListener listener) {
        // A new listener replaces the old one. Passing null turns off forwarding.
        mListener = listener;
    }

    public interface OnClickBoxListener {
        /**
         * 点击 关闭悬浮窗
         */
        void clickClose();

        /**
         * 点击 返回直播间
         */
        void clickBack();
    }
}
