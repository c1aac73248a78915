/*
 * Presents a company-name search inside a dialog. Typing asks the presenter for suggestions, and
 * the suggestion list shows the reply for the latest text only. Tapping a suggestion hides the
 * keyboard and asks the presenter to check that name. When the check succeeds, onCheckSuccess
 * gives the name to the SelectCompleteListener and finishes the host activity. Callers set the
 * initial name, enterprise type and listener through Builder before show, and initData reads them
 * once the view exists. onCreate and onResume run the superclass call inside an AspectJ around
 * closure that also reports tracing events.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.adapter.InputAdapterImpl;
import com.calrero.recruit.net.result.auth.CompanySuggestResult;
import com.calrero.recruit.presenter.BusinessNameSearchPresenter;
import com.calrero.recruit.util.DebugLog;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IBusinessNameSearch;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.input.IRequestComplete;
import com.calrero.recruit.widget.input.SingleInputBaseAdapter;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BusinessNameSearchFragment extends BaseFragmentV2 implements IBusinessNameSearch {

    /**
     * Built once in the static initializer; onCreate and onResume pass them to Factory.makeJP on
     * every call.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    private ImageView mIvBack;
    private SelectCompleteListener mListener;
    /**
     * Starts as the preset name, then holds the latest typed text or the picked suggestion;
     * afterTextChanged compares against it to decide whether to request suggestions.
     */
    private String mCompanyName;

    /**
     * Only the value 1 matters here: onItemClick passes mEnterpriseType == 1 as the flag of
     * checkCompanyName.
     */
    private int mEnterpriseType;
    private SingleInputBaseAdapter mAdapter;
    private RecyclerView mVInputSuggest;
    private RecruitInputLineStyle mVInputCompanyNameEdit;

    private BusinessNameSearchPresenter mPresenter;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BusinessNameSearchFragment.java", BusinessNameSearchFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.BusinessNameSearchFragment", "", "",
                "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.BusinessNameSearchFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Runs when the closure is invoked: it starts fragment tracing, runs the real
     * Fragment.onCreate through super$onCreate, then marks the end of creation; leaving out
     * super$onCreate would skip the superclass lifecycle work.
     */
    static final void onCreateAround(BusinessNameSearchFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Same pattern for resume: the begin and end reports bracket the real Fragment.onResume
     * reached through super$onResume.
     */
    static final void onResumeAround(BusinessNameSearchFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.BusinessNameSearchFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.BusinessNameSearchFragment");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Rather than calling super directly, this packs this, the bundle and the join point, in
        // that order, into the closure state; OnCreateClosure.run reads them back by the same
        // indices.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, bundle, point};
        aop.onPageCollectionCreateTimesV4(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The state order here, fragment then join point, must match the indices
        // OnResumeClosure.run reads.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.BusinessNameSearchFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_business_name_search, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.BusinessNameSearchFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView finds the views initData fills, and initData creates the adapter
        // and presenter that registerListener uses.
        initView(view);

        initData();

        registerListener();
    }

    private void initData() {
        mPresenter = new BusinessNameSearchPresenter(getActivity(), this);
        mAdapter = new InputAdapterImpl(getActivity());
        mVInputSuggest.setAdapter(mAdapter);
        // With no preset name nothing is prefilled; a preset name is set before the text watcher
        // is registered, so prefilling sends no suggestion request.
        if (TextUtils.isEmpty(mCompanyName)) {
            return;
        }

        // For a preset name "abc" the counter shows 3 and the cursor is placed at index 3, after
        // the last character.
        mVInputCompanyNameEdit.setText(mCompanyName);
        int length = mCompanyName.length();
        mVInputCompanyNameEdit.setEditNum(String.valueOf(length));
        mVInputCompanyNameEdit.setSelection(length);
    }

    private void initView(View view) {
        mIvBack = view.findViewById(R.id.iv_back);
        mVInputCompanyNameEdit = (RecruitInputLineStyle) findViewById(R.id.input_company_name_edit);
        // Focuses the inner edit field so typing can start at once.
        mVInputCompanyNameEdit.getInput().requestFocus();
        mVInputSuggest = (RecyclerView) findViewById(R.id.input_suggest);
        mVInputSuggest.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void registerListener() {

        mAdapter.setOnItemClickListener(new SingleInputBaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(SuggestBaseModel baseModel) {
                // The picked name replaces mCompanyName before the check, so onCheckSuccess later
                // reports this name.
                mCompanyName = baseModel.getName();
                if (mVInputSuggest != null) {
                    InputMethodManager imm = (InputMethodManager) mVInputSuggest.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mVInputSuggest.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mPresenter.checkCompanyName(mCompanyName, mEnterpriseType == 1);
            }
        });

        // Closes the host activity without notifying the listener.
        mIvBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        mVInputCompanyNameEdit.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable s) {
                String curr = mVInputCompanyNameEdit.getText().toString();
                int length = s.length();
                // Text equal to mCompanyName only moves the cursor to the end and sends no
                // request.
                if (curr.equals(mCompanyName)) {          //编辑时选中最后时刻的位置
                    mVInputCompanyNameEdit.setSelection(length);
                } else {
                    // New text updates mCompanyName and requests suggestions for it; clearing the
                    // field sends no request.
                    mCompanyName = curr;
                    if (!TextUtils.isEmpty(s)) {
                        mPresenter.getCompanySuggest(s.toString());
                    }
                }
                // Empty text hides the list; the counter is updated for every change, for example
                // "0" after clearing.
                if (length == 0) {
                    mVInputSuggest.setVisibility(View.GONE);
                }
                mVInputCompanyNameEdit.setEditNum(String.valueOf(length));
            }
        });
    }

    @Override
    public void onSuggestSuccess(String companyName, CompanySuggestResult data) {
        // A reply for "ab" that arrives after the text has become "abc" is ignored here.
        String curr = mVInputCompanyNameEdit.getText().toString();     // 保证每次只用最新的数据
        if (!curr.equals(companyName)) {
            return;
        }
        // A null result shows the typed name itself as the only row, so it can still be picked and
        // checked.
        if (data == null) {
            if (mVInputSuggest.getVisibility() != View.VISIBLE) {
                mVInputSuggest.setVisibility(View.VISIBLE);
            }
            List<SuggestBaseModel> list = new ArrayList<>();
            // The text-change hook is left empty because these models only carry a name for the
            // list.
            SuggestBaseModel baseModel = new SuggestBaseModel() {
                @Override
                public void onTextChanged(Context context, String s, IRequestComplete requestComplete) {
                }
            };
            baseModel.name = companyName;
            list.add(baseModel);
            mAdapter.setLightWord(companyName);
            mAdapter.setNewData(list);
        } else if (data.data != null && data.data.comps != null) {
            List<String> comps = data.data.comps;
            DebugLog.D(comps);
            // Each returned string becomes one row, so two names give two rows, with the typed
            // text passed as the light word.
            if (comps.size() > 0) {
                if (mVInputSuggest.getVisibility() != View.VISIBLE) {
                    mVInputSuggest.setVisibility(View.VISIBLE);
                }
                List<SuggestBaseModel> list = new ArrayList<>();
                for (String item : comps) {
                    SuggestBaseModel baseModel = new SuggestBaseModel() {
                        @Override
                        public void onTextChanged(Context context, String s, IRequestComplete requestComplete) {
                        }
                    };
                    baseModel.name = item;
                    list.add(baseModel);
                }
                mAdapter.setLightWord(companyName);
                mAdapter.setNewData(list);
            } else {
                // An empty list hides the view and clears the adapter's rows.
                if (mVInputSuggest.getVisibility() == View.VISIBLE) {
                    mVInputSuggest.setVisibility(View.GONE);
                }
                mAdapter.setNewData(null);
            }
        } else {
            // A result without data or comps only hides the list and leaves the adapter's old rows
            // in place.
            if (mVInputSuggest.getVisibility() == View.VISIBLE) {
                mVInputSuggest.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckSuccess() {
        // Without a listener the passed check is ignored and the dialog stays open.
        if (mListener != null) {
            mListener.onSelectComplete(mCompanyName);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    /**
     * These private setters are reached only through Builder, before the fragment is shown.
     */
    private void setCompName(String compName) {
        mCompanyName = compName;
    }

    private void setEnterpriseType(int enterpriseType) {
        mEnterpriseType = enterpriseType;
    }

    private void setListener(SelectCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Callers chain setters on the returned Builder and then call show.
     */
    public static Builder create() {
        return new Builder();
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, together with whether the fragment is
        // currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start is bracketed: the session start is reported before super.onStart and the start end
        // after it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.BusinessNameSearchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.BusinessNameSearchFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Receives the name that passed the presenter's check, just before the host activity finishes.
     */
    public interface SelectCompleteListener {
        void onSelectComplete(String companyName);
    }

    /**
     * Each Builder owns the single fragment created with it, and its setters write straight into
     * that fragment, so calling show twice passes the same instance again.
     */
    public static class Builder {
        private final BusinessNameSearchFragment mBusinessNameSearchFragment = new BusinessNameSearchFragment();

        public Builder setCompName(String compName) {
            mBusinessNameSearchFragment.setCompName(compName);
            return this;
        }

        public Builder setEnterpriseType(int enterpriseType) {
            mBusinessNameSearchFragment.setEnterpriseType(enterpriseType);
            return this;
        }

        public Builder setSelectCompleteListener(SelectCompleteListener listener) {
            mBusinessNameSearchFragment.setListener(listener);
            return this;
        }

        /**
         * Hands the configured fragment to BaseDialogActivity, which hosts it.
         */
        public void show(Context context) {
            BaseDialogActivity.showDialog(mBusinessNameSearchFragment, context);
        }
    }

    /**
     * Lets the static onCreateAround reach the superclass onCreate, which a static method cannot
     * call through super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }

}
