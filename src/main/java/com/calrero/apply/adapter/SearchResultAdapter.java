/*
 * Binds a mixed search-result list in which each SearchPositionResultModel's item type picks the
 * row layout and the branch in convert: job cards (types 0, 1, 3 and 14), company cards (4 and
 * 15), a degrade-title row (6), related searches (8) and a search-condition row (9). Job rows
 * store their model in the item view's tag. That tag drives both the student-only dwell-time
 * logging on attach and detach and the clicked-card highlight kept through selectedCallBack.
 * updateSelectedView records a job and lets its bound card turn activated, while
 * refreshIsApplyData flips a job to applied and redraws the list. The exposure hooks report job
 * id, kind and tracking info for each row shown.
 */
package com.calrero.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.SearchPositionResultModel;
import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.apply.model.dto.cardViewDTO.CompanyPositionLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.SelvoLiaPositionLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.RPOPositionLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.SearchPositionLayoutDTO;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.adapter.BaseMultiItemQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.apply.widget.cardview.CompanyPositionLayoutV1;
import com.calrero.apply.widget.cardview.SelvoLiaPositionLayoutV1;
import com.calrero.apply.widget.cardview.NewSearchConditionLayout;
import com.calrero.apply.widget.cardview.PositionLayoutForB;
import com.calrero.apply.widget.cardview.RPOPositionLayoutV1;
import com.calrero.apply.widget.cardview.RelatedSearchLayout;
import com.calrero.apply.widget.cardview.SearchPositionLayoutForB;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.DurationAnalyticsBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDDurationAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.commtool.ResourceUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.titlebar.LPTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchPositionResultModel, BaseViewHolder> {
    /**
     * Maps a job id to the callback that activates that job's card; binding the same id again
     * replaces the entry, so only the view bound most recently for a job is reachable here.
     */
    public Map<Long, SelectedCallBack> selectedCallBack = new HashMap<>();
    /**
     * Passed into every DurationAnalyticsBean built on attach; set them through setHeadID and
     * setCkId before rows attach, or the beans carry null.
     */
    private String headId,ckId;

    /**
     * Registers one layout per item type; types 4 and 15 share a layout and are told apart in
     * convert.
     */
    public SearchResultAdapter(List<SearchPositionResultModel> data) {
        super(data);
        addItemType(0, R.layout.include_main_job_company_item_v1);
        addItemType(1, R.layout.include_main_job_selvolia_item_v1);
        addItemType(3, R.layout.include_main_job_rpo_item_v1);
        addItemType(4, R.layout.item_company_list);
        addItemType(6, R.layout.item_search_degrade);
        addItemType(8, R.layout.apply_search_related_search_item);
        addItemType(9, R.layout.apply_search_condition_item_new);
        addItemType(11, R.layout.layout_search_result_recommend);
        addItemType(14,R.layout.apply_new_search_item);
        addItemType(15, R.layout.item_company_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchPositionResultModel item) {
        // The card branches for types 0, 1 and 3 differ only in widget and DTO. Each passes the
        // row's index within the data, e.g. layout position 3 with one header gives 2, and tags
        // the item view with the model so attach, detach and the selection callback can find it.
        if (item.getItemType() == 0) {
            CompanyPositionLayoutV1 positionLayout = (CompanyPositionLayoutV1) helper.getView(R.id.body);
            CompanyPositionLayoutDTO companyPositionLayoutDTO = CompanyPositionLayoutDTO.convertFromPosition(item.position);
            positionLayout.loadViewData(item.position, companyPositionLayoutDTO, helper.getLayoutPosition() - getHeaderLayoutCount(), false);
            positionLayout.setStudentData(item.position.job_kind);
            helper.itemView.setTag(R.id.item_data_key, item);
            // Sets the card's activated state from the clicked-job list and registers its
            // selection callback under the job id.
            addSelectedCallBack(item.position.job_id,helper.itemView);
        } else if (item.getItemType() == 1) {
            SelvoLiaPositionLayoutV1 positionLayout = (SelvoLiaPositionLayoutV1) helper.getView(R.id.body);
            SelvoLiaPositionLayoutDTO selvoLiaPositionLayoutDTO = SelvoLiaPositionLayoutDTO.convertFromPosition(item.position);
            positionLayout.loadViewData(item.position, selvoLiaPositionLayoutDTO, helper.getLayoutPosition() - getHeaderLayoutCount(), false);
            positionLayout.setStudentData(item.position.job_kind);
            helper.itemView.setTag(R.id.item_data_key, item);
            addSelectedCallBack(item.position.job_id,helper.itemView);
        } else if (item.getItemType() == 3) {
            RPOPositionLayoutV1 positionLayout = (RPOPositionLayoutV1) helper.getView(R.id.body);
            RPOPositionLayoutDTO RPOPositionLayoutDTO = com.calrero.apply.model.dto.cardViewDTO.RPOPositionLayoutDTO.convertFromPosition(item.position);
            positionLayout.loadViewData(item.position, RPOPositionLayoutDTO, helper.getLayoutPosition() - getHeaderLayoutCount(), false);
            positionLayout.setStudentData(item.position.job_kind);
            helper.itemView.setTag(R.id.item_data_key, item);
            addSelectedCallBack(item.position.job_id,helper.itemView);
        } else if (item.getItemType() == 4 || item.getItemType() == 15) {
            final CompanySearchResultBean companyInfo = item.companyInfoBean;
            ImageView ivCompanyLogo = helper.getView(R.id.iv_p_logo);
            TextView tvCompany = helper.getView(R.id.tv_company);
            TextView tvInfo = helper.getView(R.id.tv_industry);
            com.calrero.base.widget.FlowLayout2 tagFlowLayout = helper.getView(R.id.ecomp_tags);
            // Caps the tag row at a single line.
            tagFlowLayout.setLimitLineCount(1);
            View moreCompany = helper.getView(R.id.more_company);
            ImageLoader.loadCompanyLogo(mContext, companyInfo.compLogo, ivCompanyLogo);
            tvCompany.setText(companyInfo.compName);
            // the card opens the company's home
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the navigation so the instrumentation sees
                    // it as one click event.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    SchemeUtils.startCompanyHomePageActivity(companyInfo.compId, null);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (!ListUtils.isEmpty(companyInfo.compCardTags)) {
                // Tags are folded one by one through Utils.generateMarkString, starting from an
                // empty string. If there are no tags, tvInfo is cleared.
                String tagStr = "";
                Iterator<String> tagIterator = companyInfo.compCardTags.iterator();
                while (tagIterator.hasNext()) {
                    String tempTag = tagIterator.next();
                    tagStr = Utils.generateMarkString(tagStr,tempTag);
                }
                tvInfo.setText(tagStr);
            } else {
                tvInfo.setText("");
            }

            // Only type 15 fills the tag row. It clears the row first because the holder may still
            // show tags from an earlier bind, and it hides the row when there are no tags; type 4
            // leaves the row as it is.
            if (item.getItemType() == 15) {
                if (!ListUtils.isEmpty(companyInfo.ecompTags)) {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    tagFlowLayout.removeAllViews();
                    for (String tag : companyInfo.ecompTags) {
                        tagFlowLayout.addView(Utils.createTextViewForTags(mContext, tag));
                    }
                } else {
                    tagFlowLayout.setVisibility(View.GONE);
                }
            }

            // The related-company strip shows only when there is both a count and at least one
            // logo, so a count with an empty logo list hides it.
            if (companyInfo.relatedCompCnt != null && !ListUtils.isEmpty(companyInfo.relatedCompLogos)) {
                moreCompany.setVisibility(View.VISIBLE);
                TextView moreCompanyText = helper.getView(R.id.more_company_text);
                // The label embeds relatedCompCnt, and the same number is passed as text to
                // Utils.handleText with a colour, e.g. a count of 12 passes "12".
                moreCompanyText.setText(Utils.handleText("相关公司" + (companyInfo.relatedCompCnt) + "家", companyInfo.relatedCompCnt + "", ResourceUtils.getColor(R.color.color_base_FF6644)));
                LinearLayout companyLayout = helper.getView(R.id.more_company_data);
                // Cleared first so a reused holder does not keep the logos of the company it
                // showed before.
                companyLayout.removeAllViews();

                Iterator<String> logoIterator = companyInfo.relatedCompLogos.iterator();

                while (logoIterator.hasNext()) {
                    String imgUrl = logoIterator.next();
                    // Inflated with no parent, so the view has no layout params until addView
                    // gives it the LinearLayout's defaults; the margin cast below relies on that
                    // order.
                    ImageView bimapCompanyIcon = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.apply_search_company_icon, null);
                    // The placeholder logo is set first, and the loader also gets it as
                    // placeholder and error image for the URL built from Global.sSmallUrl and the
                    // logo path.
                    bimapCompanyIcon.setImageResource(R.drawable.hot_company_logo);
                    companyLayout.addView(bimapCompanyIcon);
                    com.calrero.apply.util.glide.ImageLoader.loadImage(mContext, Global.sSmallUrl + imgUrl, bimapCompanyIcon, R.drawable.hot_company_logo, R.drawable.hot_company_logo);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)bimapCompanyIcon.getLayoutParams();
                    // Each logo is 23 dp square with 9 dp after it, converted to pixels.
                    marginLayoutParams.height = LPTitleBar.dip2px(23);
                    marginLayoutParams.width = LPTitleBar.dip2px(23);
                    marginLayoutParams.rightMargin = LPTitleBar.dip2px(9);
                    bimapCompanyIcon.setLayoutParams(marginLayoutParams);
                }

                moreCompany.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            // Failures in the analytics hook are swallowed so the related-company
                            // page still opens.
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        SchemeUtils.startRelatedCompanyActivity(companyInfo.compId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                moreCompany.setVisibility(View.GONE);
            }
        } else if (item.getItemType() == 6) {
            FlowLayout2 degradeLayout = helper.getView(R.id.fl_title_layout);
            degradeLayout.removeAllViews();
            // The layout is always cleared but refilled only when degradeTitle.title has entries;
            // each entry is added as a ready-made TextView.
            if (!ListUtils.isEmpty(item.degradeTitle.title)) {
                Iterator titleIterator = item.degradeTitle.title.iterator();

                while (titleIterator.hasNext()) {
                    TextView textView = (TextView) titleIterator.next();
                    degradeLayout.addView(textView);
                }
            }
        } else if (item.getItemType() == 8) {
            RelatedSearchLayout relatedSearchLayout = (RelatedSearchLayout) helper.getView(R.id.body);
            relatedSearchLayout.loadViewData(item.similarWords);
            // The divider is hidden only on the row whose adapter position is the last data index,
            // e.g. position 4 when the list holds 5 items.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                relatedSearchLayout.hideDividerLine();
            } else {
                relatedSearchLayout.showDividerLine();
            }
        } else if (item.getItemType() == 9) {
            NewSearchConditionLayout newSearchConditionLayout = helper.getView(R.id.body);
            newSearchConditionLayout.loadUI(item.searchPassParamBean);
        } else if (item.getItemType() == 14) {
            SearchPositionLayoutForB searchPositionLayout = helper.getView(R.id.body);
            // Type 14 converts through SearchPositionLayoutDTO and passes the same header-adjusted
            // index as the other job cards.
            searchPositionLayout.loadViewData(SearchPositionLayoutDTO.convertFromPosition(item.position),helper.getLayoutPosition() - getHeaderLayoutCount(),false);
            setDivide(searchPositionLayout,helper);
            searchPositionLayout.setStudentData(item.position.job_kind);
            helper.itemView.setTag(R.id.item_data_key, item);
            addSelectedCallBack(item.position.job_id,helper.itemView);
        }
    }

    /**
     * Shows or hides the divider of a type-14 card by comparing the holder's adapter position with
     * the data size.
     */
    private void setDivide(PositionLayoutForB searchPositionLayout,BaseViewHolder helper) {
        if (helper.getAdapterPosition() == getData().size()) {
            searchPositionLayout.hideDividerLine();
        } else {
            searchPositionLayout.showDividerLine();
        }
    }

    /**
     * Marks the first row whose job id equals jobId as applied, gives it the applied tag and
     * redraws the whole list once; later rows with the same id are left alone, and with no match
     * nothing is redrawn.
     */
    public void refreshIsApplyData(int jobId) {
        for (SearchPositionResultModel resultModel : mData) {
            if (jobId == resultModel.position.job_id) {
                resultModel.position.isApply = 1;
                resultModel.position.localTag = Utils.getAppliedTag();
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public Object getExposureItem(SearchPositionResultModel data) {
        // A failure while reading the position, for instance on a row without one, is swallowed,
        // and the map filled so far is returned, possibly empty.
        Map m = new HashMap();
        try {
            m.put("job_id", data.position.job_id);
            m.put("job_kind", data.position.job_kind);
            m.put("info", data.position.tracking2FeInfo);
        } catch (Exception e) {
            ;
        }
        return m;
    }

    @Override
    public boolean canExposure() {
        // Every row is eligible for exposure reporting.
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }

    /**
     * Run by updateSelectedView for the job whose bound card should turn activated.
     */
    public interface SelectedCallBack {
        void onSelected();
    }

    public void setHeadID(String headId) {
        this.headId = headId;
    }

    public void setCkId(String ckId) {
        this.ckId = ckId;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // super runs first. Logging then happens only for students and only for rows whose tag
        // holds a SearchPositionResultModel, which convert sets on job cards.
        super.onViewAttachedToWindow(holder);
        try {
            if(UserInfoStore.isStudent()) {
                Object obj = holder.itemView.getTag(R.id.item_data_key);
                if (obj instanceof SearchPositionResultModel) {
                    SearchPositionResultModel otherData = (SearchPositionResultModel) obj;
                    // The session id joins the current millis and the job id, e.g. "<millis>_42".
                    // The enter log is keyed by the job id string, and onViewDetachedFromWindow
                    // reuses that key to close it.
                    String ckuId = System.currentTimeMillis() + "_" + otherData.position.job_id;
                    TDDurationAnalyticsUtils.enterLogRequest(otherData.position.job_id + "",holder.itemView,new DurationAnalyticsBean(headId,otherData.position.job_id + "",otherData.position.job_kind,ckuId, "search_prime","in",ckId,System.currentTimeMillis()+"",((Position) otherData.position).title));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            if(UserInfoStore.isStudent()) {
                Object obj = holder.itemView.getTag(R.id.item_data_key);
                if (obj instanceof SearchPositionResultModel) {
                    SearchPositionResultModel otherData = (SearchPositionResultModel) obj;
                    String key = otherData.position.job_id + "";
                    // Closes the entry opened on attach, using the same job-id key and the
                    // "search_prime" label.
                    TDDurationAnalyticsUtils.outLogRequest(key,"search_prime");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------角标处理

    public void addSelectedCallBack(long jobId,View itemView){
        // The stored clicked state is applied on every bind, since a recycled view may still be
        // activated from another job.
        setActivated(itemView,jobId);
        selectedCallBack.put(jobId, new SelectedCallBack() {
            @Override
            public void onSelected() {
                Object data = itemView.getTag(R.id.item_data_key);
                // The view may have been rebound to another job since registration, so it is
                // activated only if its tag still holds this job id.
                if (data instanceof SearchPositionResultModel && ((SearchPositionResultModel) data).position.job_id == jobId) {
                    itemView.setActivated(true);
                }
            }
        });
    }

    public void updateSelectedView(long id){
        try {
            // Records the position status for id through BaseUtils, then fires the callback
            // registered for it, if any, so a bound card turns activated without a rebind;
            // exceptions are printed and swallowed.
            BaseUtils.setPositionStatusForBaseModule(BaseApplication.getGlobalContext(),id);
            if(selectedCallBack != null){
                if(selectedCallBack.containsKey(id)){
                    Objects.requireNonNull(selectedCallBack.get(id)).onSelected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setActivated(View itemview, long jobId){
        // The list holds job ids as strings, so the long id is converted before the lookup.
        List<String> clickedPositionsSet = BaseUtils.getClickedPositions();
        // Both branches set the state explicitly, so a reused view never keeps the value from its
        // last job.
        if(clickedPositionsSet.contains(String.valueOf(jobId))){
            itemview.setActivated(true);
        }else{
            itemview.setActivated(false);
        }
    }
}
