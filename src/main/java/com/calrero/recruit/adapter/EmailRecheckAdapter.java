/*
 * Shows each char sequence in a single text view per row, so styled text passed in keeps its
 * spans.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class EmailRecheckAdapter extends BaseQuickAdapter<CharSequence, BaseViewHolder> {

	public EmailRecheckAdapter() {
		super(R.layout.recruit_email_recheck_item);
	}

	@Override
	protected void convert(BaseViewHolder helper, CharSequence item) {
		helper.setText(R.id.text, item);
	}
}
