/*
 * Shows a full-screen, untitled dialog with one text field and a suggestion list, laid over a
 * scaled snapshot of the host activity's window. The onCreate and onResume bodies are handed to
 * AspectJ around advice through closures, and performance-session calls bracket the lifecycle
 * steps. onCreate builds a SingleInputPresenter for the model class from setSuggestResource.
 * onViewCreated wires the views, starts the hint animation and calls initData, which applies the
 * arguments and starts the presenter. Both this fragment and the presenter watch the input, and
 * adapter clicks and the IME done action both go through complete, which hands the choice to the
 * listeners and then dismisses.
 */
package com.calrero.widget.singleinput2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.FocusLine;
import com.calrero.widget.HideSoftLinearLayout;
import com.calrero.widget.R;
import com.calrero.widget.Utils.Utils;
import com.calrero.widget.dialog.BaseDialogFragment;
import com.calrero.widget.singleinput.ICompleteListener;
import com.calrero.widget.singleinput.IRationale;
import com.calrero.widget.singleinput.IRationaleListener;
import com.calrero.widget.singleinput.ISingleInputDialogFragment;
import com.calrero.widget.singleinput.SingleInputAdapterImpl;
import com.calrero.widget.singleinput.SingleInputBaseAdapter;
import com.calrero.widget.singleinput.SuggestBaseImpl;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SingleInputDialogFragment extends BaseDialogFragment implements TextWatcher,
        SingleInputBaseAdapter.onItemClickListener, ISingleInputDialogFragment {
    /**
     * Built once by the static initializer below, then reused by every onCreate and onResume call
     * to make that call's join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private EditText mInput;
    private SingleInputBaseAdapter mAdapter;
    private SingleInputPresenter mPresenter;
    /**
     * Suggestion model class. It may be set before onCreate, and onCreate then passes it to the
     * new presenter.
     */
    private Class<? extends SuggestBaseModel> mClazz;
    private ICompleteListener mCompleteListener;
    private IRationaleListener mRationaleListener;
    private TextView mAnimation;
    private View mClear, mStatusBar;
    /**
     * Soft limit only: longer text is recolored in onTextChanged but never cut, so with 20 a
     * 21-character entry is still accepted on done.
     */
    private int mMaxLength = 20;

    static {
        initStaticParts();
    }

    // Join point descriptions for the woven onCreate / onResume advice
    private static void initStaticParts() {
        Factory factory = new Factory("SingleInputDialogFragment.java", SingleInputDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.widget.singleinput2.SingleInputDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.widget.singleinput2.SingleInputDialogFragment", "",
                "", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, bundle, point};
        // The real onCreate work is in onCreateAroundBody. Here the fragment, bundle and join
        // point are packed in the order {this, bundle, point} for FragmentCreateTimeAop's advice.
        aop.onPageCollectionCreateTimesV4(new SingleInputDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Calls super first, then sets the style, because the dialog and its theme are created after
     * onCreate. The presenter is built here, so setCode, setName and invoke in initData depend on
     * this having run.
     */
    static final void onCreateAroundBody(SingleInputDialogFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        fragment.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fragment.mPresenter = new SingleInputPresenter(fragment);
        fragment.mPresenter.setDataResource(fragment.mClazz);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.widget.singleinput2.SingleInputDialogFragment");
        super.onStart();
        final Window window = getDialog().getWindow();
        if (window != null) {
            // Snapshots the activity's decor view and shrinks it to a tenth per side, for example
            // 1080x2340 becomes 108x234. The height comes from the screen height, not the bitmap's
            // own height.
            Bitmap bitmap = Utils.view2Bitmap(getActivity().getWindow().getDecorView());
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, ScreenUtils.getScreenHeight() / 10, false);
            bitmap = Utils.blur(getContext(), bitmap, 8);
            // The reduced snapshot, after Utils.blur with 8, becomes the dialog window's
            // background.
            window.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            // Makes the window full screen height so the background and content cover the
            // activity.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight());
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.widget.singleinput2.SingleInputDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.widget.singleinput2.SingleInputDialogFragment", container);
        View view = inflater.inflate(R.layout.fragment_single_input_dialog2, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.widget.singleinput2.SingleInputDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                hideInputMethod();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mInput = (EditText) view.findViewById(R.id.input_edit);
        ((HideSoftLinearLayout) view.findViewById(R.id.parent)).setInput(mInput);
        mClear = view.findViewById(R.id.input_clear);
        ((FocusLine) view.findViewById(R.id.focus_line)).bindEditText(mInput);
        mStatusBar = view.findViewById(R.id.status_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keeps an adapter given earlier through setAdapter, or one kept from an earlier view, and
        // only builds the default when neither exists.
        if (mAdapter == null) {
            mAdapter = new SingleInputAdapterImpl(getActivity());
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The fragment registers its watcher here, before initData calls presenter.invoke, so it
        // is called before the presenter on each edit.
        mInput.addTextChangedListener(this);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Clearing also fires both watchers, so the presenter asks for suggestions for the
                // empty key unless the last key was already empty.
                mInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    complete(new SuggestBaseImpl(v.getText().toString(), ""));
                }
                return true;
            }
        });

        mAnimation = (TextView) view.findViewById(R.id.animation_text);
        // The hint label fades in while rising 60dp, and both animators run together for 300 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mAnimation, "alpha", 0f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mAnimation, "translationY", 0, -SizeUtils.dp2px(60));
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hint is copied at the end of the animation, not at the start. initData runs
                // right after start and sets the label text, so the copied hint is the one from
                // the arguments.
                mInput.setHint(mAnimation.getText());
                mAnimation.setVisibility(View.GONE);
                mInput.requestFocus();
                Activity activity = getActivity();
                if (activity != null) {
                    // The fragment may already be detached when the animation ends, so the
                    // activity is checked before the keyboard is shown.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(mInput, 0);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        set.start();
        initData();
    }

    /**
     * Reads the options that SingleInputFactory puts into the arguments. Empty or missing strings
     * leave the label text and the presenter's model untouched.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of 20 applies when the key, or the whole bundle, is absent.
            mMaxLength = bundle.getInt("MAX_LENGTH", 20);
            String hint = bundle.getString("INPUT_HINT");
            if (!TextUtils.isEmpty(hint)) {
                mAnimation.setText(hint);
            }
            String code = bundle.getString("DATA_CODE");
            if (!TextUtils.isEmpty(code)) {
                // Works only if the presenter built a model in onCreate. With no model class, code
                // and name are dropped silently.
                mPresenter.setCode(code);
            }
            String name = bundle.getString("DATA_NAME");
            if (!TextUtils.isEmpty(name)) {
                mPresenter.setName(name);
            }
            boolean showStatusBar = bundle.getBoolean("SHOW_STATUS_BAR", false);
            if (showStatusBar) {
                mStatusBar.setVisibility(View.VISIBLE);
            }
        }
        // Runs even without arguments, registering the presenter's watcher and loading the first
        // suggestions for the empty key.
        mPresenter.invoke();
    }

    /**
     * Before onCreate the class is only stored. After onCreate it is also sent to the existing
     * presenter, which replaces its model.
     */
    public void setSuggestResource(Class<? extends SuggestBaseModel> clazz) {
        mClazz = clazz;
        if (mPresenter != null) {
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear button only while the field has content.
        if (!com.calrero.widget.Utils.TextUtils.editTextHasContent(mInput)) {
            mClear.setVisibility(View.GONE);
        } else {
            mClear.setVisibility(View.VISIBLE);
        }
        // Colors by character count against mMaxLength. With 20, 20 characters keep the neutral
        // color and 21 switch to the base color.
        if (s.length() > mMaxLength) {
            mInput.setTextColor(getResources().getColor(R.color.color_base_FF6644));
        } else {
            mInput.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    /**
     * With a rationale listener, completion waits until that listener calls resume(). Without one
     * it completes at once. Either way, nothing happens and the dialog stays open when no complete
     * listener is set.
     */
    private void complete(final SuggestBaseModel suggestBaseModel) {
        if (mRationaleListener != null) {
            mRationaleListener.onRationale(suggestBaseModel, new IRationale() {
                @Override
                public void resume() {
                    if (mCompleteListener != null) {
                        hideInputMethod();
                        mCompleteListener.onComplete(suggestBaseModel);
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else if (mCompleteListener != null) {
            hideInputMethod();
            mCompleteListener.onComplete(suggestBaseModel);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(SuggestBaseModel model) {
        complete(model);
    }

    /**
     * Takes effect only if called before onViewCreated, where the adapter is attached to the list.
     */
    public void setAdapter(SingleInputBaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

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
     * Returns the activity, so the presenter and the snapshot code get null once the fragment is
     * detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Same pattern as onCreate: the advice decides when onResumeAroundBody runs, and the
        // state order must match SingleInputDialogFragmentOnResumeClosure.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new SingleInputDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Wraps the superclass onResume in the resume begin and end session calls.
     */
    static final void onResumeAroundBody(SingleInputDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.widget.singleinput2.SingleInputDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.widget.singleinput2.SingleInputDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A static around-body method cannot use super, so these private bridges give it access to the
     * superclass lifecycle methods.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
