/*
 * Alert row drawn as a chat bubble with a message and two buttons. Each button tap passes through
 * click-tracking hooks and is then forwarded to an optional AlertClickListener. The host sets the
 * text with setData and the bubble side with setDirection; both use views looked up once in
 * initView, so they work right after construction.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.imwrap.BaseLPIMItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 警告框
 *
 */
public class LPIMAlertView extends BaseLPIMItemView {

    /**
     * Optional; while null, button taps are tracked but trigger nothing else.
     */
    private AlertClickListener alertClickListener;//左右点击回调
    private Button mLeftBtn;//左按钮
    private Button mRightBtn;//右按钮
    private TextView mAlertContentTextView;//弹窗内容
    private LinearLayout mLlRoot;

    public LPIMAlertView(Context context) {
        this(context, null);
    }

    public LPIMAlertView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public LPIMAlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view so the lookups below find the buttons, the content text and the
        // root container.
        mInflater.inflate(R.layout.row_emchat_alert,this);
        mLeftBtn = (Button) findViewById(R.id.btn_left);
        mRightBtn = (Button) findViewById(R.id.btn_right);
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
        mAlertContentTextView = (TextView) findViewById(R.id.tv_alert_content);

        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // Any exception from the analytics hook is ignored, so onLeftClick still runs.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                onLeftClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // Same handling as the left button: analytics errors are ignored before
                    // onRightClick runs.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                onRightClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 上下文说明 1 left，其他 right
     */
    public void setDirection(int direction){
        // Only 1 selects the left bubble; e.g. 0, 2 or -1 all give the right-hand background.
        if(1 == direction){
            mLlRoot.setBackgroundResource(R.drawable.bg_chat_left_white);
        }else{
            mLlRoot.setBackgroundResource(R.drawable.bg_chat_right_white);
        }
    }


    /**
     * 左侧按钮点击回调
     */
    private void onLeftClick(){
        if(null != alertClickListener){
            alertClickListener.onLeftClick();
        }
    }

    /**
     * 右侧按钮点击回调
     */
    private void onRightClick(){
        if(null != alertClickListener){
            alertClickListener.onRightClick();
        }
    }

    /**
     * 设置弹窗内容
     */
    public void setData(String content){
        mAlertContentTextView.setText(content);
    }

    /**
     * 设置回调
     */
    public void setAlertClickListener(AlertClickListener alertClickListener){
        // Replaces any earlier listener; passing null stops taps from reaching the host.
        this.alertClickListener = alertClickListener;
    }


    /**
     * 左右按钮回调监听
     */
    public interface AlertClickListener{

        void onLeftClick();

        void onRightClick();
    }
}
