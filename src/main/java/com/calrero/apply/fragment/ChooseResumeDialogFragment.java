/*
 * A resume picker dialog for a job application. The user chooses the Chinese or English resume,
 * can switch priority delivery on or off, and can opt to open a hidden resume; the bottom-right
 * button passes the choice to a PopupSendListener. The static createDialog methods put the
 * caller's listener in a static field before building, and each new instance copies that field
 * into mSendListener as it is constructed. initView wires the views, sets up the priority card
 * from Global.getVip() and then calls settingWindow to preselect the default resume. onClick keeps
 * isChineseResumeChecked, isApplyPrior and isOpenResume in step with their check drawables.
 */
package com.calrero.apply.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.OpenResToAllModel;
import com.calrero.apply.net.result.ApplyPriorData;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * <p><b>desc: </b>选择简历-投递</p>
 */
public class ChooseResumeDialogFragment extends LPDialogStyleA<ChooseResumeDialogFragment.Builder> implements View.OnClickListener {

    /**
     * Radio-style markers for the two resumes. Every selection path sets one to the check drawable
     * and the other to uncheck, and sets isChineseResumeChecked to match.
     */
    private Button bt_chinese, bt_english;
    private RelativeLayout linear_chinese, linear_english;
    private TextView tv_chinese,tv_english;
    /**
     * 中文、默认值
     */
    private boolean isChineseResumeChecked = false;

    /**
     * Check marker and row for priority delivery and for opening the resume; hiddenOpenResume sets
     * the row's visibility.
     */
    private Button mApplyPriorBtn;
    private LinearLayout mOpenResumeLl;
    private Button mOpenResumeBtn;

    /***是否是优先投递***/
    private boolean isApplyPrior;

    /***是否是开放隐私简历***/
    private boolean isOpenResume;

    /**
     * Priority delivery card. It is visible only when the builder allows priority apply and the
     * VIP data reports a remaining count above zero.
     */
    private ConstraintLayout cl_vip;
    private TextView tv_left_count,tv_sub_content;

    /**
     * @param popupSendListener
     */
    public static void createDialog(FragmentActivity activity, PopupSendListener popupSendListener) {
        // The listener must be stored before create(), because the instance field initializer
        // reads it when Builder.createDialog constructs the fragment. This overload keeps both
        // builder flags at their default true.
        ChooseResumeDialogFragment.popupSendListener = popupSendListener;
        new Builder()
                .setTitle("选择简历")
                .setBottomRightBtnContent("立即投递")
                .create()
                .safeShow(activity);
    }

    /**
     * Shared by all instances, so the last createDialog call wins until onDismiss clears it.
     */
    private static PopupSendListener popupSendListener;

    /**
     * The listener of the createDialog call that built this dialog; it stays usable after the
     * dismiss that clears the static field.
     */
    private final PopupSendListener mSendListener = popupSendListener;

    /**
     * Called once per bottom-right click with the current resume choice and the priority flag.
     */
    public interface PopupSendListener {
        /**
         * 得到简历以及是否优先投递
         * @param isChineseResume
         * @param isApplyPriors
         */
        void send(boolean isChineseResume,boolean isApplyPriors);
    }

    /**
     * 支持多种场景
     *
     * @param popupSendListener
     * @param openHidden 是否展示开放隐私简历
     * @param priorHidden 是否展示优先投递
     */
    public static void createDialog(FragmentActivity activity, PopupSendListener popupSendListener,
                                    boolean openHidden, boolean priorHidden) {
        // Despite the parameter names, openHidden and priorHidden go straight into showOpenResume
        // and showPriorApply, so true lets each section be shown.
        ChooseResumeDialogFragment.popupSendListener = popupSendListener;
        new Builder()
                .setTitle("选择简历")
                .showOpenResume(openHidden)
                .showPriorApply(priorHidden)
                .setBottomRightBtnContent("立即投递")
                .create()
                .safeShow(activity);
    }

    /**
     * Holds display flags that initView reads through the builder field. Both show flags default
     * to true when the two-argument createDialog is used.
     */
    public static class Builder extends StyleABuilder<Builder> {

        /***是否显示虚假简历举报***/
        private boolean showHonest;
        /***是否展示开放隐私简历***/
        private boolean showOpenResume = true;
        /***是否展示优先投递***/
        private boolean showPriorApply = true;



        @Override
        public Builder setBottomRightBtnContent(CharSequence bottomRightBtnContent) {
            return super.setBottomRightBtnContent(bottomRightBtnContent);
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new ChooseResumeDialogFragment();
        }

        /**
         * Package-private and used by the four-argument createDialog; false keeps the open-resume
         * row gone whatever hiddenOpenResume is later asked.
         */
        Builder showOpenResume(boolean show) {
            showOpenResume = show;
            return this;
        }

        Builder showPriorApply(boolean show) {
            showPriorApply = show;
            return this;
        }

    }

    /**
     * Sets the inherited title to 18sp bold, so it has to run after super.initView.
     */
    private void setTitleStyle(){
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        Typeface typeface= Typeface.defaultFromStyle(Typeface.BOLD);
        tvTitle.setTypeface(typeface);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides the shadow view 100 ms after setup rather than at once; the Runnable runs on the
        // view's UI thread.
        shadowView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shadowView.setVisibility(View.GONE);
            }
        }, 100);
        setTitleStyle();
        cl_vip = findView(R.id.cl_vip);
        cl_vip.setOnClickListener(this);
        tv_left_count = findView(R.id.tv_left_count);
        tv_sub_content = findView(R.id.tv_sub_content);
        bt_chinese = (Button) findView(R.id.bt_chinese);
        bt_chinese.setOnClickListener(this);
        // Both the marker button and its surrounding row select the same resume through the shared
        // onClick branches.
        findView(R.id.ll_chinese).setOnClickListener(this);
        bt_english = (Button) findView(R.id.bt_english);
        bt_english.setOnClickListener(this);
        findView(R.id.ll_english).setOnClickListener(this);
        linear_chinese = (RelativeLayout) findView(R.id.linear_chinese);
        linear_english = (RelativeLayout) findView(R.id.linear_english);
        tv_english = findView(R.id.tv_english);
        tv_chinese = findView(R.id.tv_chinese);
        View honestView = findView(R.id.tv_honest);
        if (builder.showHonest) {
            honestView.setVisibility(View.VISIBLE);
        } else {
            honestView.setVisibility(View.GONE);
        }

        mApplyPriorBtn = findView(R.id.btn_apply_prior);
        mApplyPriorBtn.setOnClickListener(this);

        mOpenResumeLl = findView(R.id.ll_open_resume);
        findView(R.id.rl_open_resume).setOnClickListener(this);

        mOpenResumeBtn = findView(R.id.btn_open_resume);
        mOpenResumeBtn.setOnClickListener(this);


        // Preview links that open the resume home screen for the Chinese resume id or the social
        // English resume id.
        TextView cvIrv = findView(R.id.iv_chinese_pre_read);

        TextView evIrv = findView(R.id.iv_english_pre_read);

        cvIrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // A repeated tap returns early, but it still calls onClickEventExit so every enter
                // call is paired with an exit.
                if (Utils.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                TDAnalyticsUtils.addLogRequest("C000000780");
                SchemeUtils.startResumeHomeActivity(ResumeInfoManager.getInstance().getChineseResId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        evIrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (Utils.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                TDAnalyticsUtils.addLogRequest("C000000780");
                SchemeUtils.startResumeHomeActivity(ResumeInfoManager.getInstance().getSocialEnglishResumeId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Students never get the English preview link.
        if(Global.isStudent()){
            evIrv.setVisibility(View.GONE);
        }
        // Tapping the label text selects the resume directly, repeating the onClick branch but
        // without calling super.onClick.
        tv_chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                bt_chinese.setBackgroundResource(R.drawable.apply_job_resume_check);
                bt_english.setBackgroundResource(R.drawable.apply_job_resume_uncheck);
                isChineseResumeChecked = true;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                bt_chinese.setBackgroundResource(R.drawable.apply_job_resume_uncheck);
                bt_english.setBackgroundResource(R.drawable.apply_job_resume_check);
                isChineseResumeChecked = false;
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The open-resume row appears only when Global.getDoubleSecret() is true and the builder
        // allows it.
        hiddenOpenResume(!Global.getDoubleSecret());

        /**
         * 优先投递
         */
        if(builder.showPriorApply) {
            // count stays 0 when there is no VIP data, which hides the card. Empty titles fall
            // back to the built-in texts.
            ApplyPriorData data = Global.getVip();
            String btn2Desc = "使用后，简历有机会优先被HR看到哦！";
            String btn1Desc = "使用金卡特权享【投递优先】";
            int count = 0;
            if (data != null) {
                count = data.getResCount();
                if (!TextUtils.isEmpty(data.getMainTitle())) {
                    btn1Desc = data.getMainTitle();
                }
                if (!TextUtils.isEmpty(data.getSubTitle())) {
                    btn2Desc = data.getSubTitle();
                }
            }
            // With count 3 and an empty main title, the label reads "使用金卡特权享【投递优先】 (剩余3次）".
            // Priority starts switched on and the bottom button reads 优先投递.
            if (count > 0) {
                cl_vip.setVisibility(View.VISIBLE);
                isApplyPrior = true;
                mApplyPriorBtn.setBackgroundResource(R.drawable.resume_vip_checked);
                tv_left_count.setText(btn1Desc + " (剩余" + count + "次）");
                builder.setBottomRightBtnContent("优先投递");
                tv_sub_content.setText(btn2Desc);
            } else {
                cl_vip.setVisibility(View.GONE);
                builder.setBottomRightBtnContent("立即投递");
            }
        }else{
            cl_vip.setVisibility(View.GONE);
        }
        // Runs last to show or hide the resume rows and preselect the default resume.
        settingWindow();
    }

    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.include_dialog_fragment_choose_resume_rm;
    }


    /**
     * The builder flag has priority: when showOpenResume is false the row stays gone whatever
     * hidden is.
     */
    public void hiddenOpenResume(boolean hidden) {
        if (builder.showOpenResume) {
            mOpenResumeLl.setVisibility(hidden ? View.GONE : View.VISIBLE);
        } else {
            mOpenResumeLl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置简历选择
     */
    private void settingWindow() {
        // Both rows are first reset to visible so that only rows whose resume id is empty end up
        // hidden.
        linear_chinese.setVisibility(View.VISIBLE);
        linear_english.setVisibility(View.VISIBLE);
        //判断简历id是否为空
        if (TextUtils.isEmpty(Global.getChineseResumeId())) {
            linear_chinese.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(Global.getEnglishResumeId())) {
            linear_english.setVisibility(View.GONE);
        }
        // Without a default resume the dialog still opens after the toast. isChineseResumeChecked
        // stays false and the markers keep their layout drawables.
        if (TextUtils.isEmpty(Global.getDefaultResume())) {
            LPAlert.showToast("未设置默认简历，无法投递");
        } else {
            // Only an exact match between the social default id and the Chinese id marks Chinese
            // as default; any other id marks English as default and selected.
            if(ResumeInfoManager.getInstance().getSocialDefaultResumeId().equals(Global.getChineseResumeId())){
                tv_chinese.setText("中文简历(默认)");
                tv_english.setText("英文简历");
                bt_chinese.setBackgroundResource(R.drawable.apply_job_resume_check);
                bt_english.setBackgroundResource(R.drawable.apply_job_resume_uncheck);
                isChineseResumeChecked = true;
            }else{
                tv_chinese.setText("中文简历");
                tv_english.setText("英文简历(默认)");
                bt_english.setBackgroundResource(R.drawable.apply_job_resume_check);
                bt_chinese.setBackgroundResource(R.drawable.apply_job_resume_uncheck);
                isChineseResumeChecked = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_chinese || id == R.id.bt_chinese) {
            bt_chinese.setBackgroundResource(R.drawable.apply_job_resume_check);
            bt_english.setBackgroundResource(R.drawable.apply_job_resume_uncheck);
            isChineseResumeChecked = true;
        } else if (id == R.id.ll_english || id == R.id.bt_english) {
            bt_english.setBackgroundResource(R.drawable.apply_job_resume_check);
            bt_chinese.setBackgroundResource(R.drawable.apply_job_resume_uncheck);
            isChineseResumeChecked = false;
        } else if (id == R.id.cl_vip || id == R.id.btn_apply_prior) {
            if (!isApplyPrior) {
                isApplyPrior = true;
                mApplyPriorBtn.setBackgroundResource(R.drawable.resume_vip_checked);
                cl_vip.setBackground(getResources().getDrawable(R.drawable.shape_deliver_vip));
                builder.setBottomRightBtnContent("优先投递");
            } else {
                isApplyPrior = false;
                mApplyPriorBtn.setBackgroundResource(R.drawable.resume_vip_unchecked);
                builder.setBottomRightBtnContent("立即投递");
                cl_vip.setBackground(getResources().getDrawable(R.drawable.shape_deliver_vip_unselected));
            }
        } else if (id == R.id.rl_open_resume || id == R.id.btn_open_resume) {
            if (!isOpenResume) {
                isOpenResume = true;
                mOpenResumeBtn.setBackgroundResource(R.drawable.single_checked);
            } else {
                isOpenResume = false;
                mOpenResumeBtn.setBackgroundResource(R.drawable.single_unchecked);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onBottomRightBtnClick(DialogFragment dialog, View v) {
        super.onBottomRightBtnClick(dialog,v);
        // The listener below runs as soon as handleRequest returns, without waiting for success or
        // failure. On success the double-secret flag is cleared, so later dialogs hide the
        // open-resume row.
        if (isOpenResume) {
            OpenResToAllModel openResToAllModel = new OpenResToAllModel(getContext());
            openResToAllModel.handleRequest(new OpenResToAllModel.OpenResToAllListener() {
                @Override
                public void success(BaseResult baseResult) {
                    Global.setDoubleSecret(false);
                }

                @Override
                public void failed() {
                }
            });
        }
        // Null when the dialog was created with a null listener.
        if(mSendListener!=null){
            mSendListener.send(isChineseResumeChecked,isApplyPrior);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only this dialog's own listener is dropped: a newer dialog may have set its own, and a
        // dialog restored after recreation takes it up again.
        if (popupSendListener == mSendListener && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            popupSendListener = null;
        }
    }
}
