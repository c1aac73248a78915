/*
 * A status container that lays a loading layer and empty, network-error and data-error views over
 * its content, built on BaseLiveStatusLayoutView. States are bit flags: 1 content, 2 no data, 4
 * network error, 8 data error, 16 loading shown, 32 loading hidden, and showView merges each new
 * flag with parts of the last one so the loading layer and a status can be shown together. Texts,
 * icons and loading style for each error flag come from a ShowStatusConfig,
 * DefaultShowStatusConfig unless replaced. The retry button calls the registered
 * OnErrorStatusRetryListener with the error flags of the current state, and touches are swallowed
 * while loading is part of the state.
 */
package com.calrero.live.widget.status;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.calrero.live.R;
import com.calrero.live.widget.status.base.BaseLiveStatusLayoutView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.loading.LPTenoLoadingEnum;
import com.ellaria.uicomponent.widget.loading.LPTenoLoadingView;
import com.ellaria.uicomponent.widget.status.LPTenoEmptyStatusView;

public class LiveStatusLayoutView extends BaseLiveStatusLayoutView {

    /** 配置界面文案对象 */
    private ShowStatusConfig mShowStatusConfig;
    /** 自定义布局资源id*/
    private int mCustomLayoutRes;

    /** 空页面 */
    private LPTenoEmptyStatusView mLpTenoStatusView;
    /** 加载 */
    private LPTenoLoadingView mLpTenoLoadingView;

    private OnErrorStatusRetryListener mOnRetryListener;
    private OnInitCustomStatusViewListener mOnInitCustomListener;

    public LiveStatusLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public LiveStatusLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStatusLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The abstract default is created through an empty anonymous subclass, so all texts and
        // icons come from its defaults until setShowStatusConfig replaces it.
        mShowStatusConfig = new DefaultShowStatusConfig() {
        };
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LiveStatusLayoutView,
                defStyleAttr, 0);
            // Optional customLayout attribute; stays 0 when absent or when the view is built from
            // code with null attrs.
            mCustomLayoutRes = ta.getResourceId(R.styleable.LiveStatusLayoutView_customLayout, 0);
            ta.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While loading is showing every touch is intercepted here, so views underneath do not
        // react.
        if (isLoadingShowing()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected int getInvalidStatusLayoutRes() {
        return R.layout.live_layout_status_view;
    }

    @Override
    protected int getCustomLayoutRes() {
        return mCustomLayoutRes;
    }

    @Override
    protected int getLoadingLayoutRes() {
        return R.layout.live_layout_status_loading;
    }

    @Override
    protected void onInitInvalidStatusView(View statusContainer) {
        // Called with the inflated status layout; wires its retry button.
        initInvalidStatusView(statusContainer);
    }

    @Override
    protected void onInitCustomView(View customContainer) {
        if (mOnInitCustomListener != null) {
            mOnInitCustomListener.onInitCustomStatusView(customContainer);
        }
    }

    /**
     * 配置显示图片、文案内容对象
     *
     * @param config 配置对象
     */
    public void setShowStatusConfig(ShowStatusConfig config) {
        if (config != null) {
            mShowStatusConfig = config;
        }
    }

    /**
     * 设置自定义布局
     *
     * @param layoutRes 布局id
     */
    public void setCustomLayoutRes(int layoutRes) {
        mCustomLayoutRes = layoutRes;
    }

    public void setOnInitCustomStatusViewListener(OnInitCustomStatusViewListener listener) {
        mOnInitCustomListener = listener;
    }

    public void setOnRetryListener(OnErrorStatusRetryListener listener) {
        mOnRetryListener = listener;
    }

    private void initInvalidStatusView(View view) {
        mLpTenoStatusView = view.findViewById(R.id.lp_status_view);
        mLpTenoStatusView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mOnRetryListener != null) {
                    // Only the bits 2, 4 and 8 are passed on: after a data error the last type is
                    // 8|32 = 40, and 40 & 0xe gives 8.
                    mOnRetryListener.onErrorStatusRetryCalled(v, getLastViewType() & 0xe);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onInitLoadingView(View loadingView) {
        mLpTenoLoadingView = loadingView.findViewById(R.id.lp_loading_view);
    }

    private void startLoading() {
        // The configured loading style is used when present; UP_LOADING is the fallback for a
        // missing config or a null style.
        if (mShowStatusConfig != null && mShowStatusConfig.tenoLoadingStyle() != null) {
            mLpTenoLoadingView.showLoading(mShowStatusConfig.tenoLoadingStyle());
        } else {
            mLpTenoLoadingView.showLoading(LPTenoLoadingEnum.UP_LOADING);
        }

    }

    /**
     * 显示指定状态，并保留上一次状态中与之相容的部分（如加载层）
     */
    @Override
    protected synchronized void showView(int viewType) {
        // Status flags 1, 2, 4 and 8 replace each other but keep the loading bit 0x10, so a status
        // shown during loading leaves the loading layer up until hideLoadingView.
        if (viewType == 1 || viewType == 2
                || viewType == 4 || viewType == 8) {
            viewType |= getLastViewType() & 0x10;
        } else if (viewType == 16) {
            // Showing loading keeps every earlier bit of the low byte except 0x20, e.g. last 40
            // (8|32) gives 16|8 = 24, so the error view stays beneath the loading layer.
            viewType |= getLastViewType() & 0xdf;
        } else if (viewType == 32) {
            // Hiding loading drops only the loading bit, e.g. last 24 gives 32|8 = 40, leaving the
            // status view in place.
            viewType |= getLastViewType() & 0xef;
        } else if (viewType == 64) {
            // Flag 64 keeps only the loading bit from the last state.
            viewType |= getLastViewType() & 0x10;
        }
        super.showView(viewType);
    }

    public void showContentView() {
        showView(1);
        hideLoadingView();
    }

    public void showNetErrorView() {
        // The flag is shown first, then its texts and icon are filled for the same flag, then
        // loading is hidden; the result is 4|32 = 36 whatever the loading state was.
        showView(4);
        setShowErrorStatus(4);
        hideLoadingView();
    }

    public void showDataErrorView() {
        showView(8);
        setShowErrorStatus(8);
        hideLoadingView();
    }

    public void showNoDataView() {
        showView(2);
        setShowErrorStatus(2);
        hideLoadingView();
    }

    public void showLoadingView(int textRes, boolean clearStatusView) {
        if (clearStatusView) {
            // With clearStatusView, state 0 is shown before the loading flag is merged in; without
            // it the last status stays under the loading layer.
            showView(0);
        }
        showView(16);
        // A message is set only for a non-zero string resource; otherwise the loading view keeps
        // its current text.
        if (textRes != 0) {
            mLpTenoLoadingView.setMessage(getResources().getString(textRes));
        }
        startLoading();
    }

    public void showLoadingView(boolean clearStatusView) {
        showLoadingView(0, clearStatusView);
    }

    public void showLoadingView() {
        showLoadingView(false);
    }

    public void hideLoadingView() {
        showView(32);
        cancelLoading();
    }

    private void setShowErrorStatus(int errorStatus) {
        if (mShowStatusConfig == null) {
            return;
        }
        int iconIds = mShowStatusConfig.showErrorStatusIcon(errorStatus);
        // Icon 0 sets no image, so the view keeps the drawable it had; null or empty texts become
        // "".
        if (iconIds != 0){
            mLpTenoStatusView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), iconIds, null));
        }
        String content = mShowStatusConfig.showErrorStatusText(errorStatus);
        mLpTenoStatusView.setContent(TextUtils.isEmpty(content) ? "" : content);
        String buttonText = mShowStatusConfig.showErrorRetryText(errorStatus);
        mLpTenoStatusView.setButtonText(TextUtils.isEmpty(buttonText) ? "" : buttonText);
        // The config's status-view setting for this flag is applied after the texts and icon.
        mLpTenoStatusView.resetConfig(mShowStatusConfig.tenoStatusViewConfig(errorStatus));
    }

    private void cancelLoading() {
    }

    /**
     * Supplies the look of the status views per flag; errorStatus is 2, 4 or 8, the only values
     * setShowErrorStatus receives.
     */
    public interface ShowStatusConfig {
        /** 加载样式 */
        LPTenoLoadingEnum tenoLoadingStyle();

        /** 重试控件配置 */
        int tenoStatusViewConfig(int errorStatus);

        /**
         * 展示出错控件的文案
         *
         * @param errorStatus 错误类型
         * @return 文案
         */
        String showErrorStatusText(int errorStatus);

        /**
         * 展示出错控件的图片
         *
         * @param errorStatus 错误类型
         * @return 图片id，为0时不设置图片
         */
        int showErrorStatusIcon(int errorStatus);

        /**
         * 展示重试按钮文案
         *
         * @param errorStatus 错误类型
         * @return 文案
         */
        String showErrorRetryText(int errorStatus);
    }

    /**
     * 出错界面点击重试回调
     */
    public interface OnErrorStatusRetryListener {
        /**
         * showStatus is the last view type masked with 0xe: 2 for no data, 4 for network error, 8
         * for data error.
         */
        void onErrorStatusRetryCalled(View v, int showStatus);
    }

    /**
     * Called from onInitCustomView with the container built from the custom layout, only when a
     * listener is set.
     */
    public interface OnInitCustomStatusViewListener {
        void onInitCustomStatusView(View customContainer);
    }

    /**
     * Every method has a body; as an abstract class it is used through subclasses, such as the
     * empty one the constructor creates, which can override single methods.
     */
    public abstract static class DefaultShowStatusConfig implements ShowStatusConfig {

        @Override
        public LPTenoLoadingEnum tenoLoadingStyle() {
            return LPTenoLoadingEnum.UP_LOADING;
        }

        @Override
        public String showErrorStatusText(int errorStatus) {
            // Text and icon check the flag in the same order: empty, then data error, then network
            // error; any other flag gives "" here and 0 for the icon.
            if (isShowDataEmpty(errorStatus)) {
                return "当前没有更多内容，稍后再来看看吧";
            } else if (isShowDataError(errorStatus)) {
                return "数据异常请稍后再试呦";
            } else if (isShowNetError(errorStatus)) {
                return "亲，好像没有网络了呦";
            }
            return "";
        }

        @Override
        public int showErrorStatusIcon(int errorStatus) {
            if (isShowDataEmpty(errorStatus)) {
                return R.drawable.teno_empty_status_default;
            } else if (isShowDataError(errorStatus)) {
                return R.drawable.teno_error_block_loading_fail;
            } else if (isShowNetError(errorStatus)) {
                return R.drawable.teno_error_block_no_network;
            }
            return 0;
        }

        @Override
        public String showErrorRetryText(int errorStatus) {
            // The same retry text is used for every flag.
            return "重新加载";
        }

        @Override
        public int tenoStatusViewConfig(int errorStatus) {
            // The same value is passed to resetConfig for every flag.
            return 13;
        }
    }
}
