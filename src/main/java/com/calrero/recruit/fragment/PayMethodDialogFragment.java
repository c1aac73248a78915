/*
 * Shows a screen that slides up from the bottom, where the user picks one of two payment channels
 * for a request passed in as a JSON string, then reports the outcome as a PayResultEvent. show()
 * stores the JSON in the arguments and hands the fragment to BaseDialogActivity. onViewCreated
 * reads that JSON, shows its payInfo text and passes the same string to PayMethodPresenter when a
 * channel button is tapped. Results arrive on the EventBus through the two onEventMainThread
 * handlers, which either ask the presenter to check the result or end the flow through payEnd.
 * onCreate, onResume and onDestroy route their work through FragmentCreateTimeAop closures and
 * static around-body methods.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.event.AliPayResultEvent;
import com.calrero.recruit.event.PayResultEvent;
import com.calrero.recruit.presenter.PayMethodPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.PayMethodView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.sdk.weixin.WeiXinPayEvent;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：选择支付方式<br>
 */
public class PayMethodDialogFragment extends BaseActivityDialogFragment implements PayMethodView {
    /**
     * Argument key shared by show(), which writes the JSON string, and onViewCreated, which reads
     * it back.
     */
    private static final String DATA = "DATA";
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    /**
     * Set in onViewCreated; the channel click handlers and both pay-event handlers call it, so
     * they rely on onViewCreated having run first.
     */
    private PayMethodPresenter mPresenter;

    /**
     * Root panel found in onViewCreated and slid downward by payComplete.
     */
    private View mParent;

    static {
        initStaticParts();
    }

    // AspectJ join point signatures for onDestroy, onResume and onCreate
    private static void initStaticParts() {
        Factory factory = new Factory("PayMethodDialogFragment.java", PayMethodDialogFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.PayMethodDialogFragment", "", "",
                        "", "void"), 169);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.PayMethodDialogFragment", "", "",
                        "", "void"), 0);
        // The parameter name is recorded as arg0 here, while the override names it
        // savedInstanceState; the join point signature carries only the strings given here.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.PayMethodDialogFragment",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Actual onCreate body, run from PayMethodDialogFragmentOnCreateClosure.
     */
    static final void onCreateAroundBody(PayMethodDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        // Tracing starts before the super call; unlike the notification dialog, no style is set
        // here.
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    static final void onResumeAroundBody(PayMethodDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.PayMethodDialogFragment");
        // The private bridge is used because a static method cannot call super, and calling
        // fragment.onResume() would go back through the aspect.
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.PayMethodDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        // The argument order must match the indexes PayMethodDialogFragmentOnCreateClosure reads.
        aop.onPageCollectionCreateTimesV4(new PayMethodDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The fragment is recorded as both the executing object and the target, with no arguments.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new PayMethodDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            // #77000000 is ARGB, that is semi-transparent black, applied to the host activity's
            // window behind this fragment's content.
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        }
        // Registration here is paired with the unregister in onDestroyAroundBody. Both must
        // stay, or pay events keep reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // enter picks the slide-in animation and exit the slide-out; these run on the fragment's
        // view during its transaction.
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_in);
        } else {
            return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_out);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.PayMethodDialogFragment", container);
        View view = inflater.inflate(R.layout.recruit_select_pay_method_fragment, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.PayMethodDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new PayMethodPresenter(this);

        mParent = view.findViewById(R.id.parent);
        TextView payCount = view.findViewById(R.id.pay_count);
        View countParent = view.findViewById(R.id.count_parent);


        // Without arguments, neither channel button gets a listener and the count row is left as
        // the layout declares it; cancel is still wired below.
        if (getArguments() != null) {
            // final because both anonymous listeners capture it. A null string skips parsing, but
            // both channel buttons are still wired and would pass null to the presenter.
            final String dataIntent = getArguments().getString(DATA);
            if(dataIntent != null){
                try {
                    JSONObject jsonObject =  new JSONObject(dataIntent);
                    // getString throws JSONException when payInfo is missing, and the catch prints
                    // it and goes on. For example {"payInfo":"9.90"} shows the row with that text,
                    // while {"payInfo":""} leaves the row untouched.
                    String payInfo = jsonObject.getString("payInfo");
                    if(!TextUtils.isEmpty(payInfo)){
                        countParent.setVisibility(View.VISIBLE);
                        payCount.setText(payInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 微信支付
            view.findViewById(R.id.wechat_pay).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.startWxPay(dataIntent);
                }
            });
            // 支付宝支付
            view.findViewById(R.id.ali_pay).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.startAliPay(dataIntent);
                }
            });
        }

        view.findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Cancelling finishes without posting any PayResultEvent, unlike the payEnd path.
                PayMethodDialogFragment.this.finish();
            }
        });
    }

    @Override
    public void payComplete() {
        // The loading indicator shown here stays up until payEnd removes it.
        Loading.getInstance().loading(getActivity());

        // 付款完成，向下移出屏幕
        mParent.animate().translationYBy(1000).setDuration(300).start();
    }

    /**
     * Called by the EventBus while registered. errCode -1 asks the presenter to check the result.
     * -2 shows the failure toast and ends with 用户取消. -1000012 ends with 其他原因 and no toast. Any
     * other code shows the toast and ends with 其他原因.
     */
    public void onEventMainThread(WeiXinPayEvent event) {
        if (event.errCode == -1) {
            // 调用查询
            mPresenter.checkResult();
        } else if(event.errCode == -2){
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消");
        } else if(event.errCode == -1000012){
            payEnd(false, "其他原因");
        }  else{
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "其他原因");
        }
    }

    /**
     * Compared with "9000".equals and similar, so a null error string falls through to the last
     * branch. 6001 ends with 用户取消, and every unmatched value ends with 其他原因; each path except 9000
     * shows a toast first.
     */
    public void onEventMainThread(AliPayResultEvent event) {
        if ("9000".equals(event.getError())) {
            // 支付成功，回调查询
            mPresenter.checkResult();
        } else if ("8000".equals(event.getError())) {
            //8000 正在处理中，支付结果未知
            LPToast.normal(getString(R.string.recruit_pay_comfirming));
            payEnd(false, "支付确认中");
        } else if ("6001".equals(event.getError())) {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "用户取消");
        } else {
            LPToast.normal(getString(R.string.recruit_pay_failed));
            payEnd(false, "其他原因");
        }
    }

    @Override
    public void payEnd(boolean isSuccess) {
        payEnd(isSuccess, null);
    }

    private void payEnd(boolean isSuccess, String message) {
        // The order is fixed: the loading indicator is removed, the result is posted to any
        // subscribers, and then the fragment finishes.
        Loading.getInstance().remove();

        EventBus.getDefault().post(new PayResultEvent(isSuccess, message));
        finish();
    }

    static final void onDestroyAroundBody(PayMethodDialogFragment fragment, JoinPoint point) {
        // The unregister comes after the super call, so the fragment stays subscribed until the
        // platform teardown has returned.
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    @Override
    public void onDestroy() {
        // The fragment is recorded as both the executing object and the target, with no arguments.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        // The argument order {this, point} must match the indexes PayMethodDialogFragmentOnDestroyClosure reads.
        aop.onPageCollectionDestroyV4(new PayMethodDialogFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * data is the JSON string onViewCreated later parses for payInfo and hands to the presenter;
     * how and where the fragment is shown is left to BaseDialogActivity.showDialog with the given
     * context.
     */
    public static void show(Context context, String data) {
        PayMethodDialogFragment fragment = new PayMethodDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(DATA, data);

        fragment.setArguments(bundle);
        BaseDialogActivity.showDialog(fragment, context);
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, together with whether the fragment is
        // visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start is reported before super.onStart and the end after it, so the measured span
        // covers only the platform start.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.PayMethodDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.PayMethodDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported before it is passed on to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These bridges let the static around-body methods reach the superclass onCreate, onResume and
     * onDestroy, which super cannot reach from a static context.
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
