/*
 * Phone-number form for a new sub-account. It adds a country-code label to the base form, opens a
 * country picker through BridgeLoginProviderManager when the label is tapped, and takes the chosen
 * code back as a CountrySelectEvent. The fragment registers with EventBus in onCreateBody after
 * the parent's onCreate and unregisters in onDestroyBody after the parent's onDestroy. getAccount
 * prefixes the typed number with 00 and the code whenever the code is not 86. onCreate, onResume
 * and onDestroy each hand a closure holding the fragment and a JoinPoint to FragmentCreateTimeAop.
 * The static Body methods do the work through the private super$ methods.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.CountrySelectEvent;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 新增账户手机账号业务类
 */
public class SubAccountSmsFragment extends SubAccountFragment {
    /**
     * Null until the static initializer fills it; the lifecycle overrides pass these descriptors
     * to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    /**
     * Defaults to 86, the one code that getAccount leaves unprefixed.
     */
    private String mCode = "86";
    private TextView mCodeTv;

    static {
        // Runs once at class load, before any instance builds a JoinPoint.
        initStaticParts();
    }

    // join point descriptors used by the page timing aspect
    private static void initStaticParts() {
        Factory factory = new Factory("SubAccountSmsFragment.java", SubAccountSmsFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 0);
        // Describes onDestroy with no parameters, matching the makeJP call in onDestroy.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment", "", "", "", "void"), 83);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment", "", "", "", "void"), 0);
    }

    /**
     * The real onResume work. It brackets the parent's resume with session begin and end markers,
     * reaching the parent through super$onResume because the method is static.
     */
    static final void onResumeBody(SubAccountSmsFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The state order {fragment, bundle, join point} must match the indexes SubAccountSmsFragmentOnCreateClosure.run
        // reads.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, bundle, point};
        // The EventBus registration in onCreateBody happens only by way of this closure, never
        // through a direct call here.
        aop.onPageCollectionCreateTimesV4(new SubAccountSmsFragmentOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The state order {fragment, join point} must match the indexes SubAccountSmsFragmentOnResumeClosure.run reads.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new SubAccountSmsFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real onCreate work. Order: start tracing, run the parent's onCreate, register on
     * EventBus, then mark the end, so the registration falls inside the measured span. Each
     * registration is matched by the unregister in onDestroyBody.
     */
    static final void onCreateBody(SubAccountSmsFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        EventBus.getDefault().register(fragment);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment", group);
        View view = inflater.inflate(R.layout.recruit_fragment_sub_account_sms, group, false);
        // Marks the end right after inflation, so the span covers only the layout inflation.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment");
        return view;
    }

    @Override
    protected void initView() {
        // The base views must be bound first; this override then adds the country-code label.
        super.initView();
        mCodeTv = findViewById(R.id.register_location);
        mCodeTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only opens the picker page; the chosen code comes back later through
                // onEventMainThread.
                startRegisterCode();
            }
        });

    }

    private void startRegisterCode() {
        BridgeLoginProviderManager.getInstance().startCountrySelectPage();
    }

    public void setCode(String code) {
        mCode = code;
        // Shows the code with a plus sign, e.g. "1" becomes "+1". mCodeTv must already be bound by
        // initView, so this is unsafe to call before onViewCreated.
        mCodeTv.setText(String.format("+%s", mCode));
    }

    @Override
    public String getAccount() {
        String account = super.getAccount();
        // With code "852" and typed "12345", the result is "0085212345". With the default "86",
        // the result is "12345" unchanged.
        return !"86".equals(mCode) ? "00" + mCode + account : account;

    }

    public String getAreaCode() {
        // Returns the bare code, without the "+" of the label or the "00" of getAccount.
        return mCode;
    }

    /**
     * Handles CountrySelectEvent by passing its code to setCode, which updates both the label and
     * what getAccount returns.
     */
    public void onEventMainThread(CountrySelectEvent event) {
        setCode(event.getCode());
    }

    /**
     * The real onDestroy work, reached through SubAccountSmsFragmentOnDestroyClosure.run. It unregisters only after the
     * parent's onDestroy has run.
     */
    static final void onDestroyBody(SubAccountSmsFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    @Override
    public void onDestroy() {
        // The state order {fragment, join point} must match the indexes SubAccountSmsFragmentOnDestroyClosure.run reads.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        // The parent's onDestroy and the EventBus unregister run only by way of this closure.
        aop.onPageCollectionDestroyV4(new SubAccountSmsFragmentOnDestroyClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onPause() {
        // Reports the pause before the parent pauses, using visibility at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment");
        // The started and start-end markers bracket the parent's onStart.
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before the parent stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Gives the static onDestroyBody access to the parent's onDestroy, which it cannot reach
     * through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
