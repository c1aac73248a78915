/*
 * Lists coin transactions as a name, a signed amount with its unit label, and the creation time
 * string as given.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.Transaction;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class TransactionFlowAdapter extends BaseQuickAdapter<Transaction, BaseViewHolder> {

    public TransactionFlowAdapter() {
        super(R.layout.recruit_transaction_flow_item);
    }

    @Override
    public void convert(BaseViewHolder holder, Transaction transaction) {
        holder.setText(R.id.title, transaction.transactionName);
        // businessType "0" shows a plus sign in #FF5555. Any other value, including null, shows a
        // minus sign in #333333. Example: lpCoin 50 with type "0" shows "+50" followed by the unit
        // label.
        if ("0".equals(transaction.businessType)) {
            holder.setTextColor(R.id.count, Color.parseColor("#FF5555"));
            holder.setText(R.id.count, "+" + transaction.lpCoin + "猎币");
        } else {
            holder.setTextColor(R.id.count, Color.parseColor("#333333"));
            holder.setText(R.id.count, "-" + transaction.lpCoin + "猎币");
        }
        holder.setText(R.id.date_info, transaction.createtime);
    }
}
