/*
 * Base for dialog fragments that take their behavior from a builder and their window layout from a
 * config. The builder's create() attaches itself through setBuilder; safeShow records the host
 * activity and adds the fragment under its class name, replacing any earlier instance. On view
 * creation the subclass supplies the config, then initView and initParam run; on the first onStart
 * with a builder, initWindow applies cancelability, animation, dim, size and gravity. onCreate and
 * onResume pass through an AspectJ aspect for page timing, and most lifecycle methods also report
 * to a fragment trace session.
 */
package com.calrero.widget.basedialogfragment.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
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
 * Dialog 基类
 */
public abstract class BaseDialogFragment<T extends BaseDialogBuilder> extends AutoTLogAppCompatFragmentDialog {


    /**
     * 未填充布局文件标识
     */
    protected static final int NONE_CONTENT_VIEW = -1;

    /**
     * Join point descriptors for onCreate and onResume, built once in the static initializer and
     * reused, so each call only has to create a dynamic JoinPoint.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    public NBSTraceUnit _nbs_trace;


    /**
     * 是否已经初始化过  标识
     */
    private boolean hasInit = false;

    /**
     * 宿主的上下文 Activity
     */
    protected FragmentActivity hostActivity;

    /**
     * 控件容器视图
     */
    protected View rootView;


    /**
     * Dialog 配置信息
     */
    private BaseDialogConfig configBuild;

    /**
     * 用于构建Dialog,组装Dialog 配置项
     */
    protected T builder;


    /**
     * 是否已经显示
     */
    private boolean isShow;

    /**
     * 是否已经消失
     */
    protected boolean isDismiss;

    /**
     * Kept from onCreateView so subclasses can inflate further views later with the same inflater.
     */
    protected LayoutInflater inflater;

    static {
        initStaticParts();
    }

    /**
     * Each descriptor names the method by modifiers, declaring type, parameter types and names,
     * and return type, matching the real onCreate and onResume signatures.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BaseDialogFragment.java", BaseDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.widget.basedialogfragment.core.BaseDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.widget.basedialogfragment.core.BaseDialogFragment",
                "", "", "", "void"), 0);
    }

    /**
     * The actual onResume body, run through BaseDialogFragmentOnResumeClosure, with super.onResume wrapped in the
     * resume-timing calls.
     */
    static final void onResumeAroundBody(BaseDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.widget.basedialogfragment.core.BaseDialogFragment");
        // Goes to Fragment's own onResume through the private bridge; calling fragment.onResume()
        // here would re-enter the aspect path and recurse.
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.widget.basedialogfragment.core.BaseDialogFragment");
    }

    /**
     * The actual onCreate body, run through BaseDialogFragmentOnCreateClosure. setStyle comes after super.onCreate but
     * before the dialog is created later in the lifecycle, so the dialog has no title bar.
     */
    static final void onCreateAroundBody(BaseDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // super$onCreate reaches the parent onCreate directly; calling onCreate would loop back
        // through the aspect.
        fragment.super$onCreate(savedInstanceState);
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onResume() {
        // onResume is routed through FragmentCreateTimeAop's around advice. The real work is in
        // onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        // super.onResume runs only when the advice proceeds with this closure holding {this,
        // point}, which ends in onResumeAroundBody, so the fragment's resume depends on the
        // aspect.
        aop.onPageCollectionResumeV4(new BaseDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The args order {this, savedInstanceState, point} must match the indexes read back in
        // BaseDialogFragmentOnCreateClosure.run.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        // Same contract as onResume: super.onCreate and setStyle run only inside
        // onCreateAroundBody once the advice proceeds.
        aop.onPageCollectionCreateTimesV4(new BaseDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.widget.basedialogfragment.core.BaseDialogFragment", container);
        this.inflater = inflater;
        // Inflated with attachToRoot false, since the fragment framework adds the returned view to
        // the container itself.
        View view = inflater.inflate(onLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.widget.basedialogfragment.core.BaseDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before init(), because findView in a subclass's initView reads it.
        this.rootView = view;
        init();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.widget.basedialogfragment.core.BaseDialogFragment");
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so the Dialog and its window exist by
        // now.
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.widget.basedialogfragment.core.BaseDialogFragment");
    }

    /**
     * 不保存任何状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // With setOnStopDismiss(true) the dialog closes whenever the fragment stops, such as when
        // the host goes to the background; safeDismiss still does nothing unless safeShow set
        // hostActivity.
        if (builder != null && builder.isOnStopDismiss()) {
            safeDismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // isDismiss is set only after the framework dismiss returns; nothing here resets it, so a
        // fragment reused after a dismiss still reports true.
        isDismiss = true;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        isDismiss = true;
    }

    private void init() {
        // Any exception thrown by the config or subclass hooks is caught here; the host activity
        // is then finished, and without an activity nothing further happens, leaving the dialog
        // uninitialized.
        try {
            initConfig();//初始化配置项
            initView();
            initParam();
        } catch (Exception e) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 获取子类提供的 Dialog 配置
     */
    private void initConfig() {
        // Called from onViewCreated, which precedes onStart, so configBuild is in place before
        // initWindow runs.
        configBuild = onConfigBuild();
    }


    /**
     * 初始化Builder
     * Dialog 构建者
     */
    public void setBuilder(BaseDialogBuilder builder) {
        // The cast is unchecked, so a builder of the wrong type is only caught where a subclass
        // uses it as its own builder type.
        this.builder = (T) builder;
    }


    /**
     * 初始化 Dialog
     * 注：保证当前方法只执行一次
     */
    private void initWindow() {

        // Without a builder the method returns before setting hasInit, so each later onStart tries
        // again.
        if (builder == null) {
            return;
        }

        //保证当前方法只执行一次
        if (hasInit) {
            return;
        }

        // Covers back-press cancelation; the touch-outside flag below is set from the same value.
        setCancelable(builder.isCancelable());

        Dialog dialog = getDialog();
        if (dialog != null) {
            /* 是否可点击空白处弹窗消失 */
            dialog.setCanceledOnTouchOutside(builder.isCancelable());

            Window window = dialog.getWindow();

            if (window != null) {

                // 设置Dialog window背景色
                window.setBackgroundDrawable(new ColorDrawable(0));

                //设置动画
                int animResId = configBuild.getWindowAnimation();
                // Only a positive style resource id replaces the window animation; 0 from an unset
                // config leaves the theme's animation.
                if (animResId > 0) {
                    window.setWindowAnimations(animResId);
                }

                // 获取Dialog 窗体属性
                WindowManager.LayoutParams params = window.getAttributes();

                // Only a dimAmount inside 0..1 is applied, and then as the given value.
                // -1 keeps the system dim.
                if (configBuild.getDimAmount() >= 0f && configBuild.getDimAmount() <= 1.0f) {
                    params.dimAmount = configBuild.getDimAmount();//得出的背景色深浅，取决于 Dialog 窗体属性的 dimAmount 和 Dialog window setBackgroundDrawable() 的alpha
                }
                // 更新Dialog 窗体属性设置
                window.setAttributes(params);

                // 设置窗口位置
                switch (configBuild.getLocation()) {
                    // Location codes 1 to 6 map to top, center, bottom, full screen, left and
                    // right; any other value leaves size and gravity at the window's defaults.
                    case 1: // 顶部
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        window.setGravity(Gravity.TOP);
                        break;
                    case 2: // 居中
                        // 按配置计算 Dialog 宽度
                        int dialogWidthDp = getDialogWidthFromConfig(configBuild.getHorizontalDistance(), configBuild.getWidthPercent());
                        // getDialogWidthFromConfig returns -1 when neither width setting applies,
                        // and the window then keeps its own width.
                        if (dialogWidthDp > 0) {
                            // 调整 Dialog 的宽度
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.width = dialogWidthDp;
                            window.setAttributes(layoutParams);
                        }
                        // 将 Dialog 设置到窗口的中央位置
                        window.setGravity(Gravity.CENTER);
                        break;
                    case 3: // 底部

                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        window.setGravity(Gravity.BOTTOM);
                        break;
                    case 4: // 全屏
                        // 宽度铺满，高度取可见区域高度，取不到时铺满
                        params.dimAmount = 0.0f;
                        int height = getContentHeight();
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);

                        break;
                    case 5: // 左侧
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setGravity(Gravity.LEFT);
                        break;
                    case 6: // 右侧

                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setGravity(Gravity.RIGHT);
                        break;
                }
            }
        }

        // Set even when the dialog or window is null, so a missing window is not retried.
        hasInit = true;
    }

    /**
     * 设置Dialog 的宽度 px
     *
     * @param distanceDp 设置水平方法与屏幕两边的距离 ，如果为负数，则代表不设置
     * @return Dialog 的宽度  > 0 标明设置了Dialog 宽度，  -1 标明不设置Dialog 宽度
     */
    private int getDialogWidthFromConfig(int distanceDp, float widthPercent) {
        // Reads the screen width through hostActivity, so this needs safeShow to have run first.
        int screenWidth = getScreenWidth();

        // 优先使用按屏幕宽度百分比设置Dialog 宽度
        if (widthPercent > 0 && widthPercent <= 1) {
            // Percent wins when it lies in (0, 1]: a 1080-wide screen and 0.79733336 give 861.
            return (int) (screenWidth * widthPercent);
        }

        // 使用Dialog水平距离屏幕两边的具体值来设置Dialog的宽度 单位 dp
        if (distanceDp <= 0) {
            return -1;
        }

        // 以两边间距来设置Dialog宽度
        int widthDp = distanceDp * 2;
        // Both margins together must be narrower than the screen, or -1 is returned; with a width
        // of 1080 and a distance of 40 the result is 1080 - 80 = 1000.
        if (widthDp >= screenWidth) {
            return -1;
        }

        return screenWidth - widthDp;
    }


    /**
     * 获取Dialog布局文件
     */
    @LayoutRes
    protected abstract int onLayoutId();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // isShow is cleared before the builder's listener runs, so the listener sees the dialog as
        // no longer showing.
        isShow = false;
        if (builder != null && builder.getDismissListener() != null) {
            builder.getDismissListener().onDismiss(dialog);
        }
    }



    /**
     * 初始化布局控件
     * 子类实现此方法，初始化布局中的 控件
     */
    protected abstract void initView();

    /**
     * 初始化参数
     * 子类实现此方法，在 initView() 之后调用
     */
    protected abstract void initParam();

    /**
     * 子类实现此方法，用于 Dialog 配置项的组装
     *
     * @return Dialog 配置
     */
    protected abstract BaseDialogConfig onConfigBuild();


    /**
     * 获取 控件
     *
     * @param id 控件ID
     * @param <W> 类型
     * @return 类型 控件
     */
    protected <W extends View> W findView(int id) {
        // Valid only after onViewCreated has set rootView.
        return rootView.findViewById(id);
    }

    /**
     * 安全的 Dismiss
     * 宿主存在时以 dismissAllowingStateLoss 关闭
     */
    public void safeDismiss() {
        // hostActivity is set only by safeShow, so a dialog shown another way is not closed by
        // this method.
        if (hostActivity != null && hostActivity.getSupportFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 安全的 Show
     * 移除同名旧弹窗后以 commitAllowingStateLoss 提交
     */
    public void safeShow(FragmentActivity activity) {
        if (canShow(activity)) {
            hostActivity = activity;
            FragmentManager manager = activity.getSupportFragmentManager();
            // The class name is the tag, so at most one dialog of each class is attached through
            // safeShow: an earlier instance is removed in the same transaction that adds this one.
            Fragment fragment = manager.findFragmentByTag(getClass().getName());
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.add(this, this.getClass().getName());
            // Allowing state loss avoids the exception a commit after onSaveInstanceState would
            // throw; isShow is set right away even though the commit runs asynchronously.
            transaction.commitAllowingStateLoss();
            isShow = true;
        }
    }

    /**
     * 判断当前Activity 是否存在
     *
     * @param activity 宿主Activity
     * @return true 及字面意思
     */
    private boolean canShow(FragmentActivity activity) {
        // Rejects null, finishing and destroyed activities.
        return activity != null && activity.getSupportFragmentManager() != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    /**
     * dp 转 px
     *
     * @param dp 单位：dp
     * @return 结果：px
     */
    protected int dp2px(int dp) {
        if (getContext() != null) {
            // Converts with the display density, so 16 dp at density 3.0 gives 48 px; before the
            // fragment has a context it returns 0.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * 获取布局显示的高度
     *
     * @return 高度值
     */
    protected int getContentHeight() {
        if (hostActivity == null) {
            return 0;
        }
        Rect outRect = new Rect();
        //该方法获取的是可见区域的大小, 除去标题栏和状态栏的内容区域
        hostActivity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(outRect);
        // Measured once, at the first initWindow, so later changes to the visible frame are not
        // followed.
        return outRect.height();
    }

    protected int getScreenWidth() {
        WindowManager wm = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 是否展示
     */
    public boolean isShow() {
        return isShow;
    }

    /**
     * 是否消失
     */
    public boolean isDismiss() {
        return isDismiss;
    }

    /**
     * 获取宿主
     */
    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean visibleHint) {
        NBSFragmentSession.setUserVisibleHint(visibleHint,getClass().getName());
        super.setUserVisibleHint(visibleHint);
    }

    /**
     * Bridges to Fragment.onResume for the static around body, which cannot use super itself.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
