/*
 * Binds a RecruitResumeItemModel to a resume card: an optional top title, the name, expected
 * title, location, education, years of work, a single line of tags and a timeline of work and
 * education rows. showUI first rewrites the model's bizExt so that a job title or message
 * description becomes the top title, then setup fills the views from resumeInfo. setup keeps the
 * bound info in curData and rebuilds the tag and timeline children only when the new info is not
 * equal to it, so rebinding the same data keeps the existing children.
 */
package com.calrero.recruit.widget.type47;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.RecruitResumeItemModel;
import com.calrero.recruit.util.imwapper.util.ImageLoader;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.recruit.widget.type47.ext_bean.PositionBizExt;

public class LPIMRPersonalView extends FrameLayout {
    AvatarImageView avatar;
    TextView tvName;
    TextView tvExpect;
    TextView tvLoc;
    TextView tvYear;
    TextView tvEdu;
    LinearLayout llTags;
    LinearLayout llContainer;
    TextView assignDate;
    TextView jobTitle;
    ViewGroup mLlTopTitle;
    TextView mTvTopTitle;

    public LPIMRPersonalView(Context context) {
        this(context, null);
    }

    public LPIMRPersonalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMRPersonalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.recruit_item_resume_personal_view, this);

        avatar = findViewById(R.id.avatar);
        tvName = findViewById(R.id.tvName);
        tvExpect = findViewById(R.id.tvExpect);
        tvLoc = findViewById(R.id.tvLoc);
        tvYear = findViewById(R.id.tvYears);
        tvEdu = findViewById(R.id.tvEdu);
        llTags = findViewById(R.id.llTags);
        llContainer = findViewById(R.id.llExps);
        assignDate = findViewById(R.id.assignDate);
        jobTitle = findViewById(R.id.jobTitle);
        mLlTopTitle = findViewById(R.id.llTopTitle);
        mTvTopTitle = findViewById(R.id.tvTopTitle);
    }

    /**
     * Info bound by the previous setup call; null until the first bind that has a resumeInfo.
     */
    PositionBizExt.Info curData;
    private RecruitResumeItemModel mResumeItemModel;

    public void showUI(RecruitResumeItemModel item) {
        mResumeItemModel = item;

        if (mResumeItemModel.bizExt != null) {
            prepareBussinessData(mResumeItemModel.bizExt);
            // prepareBussinessData must run before setup, because setup reads the topTitle and
            // msgDesc that it rewrites.
            setup(mResumeItemModel.bizExt);
        }
    }

    /**
     * 沟通中简历卡片：将沟通职位或消息描述转为顶部标题
     */
    private void prepareBussinessData(PositionBizExt bizExt) {
        // This mutates bizExt in place and always clears msgDesc when resumeInfo exists. A second
        // call with the same model and no sendJobTitle therefore keeps the topTitle set by the
        // first call.
        if (bizExt.resumeInfo != null && !TextUtils.isEmpty(bizExt.sendJobTitle)) {
            bizExt.resumeInfo.topTitle = "沟通职位：" + bizExt.sendJobTitle;
            bizExt.msgDesc = "";
        } else if (bizExt.resumeInfo != null && !TextUtils.isEmpty(bizExt.msgDesc)) {
            bizExt.resumeInfo.topTitle = bizExt.msgDesc;
            bizExt.msgDesc = "";
        }
    }

    private void setup(PositionBizExt data) {
        PositionBizExt.Info info = data.resumeInfo;
        if (info == null) {
            // Without resumeInfo, the views and curData keep their previous state.
            return;
        }
        //处理是否显示Top内容
        if (TextUtils.isEmpty(info.topTitle)) {
            ViewUtils.setVisibility(mLlTopTitle, View.GONE);
        } else {
            ViewUtils.setVisibility(mLlTopTitle, View.VISIBLE);
            mTvTopTitle.setText(info.topTitle);
        }

        tvName.setText(info.name);
        tvExpect.setText(info.title);

        if (TextUtils.isEmpty(info.dq)) {
            ViewUtils.setVisibility(tvLoc, View.GONE);
        } else {
            ViewUtils.setVisibility(tvLoc, View.VISIBLE);
            tvLoc.setText(info.dq);
        }

        if (TextUtils.isEmpty(info.edu)) {
            ViewUtils.setVisibility(tvEdu, View.GONE);
        } else {
            ViewUtils.setVisibility(tvEdu, View.VISIBLE);
            tvEdu.setText(info.edu);
        }

        if (TextUtils.isEmpty(info.workYear)) {
            ViewUtils.setVisibility(tvYear, View.GONE);
        } else {
            ViewUtils.setVisibility(tvYear, View.VISIBLE);
            tvYear.setText(info.workYear);
        }

        // The row holding assignDate is shown or hidden as a whole through its parent. When
        // reached from showUI with a resumeInfo present, msgDesc has already been cleared, so this
        // row is hidden and that text appears as the top title instead.
        ViewParent parent = assignDate.getParent();
        if (TextUtils.isEmpty(data.msgDesc)) {
            assignDate.setText("");
            if (parent != null) {
                ViewUtils.setVisibility(((View) parent), View.GONE);
            }
        } else {
            assignDate.setText(data.msgDesc);
            if (parent != null) {
                ViewUtils.setVisibility(((View) parent), View.VISIBLE);
            }
        }
        jobTitle.setText(data.sendJobTitle);

        //处理标签
        if (info.labels == null || info.labels.isEmpty()) {
            ViewUtils.setVisibility(llTags, View.GONE);
        } else {
            ViewUtils.setVisibility(llTags, View.VISIBLE);
            // Equality is decided by Info.equals; when the same info is bound again, the tags
            // built last time are kept.
            if (curData == null || !curData.equals(info)) {
                if (llTags.getChildCount() > 0) {
                    llTags.removeAllViews();
                }

                //简历标签组合， 需要不打折行排版
                Paint paint = new Paint();
                // The available width is the screen width minus 54dp. At density 3 on a
                // 1080px-wide screen this gives 1080 - 162 = 918px.
                float remaining = getResources().getDisplayMetrics().widthPixels
                    - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                for (int i = 0; i < info.labels.size(); i ++) {
                    String tag = info.labels.get(i);
                    // A tag's width is its text measured at 11sp plus 5dp of padding on each side.
                    // At density 3, a tag whose text measures 60px takes 60 + 15*2 = 90px.
                    float length = paint.measureText(tag) + padding * 2;
                    TextView tvTag = new TextView(getContext());
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(params);
                    tvTag.setPadding(padding, paddingV, padding, paddingV);
                    tvTag.setText(tag);
                    if (i != 0) {
                        // Every tag after the first gets a 10dp gap, which also counts toward its
                        // length. The second 60px tag in the example above needs 90 + 30 = 120px.
                        params.leftMargin = padding * 2;
                        length += params.leftMargin;
                    }

                    if (length <= remaining) {
                        llparams.setMargins(params.leftMargin, 0, 0, 0);
                        tvTag.setLayoutParams(llparams);
                        tvTag.setTextColor(0xFF666666);
                        tvTag.setBackgroundResource(R.drawable.recruit_bg_shape_tag_blue_stroke);
                        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        llTags.addView(tvTag);
                        remaining -= length;
                    } else {
                        // The loop stops at the first tag that does not fit, so all later tags are
                        // dropped even if they are shorter; this keeps the tags on one line.
                        break;
                    }
                }
            }
        }

        //处理下是工作经验
        //情况1， 工作经历没有， 教育经历也没有
        //情况2， 工作经历没有， 教育经历有
        //情况3， 工作经历有， 教育经历也没有
        //情况4， 工作经历有， 教育经历有
        if ((info.workExps == null || info.workExps.isEmpty()) && (info.eduExps == null || info.eduExps.isEmpty())) {
            // INVISIBLE rather than GONE keeps the container's space when there is neither work
            // nor education.
            ViewUtils.setVisibility(llContainer, View.INVISIBLE);
        } else {
            ViewUtils.setVisibility(llContainer, View.VISIBLE);
            // Same equality check as for the tags. Both blocks compare against the previous info
            // because curData is only updated at the end of setup.
            if (curData == null || !curData.equals(info)) {
                if (llContainer.getChildCount() > 0) {
                    llContainer.removeAllViews();
                }
                //更换工作经历、更新UI处理
                for (int i = 0; info.workExps != null && i < info.workExps.size(); i ++) {
                    PositionBizExt.ExpItem item = info.workExps.get(i);
                    LPIMRPersonalItem ui = new LPIMRPersonalItem(getContext());
                    LPIMRPersonalItem.Settings setting = new LPIMRPersonalItem.Settings();
                    // Connector rules: the first row has no upper line, the last row has no lower
                    // line, and rows in between have both. With two work items and one education
                    // entry: the first work row has only a lower line, the second has both, and
                    // the education row has only an upper line.
                    if (i == 0) {
                        setting.lineUpper = false;
                        if (info.workExps.size() == 1 && (info.eduExps == null || info.eduExps.isEmpty())) {
                            //仅一条工作经验， 没有教育经验
                            setting.lineLower = false;
                        } else {
                            setting.lineLower = true;
                        }
                    } else if (i == info.workExps.size() - 1 && (info.eduExps == null || info.eduExps.isEmpty())) {
                        setting.lineUpper = true;
                        setting.lineLower = false;
                    } else {
                        setting.lineUpper = true;
                        setting.lineLower = true;
                    }

                    setting.group = item.compName;
                    setting.position = item.title;
                    setting.date = item.workTime;
                    ui.setup(setting);
                    llContainer.addView(ui);
                }

                if (info.eduExps != null && !info.eduExps.isEmpty()) {
                    // Only the first education entry is shown.
                    PositionBizExt.EduItem item = info.eduExps.get(0);
                    LPIMRPersonalItem ui = new LPIMRPersonalItem(getContext());
                    LPIMRPersonalItem.Settings setting = new LPIMRPersonalItem.Settings();
                    // The education row is always the last row, so it never gets a lower line; it
                    // gets an upper line only when work rows sit above it.
                    if (info.workExps != null && !info.workExps.isEmpty()) {
                        setting.lineUpper = true;
                        setting.lineLower = false;
                    } else {
                        setting.lineUpper = false;
                        setting.lineLower = false;
                    }

                    setting.group = item.eduName;
                    setting.position = item.eduTitle;
                    setting.date = item.eduTime;
                    ui.setup(setting);
                    llContainer.addView(ui);
                }
            }
        }

        //处理头像
        handleAvatar(getContext(), info.name, info.photo, "", avatar);

        // Assigned last, so the checks above compared against the previously bound info.
        curData = info;
    }

    /**
     * Loads the photo when ViewUtils.hasAvatar accepts it; otherwise it shows the first character
     * of the name over a colour from getAvatarColor. A null imgView is ignored.
     */
    private void handleAvatar(Context mContext, String name, String photo, String uid, AvatarImageView imgView) {
        if (imgView != null) {
            // Called before either branch, so both start from the default header style.
            imgView.setDefaultHeaderStyle();

            if (ViewUtils.hasAvatar(photo)) {
                // Values starting with "http" are used as full URLs; anything else is appended to
                // ImageLoader.sUrl200x200.
                if (photo.startsWith("http")) {
                    ViewUtils.loadPhoto(mContext, photo, imgView,
                                    R.drawable.recruit_ic_im_avatar_def2);
                } else {
                    ViewUtils.loadPhoto(mContext, ImageLoader.sUrl200x200 + photo, imgView,
                                    R.drawable.recruit_ic_im_avatar_def2);
                }
            } else {
                String text = "";
                if (!TextUtils.isEmpty(name)) {
                    // substring(0, 1) takes the first UTF-16 char of the name; a null or empty
                    // name leaves the text empty.
                    text = name.substring(0, 1);
                }
                imgView.setTextAndColor(text, ViewUtils.getAvatarColor(mContext, uid));
            }
        }
    }
}
