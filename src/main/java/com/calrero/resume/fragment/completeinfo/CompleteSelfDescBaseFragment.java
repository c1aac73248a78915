/*
 * Drives the self-description step of the resume-completion flow. It picks one of two layouts by
 * the five-plan A/B flag, binds an EditText and a counter, and copies the typed text into
 * submitParam.descr on every edit. initParam asks ResumeInfoManager for the resume id and, when
 * CompleteApplyWishBaseFragment.EXCEPT_JOB_TITLE is set, puts that title into the hint request;
 * renderUI then shows the returned duty text as the input hint. Hint and save requests use the
 * gateway URLs from onDataUrlV1 and onSubmitUrlV1, while the plain URL methods return empty
 * strings. Skipping goes through a confirmation dialog whose confirm action calls allComplete.
 */
package com.calrero.resume.fragment.completeinfo;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.dialog.ReminderDialog;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.resume.R;
import com.calrero.resume.net.param.SaveSelfDescParam;
import com.calrero.resume.net.param.SelfDescHintParam;
import com.calrero.resume.net.result.SelfDescHintResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;

/**
 * @desc 优势亮点
 */
public class CompleteSelfDescBaseFragment<X extends SaveSelfDescParam, Y extends SelfDescHintParam, Z extends SelfDescHintResult> extends CompleteInfoBaseFragment<X, Y, Z> {
    /**
     * Built on the first skip in the A/B variant and reused on later skips, so the dialog and its
     * listeners are created only once.
     */
    private ReminderDialog mDialog;

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    protected Class onSubmitResultType() {
        return BaseResult.class;
    }

    protected EditText editText;
    protected TextView tvCount;

    @Override
    protected String getPageCode() {
        return "P000098682";
    }

    @Override
    protected void initStableUi() {
        initTest();
    }

    /**
     * Hides the shared progress bar; subclasses that override initStableUi without calling super
     * never run this.
     */
    private void initTest() {
        progressContent.setVisibility(View.GONE);
    }

    @Override
    protected void onBackPressed() {

    }

    @Override
    protected int onMiddleContentLayoutId() {
        // Both layouts must contain views with ids editText and tvCount, because initCustomView
        // casts them without checks.
        int layoutId = R.layout.resume_fragment_complete_info_self_desc;
        if (LPABTestUtils.getFivePlanAB()) {
           layoutId = R.layout.resume_fragment_complete_info_self_desc_test;
        }
        return layoutId;
    }

    @Override
    protected void initCustomView() {
        editText = (EditText) findViewById(R.id.editText);
        tvCount = (TextView) findViewById(R.id.tvCount);
        // afterTextChanged fires on every edit, including the setText that afterInput itself does
        // when it cuts the text.
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                afterInput();
            }
        });
    }

    /**
     * Recomputes the counter and submitParam.descr from the current text, in one of two modes
     * chosen by isTest().
     */
    private void afterInput() {
        if (isTest()){
            // 超出上限时不截断，只高亮显示当前字数
            int maxCount = 1000;
            if (BaseUtils.editTextHasContent(editText)) {
                String selfDesc = BaseUtils.getInputValidContent(editText);
                int inputLength = selfDesc.length();
                String normalStr = new StringBuilder().append(inputLength).append("/").append(maxCount).toString();
                // Here the counter shows used/limit and nothing is cut. For example, 1200 valid
                // characters give "1200/1000" with the "1200" part highlighted, and descr keeps
                // all 1200.
                if (selfDesc.length() > maxCount) {
                    SpannableString spannableString = SpannableStringUtils.getHighLightText(normalStr, inputLength + "");
                    tvCount.setText(spannableString);
                } else {
                    tvCount.setText(normalStr);
                }
                submitParam.descr = selfDesc;
            } else {
                // Reached when editTextHasContent reports no content. Descr and counter are reset
                // only if the field is literally empty; otherwise both keep their previous values.
                if (editText != null && TextUtils.isEmpty(editText.getText())) {
                    submitParam.descr = "";
                    String normalStr = new StringBuilder().append(0).append("/").append(maxCount).toString();
                    tvCount.setText(normalStr);
                }
            }
        }else{
            // Here the counter shows characters left. For example, 300 valid characters give 700.
            int maxCount = 1000;
            int countTip = 0;
            if (BaseUtils.editTextHasContent(editText)) {
                String selfDesc = BaseUtils.getInputValidContent(editText);
                if (selfDesc.length() > maxCount) {
                    // Text over 1000 is cut to its first 1000 and written back. That setText
                    // re-enters afterInput once, and on that pass the length is 1000, so no
                    // further cut happens. Moving the selection keeps the cursor at the end
                    // instead of the start.
                    selfDesc = selfDesc.substring(0, maxCount);
                    editText.setText(selfDesc);
                    editText.setSelection(selfDesc.length());
                }
                submitParam.descr = selfDesc;
                // Always true after the cut above, so a full field shows 0.
                if (maxCount >= selfDesc.length()) {
                    countTip = maxCount - selfDesc.length();
                }
            } else {
                // The counter shows the full 1000, but descr is cleared only when the field is
                // truly empty.
                countTip = maxCount;
                if (editText != null && TextUtils.isEmpty(editText.getText())) {
                    submitParam.descr = "";
                }
            }
            tvCount.setText(String.valueOf(countTip));
        }
    }

    @Override
    protected void fillHint() {

    }

    @Override
    protected void onClickSkip() {
        retain();
    }

    /**
     * Both variants confirm before leaving the step, and only the confirm action calls
     * allComplete.
     */
    private void retain() {
        if (LPABTestUtils.getFivePlanAB()){
            // 创建弹窗
            if (null == mDialog) {
                SpannableString blueSpanStr = new SpannableString("继续完善");
                // Colours the whole four-character label of the right button. That button gets a
                // null listener.
                blueSpanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.apply_color_ff6400)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                (mDialog = ReminderDialog.with(getActivity()))
                        .content("招聘方很关注优势亮点，90%的求职者都填写啦，确定要跳过吗？")
                        .leftButton("确认跳过", new ReminderDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(ReminderDialog dialog, View v) {
                                allComplete();
                            }
                        })
                        .rightButton(blueSpanStr, null).setCanceledOnTouchOutside(false);
            }
            mDialog.show();
        }else {
            // This variant builds a new dialog on every skip and calls allComplete from its right
            // button.
            TDPopupDialogFragment.Builder builder = new TDPopupDialogFragment.Builder();
            builder.setTitle("确定跳过")
                    .setContent("根据我们调研，招聘方非常看重优势亮点介绍")
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                            super.onRightBtnClick(dialog, view);
                            allComplete();
                        }
                    })
                    .create()
                    .safeShow(hostActivity);
        }
    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public ViewGroup getContentView() {
        return null;
    }

    @Override
    public ScrollView getScrollView() {
        return null;
    }

    @Override
    protected String onSubmitUrl() {
        return "";
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The resume id arrives through a callback, so submitParam.resId stays unset until
        // onSuccess runs. A failure leaves it unchanged and shows nothing.
        ResumeInfoManager.getInstance().getResumeId(false, new OnRequestListener<String>() {
            @Override
            public void onSuccess(String resId) {
                submitParam.resId = resId;
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
        // With no expected job title, the hint request is not refreshed and a fixed hint is shown
        // instead. This relies on editText having already been bound.
        if (TextUtils.isEmpty(CompleteApplyWishBaseFragment.EXCEPT_JOB_TITLE)) {
            isNeedRefresh = false;
            editText.setHint("优势亮点为10-1000个字");
        } else {
            // The job title from the earlier apply-wish step is read from a static field and sent
            // with the hint request.
            param.jobtitle = CompleteApplyWishBaseFragment.EXCEPT_JOB_TITLE;
        }
    }

    @Override
    protected void renderUI(SelfDescHintResult data) {
        // A null result or a null payload leaves the current hint as it is.
        if (data != null && data.data != null) {
            editText.setHint(data.data.duty);
        }
    }

    /**
     * Returns null here; the concrete subclasses override this and getSubmitParam to supply real
     * parameter objects.
     */
    @Override
    protected Y onRequestParam() {
        return null;
    }

    @Override
    protected X getSubmitParam() {
        return null;
    }

    @Override
    protected void initSubmitParam(SelfDescHintResult result) {

    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_HINT_SELF_DESC;
    }

    @Override
    protected String onSubmitUrlV1() {
        return BaseUrlConstants.GATE_WAY_SAVE_SELF_DESC;
    }
}
