/*
 * Builds the root view once through the subclass's initUI and keeps it across view recreations.
 * Lifecycle callbacks are passed on to an optional ICommonPresenter, and most are also reported to
 * NBSFragmentSession for timing. Loading, error, empty and no-network states go to a
 * StatusViewController built over the root view, whose retry and back-key callbacks come back
 * through doAction and dialogDismiss for subclasses to override. The onCreate, onActivityCreated,
 * onResume and onDestroy methods wrap their real work in an AspectJ closure handed to
 * FragmentCreateTimeAop. A subclass must call initPresenter before the callbacks it wants the
 * presenter to hear.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.BaseActivity;
import com.calrero.recruit.presenter.ICommonPresenter;
import com.calrero.recruit.util.statusview.IStatusView;
import com.calrero.recruit.util.statusview.StatusViewController;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment extends AutoTLogV4Fragment implements com.calrero.recruit.util.statusview.IStatusView {
    /**
     * Root view cached across onCreateView calls; once it is set, initUI, the toolbar setup, the
     * status view setup and initData are skipped on later view creations.
     */
    public View mView;
    public Activity activity;
    public NBSTraceUnit _nbs_trace;
    public Context context;
    /**
     * Null until initStatusView runs on a ViewGroup root, and set back to null by destroy; every
     * status method checks it, so calls made outside that window do nothing.
     */
    private IStatusView mStatusViewControl;
    private Toolbar mToolbar;
    /**
     * Null unless a subclass calls initPresenter; every forwarding lifecycle method checks it
     * first.
     */
    protected ICommonPresenter mPresenter;

    /**
     * Returning null makes onCreateView return null and leaves mView null, so initUI is called
     * again on the next view creation.
     */
    public abstract View initUI(LayoutInflater inflater, ViewGroup container);

    /**
     * Runs only on the call that first creates mView, after the status view exists, so it can show
     * loading or error states right away.
     */
    public void initData() {
    }

    protected void initPresenter(ICommonPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        // The fields are set before super so they are ready early; the presenter hears onAttach
        // only if initPresenter ran before attachment, and it hears it before the framework's own
        // attach work.
        this.context = activity;
        this.activity = activity;
        if (mPresenter != null) {
            mPresenter.onAttach();
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both return paths below close this timing bracket, including the early return for a null
        // root.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.fragment.BaseFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = initUI(inflater, container);
            if (mView == null) {
                NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.BaseFragment");
                return null;
            }
            // The found toolbar becomes the host's support action bar; the cast requires the host
            // to be an AppCompatActivity whenever the layout has a toolbar.
            mToolbar = mView.findViewById(R.id.toolbar);
            if (mToolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            }
            initStatusView();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Unlike the block above, the presenter is told on every view creation, not just the
        // first.
        if (mPresenter != null) {
            mPresenter.onCreateView();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.BaseFragment");
        return mView;
    }


    /**
     * overridePendingTransition must follow startActivity to apply the tran_next animation pair to
     * this launch.
     */
    public void openActivity(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * Same as openActivity, but the result comes back through onActivityResult with this request
     * code.
     */
    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * Receives the action code from the status view's retry callback; it is empty here, so a retry
     * does nothing unless a subclass overrides it.
     */
    protected void doAction(int type) {
    }

    public View getRootView() {
        return mView;
    }

    @Override
    public void onStart() {
        // The session start is reported before super.onStart, and the start end after the
        // presenter, so the timed span covers both.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.BaseFragment");
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.BaseFragment");
    }

    @Override
    public void onPause() {
        // The pause is reported with the current visibility before the framework pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        // Here and in onDestroyView and onDetach the presenter is told after the framework call,
        // the reverse of onAttach's order.
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * 获取FragmentManager
     */
    public FragmentManager getSupportFragmentManager() {
        // Returns null while the fragment is not attached to an activity.
        if (getActivity() != null) {
            return getActivity().getSupportFragmentManager();
        }
        return null;
    }

    private void initStatusView() {
        // Built at most once, and only for a ViewGroup root, since the controller is constructed
        // with the root as a ViewGroup.
        if (mStatusViewControl == null && mView != null && mView instanceof ViewGroup) {
            mStatusViewControl = new StatusViewController(getActivity(), (ViewGroup) mView);
            mStatusViewControl.setOnRetryListener(new StatusViewController.RetryListener() {
                @Override
                public void onRetry(int action) {
                    // Action 2 checks connectivity first: when there is no network a toast is
                    // shown and doAction is skipped; any other action, or action 2 while online,
                    // goes straight to doAction.
                    if (action == 2 && !NetWorkUtils.hasNet(RecruitApplication.getContext())) {
                        LPToast.normal("请检查是否联网");
                        return;
                    }
                    doAction(action);
                }
            });
            mStatusViewControl.setOnDialogKeyBackListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back press, with repeat count 0, reaches dialogDismiss;
                    // held-key repeats and other keys return false so the dialog handles them
                    // itself.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return dialogDismiss();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returning true consumes the back key on the status dialog; the default false lets the dialog
     * handle it.
     */
    protected boolean dialogDismiss() {
        return false;
    }

    @Override
    public void showError() {
        // This and the status methods below only forward to the controller and do nothing while it
        // is null.
        if (mStatusViewControl != null) {
            mStatusViewControl.showError();
        }
    }

    @Override
    public void showError(int type, CharSequence btnText, String errorMsg) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(type, btnText, errorMsg);
        }
    }

    @Override
    public void showNoNetwork() {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork();
        }
    }

    @Override
    public void showNoNetwork(int type, CharSequence btnText, String errorMsg) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork(type, btnText, errorMsg);
        }
    }

    /**
     * The empty state reuses the error layout, with the caller's icon, button text and message.
     */
    public void showEmptyView(int type, CharSequence btnText, String errorMsg) {
        showError(type, btnText, errorMsg);
    }

    public void showEmptyView() {
        // The default empty view passes the empty-load drawable and the recruit_empty_data string
        // as the button text, with no message.
        showError(R.drawable.ic_load_empty, getString(R.string.recruit_empty_data), null);
    }

    @Override
    public void hideView() {
        if (mStatusViewControl != null) {
            mStatusViewControl.hideView();
        }
    }

    @Override
    public Dialog showLoadingView() {
        // Returns null when there is no controller, so callers must null-check the dialog.
        Dialog dialog = null;
        if (mStatusViewControl != null) {
            dialog = mStatusViewControl.showLoadingView();
        }
        return dialog;
    }

    @Override
    public Dialog showLoadingView(int type, String btnText) {
        Dialog dialog = null;
        if (mStatusViewControl != null) {
            dialog = mStatusViewControl.showLoadingView(type, btnText);
        }
        return dialog;
    }

    @Override
    public Dialog showLoadingView(int type, String btnText, int iconPaddingLeft, int iconPaddingTop, int iconPaddingRight, int iconPaddingBottom) {
        Dialog dialog = null;
        if (mStatusViewControl != null) {
            dialog = mStatusViewControl.showLoadingView(type, btnText, iconPaddingLeft, iconPaddingTop, iconPaddingRight, iconPaddingBottom);
        }
        return dialog;
    }

    @Override
    public void hideLoadingView() {
        if (mStatusViewControl != null) {
            mStatusViewControl.hideLoadingView();
        }
    }

    @Override
    public void destroy() {
        // Clearing the field makes later status calls no-ops; onDestroy calls this after the
        // presenter's onDestroy.
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            mStatusViewControl = null;
        }
    }

    @Override
    public void setOnRetryListener(StatusViewController.RetryListener listener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnRetryListener(listener);
        }
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener listener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnDialogKeyBackListener(listener);
        }
    }

    /**
     * 获取宿主Activity的ActionBar
     */
    public ActionBar getSupportActionBar() {
        final FragmentActivity activity = getActivity();
        // Returns null when the fragment is unattached or the host is not a BaseActivity, even if
        // the host is another AppCompatActivity.
        if (activity != null && activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getSupportActionBar();
        }
        return null;
    }

    @Override
    public void marginStatusView(int statusLeft, int statusTop, int statusRight, int statusBottom) {
        if (mStatusViewControl != null) {
            mStatusViewControl.marginStatusView(statusLeft, statusTop, statusRight, statusBottom);
        }
    }

    @Override
    public void showError(int type, CharSequence btnText, String errorMsg, boolean isShowReportImag) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(type, btnText, errorMsg, isShowReportImag);
        }
    }

    @Override
    public void showError(boolean isShowReportImg) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(isShowReportImg);
        }
    }

    @Override
    public void showNoNetwork(boolean isShowReportImg) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork(isShowReportImg);
        }
    }

    @Override
    public void showNoNetwork(int type, CharSequence btnText, String errorMsg, boolean isShowReportImg) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork(type, btnText, errorMsg, isShowReportImg);
        }
    }

    /**
     * Static join point descriptions for the four wrapped lifecycle methods, filled by the static
     * initializer before any instance can use them.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onActivityCreatedPoint = null;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initPoints();
    }

    private static void initPoints() {
        // Each static part records the method name, declaring class, parameter type and name, and
        // return type that the aspect sees for its join point.
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onCreatePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(
                "1", "onCreate", "com.calrero.recruit.fragment.BaseFragment", "android.os.Bundle", "savedInstanceState",
                "", "void"), 0);
        onActivityCreatedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(
                "1", "onActivityCreated", "com.calrero.recruit.fragment.BaseFragment", "android.os.Bundle", "savedInstanceState",
                "", "void"), 122);
        onResumePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume",
                "com.calrero.recruit.fragment.BaseFragment", "", "", "", "void"), 0);
        onDestroyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onDestroy",
                "com.calrero.recruit.fragment.BaseFragment", "", "", "", "void"), 170);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle work sits inside the closure, so it takes effect only if
        // FragmentCreateTimeAop's advice proceeds the join point; state holds this fragment at
        // index 0 and the bundle at index 1.
        JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        FragmentCreateTimeAop aspectOfPageCollectionCreateTimesV4 = FragmentCreateTimeAop.aspectOf();
        ProceedingJoinPoint joinPoint1 = new AroundClosure(new Object[]{this, savedInstanceState, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                BaseFragment fragment = (BaseFragment) state[0];
                Bundle bundle = (Bundle) state[1];
                // Tracing starts before super.onCreate so the framework's create work falls inside
                // the trace, and the presenter's onCreate runs after super.
                NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
                BaseFragment.super.onCreate(bundle);
                if (mPresenter != null) {
                    mPresenter.onCreate();
                }
                NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        aspectOfPageCollectionCreateTimesV4.onPageCollectionCreateTimesV4(joinPoint1);
    }

    public void onResume() {
        // The closure state holds only the fragment and the join point, since onResume takes no
        // bundle.
        JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
        FragmentCreateTimeAop aspectOfPageCollectionResumeV4 = FragmentCreateTimeAop.aspectOf();
        ProceedingJoinPoint joinPoint1 = new AroundClosure(new Object[]{this, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                BaseFragment fragment = (BaseFragment) state[0];
                // The resume begin and end events bracket both super.onResume and the presenter's
                // onResume.
                NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.recruit.fragment.BaseFragment");
                BaseFragment.super.onResume();
                if (mPresenter != null) {
                    mPresenter.onResume();
                }
                NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.recruit.fragment.BaseFragment");
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        aspectOfPageCollectionResumeV4.onPageCollectionResumeV4(joinPoint1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The closure reads the bundle from state index 1, which matches the order of the array
        // built here.
        JoinPoint joinPoint = Factory.makeJP(onActivityCreatedPoint, this, this, savedInstanceState);
        FragmentCreateTimeAop aspectOfPageCollectionActivityCreatedV4 = FragmentCreateTimeAop.aspectOf();
        ProceedingJoinPoint joinPoint1 = new AroundClosure(new Object[]{this, savedInstanceState, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                Bundle bundle = (Bundle) state[1];
                // The presenter is told only after the framework's onActivityCreated has finished.
                BaseFragment.super.onActivityCreated(bundle);
                if (mPresenter != null) {
                    mPresenter.onActivityCreated();
                }
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        aspectOfPageCollectionActivityCreatedV4.onPageCollectionActivityCreatedV4(joinPoint1);
    }

    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
        FragmentCreateTimeAop aspectOfPageCollectionDestroyV4 = FragmentCreateTimeAop.aspectOf();
        ProceedingJoinPoint joinPoint1 = new AroundClosure(new Object[]{this, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                BaseFragment fragment = (BaseFragment) state[0];
                // Teardown order is framework first, then the presenter, then destroy(), which
                // releases the status controller.
                BaseFragment.super.onDestroy();
                if (mPresenter != null) {
                    mPresenter.onDestroy();
                }
                fragment.destroy();
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        aspectOfPageCollectionDestroyV4.onPageCollectionDestroyV4(joinPoint1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is reported to the session before it is passed to the framework.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
