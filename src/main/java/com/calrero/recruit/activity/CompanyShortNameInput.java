/*
 * Presents a full-screen dialog for editing a company's short display name and saving it to the
 * server. A caller chains create, setContent, setListener and show, and initData reads the stored
 * text back once the view exists. Typing toggles the complete button and the clear control through
 * the TextWatcher callbacks. The complete button posts the text with ENet, hands it to the
 * listener and closes. The onCreate, onResume and onDestroy overrides give FragmentCreateTimeAop a
 * closure, and each superclass call is reached through that closure and its AroundBody method,
 * which wraps it in session tracing.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.net.param.SaveShowNameParam;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CompanyShortNameInput extends BaseActivityDialogFragment implements TextWatcher {
    /**
     * Bundle key for the prefilled text; setContent writes it and initData reads it.
     */
    private static final String CONTENT = "CONTENT";
    /**
     * Filled once by initStaticParts from the static initializer, before any lifecycle override
     * builds a join point from them.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    private View mUpdateHint;
    private EditText mInput;
    private Button mComplete;
    /**
     * Stays null unless setListener is called; saveShowName checks it before notifying.
     */
    private InputCompanyShortNameListener mListener;
    private View mClear;

    static {
        initStaticParts();
    }

    // Join point signatures used by the page collection aspect
    private static void initStaticParts() {
        // Each static part records one lifecycle override's name, declaring type, parameter types
        // and return type, so the join points built later describe that method.
        Factory factory = new Factory("CompanyShortNameInput.java", CompanyShortNameInput.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.activity.CompanyShortNameInput", "", "", "",
                        "void"), 168);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.activity.CompanyShortNameInput", "", "", "",
                        "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.activity.CompanyShortNameInput",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    public static CompanyShortNameInput create() {
        return new CompanyShortNameInput();
    }

    /**
     * Builds a fresh Bundle, so any arguments set earlier are replaced. Returns this for chaining,
     * for example create().setContent(name).setListener(l).show(context).
     */
    public CompanyShortNameInput setContent(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        this.setArguments(bundle);
        return this;
    }


    public void show(Context context) {
        BaseDialogActivity.showDialog(this, context);
    }

    static final void onCreateAroundBody(CompanyShortNameInput input, Bundle bundle, JoinPoint point) {
        // The superclass onCreate runs between the start of fragment tracing and the create-end
        // notification, both keyed by the runtime class name.
        NBSTraceEngine.startTracingInFragment(input.getClass().getName());
        input.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(input.getClass().getName());
    }

    static final void onResumeAroundBody(CompanyShortNameInput input, JoinPoint point) {
        // Resume begin and end notifications bracket the superclass onResume, keyed by the runtime
        // class name and the fixed class string.
        NBSFragmentSession.fragmentSessionResumeBegin(input.getClass().getName(),
                "com.calrero.recruit.activity.CompanyShortNameInput");
        input.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(input.getClass().getName(),
                "com.calrero.recruit.activity.CompanyShortNameInput");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate is reached only through CompanyShortNameInputOnCreateClosure and onCreateAroundBody,
        // when the page collection aspect runs the closure. Calling super here as well would run
        // it twice.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new CompanyShortNameInputOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Same routing as onCreate. The superclass onResume runs via CompanyShortNameInputOnResumeClosure and
        // onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The args mirror onResumeAroundBody's parameters: the fragment, then the join point.
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new CompanyShortNameInputOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity can be null here, so the status bar is styled only when an activity is
        // present. The enter and exit animations are set either way.
        if (getActivity() != null) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }
        setActivityInAnim(R.anim.left_in);
        setActivityOutAnim(R.anim.right_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.activity.CompanyShortNameInput", container);
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view. The create-view tracing calls bracket only the inflate.
        View inflate = inflater.inflate(R.layout.recruit_fragment_company_short_name_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.activity.CompanyShortNameInput");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the click analytics are swallowed so finish and the exit
                    // notification still run.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mComplete = view.findViewById(R.id.title_complete);
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveShowName();
            }
        });
        mInput = view.findViewById(R.id.input_edit);
        mClear = view.findViewById(R.id.input_clear);
        mUpdateHint = view.findViewById(R.id.update_hint);

        // The watcher is added before initData, so the setText there already fires onTextChanged.
        // For prefilled text, that enables complete and shows the clear control.
        mInput.addTextChangedListener(this);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Clearing fires onTextChanged with an empty sequence, which disables complete and
                // hides the clear control.
                mInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Posting defers focus and the soft keyboard until the runnable runs after the view is
        // attached. The activity is checked again because the fragment may no longer have one by
        // then.
        mInput.post(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager systemService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService != null) {
                        systemService.showSoftInput(mInput, 0);
                    }
                }
            }
        });
        initData();
    }

    private void saveShowName() {
        // The request body carries the text at click time. The success callback reads the field
        // again, so it reports whatever the field holds when the response arrives.
        ENet<BaseResult> baseResultENet = new ENet<>(getContext());
        baseResultENet.param(new SaveShowNameParam(mInput.getText().toString()))
                .url("/api/com.calrero.comp.bapp.save-comp-show-name")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // finish sits inside the null check, so with no listener a successful save
                        // leaves the dialog open. Only onSuccess is overridden on the callback.
                        if (mListener != null) {
                            mListener.inputComplete(mInput.getText().toString());
                            finish();
                        }
                    }
                });
    }

    private void initData(){
        Bundle arguments = getArguments();
        if (arguments != null) {
            String content = arguments.getString(CONTENT);
            // Null or empty content leaves the field blank and the update hint hidden, and
            // onTextChanged is not fired.
            if (content != null && content.length() > 0) {
                mInput.setText(content);
                // The cursor goes to the end of the text but no further than position 20: 8
                // characters put it at 8, and 25 put it at 20.
                if (content.length() > 20){
                    mInput.setSelection(20);
                }else {
                    mInput.setSelection(content.length());
                }
                mUpdateHint.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "A" into an empty field gives length 1, which enables complete and shows clear.
        // Deleting it gives length 0, which disables complete and removes clear from the layout
        // with GONE.
        if (s.length() > 0) {
            mComplete.setEnabled(true);
            mClear.setVisibility(View.VISIBLE);
        }else {
            mComplete.setEnabled(false);
            mClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns this for chaining; the listener is read only when a save succeeds.
     */
    public CompanyShortNameInput setListener(InputCompanyShortNameListener listener) {
        mListener = listener;
        return this;
    }

    static final void onDestroyAroundBody(CompanyShortNameInput input, JoinPoint point) {
        // The soft keyboard opened in onViewCreated is hidden after the superclass teardown, and
        // only while an activity is still reachable.
        input.super$onDestroy();
        if (input.getActivity() != null) {
            KeyboardUtils.hideSoftInput(input.getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // The superclass onDestroy runs only via CompanyShortNameInputOnDestroyClosure and onDestroyAroundBody.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionDestroyV4(new CompanyShortNameInputOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onPause() {
        // The session pause is reported with the current visibility before the superclass pause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started notification comes before super and the start-end notification after it, so
        // the superclass onStart runs between them.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.activity.CompanyShortNameInput");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.activity.CompanyShortNameInput");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported to the session before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    public interface InputCompanyShortNameListener {
        /**
         * Called with the field's text after the server reports success.
         */
        void inputComplete(String content);
    }

    /**
     * These private bridges let the static AroundBody methods, which cannot use super themselves,
     * invoke this fragment's superclass lifecycle methods.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
