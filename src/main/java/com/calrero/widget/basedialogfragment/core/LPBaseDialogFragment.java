/*
 * Adds show and click event reporting to the base dialog: once the base onCreate chain has
 * finished, the builder's show code, if any, is logged. It supplies empty initView and initParam
 * so subclasses override only what they need, while onLayoutId and onConfigBuild stay abstract.
 * onCreate goes through the same page-timing aspect as the base class, with its own join point
 * descriptor.
 */
package com.calrero.widget.basedialogfragment.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.request.LPTLogManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dialog 基类
 * 子类实现 Dialog 的视图展示
 */
public abstract class LPBaseDialogFragment<T extends LPBaseDialogBuilder> extends BaseDialogFragment<T> {

    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("LPBaseDialogFragment.java", LPBaseDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.widget.basedialogfragment.core.LPBaseDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 19);
    }

    static final void onCreateAroundBody(LPBaseDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        // super$onCreate runs BaseDialogFragment.onCreate, which is itself routed through the
        // aspect, so the show code is sent only after the no-title style and base setup are done.
        fragment.super$onCreate(savedInstanceState);
        fragment.sendDialogShowCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The args order must match the indexes read in LPBaseDialogFragmentOnCreateClosure.run.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new LPBaseDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }


    /**
     * 发送弹窗曝光码
     */
    private void sendDialogShowCode() {
        if (builder != null) {
            // The cast matches the class's builder bound; a null or empty code sends nothing.
            sendShowCode(((LPBaseDialogBuilder) builder).getDialogShowCode());
        }
    }

    /**
     * Dialog 初始化布局控件
     * 子类实现此方法，初始化布局中的 控件
     */
    @Override
    protected void initView() {
    }

    /**
     * Dialog 初始化布局控件参数
     * 子类实现此方法，初始化布局中的控件使用的参数
     */
    @Override
    protected void initParam() {
    }

    protected void sendShowCode(String showCode) {
        // Both null and empty codes are skipped; otherwise the code goes to both LPAnalytics and
        // the tlog manager, with "s" marking a show event.
        if (!TextUtils.isEmpty(showCode)) {
            LPAnalytics.addLogRequest(getContext(), "s", showCode);
            LPTLogManager.getInstance().sendTlogS("", "", showCode, null);
        }
    }

    protected void sendClickCode(String clickCode) {
        // Same pair of reports as sendShowCode, tagged "c" for a click, for subclasses to call
        // from their own click handlers.
        if (!TextUtils.isEmpty(clickCode)) {
            LPAnalytics.addLogRequest(getContext(), "c", clickCode);
            LPTLogManager.getInstance().sendTlogC("", "", clickCode, null);
        }
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
