/*
 * Renders a job position card in chat from a PositionMsgBizDataBean. The card shows title, salary,
 * company with stage, location, and the work-year and education requirements, plus an optional
 * publisher row with an avatar and an optional hint line. Every constructor runs initView, which
 * inflates the layout and makes the whole card tappable, sending taps to one
 * PositionClickListener. setPositionData fills the text through Utils.showTextViewByText and shows
 * or hides the publisher and hint rows. reLoadUserAvatar loads the avatar with Glide, using
 * userDefaultAvatar as both the placeholder and the error image.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMPositionView extends FrameLayout {
    private TextView tvPositionName;
    private TextView tvSalaryName;
    private TextView tvStage;
    private TextView tvLocation;
    private TextView tvWorkYear;
    private TextView tvEdu;
    private ImageView ivAvatar;
    private TextView tvUserInfo;
    private LinearLayout llBottom;
    private TextView tvNote;
    private LinearLayout llPublisherInfo;

    /**
     * Drawable resource id shown while the avatar loads and when loading fails. A value of 0 or
     * below means unset, and reLoadUserAvatar then stores the built-in default here.
     */
    private int userDefaultAvatar;
    private PositionClickListener positionClickListener;

    public LPIMPositionView(Context context) {
        this(context, null);
    }

    public LPIMPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //初始化根布局
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.recruit_position_view_old, this);
        //职位信息
        tvPositionName = findViewById(R.id.tv_position_name);
        tvSalaryName = findViewById(R.id.tv_position_salary);
        tvStage = findViewById(R.id.tv_company_stage);
        tvLocation = findViewById(R.id.tv_position_require_address);
        tvWorkYear = findViewById(R.id.tv_position_require_work_year);
        llPublisherInfo = findViewById(R.id.ll_publisher_info);
        tvEdu = findViewById(R.id.tv_position_require_edu);

        //用户信息
        ivAvatar = findViewById(R.id.iv_avatar);
        tvUserInfo = findViewById(R.id.tv_user_info);

        //信息提示
        llBottom = findViewById(R.id.ll_bottom);
        tvNote = findViewById(R.id.tv_note);

        // The listener sits on this FrameLayout itself, so a tap anywhere on the card that no
        // child consumes reaches positionClickListener. With a null listener, only the
        // instrumentation calls run.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (null != positionClickListener) positionClickListener.onClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置数据同时给出默认头像
     */
    public void setPositionData(PositionMsgBizDataBean data) {
        // A null bean returns early and leaves the card showing whatever it showed before.
        if (data == null) return;
        // 职位信息
        Utils.showTextViewByText(tvPositionName, data.getJobTitle());
        Utils.showTextViewByText(tvSalaryName, data.getJobSalary());
        // Company and stage go on one line, passed to Utils.generateMarkGapString with " · " as
        // the mark.
        Utils.showTextViewByText(tvStage, Utils.generateMarkGapString(" · ", data.getJobCompany(), data.getCompStage()));
        Utils.showTextViewByText(tvLocation, data.getJobDqName());
        Utils.showTextViewByText(tvWorkYear, data.getReqWorkYear());
        Utils.showTextViewByText(tvEdu, data.getReqEdu());

        // 用户信息
        String pubName = data.getPublisherName();
        String pubTitle = data.getPublisherTitle();
        // The publisher row is hidden only when both name and title are empty. The avatar is
        // loaded only when the row is shown, so a hidden row keeps its previous image.
        if (TextUtils.isEmpty(pubName) && TextUtils.isEmpty(pubTitle)) {
            llPublisherInfo.setVisibility(View.GONE);
        } else {
            llPublisherInfo.setVisibility(View.VISIBLE);
            reLoadUserAvatar(data.getPublisherAvatar());
            Utils.showTextViewByText(tvUserInfo, Utils.generateMarkGapString("·", pubName, pubTitle));
        }

        // 信息提示
        String cardNote = data.getCardHintMsg();
        // The hint row is shown only for a non-empty hint.
        if (TextUtils.isEmpty(cardNote)) {
            llBottom.setVisibility(View.GONE);

        } else {
            llBottom.setVisibility(View.VISIBLE);
            Utils.showTextViewByText(tvNote, cardNote);
        }
    }

    public void reLoadUserAvatar(String avatarUrl) {
        // Falls back to the built-in avatar when no default was set and keeps it in the field for
        // later calls. The URL first passes through com.calrero.recruit.util.Utils.createImageUrl,
        // and dontAnimate stops Glide animating the change from placeholder to image.
        if (userDefaultAvatar <= 0)
            userDefaultAvatar = R.drawable.recruit_icon_default_avatar;
        Glide.with(getContext()).asBitmap().load(com.calrero.recruit.util.Utils.createImageUrl(avatarUrl)).dontAnimate().placeholder(userDefaultAvatar).error(userDefaultAvatar).into(ivAvatar);
    }

    public void setClickListener(PositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }


    public void setUserDefaultAvatar(int userDefaultAvatar) {
        this.userDefaultAvatar = userDefaultAvatar;
    }

    public int getUserDefaultAvatar() {
        return userDefaultAvatar;
    }

    /**
     * These getters return the bound child views themselves, so any change a caller makes to them
     * shows on this card.
     */
    public TextView getTvPositionName() {
        return tvPositionName;
    }

    public TextView getTvSalaryName() {
        return tvSalaryName;
    }

    public TextView getTvStage() {
        return tvStage;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public TextView getTvWorkYear() {
        return tvWorkYear;
    }

    public TextView getTvEdu() {
        return tvEdu;
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvUserInfo() {
        return tvUserInfo;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public TextView getTvNote() {
        return tvNote;
    }

    public interface PositionClickListener {
        void onClick();
    }
}
