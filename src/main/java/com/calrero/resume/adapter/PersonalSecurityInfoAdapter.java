/*
 * Shows each privacy entry as a card row with its title and no right-side content. Tapping a card
 * passes the entry's link to the router, using the current top activity. Every row first turns its
 * divider on, and only the row at the last adapter position turns it off again.
 */
package com.calrero.resume.adapter;

import android.view.View;

import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;
import com.calrero.resume.net.result.PersonalSecurityInfoResult;
import com.calrero.resume.widget.ResPrivacyItemLayout;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * 隐私列表adapter
 */
public class PersonalSecurityInfoAdapter extends BaseQuickAdapter<PersonalSecurityInfoResult.PersonalInfoSecurityVo, BaseViewHolder> {

    public PersonalSecurityInfoAdapter() {
        super(R.layout.resume_item_personal_security_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonalSecurityInfoResult.PersonalInfoSecurityVo item) {
        ResPrivacyItemLayout view = helper.getView(R.id.ll_security_item);
        view.showRightContent(false).setLeftTitle(item.title).showDivider(true).setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickCard(View view) {
                super.onClickCard(view);
                ApplyProviderManager.getInstance().dispatchRouter(BaseUtils.getTopActivity(), item.link);
            }
        });
        // Each bind turns the divider on before this check, so a recycled row that was last before
        // gets its divider back. Only the final row hides it.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            view.showDivider(false);
        }
    }
}
