/*
 * A base dialog fragment whose dialog has no title, fills the screen and sits on a transparent
 * window, and which reports onCreate and onResume to FragmentCreateTimeAop. Each of those two
 * callbacks builds an AspectJ join point from a static part made once in the static initializer.
 * It then passes the fragment, its arguments and the join point in a closure to the aspect's
 * advice. The lifecycle work itself sits in the static onCreateBody and onResumeBody methods,
 * which reach the superclass through the private super$ helpers.
 */
package com.calrero.apply.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseDialogFragment extends AutoTLogAppCompatFragmentDialog {

    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * This runs once at class load, so the static parts exist before any onCreate or onResume
     * builds a join point.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("BaseDialogFragment.java", BaseDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.widget.BaseDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 23);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.widget.BaseDialogFragment", "", "", "", "void"),
                45);
    }

    static final void onCreateBody(BaseDialogFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.super$onCreate(savedInstanceState);
        // The style is set right after the superclass onCreate, before the dialog is created, so
        // the no-title style applies to it.
        fragment.setStyle(STYLE_NO_TITLE, 0);
    }

    // 通过切面统计页面创建耗时
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new BaseDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onStart() {
        // The window is sized after super.onStart(), which shows the dialog. MATCH_PARENT with a
        // transparent background leaves the visible area to the content layout.
        super.onStart();
        // 定制 Dialog 的宽高属性
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    static final void onResumeBody(BaseDialogFragment fragment, JoinPoint joinPoint) {
        fragment.super$onResume();
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new BaseDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static body methods cannot use super, so these private helpers give them the superclass
     * calls.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

}
