/*
 * Fills a publisher card from one of several data shapes: company HR, headhunter, personal
 * connection or RPO job. The card holds an avatar, name, title and company line, badge, IM online
 * status, publisher tag, reply-hot level and slogan. All views are looked up once at construction.
 * Each setter writes straight into them and sets visibility field by field from emptiness checks.
 * The slogan path in setBole also shows a bole icon and, given a user id, sends a recruiter-info
 * request through ApplyModel. Clicks go through setPublisherClickListener, which wraps the
 * caller's listener with tracking hooks.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.bean.HrDto;
import com.calrero.apply.net.result.PersonalJobResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.net.param.RecruiterInfoParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TextViewUtils;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.base.widget.FolderTextView;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class PositionPublisherLayout extends CardFrameLayout {

    /**
     * Root returned by inflate with this as parent, which is the layout itself, so clicks on mView
     * are clicks on the whole card.
     */
    private View mView;
    private TDAvatarLayout mHRIconIV;
    private TextView mHRNameTV;
    private TextView mHRInfo;
    private ImageView mHRHonestyIV;
    private TextView mImOnLine;
    private ImageView mImOnLinePoint;
    /**
     * Public so callers can reach it directly; setRPOData hides it.
     */
    public View mNext;
    private TextView mHrTv;
    private View mImOnLineParent;
    /**
     * Every setter except setPersonalData passes this a level and a 12sp text size.
     */
    private ReplyHotLayout replyHotLayout;
    private View imgBole;
    /**
     * Shown and hidden together with imgBole by setBole.
     */
    private FolderTextView subTitle;


    public PositionPublisherLayout(Context context) {
        this(context, null);
    }

    public PositionPublisherLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionPublisherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.include_position_publisher, this);
        mHRIconIV = mView.findViewById(R.id.iv_hr_icon);
        mHRNameTV = mView.findViewById(R.id.tv_hr_name);
        mHRInfo = mView.findViewById(R.id.user_info);
        mHRHonestyIV = mView.findViewById(R.id.iv_honesty);
        mImOnLine = mView.findViewById(R.id.position_publisher_im_online);
        mImOnLineParent = mView.findViewById(R.id.position_publisher_im_online_parent);
        mImOnLinePoint = mView.findViewById(R.id.position_publisher_im_online_point);
        mNext = mView.findViewById(R.id.publisher_next);
        mHrTv = mView.findViewById(R.id.hr_tag);
        replyHotLayout = mView.findViewById(R.id.rhl_reply_hot);
        imgBole = mView.findViewById(R.id.img_bole);
        subTitle = mView.findViewById(R.id.sub_title);
    }

    public void setCompanyData(HrDto hunterDto, String imOnlineTime, String jobPublisherTag,
                               boolean imOnline, int source, String replyHotLevel) {
        // A null hunterDto or source 3 hides the card, but the IM status, publisher tag and hot
        // level below are still written either way.
        if (hunterDto != null && source != 3) {
            setVisibility(VISIBLE);
            // Portrait URL is DEFAULT_LOGO plus the portrait value, drawn with the pendant frame
            // given by pendantFileId.
            BaseUtils.setHeadImgForFrame(mHRIconIV, Global.DEFAULT_LOGO + hunterDto.hrPortrait, hunterDto.pendantFileId);
            if (TextUtils.isEmpty(hunterDto.hrName)) {
                mHRNameTV.setVisibility(GONE);
            } else {
                // Source 7 passes Integer.MAX_VALUE as the ellipsize length instead of 8.
                if (source == 7) {
                    TextViewUtils.setTextViewForEllipsize(mHRNameTV, hunterDto.hrName, Integer.MAX_VALUE);
                } else {
                    TextViewUtils.setTextViewForEllipsize(mHRNameTV, hunterDto.hrName, 8);
                }
            }
            // Title and company are combined with " · " as the gap mark. An empty result hides the
            // info line.
            String str = Utils.generateMarkGapString(" · ", hunterDto.hrTitle, hunterDto.hrCompany);
            if (TextUtils.isEmpty(str)) {
                mHRInfo.setVisibility(GONE);
            } else {
                mHRInfo.setText(str);
            }

            if (hunterDto.verifyPass) {
                mHRHonestyIV.setVisibility(VISIBLE);
                mHRHonestyIV.setImageResource(R.drawable.apply_icon_hr_verified);
            } else {
                mHRHonestyIV.setVisibility(GONE);
            }
            // Source 7 also recolors the info line with color_rpo_green; other sources leave its
            // color unchanged.
            if (source == 7) {
                mHRInfo.setTextColor(getResources().getColor(R.color.color_rpo_green));
            }
            setBole(hunterDto.slogan, hunterDto.ecUsereId);

        } else {
            setVisibility(GONE);
        }
        // An empty online time hides the whole status row, dot included. Otherwise the dot uses
        // the online or offline drawable, chosen by imOnline.
        if (TextUtils.isEmpty(imOnlineTime)) {
            mImOnLineParent.setVisibility(GONE);
        } else {
            mImOnLineParent.setVisibility(VISIBLE);
            mImOnLine.setText(imOnlineTime);
            if (imOnline) {
                mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_online);
            } else {
                mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_offline);
            }
        }
        if (TextUtils.isEmpty(jobPublisherTag)) {
            mHrTv.setVisibility(GONE);
        } else {
            mHrTv.setVisibility(VISIBLE);
            mHrTv.setText(jobPublisherTag);
        }
        // ReplyHotLayout hides itself when the level is empty or not one of "0" to "3".
        replyHotLayout.setHotType(replyHotLevel);
        replyHotLayout.setHotTypeTextSize(12);
    }

    /**
     * Unlike the other setters, this one never changes the card's own visibility. It reads
     * bean.hunterDto fields straight away, so the bean must carry a hunterDto.
     */
    public void setSelvoLiaData(CJobBean bean) {
        // Headhunter portraits use the sSelvoliaUrlNormal prefix, while company HR portraits use
        // DEFAULT_LOGO.
        BaseUtils.setHeadImgForFrame(mHRIconIV, Global.sSelvoliaUrlNormal + bean.hunterDto.hunterPortrait, bean.hunterDto.pendantFileId);
        if (TextUtils.isEmpty(bean.hunterDto.hunterName)) {
            mHRNameTV.setVisibility(GONE);
        } else {
            TextViewUtils.setTextViewForEllipsize(mHRNameTV, bean.hunterDto.hunterName, 8);
        }
        String str = Utils.generateMarkGapString(" · ", bean.hunterDto.hunterTitle, bean.hunterDto.hunterCompany);
        if (TextUtils.isEmpty(str)) {
            mHRInfo.setVisibility(GONE);
        } else {
            mHRInfo.setText(str);
        }

        // honestHunter selects the headhunter badge drawable, not the verified-HR one used by the
        // other setters.
        if (bean.hunterDto.honestHunter) {
            mHRHonestyIV.setVisibility(VISIBLE);
            mHRHonestyIV.setImageResource(R.drawable.apply_icon_hunter_honest);
        } else {
            mHRHonestyIV.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(bean.imOnlineTime)) {
            mImOnLineParent.setVisibility(GONE);
        } else {
            mImOnLineParent.setVisibility(VISIBLE);
            mImOnLine.setText(bean.imOnlineTime);
            if (bean.imOnline) {
                mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_online);
            } else {
                mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_offline);
            }
        }
        if (TextUtils.isEmpty(bean.jobPublisherTag)) {
            mHrTv.setVisibility(GONE);
        } else {
            mHrTv.setVisibility(VISIBLE);
            mHrTv.setText(bean.jobPublisherTag);
        }
        replyHotLayout.setHotType(bean.replyHotLevel);
        replyHotLayout.setHotTypeTextSize(12);
        // The user id here comes from ecUserhId on hunterDto, where setCompanyData uses ecUsereId.
        if (bean.hunterDto != null) {
            setBole(bean.hunterDto.slogan, bean.hunterDto.ecUserhId);
        }
    }

    public void setPersonalData(PersonalJobResult.ConnectionJobDetailDto connectionJobDetailDto) {
        if (connectionJobDetailDto == null) {
            setVisibility(GONE);
            return;
        }
        // The card is hidden only when icon, name, title and company name are all empty and one of
        // two things holds. Either there is no company email, or there is one but ecUserId is
        // non-null and differs from Global.getUserId(). Example: all four empty, email set and
        // ecUserId null or equal to the current user id keeps the card visible.
        if (TextUtils.isEmpty(connectionJobDetailDto.userIcon)
                && TextUtils.isEmpty(connectionJobDetailDto.userName)
                && TextUtils.isEmpty(connectionJobDetailDto.userTitle)
                && TextUtils.isEmpty(connectionJobDetailDto.userCompanyName)
                && (TextUtils.isEmpty(connectionJobDetailDto.companyEmail)
                || (connectionJobDetailDto.getEcUserId() != null
                && !connectionJobDetailDto.getEcUserId().equals(Global.getUserId())))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Personal icons use the sSelvoliaUrlNormal prefix and no pendant frame.
        BaseUtils.setHeadImg(mHRIconIV, Global.sSelvoliaUrlNormal + connectionJobDetailDto.userIcon, "");

        Utils.setText(mHRNameTV, connectionJobDetailDto.userName);

        // Short company name wins; the full company name is the fallback.
        String companyName = connectionJobDetailDto.ecompShortName;
        if (TextUtils.isEmpty(companyName)) {
            companyName = connectionJobDetailDto.companyName;
        }

        String str = Utils.generateMarkGapString(" · ", connectionJobDetailDto.userTitle,
                companyName);
        if (TextUtils.isEmpty(str)) {
            mHRInfo.setVisibility(GONE);
        } else {
            mHRInfo.setText(str);
        }

        if (connectionJobDetailDto.certed) {
            mHRHonestyIV.setVisibility(VISIBLE);
            mHRHonestyIV.setImageResource(R.drawable.apply_icon_hr_verified);
        } else {
            mHRHonestyIV.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(connectionJobDetailDto.imOnlineTime)) {
            mImOnLineParent.setVisibility(GONE);
        } else {
            // The online row stays hidden when the publisher's ecUserId equals
            // Global.getDynamicUserId(), even with an online time present.
            if (Global.getDynamicUserId().equals(connectionJobDetailDto.ecUserId)) {
                mImOnLineParent.setVisibility(GONE);
            } else {
                mImOnLineParent.setVisibility(VISIBLE);
                mImOnLine.setText(connectionJobDetailDto.imOnlineTime);
                if (connectionJobDetailDto.imOnline) {
                    mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_online);
                } else {
                    mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_offline);
                }
            }
        }
    }

    /**
     * A missing bean hides the card. A bean without hrDto also hides it, but the online row and
     * hot level are still updated.
     */
    public void setRPOData(CJobBean bean) {
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        if (bean.hrDto != null) {
            setVisibility(VISIBLE);
            BaseUtils.setHeadImg(mHRIconIV, Global.sSelvoliaUrlNormal + bean.hrDto.hrPortrait, "");
            // Name is forced visible because it shows hrTitle, or a fixed label when the title is
            // empty, rather than a person's name.
            mHRNameTV.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(bean.hrDto.hrTitle)) {
                mHRNameTV.setText("RPO项目");
            } else {
                TextViewUtils.setTextViewForEllipsize(mHRNameTV, bean.hrDto.hrTitle, 8);
            }
            if (TextUtils.isEmpty(bean.hrDto.hrCompany)) {
                mHRInfo.setVisibility(GONE);
            } else {
                // Company alone fills the info line here, with no title or separator.
                mHRInfo.setText(bean.hrDto.hrCompany);
            }

        } else {
            setVisibility(GONE);
        }

        mNext.setVisibility(GONE);

        if (TextUtils.isEmpty(bean.imOnlineTime)) {
            mImOnLineParent.setVisibility(GONE);
        } else {
            mImOnLineParent.setVisibility(VISIBLE);
            mImOnLine.setText(bean.imOnlineTime);
            if (bean.imOnline) {
                mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_online);
            } else {
                mImOnLinePoint.setImageResource(R.drawable.user_publisher_im_offline);
            }
        }
        replyHotLayout.setHotType(bean.replyHotLevel);
        replyHotLayout.setHotTypeTextSize(12);
        // Empty slogan hides the subtitle and bole icon and sends no recruiter request.
        setBole("", "");
    }

    public void setPublisherClickListener(final OnClickListener listener) {
        // Replaces any earlier click listener on the card; the wrapped listener is handed mView.
        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Tracking exceptions are swallowed so the caller's listener still runs. A
                    // null listener only triggers the tracking hooks.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (listener != null) {
                    listener.onClick(mView);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void hideLine() {

    }

    public void setNameMaxLength(int maxLength) {
        try {
            if (mHRNameTV != null) {
                // TextView applies input filters on later setText calls, so names set after this
                // are cut at maxLength characters.
                mHRNameTV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                // The cast throws when the parent's layout params are not margin params. The catch
                // then leaves the filter in place and the 16dp end margin unapplied.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mHRNameTV.getLayoutParams();
                params.setMarginEnd(BaseUtils.dp2px(16));
                mHRNameTV.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示伯乐标语，并根据 ecUserId 请求招聘者信息
     */
    private void setBole(String slogan, String ecUserId) {
        // The slogan alone decides whether both views show. An empty slogan skips the request
        // whatever ecUserId holds.
        if (TextUtils.isEmpty(slogan)) {
            subTitle.setVisibility(View.GONE);
            imgBole.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            imgBole.setVisibility(View.VISIBLE);
            subTitle.setText(slogan);
            if (!TextUtils.isEmpty(ecUserId)) {
                RecruiterInfoParam param = new RecruiterInfoParam(ecUserId);
                // A new ApplyModel is built on every call that has both a slogan and a user id, so
                // each such call sends one request.
                ApplyModel model = new ApplyModel(getContext());
                model.toRecruiterInfo(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {

                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {

                    }
                });
            }
        }
    }
}
