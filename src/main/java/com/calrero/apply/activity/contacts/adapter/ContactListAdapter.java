/*
 * Binds one recruiter call record to each row of contact_item_list. The row shows the name joined
 * with the title, the company, the job, a call-time cell that depends on callStatus, and an avatar
 * loaded through ImageLoader. The caller passes in a list through setData and calls
 * notifyDataSetChanged to refresh the rows. Row taps go to the listener the base adapter holds,
 * along with the row's position.
 */
package com.calrero.apply.activity.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calrero.apply.R;
import com.calrero.apply.adapter.CommonRecyclerViewAdapter;
import com.calrero.apply.adapter.CommonRecyclerViewHolder;
import com.calrero.apply.model.bean.ContactRecruiterInfoVoBean;
import com.calrero.apply.util.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * Rows of the recruiters who called the job seeker: avatar, name and title, company, job, call
 * time ("未接通" while the call was not answered).
 */
public class ContactListAdapter extends CommonRecyclerViewAdapter<ContactRecruiterInfoVoBean> {

    public ContactListAdapter(Context context) {
        // The layout id goes to the base adapter, and that layout must contain every view id that
        // bindData looks up.
        super(R.layout.contact_item_list);
        // The context is kept here because ImageLoader.download needs it each time a row is bound.
        mContext = context;
    }

    /** Keeps the caller's list, so rows added to it show after notifyDataSetChanged. */
    public void setData(List<ContactRecruiterInfoVoBean> data) {
        mData = data;
    }

    @Override
    public void bindData(CommonRecyclerViewHolder holder, ContactRecruiterInfoVoBean data, final int position) {
        // A null name becomes "", so a record with only a title shows " · " followed by that
        // title. With name "A" and title "B" the row reads "A · B", and with an empty title it
        // reads just "A".
        String name = data.recruiterName == null ? "" : data.recruiterName;
        if (!TextUtils.isEmpty(data.recruiterTitle)) {
            name = name + " · " + data.recruiterTitle;
        }
        holder.setText(R.id.contact_item_name, name);
        holder.setText(R.id.contact_item_company, data.compName);
        holder.setText(R.id.contact_item_job, data.jobtitle);
        // Only callStatus 0 shows the fixed text. Any other value shows callTime as it is, even if
        // callTime is null.
        holder.setText(R.id.contact_item_time, data.callStatus == 0 ? "未接通" : data.callTime);
        ImageView avatar = holder.getView(R.id.contact_item_avatar);
        // icon_default_avatar is passed as the fallback image for this avatar view.
        ImageLoader.download(mContext, data.recruiterPhoto, avatar, R.drawable.icon_default_avatar);
        // A new listener is set on every bind. It captures the position from bind time, so the
        // list must be rebound after rows move for the reported position to stay right.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // Analytics failures are swallowed so the row click still goes through.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // With no listener set, a tap is only tracked.
                if (mListener != null) {
                    mListener.onRecyclerViewItemClick(view, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
