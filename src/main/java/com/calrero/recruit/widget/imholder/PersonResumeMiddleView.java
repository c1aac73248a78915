/*
 * Binds a chat card that shows a candidate's resume summary: avatar, name, expected title,
 * location, education, years of work, a tag strip, an experience timeline and an optional top
 * title line. updateData either clears every view or runs prepareBussinessData and then renderUi
 * on the card's PositionBizExt. The prepare step writes into the PositionBizExt it receives,
 * moving sendJobTitle or msgDesc into resumeInfo.topTitle and blanking msgDesc, and renderUi then
 * reads topTitle and msgDesc. Each branch of renderUi and clearViews sets text or visibility
 * explicitly, so no value from an earlier binding is relied on.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMPersonResumeData;
import com.calrero.recruit.util.imwapper.util.ImageLoader;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.recruit.widget.type47.LPIMRPersonalItem;
import com.calrero.recruit.widget.type47.ext_bean.PositionBizExt;

/**
 * @description：投递简历卡片
 */

public class PersonResumeMiddleView extends BaseIMCardView<IMPersonResumeData> {

    /**
     * 头象
     */
    RoundImageView mIvAvatar;

    /**
     * 姓名
     */
    TextView mTvName;

    /**
     * 期望
     */
    TextView mTvExpect;

    /**
     * 地点
     */
    TextView mTvLoc;

    /**
     * 年限
     */
    TextView mTvYear;

    /**
     * 学历
     */
    TextView mTvEdu;

    /**
     * tags
     */
    LinearLayout mLlTags;

    /**
     * 卡片内容
     */
    LinearLayout mLlContainer;

    /**
     * 投递情况
     */
    TextView mTvAssignDate;

    /**
     * 沟通职位
     */
    TextView mTvJobTitle;

    /**
     * 顶部标题
     */
    FrameLayout mFlTopTitle;
    /**
     * Receives resumeInfo.topTitle; renderUi shows or hides the title by toggling mFlTopTitle, not
     * this view.
     */
    TextView mTvTopTitle;

    /**
     * Looks up each child view by id in the inflated card layout; an id missing from that layout
     * leaves its field null, and the first setText or setVisibility on it during binding throws.
     */
    public PersonResumeMiddleView(Context context, View view) {
        super(context, view);

        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvName = view.findViewById(R.id.tv_name);
        mTvExpect = view.findViewById(R.id.tv_expect);
        mTvLoc = view.findViewById(R.id.tv_loc);
        mTvYear = view.findViewById(R.id.tv_years);
        mTvEdu = view.findViewById(R.id.tv_edu);
        mLlTags = view.findViewById(R.id.ll_tags);
        mLlContainer = view.findViewById(R.id.ll_container);
        mTvAssignDate = view.findViewById(R.id.tv_assign_date);
        mTvJobTitle = view.findViewById(R.id.tv_job_title);
        mTvAssignDate = view.findViewById(R.id.tv_assign_date);
        mFlTopTitle = view.findViewById(R.id.fl_top_title);
        mTvTopTitle = view.findViewById(R.id.tv_top_title);

    }

    @Override
    public void updateData(IMPersonResumeData imCard, IMUserInfo imUserInfo) {

        // With no PositionBizExt or no resumeInfo the views are cleared, so nothing from the
        // previous binding stays on screen.
        if (imCard.getPositionBizExt() != null && imCard.getPositionBizExt().resumeInfo != null) {
            // Order matters: renderUi reads topTitle and msgDesc only after prepareBussinessData
            // has rewritten them.
            prepareBussinessData(imCard.getPositionBizExt());
            renderUi(imCard.getPositionBizExt());
        } else {
            clearViews();
        }
    }

    /**
     * Resets the card to empty: texts are blanked, the optional rows and the tag strip are hidden,
     * and the avatar goes back to the default drawable. The experience container is emptied but
     * set INVISIBLE rather than GONE, so it keeps its space in the card.
     */
    private void clearViews() {
        mFlTopTitle.setVisibility(View.GONE);
        mTvName.setText("");
        mTvExpect.setText("");
        mTvLoc.setVisibility(View.GONE);
        mTvEdu.setVisibility(View.GONE);
        mTvYear.setVisibility(View.GONE);
        mTvAssignDate.setText("");
        // The assign-date text sits inside a parent row; hiding that parent hides the whole row,
        // not only the text.
        ViewParent parent = mTvAssignDate.getParent();
        if (parent != null) {
            ViewUtils.setVisibility((View) parent, View.GONE);
        }
        mTvJobTitle.setText("");
        mLlTags.removeAllViews();
        mLlTags.setVisibility(View.GONE);
        mLlContainer.removeAllViews();
        mLlContainer.setVisibility(View.INVISIBLE);
        Glide.with(mContext).load(R.drawable.recruit_ic_im_avatar_def2).into(mIvAvatar);
    }

    @Override
    public void addClick(IMPersonResumeData imCard, IChatByCardView chatByCardView) {

    }

    @Override
    public void addLongClick(IMPersonResumeData imCard, IChatByCardView chatByCardView) {

    }

    //预处理数据
    private void prepareBussinessData(PositionBizExt positionBizExt) {

        // sendJobTitle is checked first: when it is non-empty, topTitle becomes the label plus
        // that title and msgDesc is dropped, e.g. sendJobTitle "Android" gives topTitle
        // "沟通职位：Android". Only when it is empty does a non-empty msgDesc move into topTitle
        // instead. With both empty, nothing changes.
        if(positionBizExt.resumeInfo != null && !TextUtils.isEmpty(positionBizExt.sendJobTitle) ) {

            positionBizExt.resumeInfo.topTitle = "沟通职位："+positionBizExt.sendJobTitle;
            positionBizExt.msgDesc = "";

        } else if( positionBizExt.resumeInfo != null && !TextUtils.isEmpty(positionBizExt.msgDesc)) {

            // msgDesc moves into the title. On a second call msgDesc is already "", so topTitle
            // is kept as it is.
            positionBizExt.resumeInfo.topTitle = positionBizExt.msgDesc;
            positionBizExt.msgDesc = "";
        }
    }

    /**
     * Fills each view from resumeInfo and does nothing when resumeInfo is null. Each optional text
     * row is hidden when its value is empty, so stale text from an earlier card is never left
     * visible.
     */
    private void renderUi(PositionBizExt positionBizExt) {

        PositionBizExt.Info info = positionBizExt.resumeInfo;

        if (info != null) {

            if(TextUtils.isEmpty(info.topTitle)) {

                mFlTopTitle.setVisibility(View.GONE);
            } else {

                mFlTopTitle.setVisibility(View.VISIBLE);
                mTvTopTitle.setText(info.topTitle);
            }

            //昵称
            mTvName.setText(info.name);

            //期望
            mTvExpect.setText(info.title);

            //地点
            if (TextUtils.isEmpty(info.dq)) {
                mTvLoc.setVisibility(View.GONE);
            } else {
                mTvLoc.setVisibility(View.VISIBLE);
                mTvLoc.setText(info.dq);
            }

            //学历
            if (TextUtils.isEmpty(info.edu)) {
                mTvEdu.setVisibility(View.GONE);
            } else {
                mTvEdu.setVisibility(View.VISIBLE);
                mTvEdu.setText(info.edu);
            }

            //年限
            if (TextUtils.isEmpty(info.workYear)) {
                mTvYear.setVisibility(View.GONE);
            } else {
                mTvYear.setVisibility(View.VISIBLE);
                mTvYear.setText(info.workYear);
            }

            //投递情况
            ViewParent parent = mTvAssignDate.getParent();
            // The delivery line appears only for a non-empty msgDesc. Its parent row is toggled so
            // that the row's other contents hide along with it.
            if (TextUtils.isEmpty(positionBizExt.msgDesc)) {
                mTvAssignDate.setText("");
                if (parent != null) {
                    ViewUtils.setVisibility((View) parent, View.GONE);
                }
            } else {
                mTvAssignDate.setText(positionBizExt.msgDesc);
                if (parent != null) {
                    ViewUtils.setVisibility((View) parent, View.VISIBLE);
                }
            }

            //沟通职位
            mTvJobTitle.setText(positionBizExt.sendJobTitle);

            //个人标签
            if (info.labels != null && !info.labels.isEmpty()) {
                mLlTags.setVisibility(View.VISIBLE);
                // Old tags are removed first, so rebinding does not append to the previous card's
                // tags.
                if (mLlTags.getChildCount() > 0) {
                    mLlTags.removeAllViews();
                }

                Paint paint = new Paint();
                // Tags are laid out in a single row. The width budget is the screen width minus
                // 54dp. Each tag's width is estimated with a Paint at the tags' 11sp text size,
                // plus 5dp padding on each side.
                float maxWidth = mContext.getResources().getDisplayMetrics().widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, mContext.getResources().getDisplayMetrics());
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, mContext.getResources().getDisplayMetrics()));
                int tagPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
                int tagPadV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());
                // Width trace: take a 1000px budget, 10px padding and tags measuring 300px. The
                // first tag costs 320 and leaves 680. The second costs 320 plus a 20 margin, 340,
                // leaving 340. The third costs 340 and leaves 0. A fourth would push the budget
                // below zero, so the loop breaks and later tags are dropped.
                for (int i = 0; i < info.labels.size(); i++) {
                    String tag = info.labels.get(i);
                    float temp = paint.measureText(tag) + tagPadding + tagPadding;
                    TextView mTvTag = new TextView(mContext);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // paramsContent is built from params before the margin is known, so the margin
                    // is copied over by setMargins further down.
                    LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(params);
                    mTvTag.setPadding(tagPadding, tagPadV, tagPadding, tagPadV);
                    mTvTag.setText(tag);
                    // Each tag after the first gets a left margin of twice the padding, and that
                    // margin counts toward its width before the fit check.
                    if (i != 0) {
                        params.leftMargin = tagPadding + tagPadding;
                        temp = temp + params.leftMargin;
                    }
                    if (maxWidth - temp < 0) {
                        break;
                    }

                    paramsContent.setMargins(params.leftMargin, 0, 0, 0);
                    mTvTag.setLayoutParams(paramsContent);
                    mTvTag.setTextColor(0xff666666);
                    mTvTag.setBackgroundResource(R.drawable.recruit_bg_shape_tag_blue_stroke);
                    mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    mLlTags.addView(mTvTag);
                    maxWidth = maxWidth - temp;
                }
            } else {
                mLlTags.setVisibility(View.GONE);
            }

            //工作经历
            if ((info.workExps != null && !info.workExps.isEmpty()) || (info.eduExps != null && !info.eduExps.isEmpty())) {
                mLlContainer.setVisibility(View.VISIBLE);
                if (mLlContainer.getChildCount() > 0) {
                    mLlContainer.removeAllViews();
                }

                for (int i = 0; info.workExps != null && i < info.workExps.size(); i++) {
                    PositionBizExt.ExpItem item = info.workExps.get(i);
                    LPIMRPersonalItem view = new LPIMRPersonalItem(mContext);
                    LPIMRPersonalItem.Settings settings = new LPIMRPersonalItem.Settings();

                    // Connector lines: the first item has no upper line, the last item of the
                    // whole timeline has no lower line, and items in between have both. E.g. two
                    // jobs and one school give (no upper, lower), (upper, lower), (upper, no
                    // lower).
                    if (i == 0) {
                        settings.lineUpper = false;
                        if (info.workExps.size() == 1 &&
                                (info.eduExps == null || info.eduExps.isEmpty())) {
                            settings.lineLower = false;
                        } else {
                            settings.lineLower = true;
                        }
                    } else {
                        if (i == info.workExps.size() - 1 &&
                                (info.eduExps == null || info.eduExps.isEmpty())) {
                            settings.lineUpper = true;
                            settings.lineLower = false;
                        } else {
                            settings.lineUpper = true;
                            settings.lineLower = true;
                        }
                    }

                    settings.group = item.compName;
                    settings.position = item.title;
                    settings.date = item.workTime;
                    view.setup(settings);
                    mLlContainer.addView(view);
                }

                // Only eduExps.get(0) is rendered. It always closes the timeline, so it never has
                // a lower line, and it has an upper line only when work items come before it.
                if (info.eduExps != null && !info.eduExps.isEmpty()) {
                    PositionBizExt.EduItem item = info.eduExps.get(0);
                    LPIMRPersonalItem view = new LPIMRPersonalItem(mContext);
                    LPIMRPersonalItem.Settings settings = new LPIMRPersonalItem.Settings();
                    if (info.workExps != null && !info.workExps.isEmpty()) {
                        settings.lineUpper = true;
                        settings.lineLower = false;
                    } else {
                        settings.lineUpper = false;
                        settings.lineLower = false;
                    }

                    settings.group = item.eduName;
                    settings.position = item.eduTitle;
                    settings.date = item.eduTime;
                    view.setup(settings);
                    mLlContainer.addView(view);
                }
            } else {
                // INVISIBLE rather than GONE keeps the container's space in the card.
                mLlContainer.setVisibility(View.INVISIBLE);
            }


            //头象
            String photo = info.photo;
            // A non-empty photo that does not start with "http" is treated as a path and prefixed
            // with ImageLoader.sUrl200x200. The isEmpty check comes first, so startsWith is never
            // called on null. An empty or null photo goes to Glide unchanged, and the default
            // avatar set below covers the failed load.
            if (!TextUtils.isEmpty(info.photo) && !photo.startsWith("http")) {
                photo = ImageLoader.sUrl200x200 + photo;
            }

            Glide.with(mContext)
                    .load(photo)
                    .placeholder(R.drawable.recruit_ic_im_avatar_def2)
                    .error(R.drawable.recruit_ic_im_avatar_def2)
                    .into(mIvAvatar);

        }
    }


}
