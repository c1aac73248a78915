package com.calrero.userhome.fragment.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.fragment.SlidePageBaseFragment;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.userhome.R;
import com.calrero.userhome.bean.UserCardInfoBean;
import com.calrero.userhome.mvp.presenter.SharePresenter;
import com.calrero.userhome.net.result.MainpageJobcntResult;
import com.calrero.userhome.net.result.RecruiterInfoResultV1;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page for another user shown as a headhunter. It has a single pager tab listing that
 * headhunter's open jobs, and its header is filled from the first headhunter-info response.
 */
public class PersonalSelvoLiaFragment extends PersonalBaseFragment implements View.OnClickListener {

    private TDAvatarLayout mCompanyLogo;
    private TextView mTitle, mSubTitle1, mSubTitle2, mHotJobCount;
    private List<SlidePageBaseFragment> mFragments;
    private MyAdapter mAdapter;
    private ImageView realView;
    private TextView tvIpAddress;  //ip地址
    private View subTitle2Content;

    private class MyAdapter extends FragmentStateAdapter {
        public MyAdapter(@NonNull  FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Pages are the instances built in initParam, not new ones, so the list must be filled
            // before the adapter is attached.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.userhome_fragment_c2other;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarCompat.setLightStatusBar(getActivity().getWindow(), false);

        // Created here but attached only in initParam, after mFragments exists; attaching earlier
        // would make getItemCount read a null list.
        mAdapter = new MyAdapter(getActivity());
        mBody = findViewById(R.id.company_body);

        ImageView collect = findViewById(R.id.collect);
        findViewById(R.id.report).setOnClickListener(this);
        mTitle = mTopView.findViewById(R.id.title);
        mSubTitle1 = mTopView.findViewById(R.id.sub_title_1);
        mSubTitle2 = mTopView.findViewById(R.id.sub_title_2);
        mCompanyLogo = mTopView.findViewById(R.id.iv_company_logo);

        mIndicator = findViewById(R.id.indicator);
        mHotJobCount = findViewById(R.id.user_count);
        realView = mTopView.findViewById(R.id.real_view);
        subTitle2Content = mTopView.findViewById(R.id.sub_title_2_content);
        tvIpAddress = mTopView.findViewById(R.id.tvIpAddress);

        collect.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        initIndicator();
    }

    @Override
    protected void initParam() {
        PersonalSelvoLiaHotJobFragment fragmentHot = PersonalSelvoLiaHotJobFragment.instance().init(userID);
        fragmentHot.setBaseFragment(this);
        mFragments = new ArrayList<>();
        mFragments.add(fragmentHot);

        mBody.setOffscreenPageLimit(1);
        mBody.setAdapter(mAdapter);
        mBody.setCurrentItem(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    public static PersonalSelvoLiaFragment newInstance(int contentId, String userId) {
        Bundle bundle = new Bundle();
        PersonalSelvoLiaFragment fragment = new PersonalSelvoLiaFragment();
        bundle.putInt("i_type", contentId);
        bundle.putString("user_id", userId);
        // Role "l" (headhunter) is fixed for this screen and matches the role set on the share
        // card in getUserBean.
        bundle.putString("user_role", "l");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any exception from a tap is caught and logged. For example, share or the header taps
        // read result.data, and result is null until the first response arrives.
        try {
            int id = v.getId();
            if (id == R.id.collect) {
                new SharePresenter(getActivity()).shareOther(getUserBean());
            } else if (id == R.id.iv_company_logo) {    //公司logo放大查看
                SchemeUtils.startShowBigImageActivity(BaseUrlConstants.IMG_DOMAIN_NORMAL + result.data.logo);
            } else if (id == R.id.back) {
                getActivity().finish();
            } else if (id == R.id.report) {    //投诉举报
                DialogTypeUtils.reportUser(getActivity(), "user",
                        userID, "1", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the page fetches fresh data through
        // setC2BRecruiterHome.
        toRefresh();
    }

    public void toRefresh() {
        presenter.getSelvoLiaHome(param);
    }

    private void initIndicator() {
        List<String> indicatorTitles1 = new ArrayList<>();
        indicatorTitles1.add("在招职位");
        setIndicator(indicatorTitles1);
    }

    @Override
    public void setC2BRecruiterHome(RecruiterInfoResultV1 result) {
        //Fragment和Activity均可用时才更新界面
        if (!BaseUtils.isFragmentSafe(this) || !BaseUtils.isActivitySafe(hostActivity)) {
            return;
        }
        super.setC2BRecruiterHome(result);
        // Header views are filled only on the first response, while this.result is still null.
        // Later responses, such as those from onResume, only replace the stored result that clicks
        // and sharing read.
        if (this.result == null) {
            this.result = result;
            RecruiterInfoResultV1.Data data = result.data;

            mFloatTitle.setText(BaseUtils.generateMarkGapString(" · ", data.showName, data.title));
            mTitle.setText(data.showName);
            showIPAddress(tvIpAddress, data.ipRegion);

            String subTitle1 = BaseUtils.generateMarkGapString("  ·  ", data.title, data.loginTimeShow);
            // The joined title and login-time text can be empty, in which case the line is hidden
            // instead of left blank.
            if (TextUtils.isEmpty(subTitle1)) {
                mSubTitle1.setVisibility(View.GONE);
            } else {
                mSubTitle1.setVisibility(View.VISIBLE);
                mSubTitle1.setText(subTitle1);
            }

            // A headhunter's company is shown as text only; it is not a company page to open.
            if (TextUtils.isEmpty(data.compName)) {
                subTitle2Content.setVisibility(View.GONE);
            } else {
                subTitle2Content.setVisibility(View.VISIBLE);
                mSubTitle2.setText(data.compName);
            }

            // 擅长行业、擅长职能
            llHunterIndustry.setName("擅长行业").autoShow(data.industryNameList);
            llHunterFunction.setName("擅长职能").autoShow(data.jobtitleNameList);

            // Stored image ids are relative, so the image domain is prefixed. Only the large
            // avatar carries the pendant frame.
            BaseUtils.setHeadImgForFrame(mCompanyLogo, BaseUrlConstants.IMG_DOMAIN_NORMAL + data.logo, data.pendantFileId);
            BaseUtils.setHeadImgForFrame(mFloatIco, BaseUrlConstants.IMG_DOMAIN_NORMAL + data.logo, "");
            BaseUtils.setHeadImgForFrame(mHeadSmall, BaseUrlConstants.IMG_DOMAIN_NORMAL + data.logo, "");
            mCompanyLogo.setOnClickListener(this);
            realView.setVisibility(data.verifyStatus ? View.VISIBLE : View.GONE);
            realView.setImageResource(R.drawable.userhome_verify_status);

            setTags(data.tags);

            String content = "猎头什么都没有说，但并不妨碍TA非常欣赏你的才华，你可以找TA聊一聊。";
            setBoleData(data, content, true);

            //勋章icon
            if (!TextUtils.isEmpty(data.medalFileId)) {
                medalFileId.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(BaseApplication.getGlobalContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL
                        + data.medalFileId, medalFileId);
            }
        } else {
            this.result = result;
        }
    }

    @Override
    public void setMainpageJobcnt(MainpageJobcntResult result) {
        super.setMainpageJobcnt(result);

        // runJobNum may be null. Null or zero leaves the count text unchanged, and large counts
        // are capped, for example 12000 shows as "9999+".
        if (result.data.runJobNum != null && result.data.runJobNum > 0) {
            mHotJobCount.setText(result.data.runJobNum > 9999 ? "9999+" : String.valueOf(result.data.runJobNum));
        }
    }

    @Override
    public void showError(String msg) {
        LPStatusFrameLayout statusLayout = findViewById(R.id.lp_status_view_parent);
        statusLayout.setBuilder(new LPStatusFrameLayout.Builder());
        // Reload is hidden and a separate back button is shown, because the normal header with its
        // back button is not usable on failure.
        statusLayout.showErrorView();
        LPDefaultErrorView errorView = (LPDefaultErrorView)statusLayout.getErrorView();
        TextView tvError = errorView.getContentTv();
        tvError.setText(msg);
        errorView.getBtnReload().setVisibility(View.GONE);
        findViewById(R.id.fl_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void replaceMoreTitle() {
        List<String> titles = new ArrayList<>();
        titles.add("更多职位");
        mTitleAdapter.setData(titles).notifyDataSetChanged();
    }

    /**
     * Reads result.data, so it needs a loaded recruiter result.
     */
    private UserCardInfoBean getUserBean() {
        UserCardInfoBean userCardInfoBean = new UserCardInfoBean();
        userCardInfoBean.otherUserId = userID;
        userCardInfoBean.compName = result.data.compName;
        userCardInfoBean.userIcon = result.data.logo;
        userCardInfoBean.userName = result.data.showName;
        userCardInfoBean.title = result.data.title;
        userCardInfoBean.userType = "1";
        userCardInfoBean.userEnName = "";
        userCardInfoBean.industryDesc = data2IndustryDesc();
        userCardInfoBean.setUserRole("l");
        return userCardInfoBean;
    }

    /**
     * 擅长行业，用于分享名片
     */
    private String data2IndustryDesc() {
        List<String> industries = result.data.industryNameList;
        return industries == null ? "" : TextUtils.join("、", industries);
    }

    @Override
    String isFrom() {
        return "hunter";
    }

}
