/*
 * Error panel that inflates an image, a message and a bottom button into itself. It applies an
 * optional message, text colour and image read from XML attributes, and forwards taps on the
 * button to a registered reload listener. Each click is wrapped in instrumentation enter and exit
 * calls around an analytics hook.
 */
package com.ellaria.ui.ptr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.R;

public class ErrorView extends LinearLayout implements View.OnClickListener {

    private ImageView mErrorIV;
    private TextView mErrorMessageTV;
    private TextView mBottomBT;
    private int mErrorMessageColor;
    private String mErrorMessage;
    private int mErrorResId;

    private OnReloadListener listener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // attrs is null when the single-argument constructor is used; the array is recycled once
        // the three attributes have been read.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ErrorLayout, 0, 0);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ptr_status_layout, this, true);

        mErrorIV = view.findViewById(R.id.iv_title_image);
        mErrorMessageTV = view.findViewById(R.id.tv_message);
        mBottomBT = view.findViewById(R.id.iv_setting);

        //读取属性
        mErrorMessageColor = array.getColor(R.styleable.ErrorLayout_tv_error_msg_color, 0);
        mErrorMessage = array.getString(R.styleable.ErrorLayout_tv_error_msg);
        // -1 marks "no image given", so the layout's default image is kept.
        mErrorResId = array.getResourceId(R.styleable.ErrorLayout_iv_error_image, -1);
        array.recycle();

        // A missing attribute gives null here, which setErrorMessage ignores, leaving the layout's
        // own text.
        setErrorMessage(mErrorMessage);
        // 0 is treated as unset, so a colour attribute of exactly 0 is not applied.
        if (mErrorMessageColor != 0) {
            setErrorTextColor(mErrorMessageColor);
        }
        if (mErrorResId != -1) {
            setImageResource(mErrorResId);
        }

        mBottomBT.setOnClickListener(this);

    }

    /**
     * Null or empty input is ignored, so this cannot clear an existing message.
     */
    public void setErrorMessage(String pMessage) {
        if (!TextUtils.isEmpty(pMessage)) {
            mErrorMessageTV.setText(pMessage);
        }
    }

    public void setErrorTextColor(int color) {
        mErrorMessageTV.setTextColor(color);
    }

    public void setImageResource(int pResId) {
        mErrorIV.setImageResource(pResId);
    }

    public void setOnReloadListener(OnReloadListener pOnReloadListener) {
        listener = pOnReloadListener;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Exceptions from the analytics hook are swallowed so the retry still runs.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }

        int id = v.getId();

        // Only the bottom button triggers a retry, and nothing happens if no listener is
        // registered.
        if (mBottomBT.getId() == id) {
            if (listener != null) {
                listener.onRetry();
            }
        }

        // Reached only if onRetry returns normally.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * flag is a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void showBottomBT(int flag) {
        mBottomBT.setVisibility(flag);
    }

    public void setBottomBTText(String str) {
        mBottomBT.setText(str);
    }

    public interface OnReloadListener {
        public void onRetry();
    }

}
