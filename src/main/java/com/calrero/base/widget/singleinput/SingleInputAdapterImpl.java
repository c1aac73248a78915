/*
 * Renders each suggestion as one line of text taken from the model's name, with the first
 * occurrence of the light word coloured. Each bind also attaches optional tracking data and
 * replaces the row's click listener. That listener reports the item at the holder's position at
 * click time.
 */
package com.calrero.base.widget.singleinput;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

/**
 * 单输入框弹窗，Adapter类
 */
public class SingleInputAdapterImpl extends SingleInputBaseAdapter {

    /**
     * Package-private, so only code in this package can create this adapter.
     */
    SingleInputAdapterImpl(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.basemodule_single_input_suggest_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        SuggestBaseModel model = mData.get(position);
        // Both tracking calls ask the listener separately for the same position and model.
        if (iXPathParamListener != null) {
            AutoTlogHelper.setClickDataInfo(holder.itemView,iXPathParamListener.getXPathParam(position, model));
            AutoTlogHelper.enableExposure(holder.itemView,iXPathParamListener.getXPathParam(position, model),1500L);
        }
        // A null name clears the title view, so a recycled row does not keep its previous text.
        if (model.getName() != null) {
            SpannableString sp = new SpannableString(model.getName());

            // For name "Java Developer" and light word "Dev", index is 5 and the span covers 5 up
            // to 8, end excluded. Later matches stay plain.
            if (mLightWord != null && model.getName().contains(mLightWord)) {
                int index = model.getName().indexOf(mLightWord);
                int lightLength = index + mLightWord.length();
                sp.setSpan(mSpan, index, lightLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ((MyViewHolder) holder).title.setText(sp);
        } else {
            ((MyViewHolder) holder).title.setText(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击
                }
                // Skips the callback when the holder has no position, as while it is being
                // removed. The item is read from the current data list rather than from the bound
                // model.
                int adapterPosition = holder.getAdapterPosition();
                if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mData.get(adapterPosition));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        MyViewHolder(View itemView) {

            super(itemView);
            // The id comes from the widget module's R while the layout comes from this module's R.
            // If the inflated layout lacks that id, findViewById returns null.
            title = itemView.findViewById(com.calrero.widget.R.id.suggest_item_text);
        }
    }
}
