/*
 * A dialog that lists the share items given through setShareList; tapping an item runs its action
 * and then dismisses, while tapping the outside area or cancel just dismisses. onCreate and
 * onResume pass the fragment, arguments and an AspectJ join point to the page-timing aspect
 * through closure objects. The lifecycle work itself lives in onCreateAroundBody and
 * onResumeAroundBody, and the other lifecycle methods report to the NBS fragment session around
 * their super calls. The list must be set before the view is created, because it is read only in
 * init.
 */
package com.calrero.recruit.util.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseDialogFragment;
import com.calrero.recruit.widget.autolayout.AutoAdapter;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.recruit.widget.autolayout.AutoLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareDialogFragment extends BaseDialogFragment {

    /**
     * Built once in the static initializer; they describe the onCreate and onResume signatures so
     * each join point made per call names the intercepted method.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    public NBSTraceUnit _nbs_trace;

    private List<AutoItem> mShareList;

    private AutoLinearLayout body;

    static {
        initStaticParts();
    }

    // 注册 onCreate / onResume 的 AspectJ 切点
    private static void initStaticParts() {
        Factory factory = new Factory("ShareDialogFragment.java", ShareDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.util.share.ShareDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.util.share.ShareDialogFragment", "", "", "",
                        "void"), 0);
    }

    /**
     * Read only when the view is created; a null list leaves the body without an adapter, so no
     * items appear.
     */
    public void setShareList(List<AutoItem> shareList) {
        this.mShareList = shareList;
    }

    // 页面耗时统计切面包裹原始 onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment serves as both this and target, with the bundle as the single argument.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match what ShareDialogFragmentOnCreateClosure reads: fragment, bundle, join
        // point.
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new ShareDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void onCreateAroundBody(ShareDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        // setStyle comes after super.onCreate but still inside onCreate, before DialogFragment
        // builds its dialog; theme 0 keeps the default theme.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    // 页面耗时统计切面包裹原始 onResume
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new ShareDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(ShareDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.util.share.ShareDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.util.share.ShareDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.util.share.ShareDialogFragment", container);
        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.recruit_fragment_share, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.util.share.ShareDialogFragment");
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        view.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the analytics hook are swallowed so a failing hook cannot
                    // stop the dismissal below.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // dismissAllowingStateLoss avoids an exception when the click lands after the host
                // has saved its state.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        body = view.findViewById(R.id.share_body);
        if (mShareList != null) {
            body.setAutoAdapter(new AutoAdapter() {
                @Override
                public int getItemCount() {
                    return mShareList.size();
                }

                @Override
                public AutoItem getItem(int position) {
                    return mShareList.get(position);
                }
            });
            body.setOnItemClickListener(new AutoLinearLayout.OnItemClickListener() {
                @Override
                public void onItemClick(AutoItem item) {
                    // The action runs while the fragment is still attached; the dialog then closes
                    // without waiting, so asynchronous actions such as permission requests finish
                    // after it is gone.
                    item.onAction();
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Pause is reported before super.onPause, while start is bracketed around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.util.share.ShareDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.util.share.ShareDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Private helpers that expose the superclass lifecycle calls to the static around-body
     * methods, which cannot use super themselves.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
