/*
 * Binds name-and-code items as text rows. The row whose name equals the stored selection gets one
 * text color and a visible selection view; every other row gets another color and hides that view.
 */
package com.calrero.apply.adapter;

import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;

public class CompanySelectorAdapter extends BaseQuickAdapter<NameCodeForm, BaseViewHolder> {
    private String mSelected;

    protected CompanySelectorAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, NameCodeForm item) {
        TextView textView = (TextView)holder.getView(R.id.left_text);
        // Both branches set color and visibility so recycled rows lose an earlier mark. A null
        // selection marks no row.
        if (mSelected != null && mSelected.equals(item.name)) {
            textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_base_FF6644));
            holder.setVisible(R.id.selected,true);
        } else {
            textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_neutrals_666666));
            holder.setVisible(R.id.selected,false);
        }
        textView.setText(item.name);
    }
}
