/*
 * Shows a full-screen dialog with one text field, cancel and complete buttons, and a suggestion
 * list filled by SingleInputPresenter. The presenter is built in onCreate with the model class,
 * then set up and started from initData once the views exist, and it reaches the field and adapter
 * through the ISingleInputDialogFragment methods. Completion comes from the complete button when
 * the text is within mMaxLength, or from a suggestion tap. It passes an optional rationale
 * listener before the complete listener gets the model and the dialog closes. AspectJ join points
 * and instrumentation calls wrap the lifecycle methods for page timing.
 */
package com.calrero.widget.singleinput;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.R;
import com.calrero.widget.dialog.BaseDialogFragment;
import com.calrero.widget.singleinput2.SingleInputPresenter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 1. 单行输入， 二次确定弹窗
 * 2. 带有匹配项列表
 */
public class SingleInputDialogFragment extends BaseDialogFragment implements TextWatcher,
        ISingleInputDialogFragment, SingleInputBaseAdapter.onItemClickListener {

    /**
     * Built once in the static initializer and shared by every instance when it makes its join
     * points.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    private TextView mTitle;
    private View mClear;
    private EditText mInput;
    private TextView mComplete;

    private View mStatusBar;

    private SingleInputBaseAdapter mAdapter;
    private SingleInputPresenter mPresenter;
    private Class<? extends SuggestBaseModel> mClazz;

    /**
     * Limit checked by the complete button; defaults to 20, and the MAX_LENGTH argument can change
     * it in initData.
     */
    private int mMaxLength = 20;

    /**
     * Without this listener complete does nothing, even after a rationale resume, so the dialog
     * stays open.
     */
    private ICompleteListener mCompleteListener;
    /**
     * Optional interceptor; while set, the dialog stays open until it calls resume on the handle
     * it gets.
     */
    private IRationaleListener mRationaleListener;

    static {
        initStaticParts();
    }

    /* 页面统计切面的连接点 */
    private static void initStaticParts() {
        Factory factory = new Factory("SingleInputDialogFragment.java", SingleInputDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.widget.singleinput.SingleInputDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.widget.singleinput.SingleInputDialogFragment", "",
                        "", "", "void"), 0);
    }

    /**
     * The lifecycle body is in onCreateAroundBody. It is handed to FragmentCreateTimeAop inside
     * a closure holding the fragment, bundle and join point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A new join point each call, with this fragment as both this and target and the bundle as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new SingleInputDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the base onCreate, then the title-less style, then the presenter; setStyle has to come
     * before the dialog is created to take effect.
     */
    static final void onCreateAroundBody(SingleInputDialogFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // A static method can't call super, so the base onCreate is reached through a private
        // bridge.
        fragment.super$onCreate(savedInstanceState);

        //去除标题
        fragment.setStyle(STYLE_NO_TITLE, 0);

        // The presenter gets mClazz as set so far; a later setSuggestResource call forwards the
        // class to it directly.
        fragment.mPresenter = new SingleInputPresenter(fragment);
        fragment.mPresenter.setDataResource(fragment.mClazz);

        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Same arrangement as onCreate, with the body in onResumeAroundBody.
     */
    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new SingleInputDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Puts session begin and end marks around the base onResume.
     */
    static final void onResumeAroundBody(SingleInputDialogFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.widget.singleinput.SingleInputDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.widget.singleinput.SingleInputDialogFragment");
    }

    @Override
    public void onStart() {
        //Tingyun....统计主动调用声明周期方法
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.widget.singleinput.SingleInputDialogFragment");
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog, and then the window isn't
        // touched.
        Dialog dialog = getDialog();
        if (dialog == null) {
            // The end mark goes out on this early return too, so each start mark is closed.
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.widget.singleinput.SingleInputDialogFragment");
            return;
        }

        // Makes the window white and full width and height, and gives it the dialog_anim
        // animation.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialog_anim);
        }
        
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.widget.singleinput.SingleInputDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.widget.singleinput.SingleInputDialogFragment", container);
        // Inflated without attaching; the returned view is attached by the fragment.
        View v = inflater.inflate(R.layout.fragment_single_input_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.widget.singleinput.SingleInputDialogFragment");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* 取消 */
        view.findViewById(R.id.title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Keyboard is hidden before dismiss, while mInput still has a window token.
                hideInputMethod();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /* 完成 */
        mComplete = view.findViewById(R.id.title_complete);
        // The listener reads mInput only when clicked, after the lookup below has set it.
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // With mMaxLength 20, a 21-char entry shows the toast and the dialog stays open.
                // Typed text becomes a SuggestBaseImpl built from the text and an empty string.
                if (mInput.getText().toString().length() <= mMaxLength) {
                    complete(new SuggestBaseImpl(mInput.getText().toString(), ""));
                } else {
                    LPToast.normal("输入字数不能超过" + mMaxLength + "个字，请调整后重试");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mTitle = view.findViewById(R.id.title);

        mInput = view.findViewById(R.id.input_edit);

        mClear = view.findViewById(R.id.input_clear);

        mStatusBar = view.findViewById(R.id.status_view);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // An adapter given through setAdapter before this point is kept; otherwise the default one
        // is made here.
        if (mAdapter == null) {
            mAdapter = new SingleInputAdapterImpl(getActivity());
        }
        recyclerView.setAdapter(mAdapter);

        /* event */
        mAdapter.setOnItemClickListener(this);
        // Each edit runs onTextChanged, which updates both buttons and the text colour.
        mInput.addTextChangedListener(this);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Setting empty text runs onTextChanged, which hides this button and disables
                // complete.
                mInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /* data */
        mInput.post(new Runnable() {
            @Override
            public void run() {
                // Posted so focus and the keyboard are requested after the field is attached.
                mInput.requestFocus();
                Activity activity = getActivity();
                // The fragment may be detached by the time this runs.
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(mInput, 0);
                    }
                }

            }
        });

        // Comes after every view lookup, since initData writes to mTitle, mInput and mStatusBar.
        initData();
    }

    /**
     * Both branches end the same way: hide the keyboard, report, then dismiss. With a rationale
     * listener this waits for resume and never runs if resume isn't called.
     */
    private void complete(final SuggestBaseModel mb) {
        /* 监听到完成事件，同时存在拦截器，则由外部控制隐藏键盘 */
        if (mRationaleListener != null) {
            // The handle captures mb, so a later resume completes with the model chosen at this
            // time.
            mRationaleListener.onRationale(mb, new IRationale() {
                @Override
                public void resume() {
                    if (mCompleteListener != null) {
                        hideInputMethod();
                        mCompleteListener.onComplete(mb);
                        dismiss();
                    }
                }
            });
        } else {
            if (mCompleteListener != null) {
                hideInputMethod();
                mCompleteListener.onComplete(mb);
                dismiss();
            }
        }
    }

    /**
     * Applies the launch arguments. Without them none are applied and mMaxLength stays 20. The
     * presenter is invoked either way.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing TITLE gives null, which leaves the title empty.
            String title = args.getString("TITLE");
            mTitle.setText(title);

            // Falls back to 20 when MAX_LENGTH is missing.
            mMaxLength = args.getInt("MAX_LENGTH", 20);

            String hint = args.getString("INPUT_HINT");
            // An empty or missing hint keeps the layout's hint.
            if (!TextUtils.isEmpty(hint)) {
                mInput.setHint(hint);
            }

            String code = args.getString("DATA_CODE");
            if (!TextUtils.isEmpty(code)) {
                // Code and name reach the presenter only when non-empty.
                mPresenter.setCode(code);
            }

            String name = args.getString("DATA_NAME");
            if (!TextUtils.isEmpty(name)) {
                mPresenter.setName(name);
            }

            boolean showStatusBar = args.getBoolean("SHOW_STATUS_BAR", false);
            // Only ever shown here, so when the flag is false the layout's own visibility holds.
            if (showStatusBar) {
                mStatusBar.setVisibility(View.VISIBLE);
            }
        }

        // Starts the presenter only after its settings are applied.
        mPresenter.invoke();
    }

    @Override
    public void onPause() {
        //Tingyun....统计主动调用声明周期方法
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * Works before or after onCreate: before, onCreate passes mClazz to the new presenter; after,
     * it is forwarded at once.
     */
    public void setSuggestResource(Class<? extends SuggestBaseModel> clazz) {
        mClazz = clazz;
        if (mPresenter != null) {
            mPresenter.setDataResource(mClazz);
        }
    }

    public void setOnCompleteListener(ICompleteListener l) {
        mCompleteListener = l;
    }

    public void setOnRationaleListener(IRationaleListener l) {
        mRationaleListener = l;
    }


    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    /*                                    interface                             */
    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */

    @Override
    public EditText getInputEditText() {
        return mInput;
    }

    @Override
    public SingleInputBaseAdapter getAdapter() {
        // Either the adapter from setAdapter or the default; null before onViewCreated if none was
        // set.
        return mAdapter;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null while the fragment is detached.
        return getActivity();
    }


    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    /*                                    TextWatcher                           */
    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty field: clear is hidden and complete is disabled with grey text; otherwise clear
        // shows and complete is enabled with white text.
        if (!com.calrero.widget.Utils.TextUtils.editTextHasContent(mInput)) {
            mClear.setVisibility(View.GONE);
            mComplete.setEnabled(false);
            mComplete.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
        } else {
            mClear.setVisibility(View.VISIBLE);
            mComplete.setEnabled(true);
            mComplete.setTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        }

        // Long text is only recoloured, not cut: with mMaxLength 20, the 21st char turns the text
        // accent-coloured and complete will show the toast.
        if (s.length() > mMaxLength) {
            mInput.setTextColor(getResources().getColor(R.color.color_base_FF6644));
        } else {
            mInput.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    /*                                   Inner                                  */
    /* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        // Needs an attached activity and a field that is in a window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(SuggestBaseModel station) {
        // A tapped suggestion takes the same rationale and complete path as typed text, with no
        // length check.
        complete(station);
    }

    /* 对外设置Adapter */
    public void setAdapter(SingleInputBaseAdapter adapter) {
        // Must come before onViewCreated to replace the default; a later call doesn't reach the
        // RecyclerView.
        mAdapter = adapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Instrumentation is told before the base class.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Bridges let the static around-body methods reach the base lifecycle methods.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
