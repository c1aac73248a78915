/*
 * Deprecated dialog base that reports the builder's show code through LPTLogManager once the
 * parent's onCreate has finished. Its onCreate hands off to the same timing aspect as the
 * parent's, so each creation calls the aspect's create hook from both classes. Empty initView and
 * initParam let subclasses override only what they need.
 */
package com.calrero.recruit.widget.alert.core;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.ellaria.analytics.request.LPTLogManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 支持埋点的基础对话框
 *
 */
@Deprecated
public abstract class RecruitLPBaseDialogFragment<T extends RecruitLPBaseDialogBuilder> extends RecruitBaseDialogFragment<T> {

    /**
     * AspectJ 织入的 onCreate 连接点
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("RecruitLPBaseDialogFragment.java", RecruitLPBaseDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calrero.recruit.widget.alert.core.RecruitLPBaseDialogFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 19);
    }

    /**
     * onCreate 的原始逻辑，由切面回调执行
     */
    static final void onCreateAroundBody(RecruitLPBaseDialogFragment fragment, Bundle savedInstanceState,
                                           JoinPoint joinPoint) {
        // The parent's onCreate, including its no-title style, finishes before the code is sent,
        // so one report goes out per fragment creation.
        fragment.super$onCreate(savedInstanceState);
        // With no builder attached, as for an instance that never went through create(), nothing
        // is sent.
        fragment.sendDialogShowCode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aspect.onPageCollectionCreateTimesV4(
                new RecruitLPBaseDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initParam() {

    }

    private void sendDialogShowCode() {
        if (builder != null) {
            sendShowCode(builder.getDialogShowCode());
        }
    }

    protected void sendShowCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            // TextUtils.isEmpty treats null and "" alike, so only a non-empty code reaches the log
            // manager. Subclasses may call this to send codes of their own.
            LPTLogManager.getInstance().sendTlogS("", "", code, null);
        }
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // This calls RecruitBaseDialogFragment.onCreate, which itself goes through the aspect.
        super.onCreate(savedInstanceState);
    }
}
