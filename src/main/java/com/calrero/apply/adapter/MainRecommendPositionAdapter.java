/*
 * Binds the home recommendation feed as a multi-type list, where each Position's item type picks a
 * layout registered in the constructor: job cards, company rows, titles, related searches and a
 * status row. A Builder carries the shared settings: the first row's top margin, the page number,
 * the read scene and a one-shot check. The listeners are set before binding. Each job card is
 * tagged with its Position, so the attach and detach duration logs and the read-state callbacks in
 * selectedCallBack can find it again. Binding adapter position 11 once asks whether to show the
 * work-duty guide and otherwise checks the work status.
 */
package com.calrero.apply.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.listener.MainUninterestedListener;
import com.calrero.apply.listener.ShowWorkDutyGuideListener;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.CompForm;
import com.calrero.apply.model.DegradeTitle;
import com.calrero.apply.model.MainPositionStatusData;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.TabCompanyForm;
import com.calrero.apply.model.bean.TitleRichTag;
import com.calrero.apply.model.dto.cardViewDTO.CompanyPositionLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.SelvoLiaPositionLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.RPOPositionLayoutDTO;
import com.calrero.apply.net.param.ShowWorkDutyGuideParam;
import com.calrero.apply.net.param.VerifyWorkStatusParam;
import com.calrero.apply.net.result.ShowWorkDutyGuideResult;
import com.calrero.apply.net.result.VerifyWorkStatus;
import com.calrero.apply.util.Utils;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.apply.widget.MainRecommendPositionNoDataStatusView;
import com.calrero.apply.widget.adapter.BaseMultiItemQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.apply.widget.cardview.CompanyPositionLayoutV1;
import com.calrero.apply.widget.cardview.SelvoLiaPositionLayoutV1;
import com.calrero.apply.widget.cardview.RPOPositionLayoutV1;
import com.calrero.apply.widget.cardview.RelatedSearchLayout;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.bean.DurationAnalyticsBean;
import com.calrero.base.bean.Tracking2FeInfoTLog;
import com.calrero.base.interfaces.PositionUninterestedListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.DiaUtils;
import com.calrero.base.utils.TDDurationAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CompanyCardViewV1;
import com.calrero.swift.ad.lp.feed.LPFeedAdManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.ReadStatusManager;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainRecommendPositionAdapter extends BaseMultiItemQuickAdapter<Position, BaseViewHolder> {

    /**
     * Shared settings; the adapter itself clears checkTenItem inside it once the guide check has
     * fired.
     */
    private Builder builder;
    /**
     * Adapter-wide flag: the first status row builds the status view, and later status rows only
     * refresh the no-data view already set on it.
     */
    private boolean statusViewHasInit;

    /**
     * Passed to the job cards, to the exposure map on page 0 and to the duration logs.
     */
    private String asFrom;

    private MainUninterestedListener mUninterestedListener;

    private PositionUninterestedListener mPositionUninterestedListener;

    private IDefaultReloadListener mListener;

    private ShowWorkDutyGuideListener mShowWorkDutyGuideListener;

    /**
     * Keyed by job id, so binding the same job again replaces its callback and only the most
     * recently bound view gets refreshed.
     */
    public Map<Long, SearchResultAdapter.SelectedCallBack> selectedCallBack = new HashMap<>();

    public void setIDefaultReloadListener(IDefaultReloadListener mListener) {
        this.mListener = mListener;
    }

    public void setUninterestedListener(MainUninterestedListener mUninterestedListener) {
        this.mUninterestedListener = mUninterestedListener;
    }

    public void setJobUninterestedListener(PositionUninterestedListener positionUninterestedListener) {
        this.mPositionUninterestedListener = positionUninterestedListener;
    }

    public void setShowWorkDutyGuideListener(ShowWorkDutyGuideListener showWorkDutyGuideListener) {
        this.mShowWorkDutyGuideListener = showWorkDutyGuideListener;
    }

    /**
     * Data is supplied later; the type ids below must match the values Position.getItemType
     * returns.
     */
    public MainRecommendPositionAdapter(Builder builder) {
        super(null);
        this.builder = builder;

        addItemType(0, R.layout.include_main_job_company_item_v1);
        addItemType(1, R.layout.include_main_job_selvolia_item_v1);
        addItemType(3, R.layout.include_main_job_rpo_item_v1);
        addItemType(4, R.layout.item_company_list);
        addItemType(5, R.layout.include_main_recommend_company_item_v1);
        addItemType(6, R.layout.item_search_degrade);
        addItemType(7, R.layout.include_other_position_title);
        addItemType(8, R.layout.include_main_related_search_item);
        addItemType(9, R.layout.app_include_main_recommend_status_view);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, Position item) {
        if (item.getItemType() == 0) {
            setTopMargin(helper);
            CompanyPositionLayoutV1 companyPositionLayout = helper.getView(R.id.body);

            CompanyPositionLayoutDTO dto = CompanyPositionLayoutDTO.convertFromPosition(item);
            // The uninterested listeners are attached only for a non-campus role with a listener
            // set, and the final flag tells the card which case applies. The index passed excludes
            // headers and any feed ads before it: layout position 5 with 1 header and an offset of
            // 1 gives 3.
            if(!RoleProviderManager.getInstance().isCampusApplyRole()&&mUninterestedListener!=null){
                companyPositionLayout.setListener(mUninterestedListener);
                companyPositionLayout.setJobUninterestedListener(mPositionUninterestedListener);
                companyPositionLayout.loadViewData(item, asFrom, dto, helper.getLayoutPosition() - getHeaderLayoutCount()-LPFeedAdManager.getPositionOffset(helper),true);
            }else {
                companyPositionLayout.loadViewData(item, asFrom, dto, helper.getLayoutPosition() - getHeaderLayoutCount()-LPFeedAdManager.getPositionOffset(helper),false);
            }
            // Job kind is passed separately after loadViewData.
            companyPositionLayout.setStudentData(item.job_kind);

            //曝光W5标识使用:遵照规则,在onViewAt- 和  onViewDetached- 种打标记,每个条目都需要唯一的
            helper.itemView.setTag(R.id.hsdk_logger_position, item);
            //处理item阅读状态
            addSelectedCallBack(item.job_id,helper.itemView);

        } else if (item.getItemType() == 1) {
            // Same flow as type 0, with the SelvoLia card layout and its DTO.
            setTopMargin(helper);
            SelvoLiaPositionLayoutV1 selvoLiaPositionLayout = helper.getView(R.id.body);

            SelvoLiaPositionLayoutDTO selvoLiaPositionLayoutDTO = SelvoLiaPositionLayoutDTO.convertFromPosition(item);
            if(!RoleProviderManager.getInstance().isCampusApplyRole()&&mUninterestedListener!=null){
                selvoLiaPositionLayout.setListener(mUninterestedListener);
                selvoLiaPositionLayout.setJobUninterestedListener(mPositionUninterestedListener);
                selvoLiaPositionLayout.loadViewData(item, asFrom, selvoLiaPositionLayoutDTO, helper.getLayoutPosition() - getHeaderLayoutCount()-LPFeedAdManager.getPositionOffset(helper),true);
            }else {
                selvoLiaPositionLayout.loadViewData(item, asFrom, selvoLiaPositionLayoutDTO, helper.getLayoutPosition() - getHeaderLayoutCount()-LPFeedAdManager.getPositionOffset(helper),false);
            }
            selvoLiaPositionLayout.setStudentData(item.job_kind);

            //曝光W5标识使用:遵照规则,在onViewAt- 和  onViewDetached- 种打标记,每个条目都需要唯一的
            helper.itemView.setTag(R.id.hsdk_logger_position, item);
            //处理item阅读状态
            addSelectedCallBack(item.job_id,helper.itemView);
        } else if (item.getItemType() == 3) {
            // Same flow as type 0, with the RPO card layout and its DTO.
            setTopMargin(helper);
            RPOPositionLayoutV1 RPOPositionLayout = helper.getView(R.id.body);

            RPOPositionLayoutDTO RPOPositionLayoutDTO = com.calrero.apply.model.dto.cardViewDTO.RPOPositionLayoutDTO.convertFromPosition(item);
            if(!RoleProviderManager.getInstance().isCampusApplyRole()&&mUninterestedListener!=null){
                RPOPositionLayout.setListener(mUninterestedListener);
                RPOPositionLayout.setJobUninterestedListener(mPositionUninterestedListener);
                RPOPositionLayout.loadViewData(item, asFrom, RPOPositionLayoutDTO, helper.getLayoutPosition() - getHeaderLayoutCount()-LPFeedAdManager.getPositionOffset(helper),true);
            }else {
                RPOPositionLayout.loadViewData(item, asFrom, RPOPositionLayoutDTO, helper.getLayoutPosition() - getHeaderLayoutCount()-LPFeedAdManager.getPositionOffset(helper),false);
            }
            RPOPositionLayout.setStudentData(item.job_kind);
            //曝光W5标识使用:遵照规则,在onViewAt- 和  onViewDetached- 种打标记,每个条目都需要唯一的
            helper.itemView.setTag(R.id.hsdk_logger_position, item);
            //处理item阅读状态
            addSelectedCallBack(item.job_id,helper.itemView);
        } else if (item.getItemType() == 4){
            // Type 4 items must be CompForm instances, or the cast throws.
            CompForm compForm = (CompForm) item;
            ImageView ivCompany = helper.getView(R.id.iv_p_logo);
            TextView tvCompany = helper.getView(R.id.tv_company);
            TextView tvIndustry = helper.getView(R.id.tv_industry);
            // Without a logo the placeholder is set directly; otherwise the logo is appended to
            // the 120x120 URL prefix, with the same placeholder used while loading and on error.
            if (!TextUtils.isEmpty(compForm.compLogo)){
                ImageLoader.loadImage(mContext, Global.sCompanyUrl120x120+compForm.compLogo, ivCompany, R.drawable.hot_company_logo, R.drawable.hot_company_logo);
            } else{
                ivCompany.setImageResource(R.drawable.hot_company_logo);
            }
            tvCompany.setText(compForm.compName);
            //拼装text
            if (!ListUtils.isEmpty(compForm.compCardTags)){
                // Tags are folded in order starting from empty: tags A and B give
                // generateMarkString(generateMarkString("", A), B).
                String compIndustry = "";
                for (String tag : compForm.compCardTags) {
                    compIndustry = Utils.generateMarkString(compIndustry, tag);
                }
                tvIndustry.setText(compIndustry);
            } else {
                // Cleared explicitly so a recycled row does not keep another company's tags.
                tvIndustry.setText("");
            }


        } else if (item.getItemType() == 5) {
            // Type 5 items must be TabCompanyForm; their fields are copied into a CompanyInfoBean,
            // with compName serving as both the short and the full name.
            CompanyCardViewV1 companyCardViewV1 = helper.getView(R.id.body);
            TabCompanyForm tabCompanyForm = (TabCompanyForm) item;
            CompanyInfoBean companyInfoBean = new CompanyInfoBean();
            companyInfoBean.compId = tabCompanyForm.compId;
            companyInfoBean.compName = tabCompanyForm.compName;
            companyInfoBean.compLogo = tabCompanyForm.compLogo;
            companyInfoBean.dqName = tabCompanyForm.dq;
            companyInfoBean.setIndustryName(tabCompanyForm.industryName);
            companyInfoBean.setEcompField(tabCompanyForm.ecompField);
            companyInfoBean.setCompFullName(tabCompanyForm.compName);
            companyInfoBean.ecompStage = tabCompanyForm.ecompStage;
            companyInfoBean.ecompTags = tabCompanyForm.ecompTags;
            companyInfoBean.ecompScaleName = tabCompanyForm.ecompScaleName;
            companyCardViewV1.loadUI(companyInfoBean);
        } else if (item.getItemType() == 6) {
            FlowLayout2 flowLayout = helper.getView(R.id.fl_title_layout);
            DegradeTitle degradeTitle = (DegradeTitle) item;

            // The flow layout is emptied first because the holder may be recycled with an earlier
            // row's tags.
            flowLayout.removeAllViews();
            if (null != degradeTitle.title && !ListUtils.isEmpty(degradeTitle.title)) {
                for (TextView item2 : degradeTitle.title) {
                    // The title TextViews are view instances kept on the item, and a view can have
                    // only one parent, so each is detached from its old parent before addView,
                    // which would throw otherwise.
                    if (item2.getParent() instanceof ViewGroup) {
                        ((ViewGroup) item2.getParent()).removeView(item2);
                    }
                    flowLayout.addView(item2);
                }
            }
        } else if (item.getItemType() == 7) {
            // The top area is hidden only when this title is the first data row, meaning its
            // adapter position equals the header count.
            if (helper.getAdapterPosition() == getHeaderLayoutCount()){
                helper.setGone(R.id.calrero_manitou_wild_parent, true);
            }
            else {
                helper.setGone(R.id.calrero_manitou_wild_parent, false);
            }
            // The text depends on the next item: a title at data index 4 looks at index 5, and if
            // that is a TabCompanyForm it gets the first text, else the second. When the title is
            // the last item, the text is left as it was.
            int dataIndex = helper.getAdapterPosition() - getHeaderLayoutCount();
            if (getData().size() > dataIndex + 1) {
                TextView tvTitle = helper.getView(R.id.title);
                if (getData().get(dataIndex + 1) instanceof TabCompanyForm) {
                    tvTitle.setText("热门名企");
                } else {
                    tvTitle.setText("热门名企职位");
                }
            }
        } else if (item.getItemType() == 8) {

            // Fills the related-search block from the item's relatedSearch data.
            RelatedSearchLayout body = helper.getView(R.id.body);
            body.loadViewData(item.relatedSearch);
            // The divider is hidden only when this row is the last data item.
            if (helper.getAdapterPosition() - getHeaderLayoutCount() == getData().size() - 1){
                body.hideDividerLine();
            }else {
                body.showDividerLine();
            }
        }else if(item.getItemType() == 9){
            // Type 9 items must be MainPositionStatusData.
            MainPositionStatusData mainPositionStatusData = (MainPositionStatusData) item;
            LPStatusFrameLayout statusView = helper.getView(R.id.status_view);
            // After the first setup only the existing no-data view gets new data and a re-render;
            // the first time, the builder is given the no-data view and the reload listener.
            if(statusViewHasInit){
                if(statusView.getNoDataView() instanceof  MainRecommendPositionNoDataStatusView){
                    ((MainRecommendPositionNoDataStatusView)statusView.getNoDataView()).setStatusData(mainPositionStatusData);
                    ((MainRecommendPositionNoDataStatusView)statusView.getNoDataView()).renderUI();
                }
            }else{
                MainRecommendPositionNoDataStatusView mOpinionNoDataStatusView = new MainRecommendPositionNoDataStatusView(mainPositionStatusData);
                statusView.setBuilder(new LPStatusFrameLayout.Builder()
                        .setNoDataView(mOpinionNoDataStatusView)
                        .setReloadListener(mListener));
                statusViewHasInit = true;
            }
            // Status 0 shows the no-data view, 1 the no-network view and any other value the error
            // view.
            if(mainPositionStatusData.getStatus() == 0){
                statusView.showNoDataView();
            }else if(mainPositionStatusData.getStatus() == 1){
                statusView.showNoNetView();
            }else{
                statusView.showErrorView();
            }
        }

        // Runs after every bind, whatever the item type.
        checkTenItem(helper.getAdapterPosition());
    }

    private void checkTenItem(int adapterPosition) {
        // One-shot: the flag is cleared before the request is sent, so binding position 11 again
        // sends nothing more.
        if(!builder.checkTenItem){
            return;
        }
        // This is the adapter position, so header rows count toward 11.
        if(adapterPosition == 11){
            builder.checkTenItem = false;
            new ApplyModel().toShowWorkDutyGuide(new ShowWorkDutyGuideParam(1), new RequestCallbackAdapter<ShowWorkDutyGuideResult>() {
                @Override
                public void onResponse(ShowWorkDutyGuideResult baseData) {
                    super.onResponse(baseData);
                    // The guide is shown only when the result passes filterResult, carries valid
                    // data and a listener is set; every other response, and any error, falls back
                    // to the work-status check.
                    if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseData)
                            && baseData.data != null && baseData.data.isValid() && mShowWorkDutyGuideListener!=null) {
                        mShowWorkDutyGuideListener.onShowWorkDutyGuideListener(baseData.data);
                    }else{
                        showWorkStatus();
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {
                    super.onErrorResponse(error);
                    showWorkStatus();
                }
            });
        }
    }

    private void showWorkStatus(){
        VerifyWorkStatusParam param = new VerifyWorkStatusParam();
        // Scene 1 is sent for this check, matching the 6 passed to the dialog below.
        param.scene = 1;
        ApplyModel applyModel = new ApplyModel();
        applyModel.toVerifyWorkStatus(param, new RequestCallbackAdapter<VerifyWorkStatus>() {
            @Override
            public void onResponse(VerifyWorkStatus baseData) {
                super.onResponse(baseData);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseData)) {
                    if (baseData.getData() != null) {
                        String code = baseData.getData().getWorkStatusCode();
                        Log.d("ws","code::"+code);
                        // An empty status code shows nothing. Otherwise the dialog needs the
                        // adapter's context to be a FragmentActivity, or the cast throws.
                        if(TextUtils.isEmpty(code)){
                            return;
                        }
                        DiaUtils.showWorkStatus(6, code, (FragmentActivity) mContext);
                    }
                }
            }
        });
    }

    /**
     * 此处需复写以该方法返回规定的bean
     */
    @Override
    public Object getExposureItem(Position item) {
        // Any exception while filling stops it, and the map built so far is still returned.
        // as_from is added only on main page 0, head_id only when non-empty, info only with
        // tracking data, and tag_code only when the first title tag has one.
        Map<String, Object> ext = new HashMap<>();
        try {
            ext.put("job_id", item.job_id);
            if (builder.mainPageNum == 0) {
                ext.put("as_from", asFrom);
            }
            if (!TextUtils.isEmpty(item.headId)) {
                ext.put("head_id", item.headId);
            }
            ext.put("job_kind", item.job_kind);

            if (item.tracking2FeInfo != null) {
                ext.put("info", new Tracking2FeInfoTLog().setData(item.tracking2FeInfo));
            }
            String tagCode = getTagCode(item);
            if(!TextUtils.isEmpty(tagCode)){
                ext.put("tag_code", tagCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ext;
    }

    private String getTagCode(Position item) {
        // Returns "" for a null item, an empty tag list or a null first tag; a null tagCode is
        // caught by the isEmpty check in the caller.
        if(item == null || ListUtils.isEmpty(item.titleRichTags)){
            return "";
        }
        TitleRichTag tag = item.titleRichTags.get(0);
        if(tag == null){
            return "";
        }
        return tag.tagCode;
    }

    /**
     *  需实现item曝光
     */
    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        // An item must stay visible for 1500 ms before its exposure is reported.
        return 1500;
    }

    private void setTopMargin(BaseViewHolder helper) {
        // Assumes the item's layout params are MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // Only adapter position 1 gets builder.firstShorten; every other row is reset to 0 so
        // recycled views lose the margin.
        if (helper.getAdapterPosition() == 1 ){
            params.topMargin = builder.firstShorten;
        } else {
            params.topMargin = 0;
        }
        helper.itemView.setLayoutParams(params);
    }


    //判定列表中是否有推荐企业
    public boolean hasRecommendCompany(){
        // Linear scan; true as soon as one type 5 item is found.
        List<Position> datas = getData();
        for (Position bean : datas) {
            if(bean.getItemType() == 5){
                return true;
            }
        }
        return false;
    }

    public void setASFrom(String asFrom) {
        this.asFrom = asFrom;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            // Duration logging runs only for students and only for rows whose view was tagged with
            // a Position during binding. Each entry log is keyed by the job id string and carries
            // a "millis_jobId" id, such as "T_42" for job 42.
            if (UserInfoStore.isStudent()) {
                Object tag = holder.itemView.getTag(R.id.hsdk_logger_position);
                if (tag instanceof Position) {
                    Position temp = (Position) tag;
                    String position = System.currentTimeMillis() + "_" + temp.job_id;
                    TDDurationAnalyticsUtils.enterLogRequest(temp.job_id + "", holder.itemView, new DurationAnalyticsBean(temp.headId, temp.job_id + "", temp.job_kind, position, asFrom, "in", temp.ckId, System.currentTimeMillis() + "", temp.title));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if (UserInfoStore.isStudent()) {
                Object tag = holder.itemView.getTag(R.id.hsdk_logger_position);
                if (tag instanceof Position) {
                    Position temp = (Position) tag;
                    // Uses the same job-id key as the entry log, so each enter is paired with its
                    // exit.
                    TDDurationAnalyticsUtils.outLogRequest(temp.job_id + "", asFrom);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理已读未读状态
    public void addSelectedCallBack(long position,View view){
        // Read state is applied right away from ReadStatusManager, and then a callback is stored
        // so the row can be marked read later.
        setActivated(view,position);
        //看完回到页面调用
        selectedCallBack.put(position, new SearchResultAdapter.SelectedCallBack() {
            @Override
            public void onSelected() {
                Object tag = view.getTag(R.id.hsdk_logger_position);
                // The view may have been recycled for another job by then, so it is activated only
                // if its tag still holds this job id.
                if (tag instanceof Position && ((Position) tag).job_id == position) {
                    view.setActivated(true);
                }
            }
        });
    }

    /**
     * 判断是否已读
     * @param view
     * @param position
     */
    private void setActivated(View view, long position) {
        // The read id combines the job id with builder.isReadScene, so read state is tracked per
        // scene; the view's activated state mirrors that flag.
        boolean readForC = ReadStatusManager.isReadForC(ReadStatusManager.createId(position + "", builder.isReadScene));
        boolean activated = readForC;
        view.setActivated(activated);
    }

    public void updateSelectedView(long position) {
        // Records the click and updates the stored position status first; then, if a callback is
        // stored for that job id, its view is marked read. Any exception is caught and printed.
        try {
            //记录已点击的职位
            BaseUtils.addClickedPosition(BaseApplication.getGlobalContext(), position);
            //更新职位状态
            BaseUtils.setPositionStatusForBaseModule(BaseApplication.getGlobalContext(),position);
            if (selectedCallBack != null) {
                if (selectedCallBack.containsKey(position)) {
                    Objects.requireNonNull(selectedCallBack.get(position)).onSelected();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fields are package-private and read straight by the adapter, which also clears checkTenItem
     * once the guide check has fired.
     */
    public static class Builder {
        /**
         * The top margin applied to the row at adapter position 1.
         */
        int firstShorten;
        /**
         * Only page 0 adds as_from to the exposure map.
         */
        int mainPageNum;
        /**
         * Enables the one-shot guide check at adapter position 11.
         */
        boolean checkTenItem;
        //处理阅读页面的状态
        String isReadScene;
        public Builder setFirstShorten(int shorten) {
            firstShorten = shorten;
            return this;
        }

        public Builder setMainPageNum(int mainPageNum) {
            this.mainPageNum = mainPageNum;
            return this;
        }

        public Builder setCheckTenItem(boolean checkTenItem) {
            this.checkTenItem = checkTenItem;
            return this;
        }

        public Builder setIsReadScene(String isReadScene) {
            this.isReadScene = isReadScene;
            return this;
        }

        /**
         * The adapter keeps this Builder, so later changes to its fields still affect it.
         */
        public MainRecommendPositionAdapter build() {
            return new MainRecommendPositionAdapter(this);
        }
    }
}
