/*
 * Shows a picker of company managers and department managers taken from a GetCompanyResult.Data,
 * hosted in a dialog activity through BaseDialogActivity. show() creates the fragment, stores the
 * data and listener in fields, and hands it to the host. onViewCreated wires the close taps,
 * starts the slide-in, and fills two LinearLayouts with one row per suggestion. Tapping a row
 * passes its SuggestItem to the listener and finishes. Every lifecycle callback reports to the NBS
 * tracing session, and onCreate and onResume reach their superclass versions only through AspectJ
 * closures.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.net.result.auth.GetCompanyResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectCompanyManagerDialog extends BaseActivityDialogFragment {
    /**
     * Filled once by the static initializer, then reused by every instance to build the join point
     * for each onResume and onCreate call.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    private LinearLayout mManager;
    private LinearLayout mSubManager;
    private LinearLayout mSubManagerTitle;

    /**
     * Held only in a field, not in fragment arguments, so an instance built without setManagerData
     * reaches inflateData with null and closes itself.
     */
    private GetCompanyResult.Data mManagerData;

    /**
     * May be null; rows then ignore taps instead of closing the dialog.
     */
    private OnSelectListener mOnSelectListener;

    static {
        // Runs at class load, so the static parts exist before any instance's onCreate or onResume
        // passes them to Factory.makeJP.
        initStaticParts();
    }

    // Join point descriptors for the woven onResume/onCreate advice
    private static void initStaticParts() {
        Factory factory = new Factory("SelectCompanyManagerDialog.java", SelectCompanyManagerDialog.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.SelectCompanyManagerDialog", "", "",
                "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.SelectCompanyManagerDialog",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Called by SelectCompanyManagerDialogOnCreateClosure from inside the around advice. Tracing starts before super.onCreate
     * and ends after it, so the traced span covers the superclass work.
     */
    static final void onCreateAroundBody(SelectCompanyManagerDialog dialog, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    /**
     * Called by SelectCompanyManagerDialogOnResumeClosure from inside the around advice. The resume begin and end notifications
     * bracket super.onResume in the same way.
     */
    static final void onResumeAroundBody(SelectCompanyManagerDialog dialog, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.SelectCompanyManagerDialog");
        dialog.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.SelectCompanyManagerDialog");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate is reached only through the closure handed to the aspect. The array order
        // {this, bundle, point} must match the indices that SelectCompanyManagerDialogOnCreateClosure.run reads.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        // aspectOf returns the aspect's single instance, whose create-time advice receives the
        // closure built below.
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, bundle, point};
        aop.onPageCollectionCreateTimesV4(new SelectCompanyManagerDialogOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The array order {this, point} must match the indices that SelectCompanyManagerDialogOnResumeClosure.run reads. The
        // superclass onResume runs only through this closure.
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new SelectCompanyManagerDialogOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity can be null, so the guard skips tinting. The background is set on the
        // hosting activity's window, so the tint covers the whole activity behind the dialog.
        if (getActivity() != null) {
            //设置activity背景为半透明黑色
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Entering uses the fade-in and leaving uses the fade-out. These are the same two
        // resources that show() sets as the activity animations, so the fragment and activity
        // transitions match.
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.recruit_anim_alpha_in);
        } else {
            return AnimationUtils.loadAnimation(getContext(), R.anim.recruit_anim_alpha_out);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end calls bracket only the inflate, so the recorded create-view span is
        // layout inflation time.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.dialog.SelectCompanyManagerDialog", container);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recruit_auth_select_manager_dialog,container,false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.dialog.SelectCompanyManagerDialog");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // root_view acts as the backdrop, so a tap outside the list closes the dialog the same way
        // the close button does.
        view.findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // This bottom slide-in plays on the parent container each time the view is created, on top
        // of the fragment's fade-in.
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.recruit_anim_bottom_in);
        view.findViewById(R.id.parent).startAnimation(animation);

        // These three fields must be assigned before inflateData, which appends rows into them.
        mManager = view.findViewById(R.id.manager);
        mSubManagerTitle = view.findViewById(R.id.sub_manager_title);
        mSubManager = view.findViewById(R.id.sub_manager);
        inflateData();
    }

    private void inflateData() {
        // With no data there is nothing to choose, so the host finishes at once. The return stops
        // the list reads below from touching null.
        if (mManagerData == null) {
            finish();
            return;
        }

        if (!ListUtils.isEmpty(mManagerData.compMangerSuggestDtoList)) {
            for (GetCompanyResult.SuggestItem item : mManagerData.compMangerSuggestDtoList) {
                addItem(item, mManager);
            }
        }

        // The department title is made visible only when that list has entries. For example, with
        // two company managers and an empty department list, mManager gets two rows and the
        // sub-manager title keeps its layout visibility.
        if (!ListUtils.isEmpty(mManagerData.deptMangerSuggestDtoList)) {
            mSubManagerTitle.setVisibility(View.VISIBLE);
            for (GetCompanyResult.SuggestItem item : mManagerData.deptMangerSuggestDtoList) {
                addItem(item, mSubManager);
            }
        }
    }

    private void addItem(final GetCompanyResult.SuggestItem item, LinearLayout layout) {
        // Inflating with a null root drops the item root's layout_ attributes, so addView gives
        // the row the LinearLayout's default params.
        View view = View.inflate(getContext(), R.layout.recruit_auth_select_manager_dialog_item, null);
        TextView userNameView = view.findViewById(R.id.user_name);
        TextView userTelView = view.findViewById(R.id.user_tel);
        userNameView.setText(item.name);
        userTelView.setText(item.emailOrTel);
        // The item is captured as final so the listener receives the exact SuggestItem this row
        // shows.
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelected(item);
                    finish();
                }
            }
        });
        // Rows are appended in list order, so the screen order follows the server list.
        layout.addView(view);
    }

    /**
     * Data and listener are set on the new instance before BaseDialogActivity.showDialog hosts it,
     * so they are in place by the time onViewCreated calls inflateData.
     */
    public static void show(Context context, GetCompanyResult.Data data, OnSelectListener onSelectListener) {
        SelectCompanyManagerDialog dialog = new SelectCompanyManagerDialog();
        dialog.setManagerData(data);
        dialog.setOnSelectListener(onSelectListener);
        dialog.setActivityInAnim(R.anim.recruit_anim_alpha_in);
        dialog.setActivityOutAnim(R.anim.recruit_anim_alpha_out);
        BaseDialogActivity.showDialog(dialog,context);
    }

    public void setManagerData(GetCompanyResult.Data data) {
        mManagerData = data;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, while isVisible() still reflects the state
        // before pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start is reported before super.onStart and closed after it, so the traced span covers
        // the superclass start work.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.dialog.SelectCompanyManagerDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.dialog.SelectCompanyManagerDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is recorded before the superclass handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public interface OnSelectListener {
        void onSelected(GetCompanyResult.SuggestItem item);
    }

    /**
     * The static around-body methods cannot call super themselves, so these private bridges give
     * them access to the Fragment implementations.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }
}
