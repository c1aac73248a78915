package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.base.widget.cardview.BaseCardView;
import com.calrero.im.R;
import com.calrero.im.utils.IMLog;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ChatItemStatusView extends BaseCardView<EMMessage> {
    private TextView tvStatus;
    private ImageView ivStatus;
    private ProgressBar pbStatus;
    private OnResendMsgListener resendMsgListener;

    public ChatItemStatusView(@NonNull Context context) {
        this(context, null);
    }

    public ChatItemStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatItemStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int onLayoutId() {
        return R.layout.im_view_status_chat_item;
    }

    @Override
    protected void initView() {
        tvStatus = findViewById(R.id.tv_status);
        ivStatus = findViewById(R.id.iv_status);
        pbStatus = findViewById(R.id.pb_status);
    }

    public void loadUI(@Nullable final EMMessage message) {
        reset();

        if (message == null) {
            return;
        }

        IMLog.i("刷新消息状态啦：" + message.toString());

        if (EMMessage.Direct.RECEIVE == message.getDirection()) { //自身发出才显示
            return;
        }

        EMMessage.Status status = message.getMsgStatus();
        if (EMMessage.Status.SUCCESS == status) {
            showSuccessView(message);
        } else if (EMMessage.Status.PROGRESS == status) {
            showProgressView(message);
        } else if (EMMessage.Status.FAILED == status) {
            showFailView(message);
        }
    }

    private void showSuccessView(@NonNull EMMessage message) {
        EMMessage.ResultStatus resultStatus = message.getMsgResultStatus();
        if (EMMessage.ResultStatus.READED == resultStatus) {
            tvStatus.setVisibility(VISIBLE);
            tvStatus.setText("已读");
        } else if (EMMessage.ResultStatus.SENDTO == resultStatus
                || EMMessage.ResultStatus.ACKED == resultStatus
                || EMMessage.ResultStatus.UNREAD == resultStatus) {
            tvStatus.setVisibility(VISIBLE);
            tvStatus.setText("未读");
        }
    }

    private void showProgressView(@NonNull EMMessage message) {
        pbStatus.setVisibility(VISIBLE);
    }

    private void showFailView(@NonNull final EMMessage message) {
        ivStatus.setVisibility(VISIBLE);
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (resendMsgListener != null) {
                    resendMsgListener.onResendMsg(message);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 重置这个消息框状态
     */
    private void reset() {
        tvStatus.setText("");
        tvStatus.setVisibility(GONE);
        ivStatus.setVisibility(GONE);
        ivStatus.setOnClickListener(null);
        pbStatus.setVisibility(GONE);
    }

    public void setResendMsgListener(OnResendMsgListener resendMsgListener) {
        this.resendMsgListener = resendMsgListener;
    }

    public interface OnResendMsgListener {
        void onResendMsg(EMMessage msg);
    }

}
