/*
 * Shows a full-screen job-title picker that lets the user type a title or drill through a
 * three-level category list, then reports the chosen InputJobNameModel to an InputCompleteListener
 * and closes. Callers configure it through Builder before show, and initView must run before
 * initData because the presenter's callbacks use the views and adapters it sets up. Typing drives
 * the presenter for hints (loadHintComplete), and saving goes through checkInput, then
 * checkSuccess, then selectComplete. Every finishing path writes "content" and "operateType" into
 * the shared data-info map first. Lifecycle overrides wrap the superclass calls with page-timing
 * and session hooks.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.adapter.InputJobListSuggestFirstAdapter;
import com.calrero.recruit.adapter.InputJobListSuggestSecondAdapter;
import com.calrero.recruit.adapter.InputJobNameHintAdapter;
import com.calrero.recruit.bean.InputJobNameModel;
import com.calrero.recruit.bean.JobNameModel;
import com.calrero.recruit.net.result.InputHintSuggest;
import com.calrero.recruit.presenter.InputJobNamePresenter;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.view.InputJobNameView;
import com.calrero.recruit.widget.ListenerOnTouchRecyclerView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements InputJobNameView so the presenter can push hint results and input-check outcomes back
 * into this fragment.
 */
public class InputJobNameFragment extends BaseActivityDialogFragment implements InputJobNameView {
    // AspectJ join points for the page timing aspect
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Trace unit field read by the NBS instrumentation; nothing in this class assigns it.
     */
    public NBSTraceUnit                            _nbs_trace;
    private InputJobNamePresenter                  mPresenter;
    private InputJobListSuggestFirstAdapter        mFirstAdapter;
    private InputJobListSuggestSecondAdapter       mSecondAdapter;
    private InputJobListSuggestSecondAdapter       mThirdAdapter;
    private InputJobNameHintAdapter                mHintAdapter;
    /**
     * Receives the final selection; when it is null, selectComplete records the save but the
     * screen stays open.
     */
    private InputCompleteListener                  mListener;
    private View                                   mSave;
    private EditText                               mInput;
    private ListenerOnTouchRecyclerView            mInputHint;
    private View                                   mSelectedParent;
    private View                                   mBackground;
    private View                                   mClear;
    /**
     * Off-screen x offset of the sub-list panel, set to the screen width. A translationX of 0
     * means the panel is showing, and this value means it is hidden.
     */
    private int                                    mTranslationX;
    private String                                 mJobId;
    private String                                 mJobKind;
    /**
     * When true, saving is checked through the presenter first; when false, the typed text is
     * accepted directly.
     */
    private boolean                                mCheckSave = true;

    static {
        // Runs once per class load so both static parts exist before any onCreate or onResume
        // builds a join point.
        initStaticParts();
    }

    /**
     * Builds the static join-point descriptors once, when the class loads. onResumeStaticPart describes
     * onResume and onCreateStaticPart describes onCreate.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("InputJobNameFragment.java", InputJobNameFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.InputJobNameFragment", "", "", "",
                "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.InputJobNameFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Body run by the onCreate closure: it starts fragment tracing, calls the real superclass
     * onCreate, then marks the end of creation for the session tracker.
     */
    static final void onCreateAroundBody(InputJobNameFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Body run by the onResume closure: it brackets the real superclass onResume with session
     * resume begin and end markers.
     */
    static final void onResumeAroundBody(InputJobNameFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.InputJobNameFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.InputJobNameFragment");
    }

    /**
     * super.onCreate is reached only through the closure handed to FragmentCreateTimeAop. The
     * state array order must match the casts in InputJobNameFragmentOnCreateClosure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new InputJobNameFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * super.onResume is reached only through the closure handed to the aspect. The state order
     * {this, point} must match InputJobNameFragmentOnResumeClosure.
     */
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new InputJobNameFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Fluent configuration that applies each setting directly to one fragment instance. Every
     * setter must be called before show, because show hands that same instance to
     * BaseDialogActivity.
     */
    public static class Builder {
        InputJobNameFragment mInputJobNameFragment = new InputJobNameFragment();

        public Builder setInputCompleteListener(InputCompleteListener listener) {
            mInputJobNameFragment.setListener(listener);
            return this;
        }

        public Builder setCheckSave(boolean check) {
            mInputJobNameFragment.setCheckSave(check);
            return this;
        }

        public void show(Context context) {
            // Displays the fragment inside a dialog activity started from the given context.
            BaseDialogActivity.showDialog(mInputJobNameFragment, context);
        }


        public Builder setJobId(String jobId) {
            mInputJobNameFragment.setJobId(jobId);
            return this;
        }

        public Builder setJobKind(String jobKind) {
            mInputJobNameFragment.setJobKind(jobKind);
            return this;
        }
    }

    public void setListener(InputCompleteListener listener) {
        mListener = listener;
    }

    public void setJobId(String jobId){
        mJobId = jobId;
    }


    public void setJobKind(String jobKind) {
        mJobKind = jobKind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.InputJobNameFragment", container);
        // Inflates with attachToRoot false, since the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.recruit_fragment_input_job_name, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.InputJobNameFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarLight(true);
        // Views and adapters must exist before initData creates the presenter, which calls back
        // into them.
        initView();
        initData();
    }

    private void initData() {
        // Seeds the data-info map with defaults: empty strings for a missing job id or kind, and
        // operateType "cancel". That value is what remains if the user leaves without choosing;
        // selectComplete overwrites it with "save".
        mPresenter = new InputJobNamePresenter(getActivity(), this);
        setDataInfo("job_id", TextUtils.isEmpty(mJobId)?"":mJobId);
        setDataInfo("job_kind", TextUtils.isEmpty(mJobKind)?"":mJobKind);
        setDataInfo("operateType", "cancel");
        setDataInfo("content", "");
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics call is wrapped so that an exception in it cannot stop the click's
                // real action.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSave = findViewById(R.id.save);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                checkInput();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Parks the sub-list panel one screen width to the right so it starts hidden; showSubView
        // and hindSubView compare against this exact value.
        mTranslationX = ScreenUtils.getScreenWidth();
        mInput = (EditText) findViewById(R.id.input);
        mBackground = findViewById(R.id.background);
        mSelectedParent = findViewById(R.id.parent);
        mSelectedParent.setTranslationX(mTranslationX);
        mInputHint = (ListenerOnTouchRecyclerView) findViewById(R.id.input_hint);
        mClear = findViewById(R.id.clear_input);
        RecyclerView left = (RecyclerView) findViewById(R.id.left);
        RecyclerView right = (RecyclerView) findViewById(R.id.right);
        left.setLayoutManager(new LinearLayoutManager(getContext()));
        right.setLayoutManager(new LinearLayoutManager(getContext()));
        mInputHint.setLayoutManager(new LinearLayoutManager(getContext()));
        mFirstAdapter = new InputJobListSuggestFirstAdapter();
        mSecondAdapter = new InputJobListSuggestSecondAdapter();
        // The same adapter class serves both the second-level list (left) and the third-level list
        // (right). mFirstAdapter gets no RecyclerView here.
        mThirdAdapter = new InputJobListSuggestSecondAdapter();
        mHintAdapter = new InputJobNameHintAdapter();
        left.setAdapter(mSecondAdapter);
        right.setAdapter(mThirdAdapter);
        mInputHint.setAdapter(mHintAdapter);
        mSelectedParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                hindSubView();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View footView = View.inflate(getContext(), R.layout.recruit_input_job_name_suggest_second, null);
        TextView footTextView = (TextView) footView.findViewById(R.id.title);
        // Footer under the third-level list: the helper highlights the trailing "去搜索" part of the
        // sentence. Tapping it closes the panel and returns the keyboard to the text field.
        footTextView.setText(SpannableStringUtils.getHighLightText(getContext(), "未找到合适的职位名？去搜索", "去搜索"));
        mThirdAdapter.addFooterView(footView);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                hindSubView();
                KeyboardUtils.showSoftInput(mInput);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mFirstAdapter.setOnItemClickListener(new FirstItemClickListener());
        mSecondAdapter.setOnItemClickListener(new SecondItemClickListener());
        mThirdAdapter.setOnItemClickListener(new ThirdItemClickListener());
        mHintAdapter.setOnItemClickListener(new HintItemClickListener());
        mInput.addTextChangedListener(new InputTextWatcher());
        mInput.setOnFocusChangeListener(new InputFocusChangeListener());
        // Returns false so the EditText still handles the touch itself (focus, cursor), while the
        // panel closes.
        mInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hindSubView();
                return false;
            }
        });
        // Scrolling or touching the hint list hides the soft keyboard so more suggestions are
        // visible. The null check skips this once the fragment is detached.
        mInputHint.setListener(new ListenerOnTouchRecyclerView.onTouchListener() {
            @Override
            public void onTouch() {
                if (getActivity()!=null){
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        });
        // Clearing the text triggers InputTextWatcher with length 0, which hides the hints and
        // disables save.
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                mInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both branches pass the current raw text. Only the false branch reaches checkSuccess directly
     * from here.
     */
    private void checkInput() {
        if (mCheckSave){
            mPresenter.checkInput(mInput.getText().toString());
        }else{
            checkSuccess(mInput.getText().toString());
        }

    }

    public static Builder create(){
        return new Builder();
    }


    private class InputFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                hindSubView();
            }
        }
    }

    @Override
    public void loadSuggestComplete(List<JobNameModel> jobNameModels) {
    }

    /**
     * An empty or null jobNames list hides the hint list instead of showing an empty one.
     */
    @Override
    public void loadHintComplete(InputHintSuggest.Data data) {
        if (data.jobNames==null||data.jobNames.size()==0){
            mInputHint.setVisibility(View.GONE);
        }else{
            mInputHint.setVisibility(View.VISIBLE);
            mHintAdapter.setNewData(data.jobNames);
        }
    }

    /**
     * Builds a model from free text and attaches a code only when the text equals the first hint's
     * jobName and the hint list is visible. For example, typing "Cashier" with the first hint
     * jobName "Cashier" fills code and name from that hint, while typing "Cashier2" leaves both
     * unset.
     */
    @Override
    public void checkSuccess(String content) {
        InputJobNameModel formModel = new InputJobNameModel();
        formModel.jobTitle = content;
        // Reads only position 0, so a match further down the hint list is not attached.
        InputHintSuggest.JobNameForm firstForm = mHintAdapter.getItem(0);
        if (firstForm!=null){
            if (firstForm.jobName!=null&&firstForm.jobName.equals(content)&&mInputHint.getVisibility()==View.VISIBLE){
                formModel.code = firstForm.jobTitleCode;
                formModel.name = firstForm.jobTitle;
            }
        }
        selectComplete(formModel);
    }

    // Slides the sub list panel out and clears the first level selection
    private void hindSubView() {
        if (mSelectedParent.getTranslationX() == 0) {
            mSelectedParent.animate().translationX(mTranslationX).start();
            mBackground.animate().alpha(0).start();
            // A selection of -1 clears the first-level highlight so no category looks chosen after
            // the panel closes.
            mFirstAdapter.setSelected(-1);
            mFirstAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only when the panel is fully hidden, so repeated taps during the slide-in do not
     * restart the animation. requireNonNull makes a detached fragment fail here instead of passing
     * null to the keyboard helper.
     */
    private void showSubView() {
        if (mSelectedParent.getTranslationX() == mTranslationX) {
            KeyboardUtils.hideSoftInput(Objects.requireNonNull(getActivity()));
            mBackground.animate().alpha(1).start();
            mSelectedParent.animate().translationX(0).start();
        }
    }

    private class InputTextWatcher extends TextWatcherWrapper {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Updates the highlight text for every change, including the empty one, so that stale
            // highlighting is cleared.
            mHintAdapter.setHighLightText(s.toString());
            // The empty and non-empty branches keep the clear button, the save button and the hint
            // list in step. Only non-empty text sends a hint request; loadHintComplete may hide
            // the list again if nothing comes back.
            if (s.length() == 0) {
                mClear.setVisibility(View.GONE);
                mSave.setEnabled(false);
                mInputHint.setVisibility(View.GONE);
            } else {
                mClear.setVisibility(View.VISIBLE);
                mSave.setEnabled(true);
                mInputHint.setVisibility(View.VISIBLE);
                mPresenter.loadHint(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Keeps "content" in the data-info map equal to the current text after each edit, so a
            // cancel still records what was typed.
            setDataInfo("content",mInput.getText().toString());
        }
    }

    private class HintItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Uses the hint's jobTitle, jobTitleCode and jobName to build the result model,
            // bypassing the checkInput path.
            InputHintSuggest.JobNameForm formModel = mHintAdapter.getItem(position);
            if (formModel != null) {
                InputJobNameModel model = new InputJobNameModel(formModel.jobTitle, formModel.jobTitleCode,formModel.jobName);
                selectComplete(model);
            }
        }
    }

    /**
     * Records the chosen text, falling back to model.name when jobTitle is empty, and sets
     * operateType to "save". It then notifies the listener and closes; both steps are skipped when
     * no listener is set.
     */
    private void selectComplete(InputJobNameModel model){
        setDataInfo("content",TextUtils.isEmpty(model.jobTitle)?model.name:model.jobTitle);
        setDataInfo("operateType","save");
        if (mListener != null) {
            mListener.inputComplete(model);
            finish();
        }
    }
    private class ThirdItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            JobNameModel formModel = mThirdAdapter.getItem(position);
            if (formModel != null) {
                // Marks the tapped row before completing; the panel is then closed with
                // hindSubView.
                mThirdAdapter.setSelected(position);
                selectComplete(formModel);
                hindSubView();
            }
        }
    }

    private class SecondItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            JobNameModel formModel = mSecondAdapter.getItem(position);
            if (formModel != null) {
                mSecondAdapter.setSelected(position);
                mSecondAdapter.notifyDataSetChanged();
                // A second-level item with children only refills the third list with its selection
                // cleared. A leaf item completes at once.
                List<JobNameModel> nameModels = formModel.sublist;
                if (nameModels != null && nameModels.size() > 0) {
                    mThirdAdapter.setSelected(-1);
                    mThirdAdapter.setNewData(nameModels);
                }else{
                    selectComplete(formModel);
                }
            }
        }
    }

    private class FirstItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            JobNameModel formModel = mFirstAdapter.getItem(position);
            if (formModel != null) {
                mFirstAdapter.setSelected(position);
                mFirstAdapter.notifyDataSetChanged();
                List<JobNameModel> nameModels = formModel.sublist;
                // Opens the panel, selects the first second-level item and loads its children into
                // the third list. For example, tapping a category whose first child has two
                // sub-titles shows those two with nothing selected. If that first child has no
                // children, it is completed immediately, so the user never sees the panel choice.
                if (nameModels != null && nameModels.size() > 0) {
                    showSubView();
                    mSecondAdapter.setSelected(0);
                    mSecondAdapter.setNewData(nameModels);
                    JobNameModel secondFormModel = nameModels.get(0);
                    List<JobNameModel> thirdModels = secondFormModel.sublist;
                    if (thirdModels != null && thirdModels.size() > 0) {
                        mThirdAdapter.setSelected(-1);
                        mThirdAdapter.setNewData(thirdModels);
                    }else{
                        selectComplete(secondFormModel);
                    }
                }else{
                    // A first-level item without children is itself the final selection.
                    selectComplete(formModel);
                }
            }
        }
    }

    public void setCheckSave(boolean check) {
        mCheckSave = check;
    }

    /**
     * Called once per completed choice, just before the fragment finishes.
     */
    public interface InputCompleteListener {
        void inputComplete(InputJobNameModel jobNameModel);
    }



    /**
     * Lazily creates the map the first time a key is written and stores it through the superclass
     * setter. Exceptions such as a failed cast are printed and the value is dropped.
     */
    protected void setDataInfo(String key,String value){
        try {
            Map<String,String> dataInfo =  (Map<String,String>) getDataInfo();
            if (dataInfo==null){
                dataInfo = new HashMap<>();
                setDataInfo(dataInfo);
            }
            dataInfo.put(key,value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Reports the pause, with the current visibility, to the session tracker before the
        // superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start is bracketed by session start and start-end markers around the superclass call.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.InputJobNameFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.InputJobNameFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Mirrors visibility changes to the session tracker before the superclass records them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Bridges to the superclass method so the static around-body can call it on another instance;
     * onCreate itself never calls super directly.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Bridge used by onResumeAroundBody, since onResume reaches the superclass only through the
     * aspect closure.
     */
    private void super$onResume() {
        super.onResume();
    }

}
