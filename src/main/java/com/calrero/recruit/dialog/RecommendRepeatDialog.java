/*
 * Shows a candidate's resume summary and lets the user add a short note (up to 50 characters)
 * before forwarding that resume to one colleague. The constructor stores the resume id, recipient
 * name, colleague id, resume data and tag labels; onViewCreated binds the views, wires the buttons
 * and the note watcher, then fills the profile through setData and builds tappable tags through
 * setCommentLabels. Tapping a tag appends its text to the note, and the note watcher updates the
 * counter and the submit button. Submit posts the note; on success it opens a chat using the ids
 * returned by the server, then closes the host activity.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.net.param.RecommendResumeParam;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.SendResumeColleagueResult;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.TextComplianceLayout;
import com.calrero.recruit.widget.TextComplianceView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

import java.util.List;

/**
 * 推荐与转发重复弹窗
 */
public class RecommendRepeatDialog extends BaseActivityDialogFragment {

    /**
     * Resume id, sent to the server as part of RecommendResumeParam in sendResume.
     */
    private final String resid;
    private final String recommendName;
    /**
     * User id of the colleague who receives the forwarded resume.
     */
    private final String colleagueUserId;
    private final BasicResumeInfoResult.ResumeForm resumeInfo;
    /**
     * Labels shown as quick-insert tags; a null or empty list hides the whole tag row.
     */
    private List<String> mCommentLabels;

    /**
     * Values are only kept in fields here and read later, once the view exists.
     */
    public RecommendRepeatDialog(String resid, String recommendName,
                                 String colleagueUserId, BasicResumeInfoResult.ResumeForm resumeInfo,
                                 List<String> commentLabels) {
        this.resid = resid;
        this.recommendName = recommendName;
        this.colleagueUserId = colleagueUserId;
        this.resumeInfo = resumeInfo;
        this.mCommentLabels = commentLabels;
    }

    private TextView tv_resume_name;
    private TextView tv_user_name;
    private EditText et_agree;
    private TextView tv_agree_num;
    private TextView tv_num;
    private ImageView user_icon;
    private ImageView iv_user_sex;
    private TextView btn_submit;
    private TextComplianceLayout mUserCompanyPositionLayout;
    private TextComplianceView mUserCompany;
    private TextView mUserCompanyPoint;
    private TextComplianceView mUserPosition;
    private TextComplianceView mUserCity;
    private View mDividerVertical1;
    private TextView mUserAge;
    private View mDividerVertical2;
    private TextComplianceView mUserEducation;
    private View mDividerVertical3;
    private TextView mUserWorkYear;

    /**
     * Text of the last tag tapped; used to decide whether the next tapped tag needs a comma before
     * it.
     */
    private String mLastChooseTag;
    private LinearLayout mLlTags;
    private HorizontalScrollView mScrollViewTags;

    /**
     * Applies AndroidBug5497Workaround to the host activity; skipped when the fragment has no
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            AndroidBug5497Workaround.assistActivity(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // any container.
        View inflate = inflater.inflate(R.layout.dialog_resume_repeat, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_resume_name = view.findViewById(R.id.tv_resume_name);
        user_icon = view.findViewById(R.id.user_icon);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        iv_user_sex = view.findViewById(R.id.iv_user_sex);
        et_agree = view.findViewById(R.id.et_agree);
        tv_agree_num = view.findViewById(R.id.tv_agree_num);
        tv_num = view.findViewById(R.id.tv_num);
        TextView btn_cancle = view.findViewById(R.id.btn_cancle);
        btn_submit = view.findViewById(R.id.btn_submit);

        mLlTags = view.findViewById(R.id.ll_tags);
        mScrollViewTags = view.findViewById(R.id.scrollView_tags);

        // These views are looked up through the inherited findViewById rather than through the
        // view argument.
        mUserCompanyPositionLayout = (TextComplianceLayout) findViewById(R.id.user_company_position_layout);

        mUserCompany = (TextComplianceView) findViewById(R.id.user_company);
        mUserCompanyPoint = (TextView) findViewById(R.id.user_company_point);
        mUserPosition = (TextComplianceView) findViewById(R.id.user_position);
        mUserCity = (TextComplianceView) findViewById(R.id.user_city);

        mDividerVertical1 = findViewById(R.id.divider_vertical_1);
        mUserAge = (TextView) findViewById(R.id.user_age);
        mDividerVertical2 = findViewById(R.id.divider_vertical_2);
        mUserEducation = (TextComplianceView) findViewById(R.id.user_education);
        mDividerVertical3 = findViewById(R.id.divider_vertical_3);
        mUserWorkYear = (TextView) findViewById(R.id.user_work_year);

        // Hides the keyboard while et_agree is still attached and has a window token, then calls
        // the inherited finish().
        btn_cancle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideInputMethod();
                finish();
            }
        });
        btn_submit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //发送简历
                sendResume();
            }
        });

        et_agree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Drives the counter and submit state from the note length. For example, 51 characters
            // disables submit and turns the count red; 50 enables submit with a gray count; 0
            // hides the counter and re-enables submit, so an empty note can still be sent.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length > 0) {
                    //输入框有输入内容
                    if (tv_num.getVisibility() == View.GONE) {
                        tv_num.setVisibility(View.VISIBLE);
                    }
                    if (tv_agree_num.getVisibility() == View.GONE) {
                        tv_agree_num.setVisibility(View.VISIBLE);
                    }
                    // The length is in UTF-16 chars, so a character outside the basic plane counts
                    // as two toward the limit of 50.
                    tv_agree_num.setText(s.length() + "");
                    if (length > 50) {
                        btn_submit.setEnabled(false);
                        tv_agree_num.setTextColor(Color.parseColor("#FF0B29"));
                    } else {
                        btn_submit.setEnabled(true);
                        tv_agree_num.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    //输入框无输入内容时，隐藏字数统计
                    btn_submit.setEnabled(true);
                    tv_num.setVisibility(View.GONE);
                    tv_agree_num.setVisibility(View.GONE);
                }
            }
        });

        // Without resume data, setData is skipped and the profile views keep their layout
        // defaults.
        if (resumeInfo != null) {
            setData(resumeInfo);
        }

        // Runs even when the label list is null; setCommentLabels hides the tag row in that case.
        setCommentLabels(mCommentLabels);
    }

    /**
     * 发送简历给同事
     */
    private void sendResume() {
        // Posts the colleague id, resume id and the current note text. Only a success callback is
        // supplied here.
        new ENet<SendResumeColleagueResult>(getContext())
                .url("/api/com.calrero.rresume.crecruit.forward.send-resume-to-colleague")
                .param(new RecommendResumeParam(colleagueUserId, resid, et_agree.getText().toString()))
                .doRequest(new INet.RequestCallBack<SendResumeColleagueResult>() {
                    @Override
                    public void onSuccess(SendResumeColleagueResult response) {
                        LPToast.normal("已成功转发给同事");
                        // The response can arrive after the fragment has been detached, so the
                        // chat launch and finish only run while an activity is still attached.
                        if (getActivity() != null) {
                            // Opens a chat with the recipient, using the chat type and IM id taken
                            // from the response.
                            ChatOpenHelper.create()
                                    .setChatFrom(RecommendRepeatDialog.class.getSimpleName())
                                    .setChatType(response.data.chatType)
                                    .setToImId(response.data.oppositeImId)
                                    .start(getActivity());
                            // Finishes the whole host activity, not just this dialog.
                            getActivity().finish();
                        }
                    }
                });

    }

    /**
     * 根据简历信息补全UI
     */
    private void setData(BasicResumeInfoResult.ResumeForm resumeInfo) {
        tv_resume_name.setText("将简历推荐给：" + recommendName);
        // The portrait is only loaded when a value is present; the URL is built from it and
        // Global.DEFAULT_USER_HEAD, and the same default avatar is used as placeholder and on
        // error.
        if (!TextUtils.isEmpty(resumeInfo.portrait)) {
            Glide.with(getContext()).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, resumeInfo.portrait))
                    .placeholder(R.drawable.recruit_ic_im_avatar_def2).dontAnimate().error(R.drawable.recruit_ic_im_avatar_def2).into(user_icon);
        }
        if (!TextUtils.isEmpty(resumeInfo.userName)) {
            tv_user_name.setText(resumeInfo.userName);
        }
        //性别
        if (resumeInfo.sexCode == 0) {
            iv_user_sex.setImageResource(R.drawable.recruit_man);
        } else {
            iv_user_sex.setImageResource(R.drawable.recruit_woman);
        }
        // 所在地  > 年龄  > 学历  > 工作年限，前面有可见项时才显示分隔线
        boolean isShowCity = false;
        boolean isShowAge = false;
        boolean isShowEdu = false;
        if (TextUtils.isEmpty(resumeInfo.dqName)) {
            mUserCity.setVisibility(View.GONE);
        } else {
            mUserCity.setVisibility(View.VISIBLE);
            mUserCity.setText(resumeInfo.dqName);
            isShowCity = true;
        }
        if (TextUtils.isEmpty(resumeInfo.ageDesc)) {
            mUserAge.setVisibility(View.GONE);
            mDividerVertical1.setVisibility(View.GONE);
        } else {
            if (isShowCity) {
                mDividerVertical1.setVisibility(View.VISIBLE);
            } else {
                mDividerVertical1.setVisibility(View.GONE);
            }
            mUserAge.setVisibility(View.VISIBLE);
            mUserAge.setText(resumeInfo.ageDesc);
            isShowAge = true;
        }
        if (TextUtils.isEmpty(resumeInfo.eduLevelDesc)) {
            mUserEducation.setVisibility(View.GONE);
            mDividerVertical2.setVisibility(View.GONE);
        } else {
            if (isShowCity || isShowAge) {
                mDividerVertical2.setVisibility(View.VISIBLE);
            } else {
                mDividerVertical2.setVisibility(View.GONE);
            }
            mUserEducation.setVisibility(View.VISIBLE);
            mUserEducation.setText(resumeInfo.eduLevelDesc);
            isShowEdu = true;
        }
        if (TextUtils.isEmpty(resumeInfo.workYearDesc)) {
            mUserWorkYear.setVisibility(View.GONE);
            mDividerVertical3.setVisibility(View.GONE);
        } else {
            if (isShowCity || isShowAge || isShowEdu) {
                mDividerVertical3.setVisibility(View.VISIBLE);
            } else {
                mDividerVertical3.setVisibility(View.GONE);
            }
            mUserWorkYear.setVisibility(View.VISIBLE);
            mUserWorkYear.setText(resumeInfo.workYearDesc);
        }

        // Company and position are set even when empty. The dot between them is hidden if either
        // one is missing, and the whole line is hidden only when both are missing.
        mUserCompany.setText(resumeInfo.compName);
        mUserPosition.setText(resumeInfo.curJobPosition);
        if (TextUtils.isEmpty(resumeInfo.compName) || TextUtils.isEmpty(resumeInfo.curJobPosition)) {
            mUserCompanyPoint.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(resumeInfo.compName) && TextUtils.isEmpty(resumeInfo.curJobPosition)) {
            mUserCompanyPositionLayout.setVisibility(View.GONE);
        }

    }

    private void setCommentLabels(List<String> labels) {
        // ListUtils.isEmpty covers the null and empty cases that the constructor may pass in.
        if (ListUtils.isEmpty(labels)) {
            mScrollViewTags.setVisibility(View.GONE);
        } else {
            mScrollViewTags.setVisibility(View.VISIBLE);

            int textColor = Color.parseColor("#8B98A9");

            // Sizes are converted from dp, giving 4dp spacing between tags and 8dp by 3dp padding
            // inside each tag.
            int marginPixels = Utils.dip2px(getContext(), 4);
            int paddingPixelsV = Utils.dip2px(getContext(), 3);
            int paddingPixelsH = Utils.dip2px(getContext(), 8);

            // Clears the old tags first, so calling this again rebuilds the row instead of adding
            // duplicates.
            mLlTags.removeAllViews();
            for (int i = 0; i < labels.size(); i++) {
                final String item = labels.get(i);
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, marginPixels, 0);
                textView.setLayoutParams(params);
                textView.setPadding(paddingPixelsH, paddingPixelsV, paddingPixelsH, paddingPixelsV);
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setBackgroundResource(R.drawable.recruit_bg_a6b1bf_4xr4);
                textView.setTextColor(textColor);

                textView.setText(item);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends the tag to the note, adding a comma only when the note currently
                        // ends with the previously tapped tag. Tapping "Good" then "Fast" gives
                        // "Good,Fast". If the user then types " ok" and taps "Calm", the result is
                        // "Good,Fast okCalm" with no comma. Tapping "Good" twice gives
                        // "Good,Good".
                        String curText = et_agree.getText().toString();
                        StringBuilder sbText = new StringBuilder();
                        sbText.append(curText);
                        if (!TextUtils.isEmpty(curText) && !TextUtils.isEmpty(mLastChooseTag)
                                && curText.endsWith(mLastChooseTag)) {
                            sbText.append(",");
                        }
                        mLastChooseTag = item;
                        sbText.append(mLastChooseTag);
                        // setText fires the TextWatcher, so the counter and submit state update.
                        // setSelection then moves the cursor to the end of the new text.
                        et_agree.setText(sbText.toString());
                        et_agree.setSelection(sbText.length());
                    }
                });

                mLlTags.addView(textView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 关闭输入法软键盘
     */
    private void hideInputMethod() {
        // Does nothing when the fragment has no activity; flag 0 hides the keyboard with no extra
        // conditions.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(et_agree.getWindowToken(), 0);
        }
    }
}
