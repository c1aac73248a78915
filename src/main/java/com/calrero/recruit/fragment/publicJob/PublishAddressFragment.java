/*
 * Shows a dialog-style page where the user picks one region through the LPArea picker and types a
 * detailed address, then passes the region name, region code and address to a listener on save. A
 * caller fills one fragment through Builder, whose setters write straight into that instance, and
 * show launches it through PublicJobBaseDialogActivity, so values must be set before show.
 * onViewCreated binds views and listeners, and initData copies the preset fields into them. The
 * text watchers and the picker callback keep mAddress, mDqName, mDqCode and the save button in
 * step with the screen. onCreate, onResume and onDestroy hand their bodies to
 * FragmentCreateTimeAop through closures, and NBS calls record timing around the other lifecycle
 * steps.
 */
package com.calrero.recruit.fragment.publicJob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.logger.Logger;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.PublicJobBaseDialogActivity;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.area.AreaConfig;
import com.ellaria.area.LPArea;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PublishAddressFragment extends BaseActivityDialogFragment {
    /**
     * Static join-point descriptors for the three lifecycle methods routed through
     * FragmentCreateTimeAop. The static block fills them once, and Factory.makeJP reads them on
     * every call.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;
    /**
     * Passed to AreaConfig.setShowAbroad in startAreaMode. It is true unless the Builder or
     * setShowAbroad turns it off.
     */
    public boolean mShowAbroad = true;

    static {
        initStaticParts();
    }

    /**
     * Builds method-execution signatures whose modifier, name, owner class, parameter type and
     * parameter name match the real onDestroy, onResume and onCreate, so the join points made
     * later describe those methods.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("PublishAddressFragment.java", PublishAddressFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.publicJob.PublishAddressFragment",
                "", "", "", "void"), 234);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.publicJob.PublishAddressFragment",
                "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.publicJob.PublishAddressFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Fluent builder that creates its fragment up front. Every setter changes that same instance,
     * so one Builder describes exactly one fragment.
     */
    public static class Builder {
        private final PublishAddressFragment mDialog = new PublishAddressFragment();

        public Builder setDqName(String dqName) {
            mDialog.setDqName(dqName);
            return this;
        }

        public Builder setDqCode(String dqCode) {
            mDialog.setDqCode(dqCode);
            return this;
        }

        public Builder setAddress(String address) {
            mDialog.setAddress(address);
            return this;
        }

        public Builder setAddressRequired(boolean required) {
            mDialog.setAddressRequired(required);
            return this;
        }

        public Builder setShowAbroad(boolean showAbroad) {
            mDialog.setShowAbroad(showAbroad);
            return this;
        }

        public Builder from(String from) {
            mDialog.setFrom(from);
            return this;
        }

        public Builder setListener(OnChooseAddressListener listener) {
            mDialog.setOnChooseAddressListener(listener);
            return this;
        }

        /**
         * Hands the fragment to PublicJobBaseDialogActivity and then sets a right-in enter
         * transition with no exit animation. The matching right-out exit is set in onAttach.
         */
        public void show(Activity activity) {
            PublicJobBaseDialogActivity.showDialog(mDialog, activity);
            activity.overridePendingTransition(R.anim.right_in, R.anim.dialog_no_anim);
        }
    }

    /**
     * 来源
     **/
    private String mFrom;
    /**
     * 地区的简单信息
     */
    private String mDqName;
    /**
     * Region code paired with mDqName. It preselects the region in the picker and is sent to the
     * listener on save.
     */
    private String mDqCode;
    /**
     * Detailed address text. setAddress seeds it, the EditText watcher keeps it current, and the
     * save handler reads it again from the EditText.
     */
    private String mAddress;
    /**
     * When true, save is refused with a toast unless the address has content.
     */
    private boolean mIsAddressRequired;

    private View mCommit;

    private TextView tv_dq_name;
    private EditText et_work_name;

    private TextView sub_title;

    private OnChooseAddressListener mListener;

    /**
     * Receives the chosen region name, region code and address once save passes its checks.
     */
    public interface OnChooseAddressListener {
        void onChooseCompany(String dqName, String dqCode, String address);
    }

    /**
     * Around-advice body for onCreate. It opens NBS tracing for this fragment class, runs the base
     * onCreate, then marks the end of onCreate, so the trace covers only the base call.
     */
    static final void onCreateAroundBody(PublishAddressFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Wraps the base onResume between NBS resume-begin and resume-end marks, keyed by the runtime
     * class name and the fixed class name.
     */
    static final void onResumeAroundBody(PublishAddressFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublishAddressFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublishAddressFragment");
    }

    /**
     * Runs the base onDestroy first, then unregisters the fragment from EventBus, pairing the
     * register call in onViewCreated.
     */
    static final void onDestroyAroundBody(PublishAddressFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    // Lifecycle bodies run through the page-collection aspect closures
    @Override
    public void onCreate(Bundle bundle) {
        // onCreate runs through FragmentCreateTimeAop. The aspect invokes the closure, which
        // reaches onCreateAroundBody and then super.onCreate, so dropping the aspect call would
        // also skip the base onCreate.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, bundle, point};
        aop.onPageCollectionCreateTimesV4(new PublishAddressFragmentOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The aspect's resume advice gets this fragment and the join point packed in a closure, in
        // the same way as onCreate.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new PublishAddressFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity can be null while the fragment is detached, so the light status bar is set
        // only when an activity exists.
        if (getActivity() != null) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }
        // This is the only register call. Unregistering happens only in onDestroyAroundBody.
        EventBus.getDefault().register(this);
        tv_dq_name = (TextView) view.findViewById(R.id.tv_dq_name);
        et_work_name = (EditText) view.findViewById(R.id.et_work_name);
        sub_title = (TextView) view.findViewById(R.id.sub_title);
        mCommit = view.findViewById(R.id.btn_submit);
        View ivBack = view.findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Mirrors every edit into mAddress so the required-address check in the save handler sees
        // the live text.
        et_work_name.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mAddress = s.toString();
            }
        });
        mCommit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only a null region name stops save here, silently. An empty name passes this
                // check.
                if (mDqName == null) {
                    return;
                } else if (mIsAddressRequired && !Utils.editTextHasContent(mAddress)) {
                    LPToast.normal("请填写详细地址后再保存");
                    return;
                }

                // The address is read again from the EditText just before the callback. Without a
                // listener the page still closes but nothing is reported.
                if (mListener != null) {
                    mAddress = et_work_name.getText().toString();
                    mListener.onChooseCompany(mDqName, mDqCode, mAddress);
                }

                finish();
            }
        });
        // Enables save only while the region label shows text, for example after initData sets a
        // preset name or the picker returns a result.
        tv_dq_name.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() != 0) {
                    mCommit.setEnabled(true);
                } else {
                    mCommit.setEnabled(false);
                }
            }
        });
        // Exceptions from opening the picker are logged to the server instead of escaping the
        // click handler.
        tv_dq_name.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    startAreaMode();
                } catch (Exception e) {
                    Logger.LogToServer(e);
                }
            }
        });


        // initData runs last because it needs the bound views. Its setText calls fire the watchers
        // registered above, which enable save and sync mAddress.
        initData();
    }

    /**
     * Pushes the preset fields into the views. Null or empty values leave the layout defaults in
     * place.
     */
    private void initData() {
        if (!TextUtils.isEmpty(mDqName)) {
            tv_dq_name.setText(mDqName);
        }
        if (!TextUtils.isEmpty(mAddress)) {
            try {
                et_work_name.setText(mAddress);
                // Puts the cursor after the preset text, at index 7 for a 7-character address.
                et_work_name.setSelection(mAddress.length());
            } catch (Exception ignored) {
            }
        }

        // Any non-empty source switches the subtitle to a hint that a clear address attracts job
        // seekers interested in that area.
        if (!TextUtils.isEmpty(mFrom)) {
            sub_title.setText("明确的地址，能获得对该地区有意向的求职者青睐");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublishAddressFragment", container);
        // Inflated without attaching to a parent; the returned view is attached by the fragment
        // framework.
        View view = inflater.inflate(R.layout.fragment_public_address_choose, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublishAddressFragment");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers the right-out exit animation with the base dialog fragment, matching the
        // right-in enter animation used by Builder.show.
        setActivityOutAnim(R.anim.right_out);
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setDqName(String dqName) {
        mDqName = dqName;
    }

    public void setDqCode(String dqCode) {
        mDqCode = dqCode;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setAddressRequired(boolean addressRequired) {
        mIsAddressRequired = addressRequired;
    }

    /**
     * Unlike the other setters, this returns the fragment for chaining.
     */
    public PublishAddressFragment setShowAbroad(boolean mShowAbroad) {
        this.mShowAbroad = mShowAbroad;
        return this;
    }

    public void setOnChooseAddressListener(OnChooseAddressListener listener) {
        mListener = listener;
    }


    @Override
    public void onDestroy() {
        // The base onDestroy and the EventBus unregister happen inside onDestroyAroundBody,
        // reached through the aspect's destroy advice.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionDestroyV4(new PublishAddressFragmentOnDestroyClosure(os).linkClosureAndJoinPoint(69648));
    }

    public static Builder build() {
        return new Builder();
    }

    public void startAreaMode() {
        if (getActivity() == null) return;

        List<String> areaCode = null;

        // A stored code becomes a one-element list so the picker opens with the current region
        // preselected. With no code the list stays null.
        if (!TextUtils.isEmpty(mDqCode)) {
            areaCode = new ArrayList<>(1);
            areaCode.add(mDqCode);
        }

        // Hides location, history, the province view, the selected-city strip and the all option,
        // so the picker shows only direct area choices. Abroad entries follow mShowAbroad.
        AreaConfig config = new AreaConfig();
        config.setShowLocation(false);
        config.setShowHistory(false);
        config.setShowSelectByProvince(false);
        config.setShowSelectedCity(false);
        config.setShowAll(false);
        config.setShowAbroad(mShowAbroad);
        config.setSelectToArea(true);
        config.setAbroadSelectToCity(false);

        // A max count of 1 means single selection, so the callback reads only the first result.
        LPArea.init()
                .setMaxCount(1)
                .setAreaConfig(config)
                .setThemeColor(R.color.recruit_color_0058FF)
                .setFrom(String.valueOf(4128))
                .setSelectedAreaCode(areaCode)
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> results) {
                        // A new region replaces the code and name and updates the label, which
                        // keeps save enabled through its watcher. It also clears the address box,
                        // and that resets mAddress through the EditText watcher.
                        if (!ListUtils.isEmpty(results)) {
                            mDqCode = results.get(0).getAreaCode();
                            mDqName = results.get(0).getAreaName();
                            tv_dq_name.setText(mDqName);
                            et_work_name.setText("");
                        }
                    }
                }).startLPArea(getActivity());
    }

    @Override
    public void onPause() {
        // Records the NBS pause with the current visibility before the base onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Brackets the base onStart between NBS session-started and start-end calls.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublishAddressFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.publicJob.PublishAddressFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Private bridges to the superclass lifecycle methods. They let the static around-body
     * methods, which cannot use super, call the base implementations.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
