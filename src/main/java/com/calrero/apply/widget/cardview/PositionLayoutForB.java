/*
 * A variant job-position card that inflates its own layout and fills the title, salary, corner
 * flag and read state from a PositionCardDTO. Tag rows are not read from the card; callers push
 * them through setInfoData. That call fills a one-line text tag, a one-line row of chips, and
 * either one or two texts inside the lazily inflated other-info stub. Subclasses add rows to the
 * extra-info container during inflation. The "not interested" popup is sized and placed from this
 * card's screen position and the number of available reasons.
 */
package com.calrero.apply.widget.cardview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.fragment.tabhome.MainPositionFragment;
import com.calrero.apply.listener.MainUninterestedListener;
import com.calrero.apply.model.dto.cardViewDTO.PositionCardDTO;
import com.calrero.apply.util.PositionTagUtils;
import com.calrero.apply.widget.JobUninterestedReasonsPopup;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.RoundImageView;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * 职位-基础布局
 */
public abstract class PositionLayoutForB extends BaseCardView<PositionCardDTO> {
    protected LinearLayout ll_extra_info_container;
    protected TextView tv_position;
    protected TextView tv_salary;
    protected View divider_line;//分割线
    private View lineThin;//细分割线
    protected TextView tv_flag;
    /**
     * Shows the first tag text, styled through setTagV1.
     */
    protected TextView tagV1;
    protected FlowLayout2 tagV2;
    /**
     * These three live inside the other-info stub and stay null until setBasePositionOtherInfoView
     * runs.
     */
    private TextView tagV3A, tagV3B, tagV4;
    private ViewStub stub_position_other_info;

    private View mPositionOtherInfo;
    private ImageView mHateImageView;

    private RoundImageView mLogoImageView;

    private TextView mDistance;


    private View mAutor;
    private MainUninterestedListener mListener;

    public PositionLayoutForB(Context mContext) {
        super(mContext);
    }

    public PositionLayoutForB(Context mContext, AttributeSet mAttrs) {
        super(mContext, mAttrs);
    }

    public PositionLayoutForB(Context mContext, PositionCardDTO card) {
        super(mContext, card);
    }

    public PositionLayoutForB(Context mContext, AttributeSet mAttrs, int mDefStyle) {
        super(mContext, mAttrs, mDefStyle);
    }

    @Override
    public void inflateView(LayoutInflater mInflater) {
        mInflater.inflate(R.layout.apply_card_view_position_b, this);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tagV1 = (TextView) findViewById(R.id.company_info);
        tagV2 = (FlowLayout2) findViewById(R.id.tv_marks);
        ll_extra_info_container = (LinearLayout) findViewById(R.id.ll_extra_info_container);
        stub_position_other_info = (ViewStub) findViewById(R.id.stub_position_other_info);
        divider_line = findViewById(R.id.divider_line);
        tv_flag = (TextView) findViewById(R.id.tv_flag);
        lineThin = findViewById(R.id.divider_line_thin);
        // The one-line limit is set once here, because setTagV2 only clears and refills the chips.
        tagV2.setLimitLineCount(1);
        // Called after every field is found, so a subclass can use them when building its rows.
        addExtraInfoView(mInflater, ll_extra_info_container);
    }

    @Override
    public void loadViewData(PositionCardDTO card) {
        super.loadViewData(card);
        tv_position.setText(card.position);
        tv_salary.setText(card.salary);
        setTvFlag(card);
        // Tags are not loaded here; they arrive separately through setInfoData.
        setActivated(card);
    }

    /**
     * 判断当前视图是否需要设置成已读效果（灰色）
     */
    private void setActivated(PositionCardDTO card) {
        if (Global.getOldList().contains(String.valueOf(card.id)))
            setActivated(true);
        else setActivated(false);
    }

    /**
     * Builds one tag chip: wrap-content size for FlowLayout2, single line, centred, 12sp text in
     * the neutral grey colour on the tag background drawable.
     */
    private TextView createTextViewForTags(Context context, String content) {
        TextView view = new TextView(context);
        view.setLayoutParams(new FlowLayout2.LayoutParams(
                FlowLayout2.LayoutParams.WRAP_CONTENT,
                FlowLayout2.LayoutParams.WRAP_CONTENT));
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.position_item_tag_bg);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
        view.setText(content);
        return view;
    }

    /**
     * 岗位 角标 标签设置
     */
    private void setTvFlag(PositionCardDTO card) {
        PositionTagUtils mPositionTagUtils = new PositionTagUtils();
        mPositionTagUtils.setTag(getContext(), tv_flag, card.richTag, card.localTag, Global.IMG_URL);
    }

    public abstract void addExtraInfoView(LayoutInflater mInflater, LinearLayout mContainer);

    public void hideDividerLine() {
        divider_line.setVisibility(GONE);
    }

    public void showDividerLine() {
        divider_line.setVisibility(VISIBLE);
    }

    public View getThinLine() {
        return lineThin;
    }

    /**
     * Guarded because a ViewStub can be inflated only once; it also fills every field that depends
     * on the stub.
     */
    public void setBasePositionOtherInfoView() {
        if (mPositionOtherInfo == null) {
            mPositionOtherInfo = stub_position_other_info.inflate();
            mLogoImageView = mPositionOtherInfo.findViewById(R.id.position_other_info_img);
            tagV3A = mPositionOtherInfo.findViewById(R.id.tag_v3a);
            tagV3B = mPositionOtherInfo.findViewById(R.id.tag_v3b);
            tagV4 = mPositionOtherInfo.findViewById(R.id.tag_v4);
            mHateImageView = mPositionOtherInfo.findViewById(R.id.hate);
            mAutor = mPositionOtherInfo.findViewById(R.id.autor);
            mDistance = mPositionOtherInfo.findViewById(R.id.distance);
        }
    }

    /**
     * Requires setBasePositionOtherInfoView to have run first, because the V3/V4 texts and the
     * hate button exist only in the inflated stub. A null listener hides the hate button.
     */
    public void setInfoData(String v1, List<String> v2List, String v3, String v4, final OnHateListener listener) {
        //TagV1
        setTagV1(v1);
        //TagV2
        setTagV2(v2List);
        //TagV3 V4
        setTagV3V4(v3, v4);
        if (listener != null) {
            mHateImageView.setVisibility(VISIBLE);
            mHateImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHateClick();
                }
            });
        } else {
            mHateImageView.setVisibility(GONE);
        }
    }

    private void setTagV1(String text) {
        int color = ContextCompat.getColor(getContext(), R.color.color_dddddd);
        // Passes the text, the "|" separator and the light grey colour to getHighLightTextRepeat
        // to build the styled text.
        tagV1.setText(SpannableStringUtils.getHighLightTextRepeat(text, "|", color));
    }

    private void setTagV2(List<String> tags) {
        tagV2.removeAllViews();
        // An empty list per ListUtils.isEmpty hides the row; the chips have already been cleared
        // either way.
        if (ListUtils.isEmpty(tags)) {
            tagV2.setVisibility(GONE);
        } else {
            tagV2.setVisibility(VISIBLE);
            for (String mCardTag : tags) {
                TextView mTv = createTextViewForTags(getContext(), mCardTag);
                tagV2.addView(mTv);
            }
        }
    }


    public interface OnHateListener {
        void onHateClick();
    }

    private void setTagV3V4(String v3, String v4) {
        // Chooses between one text and two. With v3 "3 years" and an empty v4, only tagV3B shows
        // "3 years". With v4 "Bachelor|Full-time", tagV3A shows "3 years" and tagV4 shows the
        // styled v4.
        if (TextUtils.isEmpty(v4)) {
            tagV3A.setVisibility(GONE);
            tagV3B.setVisibility(VISIBLE);
            tagV4.setVisibility(GONE);
            tagV3B.setText(v3);
        } else {
            tagV3A.setVisibility(VISIBLE);
            tagV3B.setVisibility(GONE);
            tagV4.setVisibility(VISIBLE);
            tagV3A.setText(v3);
            int color = ContextCompat.getColor(getContext(), R.color.color_dddddd);
            tagV4.setText(SpannableStringUtils.getHighLightTextRepeat(v4, "|", color));
        }
    }


    public void setDistance(String distance) {
        // Ignored until the stub is inflated; null or empty text hides the distance.
        if (mDistance != null) {
            if (!TextUtils.isEmpty(distance)) {
                mDistance.setVisibility(VISIBLE);
                mDistance.setText(distance);
            } else {
                mDistance.setVisibility(GONE);
            }
        }
    }

    public ImageView getLogoImageView() {
        // Inflates the stub on demand so callers always receive the logo view.
        if (mLogoImageView == null) {
            setBasePositionOtherInfoView();
        }
        return mLogoImageView;
    }

    /**
     * 显示不感兴趣标识
     */
    public void showHatePopup(long id, String type, int position) {
        // Negative positions get no popup, and neither does a type with no reasons.
        if (position < 0) return;
        int []location = new int[2];
        getLocationOnScreen(location);
        int dialogY = location[1];
        int popupHeight = SizeUtils.dp2px(40);
        dialogY += popupHeight;
        int screenHeight = ScreenUtils.getScreenHeight();
        List<NameCodeBean> reasons = MainPositionFragment.getUninterestedReasons(type);
        if (reasons == null || reasons.size() <= 0)
            return;
        // Estimated height is 65dp per reason plus 67dp. Above half the screen height it is
        // centred; otherwise it opens above or below mAutor depending on which half of the screen
        // the card's top plus 40dp falls in.
        int popupSmall = SizeUtils.dp2px(65) * reasons.size() + SizeUtils.dp2px(67);
        if (popupSmall > screenHeight / 2) {
            // Prefers the top activity for the centred popup; without one it falls back to this
            // view's context anchored to mAutor.
            Activity mActivity = SwiftActivity.getTopActivity();
            if (mActivity != null) {
                new JobUninterestedReasonsPopup(mActivity, id, type, 0, position, mListener)
                        .setPopupGravity(Gravity.CENTER).showPopupWindow();
            } else {
                new JobUninterestedReasonsPopup(getContext(), id, type, 0, position, mListener)
                        .setPopupGravity(Gravity.CENTER).showPopupWindow(mAutor);
            }
        } else {
            if (dialogY > screenHeight / 2) {//上
                new JobUninterestedReasonsPopup(getContext(), id, type, 1, position, mListener)
                        .setPopupGravity(Gravity.TOP).showPopupWindow(mAutor);
            } else {//下
                new JobUninterestedReasonsPopup(getContext(), id, type, -1, position, mListener)
                        .setPopupGravity(Gravity.BOTTOM).showPopupWindow(mAutor);
            }

        }
    }

    /**
     * Must be set before showHatePopup, because every popup receives this listener.
     */
    public void setListener(MainUninterestedListener listener) {
        this.mListener = listener;
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void setStudentData(String type) {
    }

}
