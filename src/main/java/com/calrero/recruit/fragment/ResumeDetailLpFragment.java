/*
 * Shows a resume detail screen whose bottom bar is rebuilt from the control data mCtrlData each
 * time showButtonByData runs. That pass chooses which of the chat, call, center and inappropriate
 * buttons appear, with their labels and click-tracking data. Clicks come back through onClick and
 * onClickButton, which read the same mCtrlData and the hasCall and isB flags that showButtonByData
 * stored, so the layout and the click routing must stay in step. A horizontal list of preset
 * questions sends a chat message through the presenter, a lazily built dialog offers a free phone
 * contact, and an NPS dialog is shown once after returning from the remark screen.
 */
package com.calrero.recruit.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.ResumeDetailsActivity;
import com.calrero.recruit.activity.ResumeEstimateActivity;
import com.calrero.recruit.adapter.ResumeAskAdapter;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.bean.data.ResumeAskConfig;
import com.calrero.recruit.dialog.ResumeFreeContactDialog;
import com.calrero.recruit.net.result.ResumeAskResult;
import com.calrero.recruit.net.result.ResumeViewDetailResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ResumeDetailBarManger;
import com.calrero.recruit.util.ResumeDetailScrollManager;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.view.LPNpsFragmentDialog;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.List;
import java.util.Map;

public class ResumeDetailLpFragment extends ResumeDetailBaseFragment{
    /**
     * Invoked when the user accepts the free-contact offer; it asks the presenter for the free
     * phone contact of the current resume id.
     */
    private ResumeFreeContactDialog.OnFreeGetListener mFreeListener;

    //是否是lp-b端
    private boolean isB = false;

    private List<ResumeAskResult.AskItem> mAskList;
    private ResumeFreeContactDialog mFreeDialog;
    /**
     * Set by showButtonByData: true whenever phoneBtn is non-zero and the call container is shown;
     * onClickButton combines it with isB to decide which container triggers a call.
     */
    private boolean hasCall = false;

    /**
     * showNps marks that the remark screen was opened, so the NPS dialog should follow on the next
     * onResume; isFirstNps stops that sequence from starting a second time in this fragment
     * instance.
     */
    private boolean showNps = false;
    private boolean isFirstNps = true;

    @Override
    public void onResume() {
        // Runs before super.onResume; both flags are cleared before checkNps so a later resume
        // does not show the NPS dialog again.
        if (showNps){
            showNps = false;
            isFirstNps = false;
            checkNps();
        }
        super.onResume();
    }

    @Override
    protected void initChildView() {
        mMessageLayout.setVisibility(View.GONE);

        // The bar manager passed here is null when the host is not a ResumeDetailsActivity.
        mScrollManager = new ResumeDetailScrollManager(mScrollView, mMagicIndicator, getBarManager());

        mFreeListener = new ResumeFreeContactDialog.OnFreeGetListener() {
            @Override
            public void onFreeGet() {
                mPresenter.freeBuyPhoneContact(getResId());
            }
        };

        mScrollView.setOnScrollingListener(mScrollManager);

        // Preset question words; the adapter only receives data when the list is non-empty, and
        // showButtonByData checks the same list to decide whether to hide the chat row.
        mAskList = ResumeAskConfig.getResumeAskWord();
        mAskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ResumeAskAdapter adapter = new ResumeAskAdapter();
        if (!ListUtils.isEmpty(mAskList)){
            adapter.setNewData(mAskList);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped question's realText becomes the chat text before sms is called, and
                // this path passes 3 where the bottom buttons pass 1.
                mPresenter.setChatString(mAskList.get(position).realText);
                mPresenter.sms(mCtrlData, mResumeData, mCardBean, 3);
            }
        });
        mAskRecyclerView.setAdapter(adapter);

    }

    @Override
    protected ResumeDetailBarManger getBarManager() {
        // Only a ResumeDetailsActivity host provides the title bar; any other host yields null,
        // which updateTitleBar treats as nothing to fill in.
        if (getActivity() instanceof ResumeDetailsActivity){
            return ((ResumeDetailsActivity)getActivity()).getBarManger();
        }
        return null;
    }

    @Override
    protected void updateTitleBar(ResumeDetailBarManger barManger, ResumeViewDetailBean.ResumeForm data, boolean isLoadRecomand) {
        //重置操作
        if(isLoadRecomand){
            resetTitleBar();
        }

        if (barManger != null && data != null){
            // The portrait is resolved against the default head URL; Glide shows the default boy
            // icon while loading and on failure.
            String imageUrl = Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.portrait);
            Glide.with(getContext()).asBitmap().load(imageUrl).
                    placeholder(R.drawable.icon_boy_80).
                    error(R.drawable.icon_boy_80).
                    into(barManger.getUserIco());
            barManger.getUserName().setText(data.userName);

            barManger.showMore(true);
            barManger.showShare(true);

            mScrollManager.updateTitleVisible();
        } else if (barManger != null){
            resetTitleBar();
        }
    }

    @Override
    protected void showButtonAndMessage(boolean isVisible) {
        mMessageLayout.setVisibility(View.GONE);
        mButtonLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showLoadingStatus() {
        mButtonLayout.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.GONE);
    }

    @Override
    protected void getRecommendList() {
        // mIsLoadRecommend is only set when a presenter exists to start the load.
        if (mPresenter != null){
            mPresenter.loadRecommendUsers();
            mIsLoadRecommend = true;
        }
    }

    @Override
    protected void showButtonByData(Map<String, String> clickDataInfoMap) {
        // Evaluation mode: the sms container becomes a "合适" button and the call container a "不合适"
        // button, and the early return skips all role, chat and phone logic; onClick maps these
        // two to startEstimateActivity(true) and startEstimateActivity(false).
        if (null != mCtrlData && 1 == mCtrlData.assessmentBtn) {
            mCallCounts.setVisibility(View.GONE);
            mCallIv.setVisibility(View.GONE);
            //隐藏中间沟通按钮
            mSmsCenter.setVisibility(View.GONE);
            mSmsIv.setVisibility(View.GONE);
            //展示左侧侧沟通按钮
            mSmsContainer.setVisibility(View.VISIBLE);
            mSmsTv.setVisibility(View.VISIBLE);
            mSmsTv.setText("合适");
            //不合适
            mCallTitle.setText("不合适");
            mCallTitle.setVisibility(View.VISIBLE);
            //底部布局按钮显示
            mCallContainer.setVisibility(View.VISIBLE);
            return;
        }

        // For a res_reply source the remark screen opens once, and showNps makes the next onResume
        // show the NPS dialog.
        if (mCardBean != null && TextUtils.equals("res_reply", getBsSource()) && isFirstNps){
            showNps = true;
            startRemarkActivity(true);
        }
        //判断是b还是c
        if (mCtrlData != null){
            //3，是b
            if (3 == mCtrlData.userRoleCode){
                isB = true;
            } else {
                isB = false;
            }
        }

        //隐藏次数按钮
        if (mCallCounts != null){
            mCallCounts.setVisibility(View.GONE);
        }

        //设置直聊组件，如果为空或者为隐藏，则不展示
        if (ListUtils.isEmpty(mAskList) || mCtrlData.chat != 0){
            mChatLayout.setVisibility(View.GONE);
            mScrollManager.setChatLayout(null);
        } else {
            mChatLayout.setVisibility(View.VISIBLE);
            mScrollManager.setChatLayout(mChatLayout);
        }

        // Starts at 0 without a call button or 1 with one, plus 1 when the inappropriate button
        // shows; the total then picks the side padding.
        int buttonCount;
        // phoneBtn 0 leaves only the chat action, labelled 立即沟通 when chat is 0 and 继续沟通 otherwise.
        if (0 == mCtrlData.phoneBtn) {
            //不显示拨号按钮入口
            mCallContainer.setVisibility(View.GONE);
            hasCall = false;

            AutoTlogHelper.setClickDataInfo(mSmsContainer, clickDataInfoMap);
            mSmsIv.setVisibility(View.GONE);
            if (0 == mCtrlData.chat){
                // 如果未沟通，则显示“立即沟通”
                mSmsTv.setText("立即沟通");
                mSmsCenter.setText("立即沟通");
            } else {
                mSmsTv.setText("继续沟通");
                mSmsCenter.setText("继续沟通");
            }
            buttonCount = 0;
        } else {
            //显示拨号按钮入口
            mCallContainer.setVisibility(View.VISIBLE);
            hasCall = true;

            //判断是否是B端，是否展示免费标识
            if (isB){
                // When the free offer applies, the badge is shown and showRefreshDialog only
                // re-shows a dialog that is already open.
                if (mCtrlData.showFreeBuy4Activity){
                    showRefreshDialog();
                    mTenoBadge.setVisibility(View.VISIBLE);
                } else {
                    mTenoBadge.setVisibility(View.GONE);
                }

                mCallIv.setVisibility(View.GONE);
                AutoTlogHelper.setClickDataInfo(mCallContainer, clickDataInfoMap);


                //判断是否为不合适状态，以及是否已沟通
                boolean hasInappropriate = hasInappropriate();
                // With the inappropriate button present, the call container just says 沟通 and
                // mSmsCenter keeps whatever text it already had.
                if (hasInappropriate){
                    mCallTitle.setText("沟通");
                } else {
                    if (0 == mCtrlData.chat){
                        mCallTitle.setText("立即沟通");
                        mSmsCenter.setText("立即沟通");
                    } else {
                        mCallTitle.setText("继续沟通");
                        mSmsCenter.setText("继续沟通");
                    }
                }
                // The phone icon shows for phoneBtn 1 or 2 in every case, and for 3 or 4 only
                // without the inappropriate button; for example phoneBtn 3 with optBtn 1 hides it.
                if (1 == mCtrlData.phoneBtn || 2 == mCtrlData.phoneBtn) {
                    mSmsIv.setVisibility(View.VISIBLE);
                } else {
                    if (!hasInappropriate && (3 == mCtrlData.phoneBtn || 4 == mCtrlData.phoneBtn)){
                        mSmsIv.setVisibility(View.VISIBLE);
                    } else {
                        mSmsIv.setVisibility(View.GONE);
                    }
                }
                if (4 == mCtrlData.phoneBtn) {
                    //显示文案
                    mSmsTv.setText(mCtrlData.phoneBtnInfo);
                    mSmsTv.setVisibility(View.VISIBLE);

                    // clickText is written into the caller's map before it is attached, so
                    // tracking records the shown phone text; phoneBtn 2 records 不显示 instead.
                    clickDataInfoMap.put("clickText", mCtrlData.phoneBtnInfo);
                    AutoTlogHelper.setClickDataInfo(mSmsContainer, clickDataInfoMap);
                } else if (1 == mCtrlData.phoneBtn || 3 == mCtrlData.phoneBtn) {
                    //显示文案
                    mSmsTv.setText(mCtrlData.phoneBtnInfo);
                    mSmsTv.setVisibility(View.VISIBLE);

                    clickDataInfoMap.put("clickText", mCtrlData.phoneBtnInfo);
                    AutoTlogHelper.setClickDataInfo(mSmsContainer, clickDataInfoMap);
                } else if (2 == mCtrlData.phoneBtn) {
                    //显示文案
                    mSmsTv.setText(mCtrlData.phoneBtnInfo);
                    mSmsTv.setVisibility(View.VISIBLE);

                    clickDataInfoMap.put("clickText", "不显示");
                    AutoTlogHelper.setClickDataInfo(mSmsContainer, clickDataInfoMap);
                }
            } else {
                // On the non-B side the call container carries phoneBtnInfo; with phoneBtn 4 a
                // non-negative validDownloadNum is shown as a count, e.g. 5 shows "5次", while a
                // negative value hides the count.
                if (4 == mCtrlData.phoneBtn) {
                    //显示文案和次数
                    if (mCtrlData.validDownloadNum >= 0){
                        mCallCounts.setVisibility(View.VISIBLE);
                        mCallCounts.setText(mCtrlData.validDownloadNum + "次");
                    } else {
                        mCallCounts.setVisibility(View.GONE);
                    }
                    mCallTitle.setText(mCtrlData.phoneBtnInfo);
                    mCallTitle.setVisibility(View.VISIBLE);

                    clickDataInfoMap.put("clickText", mCtrlData.phoneBtnInfo);
                    AutoTlogHelper.setClickDataInfo(mCallContainer, clickDataInfoMap);
                }
                else if (1 == mCtrlData.phoneBtn || 3 == mCtrlData.phoneBtn) {
                    //显示文案
                    mCallTitle.setText(mCtrlData.phoneBtnInfo);
                    mCallTitle.setVisibility(View.VISIBLE);

                    clickDataInfoMap.put("clickText", mCtrlData.phoneBtnInfo);
                    AutoTlogHelper.setClickDataInfo(mCallContainer, clickDataInfoMap);
                } else if (2 == mCtrlData.phoneBtn) {
                    //显示文案
                    mCallTitle.setText(mCtrlData.phoneBtnInfo);
                    mCallTitle.setVisibility(View.VISIBLE);

                    clickDataInfoMap.put("clickText", "不显示");
                    AutoTlogHelper.setClickDataInfo(mCallContainer, clickDataInfoMap);
                }

                //沟通按钮不受影响
                AutoTlogHelper.setClickDataInfo(mSmsContainer, clickDataInfoMap);
                mSmsIv.setVisibility(View.GONE);
                if (0 == mCtrlData.chat){
                    // 如果未沟通，则显示“立即沟通”
                    mSmsTv.setText("立即沟通");
                    mSmsCenter.setText("立即沟通");
                } else {
                    mSmsTv.setText("继续沟通");
                    mSmsCenter.setText("继续沟通");
                }
            }
            buttonCount = 1;
        }

        //展示和隐藏不合适
        if (0 == mCtrlData.optBtn) {
            mInappropriateLayout.setVisibility(View.GONE);
            mInappropriate.setVisibility(View.GONE);
        } else if (1 == mCtrlData.optBtn) {
            mInappropriateLayout.setVisibility(View.VISIBLE);
            mInappropriate.setVisibility(View.VISIBLE);
            buttonCount ++;
        } else if (2 == mCtrlData.optBtn){
            mInappropriateLayout.setVisibility(View.VISIBLE);
            mInappropriate.setVisibility(View.VISIBLE);
            buttonCount ++;
        }

        // Example: call plus inappropriate gives 2, so 16dp of side padding; a call alone gives 1
        // and 46dp. Both branches below apply the same value.
        int padding = SizeUtils.dp2px(buttonCount > 1 ? 16 : 46);
        if (buttonCount > 1){
            mBottomButtonParent.setPadding(padding, 0, padding, 0);
        } else {
            mBottomButtonParent.setPadding(padding, 0, padding, 0);
        }

        //沟通按钮展示的具体控制
        if (View.GONE == mInappropriate.getVisibility() && View.GONE == mCallContainer.getVisibility()){
            mSmsCenter.setVisibility(View.VISIBLE);
            mSmsContainer.setVisibility(View.GONE);
        } else {
            mSmsCenter.setVisibility(View.GONE);
            mSmsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True for optBtn 1 or 2, false for 0 or any other value.
     */
    private boolean hasInappropriate(){
        //判断是否为不合适状态
        if (0 == mCtrlData.optBtn){
            return false;
        }

        if (1 == mCtrlData.optBtn){
            return true;
        }

        if (2 == mCtrlData.optBtn){
            return true;
        }
        return false;
    }
    //goto-询问
    @Override
    protected void goAskQuery(ResumeViewDetailBean.ToChatInfo toChatInfo) {
        // Passes the chat target info from the base class together with the current control,
        // resume and card data.
        mPresenter.sms(mCtrlData, mResumeData, toChatInfo, mCardBean, 1);
    }

    @Override
    protected void refreshDataSource() {}

    @Override
    protected void privacyResume(ResumeViewDetailResult resumeDetailResult) {
        //简历隐藏
        mStatusView.showError();
        // The server message replaces the default error text only when it is non-empty, and the
        // status view's button is hidden in both cases.
        if(!TextUtils.isEmpty(resumeDetailResult.msg)){
            mStatusView.setContentTeno(resumeDetailResult.msg);
        }
        mStatusView.showButtonTeno(false);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the checks below only act on this fragment's
        // bottom buttons.
        super.onClick(v);

        if (v == mSmsCenter){
            mPresenter.sms(mCtrlData, mResumeData, mCardBean, 1);
        } else if (v == mSmsContainer) {
            // In evaluation mode both side containers open the estimate screen instead of chatting
            // or calling.
            if (null != mCtrlData && 1 == mCtrlData.assessmentBtn) {
                startEstimateActivity(true);
            } else {
                onClickButton(v);
            }
        } else if (v == mInappropriate) {
            mPresenter.inappropriate(mCtrlData, mResumeData);
        } else if (v == mCallContainer) {
            if (null != mCtrlData && 1 == mCtrlData.assessmentBtn) {
                startEstimateActivity(false);
            } else {
                onClickButton(v);
            }
        }
    }

    private void startEstimateActivity(boolean status) {
        // mNeedRefresh is set before the estimate screen opens; status is true from the 合适 button
        // and false from 不合适.
        mNeedRefresh = true;
        ResumeEstimateActivity.startEstimateActivity(getActivity(), getResId(), status);
    }

    private void onClickButton(View v) {
        // Routing mirrors showButtonByData: on the B side with a call button, mSmsContainer holds
        // the phone action and mCallContainer the chat action; in every other case they hold chat
        // and call respectively.
        if (hasCall && isB){
            //B端时，判断当前是哪边的按钮
            if (v == mSmsContainer){
                //是否需要进行免费拨打
                if (mCtrlData != null && mCtrlData.showFreeBuy4Activity && 4 == mCtrlData.phoneBtn){
                    showFreeDialog();
                } else {
                    checkCall(v);
                }
            } else if (v == mCallContainer){
                mPresenter.sms(mCtrlData, mResumeData, mCardBean, 1);
            }
        } else {
            if (v == mSmsContainer){
                mPresenter.sms(mCtrlData, mResumeData, mCardBean, 1);
            } else if (v == mCallContainer) {
                checkCall(v);
            }
        }
    }

    private void showFreeDialog(){
        if (mCtrlData != null && mCtrlData.freeBuyActivity != null){
            // Built once from the freeBuyActivity present at that moment and reused afterwards; it
            // is only shown when not already showing.
            if (mFreeDialog == null){
                mFreeDialog = new ResumeFreeContactDialog(mCtrlData.freeBuyActivity, mFreeListener);
            }

            if (!mFreeDialog.isShow()){
                mFreeDialog.show(getContext());
            }
        }
    }

    private void showRefreshDialog(){
        // Acts only on a dialog that is already open, calling show again with the current context.
        if (mFreeDialog != null && mFreeDialog.isShow()){
            mFreeDialog.show(getContext());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // An open free-contact dialog is dismissed whenever the fragment stops.
        if (mFreeDialog != null && mFreeDialog.isShow()){
            mFreeDialog.dismiss();
        }
    }

    private void checkNps(){
        // Uses a fixed operation code; the listener keeps the default load handling, ignores click
        // and dismiss, and canShowAd always returns true, so this listener never vetoes the
        // dialog.
        new LPNpsFragmentDialog.Builder()
                .setOPCode("lp_zz_2022060901")
                .setListener(new LPNpsFragmentDialog.LPNpsListener() {
                    @Override
                    public void adDidLoadSuccess(LPNpsInfo lpAdModel) {
                        super.adDidLoadSuccess(lpAdModel);
                    }

                    @Override
                    public void adDidLoadFailed(LPAdError lpAdError) {
                        super.adDidLoadFailed(lpAdError);
                    }

                    @Override
                    public void adDidClick(LPNpsInfo lpAdModel) {
                    }

                    @Override
                    public void adDismiss(LPNpsInfo lpAdModel) {

                    }

                    @Override
                    public boolean canShowAd(LPNpsInfo lpAdModel) {
                        return true;
                    }

                    @Override
                    public void adShowDetail(LPNpsInfo lpAdModel) {
                    }
                })
                .show(getActivity());
    }
}
