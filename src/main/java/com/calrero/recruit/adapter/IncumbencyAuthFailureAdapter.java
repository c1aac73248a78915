/*
 * Binds an authentication-result list whose rows come in seven view types, each type number mapped
 * to its own layout in the constructor. convert switches on the row's view type and fills only
 * types 1, 2, 3, 4 and 6. Rows of types 0 and 5 are inflated and shown with no data bound. Type-1
 * rows carry a status icon and an expand toggle that calls the base adapter's expand or collapse
 * for IExpandable items.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.AuthItemResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.recyclerview.adapter.entity.IExpandable;

import java.util.List;

public class IncumbencyAuthFailureAdapter extends BaseMultiItemQuickAdapter<AuthItemResult, BaseViewHolder> {

    public IncumbencyAuthFailureAdapter(List<AuthItemResult> data) {
        super(data);
        // The type numbers here must match the item type each AuthItemResult reports, because the
        // base adapter picks the layout by that number.
        addItemType(0, R.layout.item_auth_result_header);
        addItemType(1, R.layout.item_auth_result_content);
        addItemType(2, R.layout.item_auth_result_detail);
        addItemType(3, R.layout.item_auth_type);
        addItemType(4, R.layout.item_auth_time);
        addItemType(5, R.layout.item_auth_line);
        addItemType(6, R.layout.item_auth_old_result_content);

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final AuthItemResult item) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.tv_content, item.supplementCertTitle);
                ImageView ivAuthResult = baseViewHolder.getView(R.id.iv_auth_result);

                // Status "2" shows the icon in its selected state and "3" shows it unselected. Any
                // other value, null included, hides it. Both visible branches set visibility again
                // because holders are reused.
                if (TextUtils.equals(item.status, "2")) {
                    ivAuthResult.setVisibility(View.VISIBLE);
                    ivAuthResult.setSelected(true);
                } else if (TextUtils.equals(item.status, "3")) {
                    ivAuthResult.setVisibility(View.VISIBLE);
                    ivAuthResult.setSelected(false);
                } else {
                    ivAuthResult.setVisibility(View.GONE);
                }

                TextView tvExpand = baseViewHolder.getView(R.id.tv_expand);
                tvExpand.setVisibility(item.showExpandBtn ? View.VISIBLE : View.GONE);
                // The label and arrow follow the current expanded state, so after a toggle the row
                // must be rebound for them to flip.
                tvExpand.setText(item.isExpanded() ? "收起" : "展开");
                int right = item.isExpanded() ? R.drawable.recruit_icon_auth_arrow_up : R.drawable.recruit_icon_auth_arrow_down;
                tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
                tvExpand.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // since rows above may have been expanded or collapsed after this row was
                        // bound.
                        final int pos = baseViewHolder.getAdapterPosition();
                        if (item.isExpanded()) {
                            collapse(pos);
                        } else {
                            IExpandable expandable = (IExpandable) getData().get(pos);
                            // The expand position is the item's index in the data list plus the
                            // number of header layouts, turning a data index into an adapter
                            // position; with one header and the item at index 3 it expands at 4.
                            expand(getData().indexOf(expandable) + getHeaderLayoutCount());
                        }
                    }
                });
                break;
            case 6:
                baseViewHolder.setText(R.id.tv_result_detail, item.message);
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_auth_detail, item.message);
                break;
            case 3:
                baseViewHolder.setText(R.id.tv_auth_way, item.authWay);
                break;
            case 4:
                baseViewHolder.setText(R.id.tv_auth_time, item.authTime);
                break;
        }
    }

}
