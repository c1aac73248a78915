/*
 * Shows suggested skill tags. Each label is passed with highLightText to
 * SpannableStringUtils.getHighLightText to build its highlighted text. setHighLightText only
 * stores the string, so rows that are already bound keep their old highlighting until they are
 * bound again.
 */
package com.calrero.resume.adapter;

import android.widget.TextView;

import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class SkillTagSuggestAdapter extends BaseQuickAdapter<SkillTagBean, BaseViewHolder> {

    /**
     * This stays null until setHighLightText is called. Each convert passes it as it stands.
     */
    private String highLightText;

    public SkillTagSuggestAdapter() {
        super(R.layout.item_adapter_suggest_skill_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillTagBean item) {
        ((TextView)helper.getView(R.id.tvContent)).setText(SpannableStringUtils.getHighLightText(((TextView)helper.getView(R.id.tvContent)).getContext(), item.getLabel(),highLightText));
    }

    public void setHighLightText(String highLightText) {
        this.highLightText = highLightText;
    }
}
