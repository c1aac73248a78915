/*
 * Base dialog fragment that inflates a subclass layout and positions its window from a config
 * object, with cancel, dismiss and stop behavior taken from the attached builder. onCreate is
 * routed through the page timing aspect and ends by setting a no-title style. onCreateView then
 * inflates onLayoutId, and onViewCreated calls onConfigBuild, initView and initParam in that
 * order. onStart then applies the window settings. safeShow records the host activity and replaces
 * any earlier fragment tagged with the same class name. safeDismiss and dismiss-on-stop act only
 * once that host is recorded.
 */
package com.calrero.recruit.widget.alert.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 基础对话框
 *
 */
public abstract class RecruitBaseDialogFragment<T extends RecruitBaseDialogBuilder>
        extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {

    /**
     * AspectJ 织入的 onCreate / onResume 连接点
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    /**
     * 对话框构造器
     */
    protected T builder;
    /**
     * 根布局view
     */
    protected View rootView;
    /**
     * 布局加载器
     */
    protected LayoutInflater inflater;
    /**
     * 缓存activity
     */
    protected FragmentActivity hostActivity;

    /**
     * safeShow sets this true as soon as it commits, before the dialog is on screen, and only
     * onDismiss resets it.
     */
    private boolean isShow;

    /**
     * dialog 设置的配置信息
     */
    private RecruitBaseDialogConfig configBuild;

    static {
        // Runs once at class load, so both join point descriptors exist before any instance
        // reaches onCreate or onResume.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("RecruitBaseDialogFragment.java", RecruitBaseDialogFragment.class);
        // Describes the public onCreate(Bundle) execution; makeJP later pairs it with the live
        // instance and argument.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment",
                        "", "", "", "void"), 0);
    }

    /**
     * onResume 的原始逻辑，由切面回调执行
     */
    static final void onResumeAroundBody(RecruitBaseDialogFragment fragment, JoinPoint joinPoint) {
        // The begin and end calls bracket super.onResume, so the reported span covers the
        // framework resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment");
        // Static code cannot use super, so this goes through the private helper to reach the
        // superclass onResume.
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The real body lives in onCreateAroundBody and is reached through the closure.
        // super.onCreate runs only when the aspect invokes the closure.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        // A subclass that overrides onCreate must still call super.onCreate, or this aspect path
        // and the no-title style are skipped.
        aspect.onPageCollectionCreateTimesV4(
                new RecruitBaseDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        // This method never calls super.onResume directly; that call lives in onResumeAroundBody.
        aspect.onPageCollectionResumeV4(
                new RecruitBaseDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * onCreate 的原始逻辑，由切面回调执行
     */
    static final void onCreateAroundBody(RecruitBaseDialogFragment fragment, Bundle savedInstanceState,
                                           JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        // setStyle must run before the dialog is built in the later onCreateDialog step, so it
        // belongs here and not in onStart; theme 0 keeps the default theme.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment", container);
        this.inflater = inflater;
        // attachToRoot is false because the dialog supplies the parent. The local rootView shadows
        // the field, which is assigned only in onViewCreated.
        View rootView = inflater.inflate(onLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // findView becomes usable from here, since rootView was just set; earlier calls
        // dereference null.
        init();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment");
        // initWindow follows super.onStart so the dialog and its window exist. It runs again on
        // every start and reapplies the same settings.
        super.onStart();
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.widget.alert.core.RecruitBaseDialogFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // This dismisses only through safeDismiss, so a dialog shown without safeShow stays open
        // even when the flag is set.
        if (builder != null && builder.isOnStopDismiss()) {
            safeDismiss();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        initConfig();
        initView();
        // initConfig runs first so configBuild is ready; if onConfigBuild returns null, initWindow
        // throws when it reads the animation.
        initParam();
    }

    private void initConfig() {
        configBuild = onConfigBuild();
    }

    public void setBuilder(RecruitBaseDialogBuilder builder) {
        // The unchecked cast means a builder of the wrong subtype fails only when code uses the
        // field as T.
        this.builder = (T) builder;
    }

    private void initWindow() {
        if (builder == null) {
            return;
        }
        // Both the back-key cancel flag and the outside-touch flag follow the one cancelable
        // value.
        setCancelable(builder.isCancelable());

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(builder.isCancelable());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent colour 0 removes the default window frame, so the inflated layout's own
        // background is what shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        int windowAnimation = configBuild.getWindowAnimation();
        if (windowAnimation > 0) {
            window.setWindowAnimations(windowAnimation);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // For example, 0.5 is applied, while the default -1 or a value like 1.5 keeps the theme
        // dim.
        if (configBuild.getDimAmount() >= 0 && configBuild.getDimAmount() <= 1) {
            params.dimAmount = configBuild.getDimAmount();
        }
        // Params are written back before the switch; branches that change them write them again.
        window.setAttributes(params);

        switch (configBuild.getLocation()) {
            case RecruitBaseDialogConfig.LOCATION_MIDDLE:
                int horizontalDistance = configBuild.getHorizontalDistance();
                int dialogHeight = configBuild.getDialogHeight();
                Point point = new Point();
                window.getWindowManager().getDefaultDisplay().getSize(point);
                if (horizontalDistance > 0) {
                    // Example: a 1080 px display with distance 64 gives 952 px; with 0 or -1 the
                    // existing width is kept.
                    params.width = point.x - horizontalDistance * 2;
                }
                if (dialogHeight > 0) {
                    params.height = dialogHeight;
                }
                window.setGravity(Gravity.CENTER);
                // The width and height changed above take effect only on this write.
                window.setAttributes(params);
                break;
            case RecruitBaseDialogConfig.LOCATION_TOP:
                // Top and bottom placements span the full width and size their height to the
                // content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                break;
            case RecruitBaseDialogConfig.LOCATION_BOTTOM:
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                break;
            case RecruitBaseDialogConfig.LOCATION_FULL_SCREEN:
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                break;
            case RecruitBaseDialogConfig.LOCATION_CUSTOM:
                // Only the offsets are set here; the gravity the window already has decides what x
                // and y are measured from.
                params.x = configBuild.getXLocation();
                params.y = configBuild.getYLocation();
                window.setAttributes(params);
                break;
            // Any other value, such as the 0 from the plain constructor, leaves position and size
            // as the window set them.
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // isShow is cleared before the listener runs, so the callback sees isShow() return false.
        isShow = false;
        if (builder == null || builder.getDismissListener() == null) {
            return;
        }
        builder.getDismissListener().onDismiss(dialog);
    }

    /**
     * initView前把layoutId返回
     * @return 布局id
     */
    protected abstract int onLayoutId();

    /**
     * dialog的样式 根据具体需求改变
     * @return 配置信息
     */
    protected abstract RecruitBaseDialogConfig onConfigBuild();

    /**
     * 对控件的初始化
     */
    protected abstract void initView();

    /**
     * 初始化参数
     */
    protected abstract void initParam();

    /**
     * 查找控件 需在根布局创建后调用
     *
     * @param id 控件id
     * @return 控件
     */
    protected <W extends View> W findView(@IdRes int id) {
        // rootView is null before onViewCreated; the lookup returns null when the id is not in
        // this layout.
        return rootView.findViewById(id);
    }

    /**
     * 安全的dismiss
     */
    public void safeDismiss() {
        // hostActivity is set only by safeShow, so for a dialog shown any other way this does
        // nothing.
        if (hostActivity != null && hostActivity.getSupportFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 安全的show
     * @param activity 宿主activity
     */
    public void safeShow(@NonNull FragmentActivity activity) {
        if (!canShow(activity)) {
            return;
        }
        hostActivity = activity;
        FragmentManager manager = activity.getSupportFragmentManager();
        // The tag is the runtime class name, so an earlier dialog of the same concrete class found
        // under it is removed in the same transaction as the add.
        Fragment recruitBaseDialogFragment = manager.findFragmentByTag(getClass().getName());
        FragmentTransaction transaction = manager.beginTransaction();

        if (recruitBaseDialogFragment != null) {
            transaction.remove(recruitBaseDialogFragment);
        }
        transaction.add(this, getClass().getName());
        // This allows a commit after the activity saved its state, but the change is lost if that
        // state is later restored.
        transaction.commitAllowingStateLoss();
        isShow = true;
    }

    private boolean canShow(@Nullable FragmentActivity activity) {
        // A null, finishing or destroyed activity is rejected, so showing during teardown is
        // skipped without error.
        return activity != null && activity.getSupportFragmentManager() != null
                && !activity.isFinishing() && !activity.isDestroyed();
    }

    protected int dp2px(int dp) {
        Context context = getContext();
        if (context != null) {
            // Example: 16 dp at density 3.0 gives 48. Without a context, such as when detached,
            // the method returns 0.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    getResources().getDisplayMetrics());
        }
        return 0;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public void onPause() {
        // The pause and its visibility are reported before the framework pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Gives the static around-body methods access to the superclass implementation, which they
     * cannot reach with super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
