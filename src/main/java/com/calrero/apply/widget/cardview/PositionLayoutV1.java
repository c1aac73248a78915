/*
 * Abstract card view that shows one position from a PositionCardDTO. loadViewData fills in the
 * title, the salary, a flag, one line of tag chips and the ad marker. A second row holds a logo,
 * some text, a dislike button, the distance and a recommendation reason. That row sits in a
 * ViewStub and is built only by setBasePositionOtherInfoView, so subclasses must call it before
 * setBasePositionOtherInfoData. Until it has run, setDistance and setRecReason do nothing. The
 * dislike button can open a reason dialog through showHateDialog, which passes the user's choice
 * to the listener set with setJobUninterestedListener.
 */
package com.calrero.apply.widget.cardview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.listener.MainUninterestedListener;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.dto.cardViewDTO.PositionCardDTO;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.PositionTagUtils;
import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.base.dialog.JobUninterestedReasonsDialog;
import com.calrero.base.interfaces.PositionUninterestedListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.util.NetWorkUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PositionLayoutV1 extends BaseCardView<PositionCardDTO> {

    /**
     * The stub removes itself from the hierarchy when inflated, so this reference is only good for
     * the single inflate call.
     */
    private ViewStub stub_position_other_info;
    /**
     * Root of the inflated second row. It stays null until setBasePositionOtherInfoView succeeds,
     * and that method uses it to inflate the stub only once.
     */
    private View mPositionOtherInfo;
    private ImageView mLogoImageView;
    private TextView mOtherTextView;
    private ImageView mHateImageView;
    private TextView mDistance;
    private MainUninterestedListener mListener;
    private TextView tvRecReason;
    private View lpRecReasonDivider;


    /**
     * Protected so subclasses can fill fields that loadViewData leaves alone, such as companyInfo.
     */
    protected TextView tv_flag, tv_position, tv_salary, companyInfo;
    private FlowLayout2 tv_marks;
    private View mAdvertiseTag; // 广告标

    public PositionLayoutV1(Context context) {
        super(context);
    }

    public PositionLayoutV1(Context context, PositionCardDTO positionCardDTO) {
        super(context, positionCardDTO);
    }

    public PositionLayoutV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PositionLayoutV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void inflateView(LayoutInflater inflater) {
        // The layout is inflated straight into this view, so the findViewById calls below search
        // it.
        inflater.inflate(R.layout.card_view_position_v1, this);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        companyInfo = (TextView) findViewById(R.id.company_info);
        tv_marks = (FlowLayout2) findViewById(R.id.tv_marks);
        // Limits the tag chips to a single row; chips that do not fit on it are handled by
        // FlowLayout2.
        tv_marks.setLimitLineCount(1);
        stub_position_other_info = (ViewStub) findViewById(R.id.stub_position_other_info);
        tv_flag = (TextView) findViewById(R.id.tv_flag);
        mAdvertiseTag = findViewById(R.id.advertise);
    }

    @Override
    public void loadViewData(PositionCardDTO positionCardDTO) {
        // The base class binds first, then this class adds its own fields on top.
        super.loadViewData(positionCardDTO);

        tv_position.setText(positionCardDTO.position);
        tv_salary.setText(positionCardDTO.salary);

        setTvFlag(positionCardDTO);
        setTvMarks(positionCardDTO);
        setAdvertise(positionCardDTO);
    }

    private void setTvMarks(PositionCardDTO positionCardDTO) {
        // Clears old chips first so that rebinding a reused card does not add to the previous
        // tags.
        tv_marks.removeAllViews();
        if (positionCardDTO.jobCardTags != null && positionCardDTO.jobCardTags.size() > 0) {
            tv_marks.setVisibility(View.VISIBLE);
            for (String tag : positionCardDTO.jobCardTags) {
                // Only the chip whose text equals highlightLabel gets the highlight.
                // TextUtils.equals is null-safe, so a null highlightLabel highlights no non-null
                // tag.
                tv_marks.addView(BaseUtils.createTextViewForTags(getContext(), tag, TextUtils.equals(tag, positionCardDTO.highlightLabel)));
            }
        } else {
            // A null or empty tag list hides the whole row instead of leaving a blank gap.
            tv_marks.setVisibility(View.GONE);
        }

    }

    private void setTvFlag(PositionCardDTO positionCardDTO) {
        // The rich tag, the local tag and the image base URL are all passed on to
        // PositionTagUtils, which decides what tv_flag shows.
        new PositionTagUtils().setTag(
                getContext(),
                tv_flag,
                positionCardDTO.richTag,
                positionCardDTO.localTag,
                Global.IMG_URL);

    }


    public void setBasePositionOtherInfoView() {
        try {
            // ViewStub.inflate throws if it is called a second time, so the null check keeps
            // repeat calls from rebinding cards harmless.
            if (mPositionOtherInfo == null) {
                mPositionOtherInfo = stub_position_other_info.inflate();
                mLogoImageView = (ImageView) mPositionOtherInfo.findViewById(R.id.position_other_info_img);
                mOtherTextView = (TextView) mPositionOtherInfo.findViewById(R.id.position_other_info_text);
                mHateImageView = (ImageView) mPositionOtherInfo.findViewById(R.id.hate);
                mDistance = (TextView) mPositionOtherInfo.findViewById(R.id.distance);
                tvRecReason = (TextView) mPositionOtherInfo.findViewById(R.id.tvRecReason);
                lpRecReasonDivider = mPositionOtherInfo.findViewById(R.id.lpRecReasonDivider);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * mOtherTextView must already exist, so setBasePositionOtherInfoView has to run first. A null
     * listener hides the dislike button instead of wiring it.
     */
    public void setBasePositionOtherInfoData(Position position, final String asFrom, String otherInfoText, final OnHateListener listener) {
        mOtherTextView.setText(otherInfoText);
        if (listener != null) {
            mHateImageView.setVisibility(View.VISIBLE);
            mHateImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Errors in the analytics hook are ignored, so listener.onHateClick still
                    // runs.
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    listener.onHateClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Click analytics are attached only when a Position is given, tagging the button with
            // its head id, source, job id and job kind.
            if (position != null) {
                Map<String, String> map = new HashMap();
                map.put("head_id", position.headId);
                map.put("as_from", asFrom);
                map.put("job_id", String.valueOf(position.getJobId()));
                map.put("job_kind", position.getJobKind());
                AutoTlogHelper.setClickDataInfo(mHateImageView, map);
            }

        } else {
            mHateImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the second row is inflated; a null or empty distance hides the label.
     */
    public void setDistance(final String distance) {
        if (mDistance != null) {
            if (!TextUtils.isEmpty(distance)) {
                mDistance.setVisibility(View.VISIBLE);
                mDistance.setText(distance);
            } else {
                mDistance.setVisibility(View.GONE);
            }
        }
    }

    //推荐原因
    public void setRecReason(final String reason) {
        if (tvRecReason != null) {
            if (!TextUtils.isEmpty(reason)) {
                // The divider is shown and hidden together with the reason, so a lone divider
                // never appears.
                lpRecReasonDivider.setVisibility(VISIBLE);
                tvRecReason.setVisibility(View.VISIBLE);
                tvRecReason.setText(reason);
            } else {
                lpRecReasonDivider.setVisibility(GONE);
                tvRecReason.setVisibility(View.GONE);
            }
        }
    }

    public void setHeadImg(final String url, String photoFrame) {
        // Inflates the second row on demand if needed. An invalid URL falls back to the default
        // avatar drawable.
        if (mLogoImageView == null)
            setBasePositionOtherInfoView();
        if (ImageLoader.checkUrlIsValid(url)) {
            ImageLoader.loadImage(url, mLogoImageView);
        } else {
            mLogoImageView.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    public void setAdvertise(PositionCardDTO positionCardDTO) {
        // Shows the ad marker only when advViewFlag is true.
        mAdvertiseTag.setVisibility(positionCardDTO.advViewFlag ? View.VISIBLE : View.GONE);
    }

    //不喜欢职位
    public interface OnHateListener {
        void onHateClick(View v);
    }


    /**
     * Read when showHateDialog builds its dialog, so it must be set before the dialog opens in
     * order to receive the choice.
     */
    private PositionUninterestedListener mPositionUninterestedListener;


    public void setStudentData(String backData) {}

    /**
     * Opens the dislike dialog only when there is a network, position is not negative and the top
     * activity is a FragmentActivity; otherwise it returns quietly. dto must not be null because
     * its fields are read without a check.
     */
    public void showHateDialog(int position, final Position dto, String asFrom) {
        if (NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
            if (position < 0) return;
            Activity activity = LPActivityStackManager.getInstance().getTopActivity();
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            List<PositionUninterestedFeedBackReasonBean> uninterestedFeedBackReasonBeans = new ArrayList<>();
            PositionUninterestedFeedBackReasonBean positionUninterestedFeedBackReasonBean = new PositionUninterestedFeedBackReasonBean();
            positionUninterestedFeedBackReasonBean.setName("不喜欢该职位");
            positionUninterestedFeedBackReasonBean.setSubTitle("将不再为你推荐该职位");
            positionUninterestedFeedBackReasonBean.setPositionUninterestedFeedBackAnn(1);
            PositionUninterestedFeedBackReasonBean feedBackReasonBean = new PositionUninterestedFeedBackReasonBean();
            feedBackReasonBean.setName("不喜欢该类职位");
            // The category subtitle names the job title when there is one. For example,
            // jobtitleName "Java" gives 将不再为你推荐「Java」类职位. A null or empty title falls back to 该.
            String sub = TextUtils.isEmpty(dto.jobtitleName) ? "该" : "「" + dto.jobtitleName + "」";
            feedBackReasonBean.setSubTitle("将不再为你推荐" + sub + "类职位");
            feedBackReasonBean.setCode("7");
            // The values 1, 2 and 3 passed to setPositionUninterestedFeedBackAnn tell the three
            // options apart in the dialog's result.
            feedBackReasonBean.setPositionUninterestedFeedBackAnn(2);
            PositionUninterestedFeedBackReasonBean feedBackReasonBean2 = new PositionUninterestedFeedBackReasonBean();
            feedBackReasonBean2.setName("屏蔽该公司");
            feedBackReasonBean2.setSubTitle("将为你减少推荐该公司下的职位");
            feedBackReasonBean2.setPositionUninterestedFeedBackAnn(3);
            uninterestedFeedBackReasonBeans.add(positionUninterestedFeedBackReasonBean);
            // The category option is left out when the job title matches the user's expectation,
            // so the dialog lists either two or three options in a fixed order.
            if (!dto.sameJobtitleAsUserExpect)
                uninterestedFeedBackReasonBeans.add(feedBackReasonBean);
            uninterestedFeedBackReasonBeans.add(feedBackReasonBean2);
            // Sent with the dialog as default analytics fields, using the same keys as the dislike
            // button's click data.
            Map<String, String> defaultMap = new HashMap<>();
            defaultMap.put("as_from", asFrom);
            defaultMap.put("job_id", String.valueOf(dto.job_id));
            defaultMap.put("head_id", dto.headId);
            defaultMap.put("job_kind", dto.job_kind);
            new JobUninterestedReasonsDialog.Builder()
                    .setPosition(position)
                    .setUninterestedFeedBackReasonBeans(uninterestedFeedBackReasonBeans)
                    .setUninterestedListener(mPositionUninterestedListener)
                    .setCompanyName(dto.getFullCompanyName())
                    .setMap(defaultMap)
                    .create().safeShow((FragmentActivity) activity);
        } else {
            // Without a network only a toast is shown and no dialog opens.
            LPAlert.showToast("请连接网络");
        }
    }

    public void setJobUninterestedListener(PositionUninterestedListener listener) {
        mPositionUninterestedListener = listener;
    }

    public void setListener(MainUninterestedListener listener) {
        mListener = listener;
    }
}
