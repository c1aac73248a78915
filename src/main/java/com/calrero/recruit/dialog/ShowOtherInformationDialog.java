/*
 * Shows a bottom dialog that displays one job-description template at a time for a job title, lets
 * the user cycle through them, and hands the chosen one to OnCompleteSelect. Templates come from
 * setData or, when none were given, from a network request keyed by the job code once the view
 * exists. onViewCreated binds the views, starts a slide-up animation, then loads data. mIndex is
 * the shared cursor read by the display, cycle, complete and feedback paths. onCreate and onResume
 * pass AspectJ closures to FragmentCreateTimeAop and reach the superclass only through the static
 * body methods.
 */
package com.calrero.recruit.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.GetTemplateParam;
import com.calrero.recruit.net.result.GetTemplateResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowOtherInformationDialog extends AutoTLogAppCompatFragmentDialog {
    /**
     * Text for the job title view; set it before the view is created, since initData copies it
     * only once.
     */
    private String mTitle;
    /**
     * Receives the selected template; when null, the complete button does nothing and the dialog
     * stays open.
     */
    private OnCompleteSelect mCompleteSelect;
    private TextView mConnect;
    private View mReplace;
    private View mComplete;
    private TextView mJobTitle;
    /**
     * Sent as the request parameter when no templates were supplied, and passed on to the feedback
     * dialog.
     */
    private String mJobCode;
    /**
     * Position of the template on screen; starts at 0 and is shared by inflateData, the replace
     * and complete clicks and selectFeedBack, so it must stay below the list size for the complete
     * and feedback paths to act.
     */
    private int mIndex;
    /**
     * Templates given through setData or fetched by initData. When this is null, initData requests them by mJobCode
     * instead.
     */
    private List<GetTemplateResult.JobTitleTemplateForm> mData;
    /**
     * Root view slid by the opening animation; null until initView runs, so initWindow must come
     * after it.
     */
    private  View mParent;

    /**
     * Builds the static parts describing public void onResume() and public void onCreate(Bundle);
     * the "1" modifier string is the public flag. The static initializer runs this before any
     * instance exists, so the lifecycle overrides never see null parts.
     */
    private static void initJoinPoints(){
        Factory factory=new Factory("ShowOtherInformationDialog.java",ShowOtherInformationDialog.class);
        onResumeJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onResume","com.calrero.recruit.dialog.ShowOtherInformationDialog","","","","void"),0);
        onCreateJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onCreate","com.calrero.recruit.dialog.ShowOtherInformationDialog","android.os.Bundle","arg0","","void"),0);
    }
    /**
     * Static so the closure can call it; wraps the real creation in tracing calls, and goes
     * through superOnCreate because super.onCreate can only be called from instance code of this
     * class.
     */
    static final void onCreateBody(ShowOtherInformationDialog dialog,Bundle bundle, JoinPoint joinPoint){
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.superOnCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }
    /**
     * Counterpart for resume: brackets superOnResume with session begin and end calls for this
     * class name.
     */
    static final void onResumeBody(ShowOtherInformationDialog dialog, JoinPoint joinPoint){
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(), "com.calrero.recruit.dialog.ShowOtherInformationDialog");
        dialog.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(), "com.calrero.recruit.dialog.ShowOtherInformationDialog");
    }
    static{
        initJoinPoints();
    }
    public  NBSTraceUnit _nbs_trace;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    @Override
    public  void onResume(){
        // Packs dialog and join point into the closure state in the order the closure reads them;
        // super.onResume runs only if the aspect runs the closure.
        JoinPoint makeJP=Factory.makeJP(onResumeJoinPoint,this,this);
        FragmentCreateTimeAop aop=FragmentCreateTimeAop.aspectOf();
        Object[] object=new Object[]{this,makeJP};
        aop.onPageCollectionResumeV4(new ShowOtherInformationDialogOnResumeClosure(object).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart onCreateJoinPoint;
    @Override
    public  void onCreate(Bundle bundle){
        // Same pattern as onResume, with the bundle in the middle slot where the create closure
        // expects it; if the aspect does not run the closure, the fragment's own onCreate is never
        // reached.
        JoinPoint makeJP=Factory.makeJP(onCreateJoinPoint,this,this,bundle);
        FragmentCreateTimeAop aop=FragmentCreateTimeAop.aspectOf();
        Object[] object=new Object[]{this,bundle,makeJP};
        aop.onPageCollectionCreateTimesV4(new ShowOtherInformationDialogOnCreateClosure(object).linkClosureAndJoinPoint(69648));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.recruit.dialog.ShowOtherInformationDialog",container);
        // Inflated with no parent, so the root's layout_ attributes are not applied from a
        // container; the window size is set in onStart instead.
        View View=inflater.inflate(R.layout.recruit_show_other_information, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.recruit.dialog.ShowOtherInformationDialog");
        return View;
    }


    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.recruit_publish_info_dialog);
        }
        // Distance the content starts below its rest position: screen height less 20dp and the
        // status bar. With a 2000px screen, 20dp at 3x density (60px) and a 75px status bar, it
        // starts 1865px down and reaches 0 after 350 ms.
        int height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(20) - getStatusBarHeight(getContext());
        ObjectAnimator ob = ObjectAnimator.ofFloat(mParent, "translationY", height, 0);
        ob.setDuration(350);
        ob.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView assigns mParent and the text views that initWindow animates and
        // initData fills.
        initView(view);
        initWindow();
        initData();
    }

    private void initData() {
        mJobTitle.setText(mTitle);
        // Templates supplied by setData are shown at once; otherwise they are fetched, and a reply
        // without data or a missing network leaves the content view unchanged.
        if (mData != null) {
            inflateData(mData);
        } else {
            new ENet<GetTemplateResult>(getContext())
                    .url("/api/com.calrero.job.zzapp.get-job-description-template-dto-list-v2")
                    .param(new GetTemplateParam(mJobCode))
                    .doRequest(new INet.RequestCallBack<GetTemplateResult>() {
                        @Override
                        public void onSuccess(GetTemplateResult result) {
                            // A reply with data is kept in mData so the complete click and the
                            // feedback path can find the template on screen; a null data block
                            // leaves mData null, and inflateData(null) does nothing.
                            if (result.data != null) {
                                List<GetTemplateResult.JobTitleTemplateForm> list = result.data.jobDescTemplateList;
                                mData = list;
                                inflateData(list);
                            } else {
                                inflateData(null);
                            }
                        }

                        @Override
                        public void noNet(HttpErrorProxy proxy) {
                            super.noNet(proxy);
                            inflateData(null);
                        }
                    });
        }
    }

    private void inflateData(final List<GetTemplateResult.JobTitleTemplateForm> datas) {
        // A null or empty list leaves the content view unchanged and the replace button as the
        // layout defines it.
        if (datas!= null && datas.size() > 0) {
            String content = datas.get(mIndex).template;
            mConnect.setText(content);
            // The replace button is shown only when there is another template to switch to; with
            // one template no listener is attached.
            if (datas.size() > 1) {
                mReplace.setVisibility(View.VISIBLE);
                mReplace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {}
                        // Cycle through the templates, wrapping back to the first
                        mIndex++;
                        // With three templates the index goes 1, 2, then wraps to 0.
                        if (mIndex >= datas.size()) {
                            mIndex = 0;
                        }
                        mConnect.setText(datas.get(mIndex).template);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    private void initView(View view) {
        mParent = view.findViewById(R.id.parent);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // The feedback dialog is offered only on the first close
                if (SPUtils.getBoolean("SHOW_FEED_BACK")) {
                    dismissAllowingStateLoss();
                } else {
                    // The flag is stored before the feedback dialog opens, so any later close that
                    // reads the same flag dismisses directly.
                    SPUtils.put("SHOW_FEED_BACK", true);
                    selectFeedBack();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mConnect = (TextView) view.findViewById(R.id.content);
        mJobTitle = (TextView) view.findViewById(R.id.job_title);
        mReplace = view.findViewById(R.id.replace);
        mComplete = view.findViewById(R.id.complete);
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Completion needs a listener and a template at mIndex; otherwise the click is
                // ignored and the dialog stays open, for example while the template request is
                // still pending.
                if (mCompleteSelect != null) {
                    if (mData != null && mData.size() > mIndex) {
                        GetTemplateResult.JobTitleTemplateForm form = mData.get(mIndex);
                        mCompleteSelect.onComplete(form.templateId, form.template);
                        dismissAllowingStateLoss();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void selectFeedBack() {
        // The feedback dialog opens only when a fragment manager is attached and a template exists
        // at mIndex; this dialog is dismissed either way.
        if (getFragmentManager() != null) {
            if (mData != null && mData.size() > mIndex) {
                SelectFeedBackDialog dialog = new SelectFeedBackDialog();
                dialog.setJobId(mJobCode).show(getFragmentManager(), "");
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.dialog.ShowOtherInformationDialog");
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A color of 0 is fully transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            int statusHeight = getStatusBarHeight(getContext());
            // The window fills the screen width and sits at the bottom, its height leaving the
            // status bar plus 20dp uncovered at the top; initWindow uses the same height as its
            // slide distance.
            int height = statusHeight + SizeUtils.dp2px(20);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()-height);
            window.setGravity(Gravity.BOTTOM);
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.dialog.ShowOtherInformationDialog");
    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar dimension; getIdentifier returns 0 when it is
        // absent, so the height falls back to 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setJobCode(String code) {
        mJobCode = code;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCompleteSelect(OnCompleteSelect mCompleteSelect) {
        this.mCompleteSelect = mCompleteSelect;
    }

    /**
     * Supplying data here skips the network request in initData.
     */
    public void setData(List<GetTemplateResult.JobTitleTemplateForm> data) {
        this.mData = data;
    }

    /**
     * Wraps a single dialog instance, so each Builder should be shown only once; call the setters
     * before show, since the dialog reads them in onViewCreated.
     */
    public static class Builder {
        private ShowOtherInformationDialog mDialog = new ShowOtherInformationDialog();

        public Builder setJobCode(String jobCode) {
            mDialog.setJobCode(jobCode);
            return this;
        }

        public Builder setJobTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setCompleteListener(ShowOtherInformationDialog.OnCompleteSelect listener) {
            mDialog.setCompleteSelect(listener);
            return this;
        }

        public Builder setData(List<GetTemplateResult.JobTitleTemplateForm> data) {
            mDialog.setData(data);
            return this;
        }

        public void show(FragmentManager fragmentManager) {
            // The class name doubles as the tag, so calling show again while an instance is
            // attached returns without adding another.
            Fragment fragment = fragmentManager.findFragmentByTag(ShowOtherInformationDialog.class.getName());
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (fragment != null) {
                return;
            }
            ft.add(mDialog, ShowOtherInformationDialog.class.getName());
            ft.commitAllowingStateLoss();
        }
    }

    public interface OnCompleteSelect {
        /**
         * Receives the id and text of the template on screen when complete was pressed.
         */
        void onComplete(int templateId, String template);
    }

    @Override
    public void onPause() {
        // Reports the pause with the current visibility before the framework pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static body methods reach the superclass lifecycle, which Java allows only from
     * instance code of this class.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }
}
