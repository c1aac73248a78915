/*
 * Provides an abstract bottom-sheet dialog fragment that subclasses complete through getLayoutId,
 * initView and initData. onAttach stores the host activity. onCreateView inflates the layout,
 * reads the status bar height from that activity and passes the root view to initView.
 * onViewCreated then runs initData once. Each lifecycle callback is wrapped in tracing session
 * calls placed before and after its superclass call, setDialogHeight resizes the sheet once the
 * dialog exists, and show refuses to show an instance that is already added.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calrero.recruit.R;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.StatusBarView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public abstract class BaseBottomSheetDialogFragment extends AutoTLogBottomSheetDialogFragment {

    public NBSTraceUnit _nbs_trace;

    private View rootView;

    protected boolean isUICreated; //fragment的UI是否创建完成

    private Activity mActivity;

    protected int mStatusBarHeight;

    private BottomSheetBehavior<View> mBottomSheetBehavior;

    /**
     * Set in onDestroy and never cleared, so isDestroy keeps returning true for the rest of this
     * instance's life.
     */
    private boolean onDestroy = false;

    @Override
    public void onCreate(Bundle arg0) {
        // Tracing starts before the superclass call so the whole creation is measured, and the
        // matching end call comes after it.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.calrero.recruit.fragment.BaseBottomSheetDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.calrero.recruit.fragment.BaseBottomSheetDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.recruit.fragment.BaseBottomSheetDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.recruit.fragment.BaseBottomSheetDialogFragment");
    }

    @Override
    public void onPause() {
        // The fragment's visibility is reported as it stands at the moment of pausing, before the
        // superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     *
     * @param view 根view
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 是否拦截返回事件
     *
     * @return true表示消费该事件，fals表示不消费该事件
     */
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.recruit.fragment.BaseBottomSheetDialogFragment", container);
        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself; the field keeps the root for later use.
        rootView = inflater.inflate(getLayoutId(), container, false);
        //获取状态栏高度
        mStatusBarHeight = StatusBarView.getStatusBarHeight(mActivity);
        // mStatusBarHeight is read from mActivity, which onAttach sets before onCreateView runs,
        // so the height is ready before initView can use it.
        initView(rootView);
        View root = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.recruit.fragment.BaseBottomSheetDialogFragment");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This flag gates loadingData: it is set here and cleared after initData, so initData runs
        // once for each onViewCreated call.
        isUICreated = true;
        loadingData();
    }

    private void loadingData() {
        if (isUICreated) {
            initData();
            isUICreated = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached with a context that is
        // not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        onDestroy = true;
        super.onDestroy();
    }

    public boolean isDestroy() {
        return onDestroy;
    }

    /**
     * 动态设置bottomSheet的高度
     *
     * @param height          目标高度
     * @param needStatusBarH  高度是否需要加上状态栏
     */
    public void setDialogHeight(int height, boolean needStatusBarH) {
        // With the flag on, the status bar height is added before Utils.dip2px; for example,
        // height 400 and mStatusBarHeight 24 pass 424. With the flag off, height is used unchanged
        // as the pixel value.
        int heightPx = needStatusBarH ? Utils.dip2px(mActivity, height + mStatusBarHeight) : height;

        // When getDialog returns null, as it does before the dialog is created, nothing is
        // resized.
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Changing the height in the layout params of the sheet container from the bottom
            // sheet dialog resizes the sheet without touching the subclass layout.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

            //动态设置bottomSheet的高度
            layoutParams.height = heightPx;

            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // Setting the peek height equal to the sheet height makes the sheet open at its full
            // set size.
            mBottomSheetBehavior.setPeekHeight(heightPx);
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returning early avoids adding the same fragment instance to a manager twice.
        if (isAdded()) {
            return;
        }
        try {
            // Any pending instance of this fragment is removed before showing. Any exception from
            // the transaction or the show is printed and swallowed, so the dialog may silently not
            // appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
