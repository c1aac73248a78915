/*
 * Full-screen single-line input page with a title, a length-limited input field and a suggestion
 * list that updates as the user types. The presenter is created in onCreate from the class given
 * to setSuggestResource. initData reads the argument Bundle after the views are bound, and the
 * presenter then listens to the input and fills the adapter. The Complete button wraps the typed
 * text in a SuggestBaseImpl, and a tapped suggestion passes its own item; both go through
 * complete, which may wait on the rationale listener before calling the complete listener and
 * closing. onCreate, onResume and onDestroy run their bodies through the page-timing aspect and
 * the session hooks, and the dismiss listener fires after the fragment is destroyed.
 */
package com.calrero.recruit.widget.input;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.TouchFrameLayout;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SingleInputDialogFragment extends BaseActivityDialogFragment implements TextWatcher,
        ISingleInputDialogFragment, SingleInputBaseAdapter.onItemClickListener {

    /**
     * Argument keys that SingleInputFactory writes and initData reads; if only one side is
     * renamed, that value silently falls back to its default.
     */
    public static final String TITLE = "TITLE";
    public static final String SUB_TITLE = "SUB_TITLE";
    public static final String INPUT_HINT = "INPUT_HINT";
    public static final String MAX_LENGTH = "MAX_LENGTH";
    public static final String DATA_CODE = "DATA_CODE";
    public static final String DATA_NAME = "DATA_NAME";
    public static final String SHOW_STATUS_BAR = "SHOW_STATUS_BAR";
    public static final String INPUT_TYPE = "INPUT_TYPE";

    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    public NBSTraceUnit _nbs_trace;

    private TextView mTitle;
    private TextView mSubTitle;
    private EditText mInput;
    private Button mComplete;
    private View mClear;
    private View mStatusBar;

    /**
     * Set before onCreate, where the presenter instantiates it; a null class leaves the page with
     * no suggestions and ignores the preset code and name.
     */
    private Class<? extends SuggestBaseModel> mClazz;

    /**
     * Defaults to 20 when the argument is absent and is applied as a LengthFilter, so both typed
     * text and the preset name are cut to this many characters.
     */
    private int mMaxLength;

    private SingleInputPresenter mPresenter;

    private ICompleteListener mCompleteListener;
    private IRationaleListener mRationaleListener;
    private IDismissListener mDismissListener;

    private SingleInputBaseAdapter mAdapter;

    static {
        initStaticParts();
    }

    public SingleInputDialogFragment() {

    }

    /**
     * Builds the join-point descriptors for the three lifecycle methods once, from the static
     * initializer, so each lifecycle call only has to create a fresh JoinPoint from them.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("SingleInputDialogFragment.java", SingleInputDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.widget.input.SingleInputDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.widget.input.SingleInputDialogFragment", "",
                        "", "", "void"), 308);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.widget.input.SingleInputDialogFragment", "",
                        "", "", "void"), 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs the real onCreate inside the aspect. mClazz is whatever setSuggestResource stored
     * before creation, and a later call forwards to this presenter directly. The presenter must
     * exist here because initData in onViewCreated uses it.
     */
    static final void onCreateAroundBody(SingleInputDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        fragment.mPresenter = new SingleInputPresenter(fragment);
        fragment.mPresenter.setDataResource(fragment.mClazz);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    static final void onResumeAroundBody(SingleInputDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.widget.input.SingleInputDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.widget.input.SingleInputDialogFragment");
    }

    /**
     * The dismiss listener is called after the superclass teardown, so it fires whenever the
     * fragment is destroyed, whether it was closed by cancel, by complete or in some other way.
     */
    static final void onDestroyAroundBody(SingleInputDialogFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        IDismissListener listener = fragment.mDismissListener;
        if (listener != null)
            listener.onDismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle body runs inside the page-timing aspect. The state array order (fragment,
        // saved state, join point) is what SingleInputDialogFragmentOnCreateClosure unpacks by index.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new SingleInputDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new SingleInputDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionDestroyV4(new SingleInputDialogFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Switches the host window to a light status bar and sets the activity enter and exit
     * animations on attach, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }

        setActivityInAnim(R.anim.left_in);
        setActivityOutAnim(R.anim.right_out);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.widget.input.SingleInputDialogFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_single_input_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.widget.input.SingleInputDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel closes the page without calling the complete listener. The analytics call is
        // wrapped so that an exception from it cannot stop the keyboard hiding or the close.
        view.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                hideInputMethod();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mComplete = view.findViewById(R.id.title_complete);

        // The typed text becomes a SuggestBaseImpl whose name is the text and whose code is empty,
        // then takes the same path through complete as a tapped suggestion.
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                complete(new SuggestBaseImpl(mInput.getText().toString(), ""));
            }
        });

        mTitle = view.findViewById(R.id.title);
        mSubTitle = view.findViewById(R.id.sub_title);
        mInput = view.findViewById(R.id.input_edit);
        mClear = view.findViewById(R.id.input_clear);
        mStatusBar = view.findViewById(R.id.status_view);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // An adapter passed through setAdapter before the view exists is kept; otherwise the
        // default SingleInputAdapterImpl is created. Either way, onItemClick routes taps into
        // complete.
        if (mAdapter == null)
            mAdapter = new SingleInputAdapterImpl(getActivity());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);

        TouchFrameLayout mTouchFrameLayout = findViewById(R.id.parent_touch);
        mTouchFrameLayout.setOnTouchListener(new TouchFrameLayout.OnTouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                if (getActivity() != null)
                    KeyboardUtils.hideSoftInput(getActivity());
            }
        });

        // This watcher is registered before initData, so setting the preset name there already
        // updates the clear button and Complete state. The presenter's own watcher is only added
        // later, in invoke.
        mInput.addTextChangedListener(this);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                mInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Must run after every view above is bound, since it writes into them, and it relies on
        // mPresenter from onCreate.
        initData();

        // Posted so that focus and the keyboard request happen after the view is attached to its
        // window; the activity check covers a fragment that was detached before the runnable ran.
        mInput.post(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();

                Activity activity = getActivity();

                if (activity == null)
                    return;

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mInput, 0);
                }
            }
        });
    }

    /**
     * With a rationale listener set, completion waits until that listener calls resume on the
     * given IRationale, and never happens if it does not. With neither listener set, the tap does
     * nothing and the page stays open.
     */
    private void complete(SuggestBaseModel model) {
        if (mRationaleListener != null) {
            mRationaleListener.onRationale(model, new IRationale() {
                @Override
                public void resume() {
                    if (mCompleteListener != null) {
                        hideInputMethod();
                        mCompleteListener.onComplete(model);
                        finish();
                    }
                }
            });
        } else if (mCompleteListener != null) {
            hideInputMethod();
            mCompleteListener.onComplete(model);
            finish();
        }
    }

    /**
     * Only non-empty strings are applied, so null values written by the factory leave the layout
     * defaults in place.
     */
    private void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            String title = bundle.getString(TITLE);

            if (!TextUtils.isEmpty(title)) {
                mTitle.setVisibility(View.VISIBLE);

                mTitle.setText(title);
            }

            String subTitle = bundle.getString(SUB_TITLE);

            if (!TextUtils.isEmpty(subTitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(subTitle);
            }

            mMaxLength = bundle.getInt(MAX_LENGTH, 20);

            mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});

            String hint = bundle.getString(INPUT_HINT);

            if (!TextUtils.isEmpty(hint)) {
                mInput.setHint(hint);
            }

            String code = bundle.getString(DATA_CODE);

            if (!TextUtils.isEmpty(code)) {
                mPresenter.setCode(code);
            }

            // A preset name goes to the model, becomes the presenter's last key and is placed in
            // the field with the cursor at its end. invoke then runs the first lookup with that
            // name instead of an empty key.
            String name = bundle.getString(DATA_NAME);

            if (!TextUtils.isEmpty(name)) {
                mPresenter.setName(name);
                mPresenter.setSingleData(name);
                mInput.setText(name);

                if (name != null)
                    mInput.setSelection(mInput.getText().length());
            }

            if (bundle.getBoolean(SHOW_STATUS_BAR, false)) {
                mStatusBar.setVisibility(View.VISIBLE);
            }

            // -1 marks "not set", matching the factory default; only a value of 0 or more replaces
            // the layout's input type.
            int inputType = bundle.getInt(INPUT_TYPE, -1);

            if (inputType >= 0) {
                mInput.setInputType(inputType);
            }
        }

        // Attaches the presenter's watcher and starts the first lookup. This runs even without
        // arguments, in which case the key is empty.
        mPresenter.invoke();
    }

    /**
     * Works before onCreate, when the class is only stored, and after it, when it also rebuilds
     * the presenter's model.
     */
    public void setSuggestResource(Class<? extends SuggestBaseModel> clazz) {
        mClazz = clazz;

        if (mPresenter != null)
            mPresenter.setDataResource(mClazz);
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

    /**
     * Returns the host activity, so it is null while the fragment is detached; the presenter hands
     * this to the model's lookup.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit, including setText from initData and from the clear button, so the clear
     * button and Complete's enabled state follow the current content.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!com.calrero.widget.Utils.TextUtils.editTextHasContent(mInput)) {
            mClear.setVisibility(View.GONE);
            mComplete.setEnabled(false);
            mComplete.setTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        } else {
            mClear.setVisibility(View.VISIBLE);
            mComplete.setEnabled(true);
            mComplete.setTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        }

        mInput.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Hides the keyboard for the input's window; both the cancel path and the complete path call
     * it before finish.
     */
    private void hideInputMethod() {
        InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (systemService != null) {
            systemService.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(SuggestBaseModel model) {
        complete(model);
    }

    public void setAdapter(SingleInputBaseAdapter adapter) {
        mAdapter = adapter;
    }

    public void setDismissListener(IDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.widget.input.SingleInputDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.widget.input.SingleInputDialogFragment");
    }

    /**
     * These bridges let the static around-body methods reach the superclass lifecycle
     * implementations, which a static method cannot call through super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
