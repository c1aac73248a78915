package com.calrero.base.fragment;

import android.content.Context;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.activity.baseactivity.BaseActivityLoadingDelegate;
import com.calrero.core.ui.fragment.LPBaseFragment;

/**
 * Fragment counterpart of BaseActivity: initParam runs before initView, and the loading dialog
 * helper is created on first use.
 */
public abstract class BaseFragment extends LPBaseFragment {

    protected BaseActivity hostActivity;

    private BaseActivityLoadingDelegate loadingDelegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            hostActivity = (BaseActivity) context;
        }
    }

    @Override
    public void hookInitData() {
        super.hookInitData();
        initParam();
    }

    protected abstract void initParam();

    /**
     * 关闭所在的页面
     */
    public void finishActivity() {
        if (hostActivity != null) {
            hostActivity.finishActivity();
        }
    }

    /**
     * 开启Loading的dialog
     */
    public void startLoading() {
        startLoading("正在加载，请稍后");
    }

    public void startLoading(CharSequence loadingContent) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDelegate == null) {
            loadingDelegate = new BaseActivityLoadingDelegate(getActivity());
        }
        loadingDelegate.startLoading(loadingContent);
    }

    /**
     * 结束Loading的dialog
     */
    public void endLoading() {
        if (loadingDelegate != null) {
            loadingDelegate.endLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDelegate != null) {
            loadingDelegate.destroy();
            loadingDelegate = null;
        }
    }
}
