/*
 * Shows a list of text options, each with a check image, where the chosen option is tracked by its
 * adapter position.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SelectInappropriateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means nothing is chosen, since no adapter position equals it.
     */
    private int mSelected = -1;

    public SelectInappropriateAdapter() {
        super(R.layout.recruit_select_inappropriaate_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.content, item);
        // The comparison uses the row's current adapter position. setSelected does not notify the
        // adapter, so rows already bound keep their image until they are rebound.
        if (mSelected == helper.getAdapterPosition()) {
            helper.setImageResource(R.id.check,
                    R.drawable.rnapp_ui_res_image_business_pay_select);
        } else {
            helper.setImageResource(R.id.check,
                    R.drawable.rnapp_ui_res_image_business_pay_unselect);
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        mSelected = selected;
    }
}
