/*
 * Full-screen single-input page for submitting an authentication email, with a suggestion list
 * under the field. onCreate hands its body to FragmentCreateTimeAop through a closure. That body
 * creates the SingleInputPresenter with this fragment as its view and gives it the suggestion
 * class from setSuggestResource. onViewCreated wires the cancel, complete and clear buttons, loads
 * the initial code and name from the arguments, starts the presenter, and then focuses the field
 * and opens the keyboard. Completion passes through the optional rationale listener before the
 * complete listener receives the typed text and the page finishes.
 */
package com.calrero.recruit.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.TouchFrameLayout;
import com.calrero.recruit.widget.input.ICompleteListener;
import com.calrero.recruit.widget.input.IRationale;
import com.calrero.recruit.widget.input.IRationaleListener;
import com.calrero.recruit.widget.input.ISingleInputDialogFragment;
import com.calrero.recruit.widget.input.SingleInputAdapterImpl;
import com.calrero.recruit.widget.input.SingleInputBaseAdapter;
import com.calrero.recruit.widget.input.SingleInputPresenter;
import com.calrero.recruit.widget.input.SuggestBaseImpl;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 提交认证邮箱
 * */
public class AuthEmailDialogFragment extends BaseActivityDialogFragment
        implements TextWatcher, ISingleInputDialogFragment, SingleInputBaseAdapter.onItemClickListener {

    /**
     * Argument keys read by initData: DATA_CODE goes to the presenter as the code, and DATA_NAME
     * also prefills the input field.
     */
    public static final String DATA_CODE = "DATA_CODE";
    public static final String DATA_NAME = "DATA_NAME";

    /**
     * Join point descriptions built once in the static block and passed to Factory.makeJP on every
     * onCreate and onResume.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    public NBSTraceUnit _nbs_trace;

    /**
     * Kept because setSuggestResource may be called before the presenter exists; onCreateBody
     * passes it on once the presenter is created.
     */
    private Class<? extends SuggestBaseModel> mClazz;
    private SingleInputPresenter mPresenter;
    /**
     * May be supplied through setAdapter before the view is created; otherwise onViewCreated
     * builds a SingleInputAdapterImpl.
     */
    private SingleInputBaseAdapter mAdapter;

    private EditText mInput;
    private View mClear;
    private Button mComplete;
    /**
     * Both listeners are optional; without mCompleteListener the complete button never closes the
     * page.
     */
    private ICompleteListener mCompleteListener;
    private IRationaleListener mRationaleListener;

    static {
        initStaticParts();
    }

    // Join point descriptions used by the page time collection aspect
    private static void initStaticParts() {
        Factory factory = new Factory("AuthEmailDialogFragment.java", AuthEmailDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.AuthEmailDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.AuthEmailDialogFragment", "", "", "",
                        "void"), 0);
    }

    /**
     * Real onResume work, reached when the closure built in onResume is run: the super call is
     * bracketed by resume begin and end reports keyed by the runtime class name.
     */
    static final void onResumeBody(AuthEmailDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.dialog.AuthEmailDialogFragment");
        fragment.callSuperOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.dialog.AuthEmailDialogFragment");
    }

    /**
     * Real onCreate work, reached only through AuthEmailDialogFragmentOnCreateClosure.run. The
     * presenter must exist before onViewCreated, because initData calls it there.
     */
    static final void onCreateBody(AuthEmailDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.callSuperOnCreate(savedInstanceState);
        fragment.mPresenter = new SingleInputPresenter(fragment);
        // mClazz may still be null at this point; a later setSuggestResource call then hands the
        // class to the presenter directly.
        fragment.mPresenter.setDataResource(fragment.mClazz);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The body is not called directly. It is packed with its arguments into a closure for the
        // time-collection aspect, so onCreateBody runs only when that aspect runs the closure.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new AuthEmailDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity can be null this early, so the light status bar is applied only when an
        // activity is present.
        Activity activity = getActivity();
        if (activity != null) {
            StatusBarCompat.setLightStatusBar(activity.getWindow(), true);
        }
        // Enter and exit animations are set through the base-class setters on every attach.
        setActivityInAnim(R.anim.left_in);
        setActivityOutAnim(R.anim.right_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View creation is bracketed by begin and end reports; the inflated view is not attached
        // to container here.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.dialog.AuthEmailDialogFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_auth_email_single_input_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.dialog.AuthEmailDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancel hides the keyboard before finishing, so the keyboard does not stay open after the
        // page closes.
        view.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking must not break the click
                }
                hideInputMethod();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mComplete = view.findViewById(R.id.title_complete);
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends the raw field text as the name with an empty second value; no trimming or
                // format check happens here.
                complete(new SuggestBaseImpl(mInput.getText().toString(), ""));
            }
        });

        mInput = view.findViewById(R.id.input_edit);
        mClear = view.findViewById(R.id.input_clear);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reuses an adapter set through setAdapter or left from an earlier view creation; a new
        // one is built only when none exists.
        if (null == mAdapter) {
            mAdapter = new SingleInputAdapterImpl(getActivity());
        }
        recyclerView.setAdapter(mAdapter);
        // Suggestion taps arrive in this fragment's onItemClick.
        mAdapter.setOnItemClickListener(this);
        // Any touch dispatched on the parent layout hides the soft keyboard, as long as the
        // fragment is still attached.
        TouchFrameLayout parentTouch = (TouchFrameLayout) findViewById(R.id.parent_touch);
        parentTouch.setOnTouchListener(new TouchFrameLayout.OnTouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                if (getActivity() != null) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        });
        // Each text change toggles the clear button and resets the text color in onTextChanged.
        mInput.addTextChangedListener(this);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking must not break the click
                }
                // Clearing also fires onTextChanged, which hides the clear button again.
                mInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Must run after mInput is bound, because it may write the prefilled name into the field.
        initData();

        // Posted so that focus and the keyboard request happen after the view is attached. The
        // activity is checked again because the fragment may be detached by the time this runs.
        mInput.post(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();
                Activity activity = getActivity();
                if (null != activity) {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != inputManager) {
                        inputManager.showSoftInput(mInput, 0);
                    }
                }
            }
        });
    }

    /**
     * With a rationale listener, completion waits until that listener calls resume on the
     * IRationale it receives; if it never does, the page stays open. In both paths nothing happens
     * unless a complete listener is set. When one is set, the keyboard is hidden, the listener
     * gets the model, and the page finishes, in that order.
     */
    private void complete(final SuggestBaseModel suggestBaseModel) {
        if (null != mRationaleListener) {
            mRationaleListener.onRationale(suggestBaseModel, new IRationale() {
                @Override
                public void resume() {
                    if (null != mCompleteListener) {
                        hideInputMethod();
                        mCompleteListener.onComplete(suggestBaseModel);
                        finish();
                    }
                }
            });
        } else {
            if (null != mCompleteListener) {
                hideInputMethod();
                mCompleteListener.onComplete(suggestBaseModel);
                finish();
            }
        }
    }

    /**
     * Reads the launch arguments and ignores a code or name that is missing or empty. A name
     * becomes the presenter's name and single data and the field text, with the cursor placed at
     * its end. invoke runs even when there are no arguments.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String code = bundle.getString(DATA_CODE);
            if (!TextUtils.isEmpty(code)) {
                mPresenter.setCode(code);
            }
            String name = bundle.getString(DATA_NAME);
            if (!TextUtils.isEmpty(name)) {
                mPresenter.setName(name);
                mPresenter.setSingleData(name);
                mInput.setText(name);
                mInput.setSelection(name != null ? name.length() : 0);
            }
        }
        mPresenter.invoke();
    }

    /**
     * Works before or after onCreate: the class is always stored, and it is also handed to the
     * presenter once the presenter exists.
     */
    public void setSuggestResource(Class<? extends SuggestBaseModel> clazz) {
        mClazz = clazz;
        if (null != mPresenter) {
            mPresenter.setDataResource(clazz);
        }
    }

    public void setOnCompleteListener(ICompleteListener listener) {
        mCompleteListener = listener;
    }

    public void setOnRationaleListener(IRationaleListener listener) {
        mRationaleListener = listener;
    }

    @Override
    public EditText getInputEditText() {
        return mInput;
    }

    @Override
    public SingleInputBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so the result is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the field has content.
        if (!com.calrero.widget.Utils.TextUtils.editTextHasContent(mInput)) {
            mClear.setVisibility(View.GONE);
        } else {
            mClear.setVisibility(View.VISIBLE);
        }
        // Every edit resets the color, so any other color set on the field is replaced on the next
        // change.
        mInput.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
    }

    private void hideInputMethod() {
        // Uses the field's window token to close the keyboard. It is called before each finish.
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            inputManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(SuggestBaseModel suggestBaseModel) {
        // Stores the picked name in the presenter, empties the suggestion list, and fills the
        // field with the cursor at the end. setText also triggers onTextChanged.
        mPresenter.setSingleData(suggestBaseModel.getName());
        mAdapter.setNewData(null);
        mInput.setText(suggestBaseModel.getName());
        mInput.setSelection(mInput.getText().length());
    }

    /**
     * Takes effect only if called before onViewCreated, which attaches mAdapter to the list.
     */
    public void setAdapter(SingleInputBaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onResume() {
        // Uses the same closure hand-off as onCreate: super.onResume is called only when the
        // closure runs onResumeBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new AuthEmailDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onPause() {
        // Pause is reported with the current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.dialog.AuthEmailDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.dialog.AuthEmailDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported before it is passed to the base class.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static onResumeBody reach super.onResume, which static code cannot call directly.
     */
    private void callSuperOnResume() {
        super.onResume();
    }

    /**
     * Lets the static onCreateBody reach super.onCreate.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
