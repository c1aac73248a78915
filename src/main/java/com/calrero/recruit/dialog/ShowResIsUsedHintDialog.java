/*
 * Shows a bottom dialog with a title, content text and a close button, and sizes its window to the
 * measured content. Callers set the text through the chained setters before showing it, since
 * onViewCreated copies the values into the views once. onCreate and onResume hand AspectJ closures
 * to FragmentCreateTimeAop and reach the superclass only through the static body methods, as
 * ShowOtherInformationDialog does.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseBottomInOutDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowResIsUsedHintDialog extends BaseBottomInOutDialogFragment {

    private String mTitle;
    /**
     * Held as a CharSequence so the caller can pass styled text to the content view.
     */
    private CharSequence mConnect;

    /**
     * Builds static parts for public void onResume() and public void onCreate(Bundle); it runs
     * from the static initializer, so they exist before any instance is created.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ShowResIsUsedHintDialog.java", ShowResIsUsedHintDialog.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.ShowResIsUsedHintDialog", "", "", "", "void"), 0);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.ShowResIsUsedHintDialog", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Static entry called by the create closure; it needs superOnCreate because super calls are
     * not allowed from static code.
     */
    static final void onCreateBody(ShowResIsUsedHintDialog ShowResIsUsedHintDialog, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(ShowResIsUsedHintDialog.getClass().getName());
        ShowResIsUsedHintDialog.superOnCreate(bundle);

        NBSFragmentSession.fragmentOnCreateEnd(ShowResIsUsedHintDialog.getClass().getName());
    }

    static final void onResumeBody(ShowResIsUsedHintDialog ShowResIsUsedHintDialog, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(ShowResIsUsedHintDialog.getClass().getName(), "com.calrero.recruit.dialog.ShowResIsUsedHintDialog");
        ShowResIsUsedHintDialog.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ShowResIsUsedHintDialog.getClass().getName(), "com.calrero.recruit.dialog.ShowResIsUsedHintDialog");
    }

    static {
        initJoinPoints();
    }

    public  NBSTraceUnit _nbs_trace;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    @Override
    public  void onResume(){
        // super.onResume runs only if the aspect runs the closure, which calls onResumeBody with
        // the dialog and join point in that order.
        JoinPoint makeJP=Factory.makeJP(onResumeJoinPoint,this,this);
        FragmentCreateTimeAop aop=FragmentCreateTimeAop.aspectOf();
        Object[] object=new Object[]{this,makeJP};
        aop.onPageCollectionResumeV4(new ShowResIsUsedHintDialogOnResumeClosure(object).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart onCreateJoinPoint;
    @Override
    public  void onCreate(Bundle bundle){
        // The bundle sits in the middle slot because the create closure reads dialog, bundle and
        // join point by index.
        JoinPoint makeJP=Factory.makeJP(onCreateJoinPoint,this,this,bundle);
        FragmentCreateTimeAop aop=FragmentCreateTimeAop.aspectOf();
        Object[] object=new Object[]{this,bundle,makeJP};
        aop.onPageCollectionCreateTimesV4(new ShowResIsUsedHintDialogOnCreateClosure(object).linkClosureAndJoinPoint(69648));
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.recruit.dialog.ShowResIsUsedHintDialog",container);
        View View=inflater.inflate(R.layout.recruit_show_res_is_used, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.recruit.dialog.ShowResIsUsedHintDialog");
        return View;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the navigation bar while the dialog is shown; skipped when this fragment has no
        // dialog.
        if(getDialog()!=null) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mTitle);
        final TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(mConnect);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Fit the window height to the laid-out content
        content.post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs after layout, when the dialog may already be gone, so a
                // missing dialog ends it early.
                if(getDialog()==null) {
                    return;
                }
                Window window=getDialog().getWindow();
                if(window!=null) {
                    int height=view.getMeasuredHeight();
                    // A zero height means the view has not been measured yet, so the window keeps
                    // its earlier layout.
                    if(height!=0) {
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                height);
                    }
                }
            }
        });
    }

    /**
     * Returns this so calls chain, as in new ShowResIsUsedHintDialog().setTitle(t).setConnect(c).
     */
    public ShowResIsUsedHintDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShowResIsUsedHintDialog setConnect(CharSequence connect) {
        mConnect = connect;
        return this;
    }
    @Override
    protected boolean getCanceledOnTouchOutside(){
        return true;
    }
    @Override
    protected int getHeight(){
        // Starts as wrap-content; the runnable posted in onViewCreated may later replace it with
        // the exact measured pixel height.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.dialog.ShowResIsUsedHintDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.dialog.ShowResIsUsedHintDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Lets the static body methods call the superclass lifecycle.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }
}
