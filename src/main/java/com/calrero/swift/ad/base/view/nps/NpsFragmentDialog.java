/*
 * A questionnaire dialog that slides up from the bottom of the screen. loadNps stores the host
 * activity and OPCode, then asks the subclass's service to load data; notifyDataSuccess passes
 * that data to setInfo. showAd adds the fragment under its OPCode tag. setData then builds one or
 * two choice or text blocks from an LPNpsInfo, and each block pairs a QuestionForm with an
 * AnswerForm at the same index. The confirm button is enabled only once every required answer is
 * set. Submitting sends the answers as JSON along with the seconds elapsed since showAd, swaps in
 * a completion view and closes itself after three seconds. onCreate, onActivityCreated and
 * onResume pass their bodies to a page-timing aspect as closures, and lifecycle observers report
 * each visible show to the service.
 */
package com.calrero.swift.ad.base.view.nps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.commtool.StringUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.service.NpsService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.request.AnswerForm;
import com.calrero.swift.ad.lp.request.result.QuestionForm;
import com.calrero.swift.ad.lp.request.result.QuestionItemForm;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.calrero.swift.ad.lp.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class NpsFragmentDialog<T extends AdInfo> extends DialogFragment implements IAdView, View.OnClickListener {

    /**
     * Built once in the static initializer and reused by every instance when it creates its
     * runtime join points.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onActivityCreatedStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    private int mScreenWidth;
    private WeakReference<FragmentActivity> activityRef;
    private FrameLayout contentContainer;
    private String OPCode;
    private boolean closeAfterClick;
    private RelativeLayout mQuestionContainer;
    private LinearLayout mCompleteContainer;
    private LinearLayout mLinearLayout;
    private LayoutInflater mInflater;
    private TextView mConfirmAnswer;
    private EditText mFillContent;
    private TextView mNpsTitle;
    /**
     * Set in showAd. The confirm handler subtracts it from the current time to get the answer
     * duration.
     */
    private long mStartTime;
    /**
     * mAnswerForms and mQuestionForms are parallel lists: each add*View call appends one entry to
     * both, so index i in one always belongs to index i in the other, and checkBtnStatus relies on
     * that.
     */
    private List<AnswerForm> mAnswerForms = new ArrayList<>();
    private List<QuestionForm> mQuestionForms = new ArrayList<>();
    private LPNpsInfo mLPNpsInfo;
    /**
     * Holds the pending auto-close task so that closeAd can cancel it when the dialog is closed by
     * hand within the three-second window.
     */
    private Runnable mAutoCloseRunnable;

    static {
        // This must run before any onCreate, onResume or onActivityCreated, because those build
        // their join points from the *StaticPart fields.
        initStaticParts();
    }

    // Join point descriptors for the page-collection aspect
    private static void initStaticParts() {
        Factory factory = new Factory("NpsFragmentDialog.java", NpsFragmentDialog.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onActivityCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityCreated", "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog",
                "android.os.Bundle", "savedInstanceState", "", "void"), 138);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog", "", "",
                "", "void"), 0);
    }

    /**
     * Supplies loading, the loaded data and the show, close, complete and answer reports. It is
     * called throughout and must not return null.
     */
    protected abstract NpsService<T> getService();

    /**
     * May return null; every call site checks for null before notifying.
     */
    protected abstract NpsListener<T> getListener();

    /**
     * Receives the loaded data from notifyDataSuccess, and only when the service returned a
     * non-null value.
     */
    protected abstract void setInfo(T info);

    /**
     * This holds onCreate's real body and is reached only through NpsFragmentDialogOnCreateClosure.
     * The tracing calls wrap super.onCreate.
     */
    static final void onCreateAroundBody(NpsFragmentDialog dialog, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is never called directly here. It runs only by way of the closure passed
        // to FragmentCreateTimeAop, which leads to onCreateAroundBody.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new NpsFragmentDialogOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * This body is reached through NpsFragmentDialogOnResumeClosure. It wraps the Fragment resume
     * call in the resume-session tracing calls.
     */
    static final void onResumeAroundBody(NpsFragmentDialog dialog, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog");
        dialog.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog");
    }

    @Override
    public void onResume() {
        // Same pattern as onCreate: super.onResume is reached only through the closure handed to
        // the aspect, which leads to onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new NpsFragmentDialogOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog", container);
        // Kept for setData's add*View methods, so setData may run only after the view has been
        // created; otherwise inflate would be called on null.
        mInflater = inflater;

        View view = inflater.inflate(R.layout._dialog_nps, null);
        view.findViewById(R.id.nps_ad_close).setOnClickListener(this);
        contentContainer = view.findViewById(R.id.content_container);
        mNpsTitle = view.findViewById(R.id.nps_title);
        mQuestionContainer = view.findViewById(R.id.question_container);
        mCompleteContainer = view.findViewById(R.id.complete_container);

        mConfirmAnswer = view.findViewById(R.id.confirm_answer);
        mConfirmAnswer.setOnClickListener(this);
        // A newly added LifecycleEventObserver is brought up to the owner's current state. If the
        // host activity is already resumed, activityObserver receives ON_RESUME at once and
        // checkAdShow reports a show immediately.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processObserver);
        getActivity().getLifecycle().addObserver(activityObserver);

        // Cached for calGridViewWidth, which divides the leftover screen width into padding for
        // the star grid.
        mScreenWidth = ScreenUtils.getScreenWidth();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog");
        super.onStart();
        // Runs after super.onStart, so the dialog and its window already exist. getDialog must not
        // be null here.
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the content reach both screen
        // edges instead of keeping the default dialog insets.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.swift.ad.base.view.nps.NpsFragmentDialog");
    }

    /**
     * Reached through NpsFragmentDialogOnActivityCreatedClosure. Making the dialog non-cancelable
     * means back presses and outside touches do nothing, so it closes only through the close
     * button, the confirm button, the auto-close task or a dismiss call.
     */
    static final void onActivityCreatedAroundBody(NpsFragmentDialog dialog, Bundle savedInstanceState, JoinPoint point) {
        dialog.super$onActivityCreated(savedInstanceState);
        dialog.setCancelable(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Same closure hand-off as onCreate: the fragment body runs only by way of
        // onActivityCreatedAroundBody.
        JoinPoint point = Factory.makeJP(onActivityCreatedStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, savedInstanceState, point};
        aop.onPageCollectionActivityCreatedV4(new NpsFragmentDialogOnActivityCreatedClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Set once the whole app process has stopped. The next activity resume then counts as a return
     * to the foreground, not as a new show.
     */
    private boolean processHasToBackground;

    private LifecycleObserver processObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_STOP) {
                processHasToBackground = true;
            }
        }
    };

    /**
     * Fires checkAdShow on each resume of the host activity while the view exists; it is
     * registered in onCreateView and removed in onDestroyView.
     */
    private LifecycleObserver activityObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (Lifecycle.Event.ON_RESUME == event) {
                checkAdShow();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both observers are removed here so that a destroyed view no longer sets the flag or
        // reports shows.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processObserver);
        getActivity().getLifecycle().removeObserver(activityObserver);
    }

    protected void loadNps(FragmentActivity ctx, String OPCode) {
        // A WeakReference does not keep the activity from being collected. showAd and every later
        // use of activityRef.get() therefore need loadNps to have run first, and they need the
        // activity to still be alive.
        this.activityRef = new WeakReference<>(ctx);
        this.OPCode = OPCode;
        // Only starts the load. The data reaches this class through the IAdView callbacks
        // notifyDataSuccess and notifyDataFailed.
        getService().loadData();
    }

    protected void setCloseAfterClick(boolean clickClose) {
        this.closeAfterClick = clickClose;
    }

    /**
     * data.questions must hold at least two entries for styles 1 to 4 and at least one for styles
     * 5 and 6, or get throws. Any other style adds no blocks, and checkBtnStatus then returns
     * false because no answers exist.
     */
    protected void setData(LPNpsInfo data) {
        mLPNpsInfo = data;
        switch (data.style) {
            case 1:
                //选择+填空
                addChooseView(data.questions.get(0),false);
                addFillView(data.questions.get(1),false);
                break;
            case 2:
                //填空+选择
                addFillView(data.questions.get(0),false);
                addChooseView(data.questions.get(1),false);
                break;
            case 3:
                //2选择
                addChooseView(data.questions.get(0),false);
                addChooseView(data.questions.get(1),false);
                break;
            case 4:
                //2填空
                addFillView(data.questions.get(0),false);
                addFillView(data.questions.get(1),false);
                break;
            case 5:
                //1选择
                //问卷性质不同，标题展示不同
                addChooseView(data.questions.get(0), true);
                break;
            case 6:
                //1填空
                addFillView(data.questions.get(0), true);
                break;
        }
        // Colors the confirm button for the start state; for example, a required choice block
        // leaves it grey until an item is picked.
        checkBtnStatus();
    }

    /**
     * newvisible is true only for the single-question styles. It moves the question title into the
     * dialog title and hides the block's own title row.
     */
    private void addFillView(QuestionForm questionForm, boolean newvisible) {
        mQuestionForms.add(questionForm);
        setContainerLinearlayout();
        View view = mInflater.inflate(R.layout._nps_fill_layout, null);
        LinearLayout titleLinearLayout = view.findViewById(R.id.title_ll);
        TextView fillTitle = view.findViewById(R.id.fill_title);
        TextView fillRequir = view.findViewById(R.id.fill_title_desc);
        EditText fillContent = view.findViewById(R.id.fill_content);
        TextView fillMaxEms = view.findViewById(R.id.fill_max_ems);
        // Holds the most recently added text field. hideSoftInputFromWindow uses it only for its
        // window token.
        mFillContent = fillContent;
        // Must run before addView, because checkChild tests whether any block was added earlier.
        checkChild(view);
        mLinearLayout.addView(view);
        if (newvisible){
            titleLinearLayout.setVisibility(View.GONE);
            mNpsTitle.setText(questionForm.qTitle);
        }else {
            // With two questions, the dialog title shows the questionnaire name when one is given.
            // Otherwise the title already set in the layout stays.
            if(!StringUtils.isEmpty(mLPNpsInfo.wjName)){
                mNpsTitle.setText(mLPNpsInfo.wjName);
            }
            // For example, qIndex 2 with title "Tell us more" shows as "2.Tell us more". Required
            // questions get an empty marker, and optional ones get the optional label.
            fillTitle.setText(questionForm.qIndex + "." + questionForm.qTitle);
            fillRequir.setText(questionForm.requir ? "" : "(非必填) ");
        }
        // The answer id is the question's qIndex as a string. value stays null until the user
        // types.
        final AnswerForm fillAnswerForm = new AnswerForm(String.valueOf(questionForm.qIndex));
        mAnswerForms.add(fillAnswerForm);

        // One-element arrays let both watcher callbacks read and write the same values, since an
        // anonymous class can only capture effectively final locals. rawContent keeps the text as
        // typed, and rawContent_True keeps it after Utils.stringFilter.
        final String[] rawContent_True = new String[1];
        final String[] rawContent = new String[1];
        fillContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field drops the answer to null and resets the counter. This can
                // disable the button again if the question is required.
                if (StringUtils.isEmpty(s)) {
                    fillAnswerForm.value = null;
                    rawContent_True[0] = "";
                    fillMaxEms.setText("0/200");
                    checkBtnStatus();
                } else {
                    rawContent[0] = fillContent.getText().toString();
                    rawContent_True[0] = Utils.stringFilter(rawContent[0]);
                    // The counter shows the length after filtering, not the raw length.
                    fillMaxEms.setText(rawContent_True[0].length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(rawContent_True[0])) {
                    // Utils.getLimitSubstring trims the filtered text. Only a non-empty result is
                    // stored as the answer.
                    String limitedContent = Utils.getLimitSubstring(rawContent_True[0]);
                    if (!TextUtils.isEmpty(limitedContent)) {
                        // setText triggers this watcher again with the rewritten text. The equals
                        // check skips the rewrite when the limited text already matches what was
                        // typed, and the caret is then moved to the end.
                        if (!limitedContent.equals(rawContent[0])) {
                            fillContent.setText(limitedContent);
                            fillContent.setSelection(limitedContent.length());
                        }
                        fillAnswerForm.value = limitedContent;
                        checkBtnStatus();
                    }
                }
            }
        });
    }

    /**
     * Gives every block after the first a 32dp top gap. The first block gets no padding.
     */
    private void checkChild(View childat) {
        if (mLinearLayout.getChildCount() > 0) {
            childat.setPadding(0, SizeUtils.dp2px(32f), 0, 0);
        }
    }

    private void addChooseView(QuestionForm questionForm, boolean newvisible) {
        mQuestionForms.add(questionForm);
        setContainerLinearlayout();
        View view = mInflater.inflate(R.layout._nps_choose_layout, null);
        LinearLayout titleLinearLayout = view.findViewById(R.id.title_ll);
        TextView chooseTitle = view.findViewById(R.id.choose_title);
        TextView chooseRequir = view.findViewById(R.id.choose_title_desc);
        NoScrollGridView chooseGridView = view.findViewById(R.id.choose_grid);
        TextView chooseLeftTxt = view.findViewById(R.id.left_txt);
        TextView chooseRightTxt = view.findViewById(R.id.right_txt);
        checkChild(view);
        mLinearLayout.addView(view);
        // The choice answer starts empty. Clicks store the chosen item's itemIndex, not the grid
        // position.
        final AnswerForm chooseAnswerForm = new AnswerForm(String.valueOf(questionForm.qIndex));
        mAnswerForms.add(chooseAnswerForm);

        if (newvisible){
            titleLinearLayout.setVisibility(View.GONE);
            mNpsTitle.setText(questionForm.qTitle);
        }else {
            if(!StringUtils.isEmpty(mLPNpsInfo.wjName)){
                mNpsTitle.setText(mLPNpsInfo.wjName);
            }
            chooseTitle.setText(questionForm.qIndex + "." + questionForm.qTitle);
            chooseRequir.setText(questionForm.requir ? "" : "(非必填) ");
        }
        // With a null or empty item list the grid gets no adapter, and a required question of this
        // kind keeps the button disabled.
        if (questionForm.items != null && questionForm.items.size() > 0) {
            // type "1" builds a star row and type "2" builds a numbered scale. For any other type
            // the grid is left empty. type must not be null, since equals is called on it.
            if (mLPNpsInfo.type.equals("1")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLinearLayout.getLayoutParams();
                // Fallback in case the title row has no layout params; the 24dp bottom margin is
                // then applied to fresh wrap-content params.
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.bottomMargin = SizeUtils.dp2px(24f);
                titleLinearLayout.setLayoutParams(layoutParams);

                final StarItemAdapter starItemAdapter = new StarItemAdapter(activityRef.get());
                starItemAdapter.setQuestionItemForms(questionForm.items);
                chooseGridView.setAdapter(starItemAdapter);
                // One column per item keeps all stars on a single row.
                chooseGridView.setNumColumns(questionForm.items.size());
                chooseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // For example, tapping position 2 whose itemIndex is 3 stores "3" as the
                        // answer and marks position 2 as selected in the adapter.
                        QuestionItemForm itemForm = questionForm.items.get(position);
                        starItemAdapter.setSelected(position);
                        chooseAnswerForm.value = String.valueOf(itemForm.itemIndex);
                        checkBtnStatus();
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
                // Called after setAdapter, because calGridViewWidth measures the adapter's first
                // item.
                calGridViewWidth(questionForm.items.size(), chooseGridView);
            } else if (mLPNpsInfo.type.equals("2")) {
                final NpsItemAdapter npsItemAdapter = new NpsItemAdapter(activityRef.get());
                npsItemAdapter.setQuestionItemForms(questionForm.items);
                // The numbered scale uses the questionnaire colour, the same value checkBtnStatus
                // uses for the enabled button.
                npsItemAdapter.setItemColor(mLPNpsInfo.colour);
                chooseGridView.setAdapter(npsItemAdapter);
                chooseGridView.setNumColumns(questionForm.items.size());
                chooseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        QuestionItemForm itemForm = questionForm.items.get(position);
                        npsItemAdapter.setSelected(position);
                        chooseAnswerForm.value = String.valueOf(itemForm.itemIndex);
                        checkBtnStatus();
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
                // The end labels show the titles of the first and last scale items, for example
                // the lowest and the highest score.
                chooseLeftTxt.setVisibility(View.VISIBLE);
                chooseRightTxt.setVisibility(View.VISIBLE);
                chooseLeftTxt.setText(questionForm.items.get(0).itemTitle);
                chooseRightTxt.setText(questionForm.items.get(questionForm.items.size() - 1).itemTitle);
            }
        }
    }

    private void setContainerLinearlayout() {
        // The vertical container is created lazily on the first block and added to
        // contentContainer once; later blocks stack inside it.
        if (mLinearLayout == null) {
            mLinearLayout = new LinearLayout(activityRef.get());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mLinearLayout.setLayoutParams(linearLayoutParams);
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            contentContainer.addView(mLinearLayout);
        }
    }

    public void showAd() {
        // Returns quietly when the activity has been collected or destroyed. activityRef itself
        // must already be set by loadNps.
        if (activityRef.get() == null || activityRef.get().isDestroyed()) return;
        FragmentManager fragmentManager = activityRef.get().getSupportFragmentManager();
        // Any fragment already added under the same OPCode tag is removed in the same transaction,
        // so this path leaves at most one dialog per OPCode in that manager.
        Fragment prev = fragmentManager.findFragmentByTag(this.OPCode);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (null != prev) {
            ft.remove(prev);
        }
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state.
        ft.add(this, this.OPCode).commitAllowingStateLoss();
        // Starts the answer-duration clock when the add is committed, not when the dialog becomes
        // visible.
        mStartTime = System.currentTimeMillis();
    }

    public void closeAd() {
        if (mConfirmAnswer != null) {
            // Cancels the pending auto-close, so that closing by hand within three seconds of
            // submitting does not leave the task waiting to run.
            mConfirmAnswer.removeCallbacks(mAutoCloseRunnable);
        }
        // Calls the parent's dismissAllowingStateLoss, not this class's dismiss, because dismiss
        // is overridden to call closeAd and would loop.
        super.dismissAllowingStateLoss();
        if (getListener() != null) {
            getListener().adDismiss(getService().getData());
        }
    }

    @Override
    public void dismiss() {
        // Routes every outside dismiss call through closeAd, so the timer is cancelled and the
        // listener is notified in all cases.
        closeAd();
    }

    @Override
    public void notifyDataSuccess() {
        // A null result is ignored, so setInfo is never called with null.
        T data = getService().getData();
        if (data != null) {
            setInfo(data);
        }
    }

    /**
     * For subclasses to forward a successful load to the listener, if one is set.
     */
    protected void didLoadSuccess(T data) {
        if (getListener() != null) {
            getListener().adDidLoadSuccess(data);
        }
    }

    @Override
    public void notifyDataFailed(String code, String msg) {
        // Wraps the service's code and message into an LPAdError for the listener.
        if (getListener() != null) {
            getListener().adDidLoadFailed(new LPAdError(code, msg));
        }
    }

    @Override
    public String getOPCode() {
        return this.OPCode;
    }

    @Override
    public double getAspectRation() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Only the close icon and the confirm button register this class as their click listener.
        int id = v.getId();
        if (id == R.id.nps_ad_close) {
            // The close is reported to the service before the dialog closes. The dialog itself
            // closes only when a listener is set.
            getService().onAdClose();
            if (getListener() != null) {
                closeAd();
            }
        } else if (id == R.id.confirm_answer) {
            // After a submit the button shows the close label, so a second tap closes the dialog
            // instead of submitting again.
            if (mConfirmAnswer.getText().toString().equals("关闭")) {
                if (getListener() != null) {
                    closeAd();
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Re-runs validation. If a required answer is missing, the tap does nothing beyond
            // refreshing the button colors.
            boolean check = checkBtnStatus();
            if (!check) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Gson gson = new Gson();
            // Serializes the whole answer list, optional empty answers included, into one JSON
            // string.
            String jsonStr = (!(gson instanceof Gson) ? gson.toJson(mAnswerForms) : NBSGsonInstrumentation.toJson(gson, mAnswerForms));
            // Whole seconds since showAd, rounded down; for example, 12,700 ms gives 12.
            int answerTime = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
            getService().confirmAnswer(mLPNpsInfo.wjId,answerTime,jsonStr);
            getService().onAdComplete();
            // INVISIBLE rather than GONE keeps the question area's space, so the dialog does not
            // shrink when the completion view appears.
            mQuestionContainer.setVisibility(View.INVISIBLE);
            mCompleteContainer.setVisibility(View.VISIBLE);
            mConfirmAnswer.setText("关闭");
            mAutoCloseRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getListener() != null) {
                        closeAd();
                    }
                }
            };
            // The task is posted on the button view and cancelled in closeAd through the same
            // view.
            mConfirmAnswer.postDelayed(mAutoCloseRunnable,3000);
            hideSoftInputFromWindow();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void hideSoftInputFromWindow() {
        // If no text block was ever added there is no field, and therefore no keyboard, to hide.
        if(mFillContent==null)return;
        InputMethodManager imm = (InputMethodManager) activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mFillContent.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when answers exist and every required question has a non-empty value. With
     * no answers it returns false and leaves the button as it is.
     */
    private boolean checkBtnStatus() {
        if (mAnswerForms != null && mAnswerForms.size() > 0) {
            for (int i = 0; i < mAnswerForms.size(); i++) {
                // A missing or empty value blocks the submit only when the question at the same
                // index is marked required; optional blanks pass.
                if (mAnswerForms.get(i) != null && StringUtils.isEmpty(mAnswerForms.get(i).value)
                        && mQuestionForms.get(i) != null && mQuestionForms.get(i).requir) {
                    // The background must be a GradientDrawable, as the cast assumes, for
                    // recoloring to work.
                    GradientDrawable drawable = (GradientDrawable) mConfirmAnswer.getBackground();
                    drawable.setColor(ContextCompat.getColor(activityRef.get(), R.color.gary_F5F5F5));
                    mConfirmAnswer.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.gary_BABCC5));
                    return false;
                }
            }
            GradientDrawable drawable = (GradientDrawable) mConfirmAnswer.getBackground();
            // Uses the questionnaire colour and falls back to #0058FF when Utils.parseColor cannot
            // use it.
            drawable.setColor(Utils.parseColor(mLPNpsInfo.colour, "#0058FF"));
            mConfirmAnswer.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.white));
            return true;
        }
        return false;
    }

    private void checkAdShow() {
        // The first resume after the app comes back from the background clears the flag and
        // reports nothing. Later resumes report again.
        if (processHasToBackground) {
            processHasToBackground = false;
            return;
        } else {
            // Reports a show to the service, and then to the listener with the current data.
            getService().onAdShow();
            if (getListener() != null) {
                getListener().adShowDetail(getService().getData());
            }
            if (LogUtil.isDebug()) {
                LogUtil.showLog("NpsFragmentDialog" + this + " send Log show!!!!!");
            }
        }
    }

    //设置gridview间隔平分
    private void calGridViewWidth(int size, GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int len = listAdapter.getCount();
        if (len == 0) {
            return;
        }
        int totalWidth = 0;
        // An UNSPECIFIED measure spec lets the first item take its natural size with no width
        // limit.
        int groupWidthWapped = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(groupWidthWapped, groupWidthWapped);
        // Assumes every item is as wide as the first one.
        totalWidth = listItem.getMeasuredWidth() * size;
        // For example, with a 1080px screen, five 150px stars and a density of 3, the items total
        // 750px and the side insets 96px, so margin is 234 and each side gets 117px of padding.
        int margin = mScreenWidth - totalWidth - SizeUtils.dp2px(16f) * 2;
        if (margin > 0) {
            // When the items plus the insets already exceed the screen width, no padding is set.
            int padding = margin / 2;
            gridView.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public void onPause() {
        // Reports the pause to the session tracing, along with whether the fragment is visible,
        // before the fragment's own pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Tracing is told of the visibility change before the fragment stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These private bridges let the static *AroundBody methods reach the DialogFragment
     * implementations, because a static method cannot use super on an instance.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
