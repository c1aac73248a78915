/*
 * Binds each hot recruiter entry to a list row. The show name and a job count label fill two text
 * views, and the avatar is loaded from a URL made by joining a fixed image domain with the entry's
 * image id. The same entry also supplies the user id that exposure analytics records.
 */
package com.calrero.company.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyRecruiterInfoBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class CompanyHotRecruiterAdapter extends BaseQuickAdapter<CompanyRecruiterInfoBean,BaseViewHolder> {

    /**
     * Context handed to ImageLoader on every avatar load; it is kept for the adapter's whole life.
     */
    private Context context;

    public CompanyHotRecruiterAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyRecruiterInfoBean item) {
        TextView title = helper.getView(R.id.tv_hot_recruiter_jobtitle);
        title.setText(item.getUserShowName());
        TextView jobnum = helper.getView(R.id.tv_hot_recruiter_jobnum);
        // The count is joined to the suffix, so a job number of 3 shows as "3个职位".
        String desc = item.getJobNum() + "个职位";
        jobnum.setText(String.valueOf(desc));

        ImageView iv = helper.getView(R.id.iv_hot_recruiter_avatar);
        String img = item.getUserImg();
        // The image id is appended straight onto the domain constant; no separator is added here.
        ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_MIDDLE+img, iv);
    }

    @Override
    public Object getExposureItem(CompanyRecruiterInfoBean item) {
        // A null item gives an empty user id rather than a null one.
        return TDAnalyticsInfoBean.getInstance()
                .setUsereid(item != null ? item.getUserId() : "");
    }
}
