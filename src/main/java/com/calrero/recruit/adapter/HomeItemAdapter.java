/*
 * Binds the home feed's mixed rows, picking a layout by item type and handing binding to helpers.
 * Résumé cards go to an inflate helper, and matcher-résumé rows to a résumé helper that must be
 * set first. Product and empty-state cards are also bound. Analytics maps are built per row for
 * click tracking in convert and for exposure through getExposureItem, from the job id, job kind
 * and page source the host sets. A footer flag is stored for the caller to read.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.HomeListData;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;

/**
 * @desc : 首页的adapter，主要是分类别的数据
 */
public class HomeItemAdapter extends BaseMultiItemQuickAdapter<HomeListData, BaseViewHolder> {
    /**
     * Keeps the source value given through setSource and does the card, product and empty-view
     * binding.
     */
    private final HomeItemAdapterInflateHelper mInflateHelper = new HomeItemAdapterInflateHelper();

    /**
     * Only stored and read back; nothing in this adapter acts on it.
     */
    private boolean mIsShowLoadMoreEndFooterView;

    private long mBindJobId;
    private String mBindJobKind;
    private String mSFrom;
    private RecruitHomeHeaderMatcherResumesHelper mResumesHelper;
    private OnEmptyLayoutClickListener mOnEmptyLayoutClickListener;

    public HomeItemAdapter() {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        // Types 0 and 1 share one card layout and one binder; type 2 has a layout but no binding
        // branch in convert.
        addItemType(0, R.layout.recruit_home_position_item_a);
        addItemType(1, R.layout.recruit_home_position_item_a);
        addItemType(2, R.layout.recruit_include_search_demotion_center);
        addItemType(3, R.layout.recruit_home_product_buy_card);
        addItemType(4, R.layout.recruit_recommend_matcher_resumes);
        addItemType(5, R.layout.recruit_recommend_matcher_finish);
        addItemType(6, R.layout.recruit_recommend_remove_all_resume_card);
    }

    public void setSource(String source) {
        mInflateHelper.setSource(source);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListData item) {
        if (helper.getItemViewType() == 0 || helper.getItemViewType() == 1) {
            mInflateHelper.inflateCardDataA(helper, item);
        } else if (helper.getItemViewType() == 3) {
            mInflateHelper.inflateProductData(helper, mBindJobId, mBindJobKind);
        } else if (helper.getItemViewType() == 4) {
            // mResumesHelper must be set through setResumeHelper before type 4 or 5 rows are
            // bound, since it is used without a null check.
            mResumesHelper.updateData(helper.itemView);
        } else if (helper.getItemViewType() == 5) {
            mResumesHelper.initQuickFinishView(helper.itemView);
        } else if (helper.getItemViewType() == 6) {
            mInflateHelper.initPositionEmptyView(helper, mOnEmptyLayoutClickListener);
        }
        //item点击
        AutoTlogHelper.setClickDataInfo(helper.itemView, getExposureItem(item));
    }

    public void setBindJobId(long bindJobId, String bindJobKind) {
        this.mBindJobId = bindJobId;
        this.mBindJobKind = bindJobKind;
    }

    public void setSFrom(String mSFrom) {
        this.mSFrom = mSFrom;
    }

    public void setResumeHelper(RecruitHomeHeaderMatcherResumesHelper resumeHelper) {
        this.mResumesHelper = resumeHelper;
    }

    public void setOnEmptyLayoutClickListener(OnEmptyLayoutClickListener emptyLayoutClickListener) {
        this.mOnEmptyLayoutClickListener = emptyLayoutClickListener;
    }

    @Override
    public Object getExposureItem(HomeListData item) {
        if (item.getItemType() == 0 || item.getItemType() == 1) {
            return getDataInfo(item);
        } else if (item.getItemType() == 4 || item.getItemType() == 5) {
            // The same helper precondition holds when exposure is computed for types 4 and 5;
            // other types fall back to the base adapter's exposure item.
            return mResumesHelper.getDataInfo();
        }

        return super.getExposureItem(item);
    }

    private HashMap<String, String> getDataInfo(HomeListData item) {
        // resumeKind falls back to "1" when there is no résumé data or the kind is empty.
        String source = (item.resumeData != null && !TextUtils.isEmpty(item.resumeData.resumeKind)) ? item.resumeData.resumeKind : "1";
        HashMap<String, String> map = new HashMap<>();
        map.put("res_source", source);//简历来源
        // mSFrom and mBindJobKind stay null until their setters run, and are put in the map as
        // null.
        map.put("as_form", mSFrom);//页面来源
        map.put("head_id", item.resumeData != null ? item.resumeData.headId : "");
        // A job id that was never set shows as "0".
        map.put("job_id", String.valueOf(mBindJobId));//岗位id
        map.put("job_kind", mBindJobKind);//岗位类型
        // Without résumé data, res_id and res_type are empty strings.
        map.put("res_id", (item.resumeData != null) ? item.resumeData.resId : "");//无简历状态无该节点
        map.put("res_type", (item.resumeData != null) ? String.valueOf(item.resumeData.resType) : "");//无简历状态无该节点
        return map;
    }

    public void setShowLoadMoreEndFooterView(boolean showLoadMoreEndFooterView) {
        mIsShowLoadMoreEndFooterView = showLoadMoreEndFooterView;
    }

    public boolean isShowLoadMoreEndFooterView() {
        return mIsShowLoadMoreEndFooterView;
    }

    @Override
    public long getExposureDelayTime() {
        // Exposure delay of 1500, the same value the conversation list passes to its own exposure
        // tracking.
        return 1500;
    }

    /**
     * Lets the host react to a click on the empty-position card bound for type 6 rows.
     */
    public interface OnEmptyLayoutClickListener {
        void onEmptyLayoutClick();
    }
}
