/*
 * Renders UserTitlesSuggestBean suggestions as a title plus a breadcrumb subtitle, and binds
 * nothing for other model types. Each bind attaches tracking data from the optional
 * IXPathParamListener and colours the first occurrence of the base adapter's light word in the
 * title. It also copies the title into the model's name and installs a click listener that reports
 * the item at the holder's current position.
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
import com.calrero.base.bean.UserTitlesSuggestBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

public class SingleInputAdapter2Impl extends SingleInputBaseAdapter {
    @SuppressWarnings("WeakerAccess")
    public SingleInputAdapter2Impl(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout root's own layout parameters are not applied, so
        // RecyclerView supplies default ones for the row.
        View view = View.inflate(mContext, R.layout.basemodule_multi_input_suggest_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        SuggestBaseModel model = mData.get(position);
        if (model instanceof UserTitlesSuggestBean) {
            if (iXPathParamListener != null) {
                // The listener is asked twice per bind, once for click data and once for exposure,
                // with the same position and model both times.
                AutoTlogHelper.setClickDataInfo(
                        holder.itemView, iXPathParamListener.getXPathParam(position, model));
                AutoTlogHelper.enableExposure(
                        holder.itemView,
                        iXPathParamListener.getXPathParam(position, model),
                        1500L);
            }
            UserTitlesSuggestBean bean2 = (UserTitlesSuggestBean) model;
            if (bean2.title != null) {
                // Overwriting name means the model later handed to the item click listener carries
                // the displayed title as its name.
                bean2.name = bean2.title;
                SpannableString sp = new SpannableString(bean2.title);
                if (mLightWord != null && bean2.title.contains(mLightWord)) {
                    // Only the first match is coloured. For title "Senior Engineer" and light word
                    // "Engineer", index is 7 and the span covers 7 up to 15, end excluded.
                    int index = bean2.title.indexOf(mLightWord);
                    int lightLength = index + mLightWord.length();
                    sp.setSpan(mSpan, index, lightLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ((MyViewHolder) holder).title.setText(sp);
            } else {
                ((MyViewHolder) holder).title.setText("");
            }

            // Joins the jobtitleName entries with " > ", so ["Tech", "Backend", "Java"] becomes
            // "Tech > Backend > Java". An empty list leaves the subtitle empty.
            StringBuffer sb = new StringBuffer("");
            if (!ListUtils.isEmpty(bean2.jobtitleName)) {
                for (int i = 0; i < bean2.jobtitleName.size(); i++) {
                    if (i > 0) {
                        sb.append(" > ");
                    }
                    sb.append(bean2.jobtitleName.get(i));
                }
            }
            ((MyViewHolder) holder).subTitle.setText(sb.toString());
            // A fresh listener is set on every bind, replacing the one left from the row's
            // previous item.
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {
                                // 埋点异常不影响点击
                            }
                            // The position is read at click time because the row may have moved
                            // since binding. NO_POSITION, returned while the row is being removed
                            // or before a pending data change is laid out, is ignored.
                            int clickPosition = holder.getAdapterPosition();
                            if (mListener != null && clickPosition != RecyclerView.NO_POSITION) {
                                mListener.onItemClick(mData.get(clickPosition));
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the title and subtitle views, looked up once when the row is created.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subTitle;

        MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.suggest_item_text);
            subTitle = (TextView) itemView.findViewById(R.id.suggest_item_sub_text);
        }
    }
}
