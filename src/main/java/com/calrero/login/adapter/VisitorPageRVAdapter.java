/*
 * Binds one recommended-job item into a list row whose layout is handed to the base adapter in the
 * constructor. convert fills each text view from the item, using an empty string wherever a field
 * is null. It hides each divider when the text beside it is empty, joins the tag list with
 * safeParseArray, and loads the avatar with Glide.
 */
package com.calrero.login.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.login.R;
import com.calrero.login.net.result.VisitorDataBeanResult;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class VisitorPageRVAdapter extends BaseQuickAdapter<VisitorDataBeanResult.DataDTO.RecommendJobsDTO, BaseViewHolder> {

    public VisitorPageRVAdapter() {
        super(R.layout.app_recycle_item_visitor_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorDataBeanResult.DataDTO.RecommendJobsDTO item) {
        // A null item returns before any view is touched, so the row keeps whatever its views
        // already showed.
        if (item == null) {
            return;
        }
        TextView tvJobTitle = helper.getView(R.id.tvJobTitle);
        TextView tvSalary = helper.getView(R.id.tvSalary);
        TextView tvCompany = helper.getView(R.id.tvCompany);
        TextView tvWorkYears = helper.getView(R.id.tvWorkYears);
        TextView tvEduInfo = helper.getView(R.id.tvEduInfo);
        TextView tvSpecialty = helper.getView(R.id.tvSpecialty);
        TextView tvLiveIn = helper.getView(R.id.tvLiveIn);
        TextView tvHRInfo = helper.getView(R.id.tvHRInfo);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        View dividerOne = helper.getView(R.id.dividerOne);
        View dividerTwo = helper.getView(R.id.dividerTwo);


        tvJobTitle.setText(item.getTitle() == null ? "" : item.getTitle());

        tvSalary.setText(item.getSalary() == null ? "" : item.getSalary());

        // Company name, stage and scale are joined with single spaces, and null parts become
        // empty. Spaces are kept even when a part is empty: company "Acme" with a null stage and
        // no detail object gives "Acme " with a trailing space.
        StringBuilder company = new StringBuilder();
        company.append(item.getCompany() == null ? "" : item.getCompany());
        company.append(" ").append(item.getCompStage() == null ? "" : item.getCompStage());
        if (item.getEcompDetail() != null) {
            company.append(" ").append(item.getEcompDetail().getEcompScaleName() == null ? "" : item.getEcompDetail().getEcompScaleName());
        }
        tvCompany.setText(company.toString());

        tvWorkYears.setText(item.getRequireWorkYears() == null ? "" : item.getRequireWorkYears());

        String eduLevel = item.getRequireEduLevel();
        // TextUtils.isEmpty treats null and "" alike, so the first divider shows only when there
        // is actual education text.
        dividerOne.setVisibility(TextUtils.isEmpty(eduLevel) ? View.GONE : View.VISIBLE);
        tvEduInfo.setText(eduLevel == null ? "" : eduLevel);

        // Stays empty when the detail object is missing, which also hides the second divider
        // below.
        String specialty = "";
        if (item.getEcompDetail() != null) {
            specialty = item.getEcompDetail().getEcompIndustrysName() == null ? "" : item.getEcompDetail().getEcompIndustrysName();
        }
        dividerTwo.setVisibility(TextUtils.isEmpty(specialty) ? View.GONE : View.VISIBLE);
        tvSpecialty.setText(specialty);

        tvHRInfo.setText(safeParseArray(item.getUserTags()));

        tvLiveIn.setText(item.getDq() == null ? "" : item.getDq());

        String url = TDBaseUrlConstants.IMG_DOMAIN_NORMAL + item.getPhoto();
        // The default avatar drawable is shown if the image load fails.
        Glide.with(ivAvatar.getContext())
                .load(url)
                .error(R.drawable.icon_default_avatar)
                .into(ivAvatar);

    }

    /**
     * Joins tags with a fixed separator character between items and none at either end:
     * ["a","b","c"] gives a, sep, b, sep, c. A null or empty list gives "".
     */
    private String safeParseArray(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (i > 0) {
                    result.append("\u318d");
                }
                result.append(tags.get(i));
            }
            return result.toString();
        }
    }
}
