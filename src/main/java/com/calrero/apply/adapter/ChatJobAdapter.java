/*
 * Lists job entries as code-built position cards and opens the job detail screen when a card is
 * tapped. onCreateViewHolder makes the card and onBindViewHolder fills it through setValue. Each
 * holder's click listener calls onItemClick, which reads the entry for the position, builds a
 * tracking model from it plus the headId and ckId given at construction, and starts the detail
 * activity.
 */
package com.calrero.apply.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.model.dto.cardViewDTO.ChatPositionLayoutDTO;
import com.calrero.apply.net.result.ChatJobResult;
import com.calrero.apply.widget.cardview.ChatPositionLayout;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class ChatJobAdapter extends
        RecyclerView.Adapter implements AdapterView.OnItemClickListener {
    private Context mContext;
    private List<ChatJobResult.ChatJobForm> mList;
    /**
     * Copied, together with ckId, into every detail-screen model built in onItemClick.
     */
    private String headId;
    private String ckId;

    public ChatJobAdapter(Context context, List<ChatJobResult.ChatJobForm> list, String headId, String ckId) {
        this.mContext = context;
        this.mList = list;
        this.headId = headId;
        this.ckId = ckId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The card is built in code rather than inflated, so its size is set here: full parent
        // width, and height that fits its content.
        ChatPositionLayout chatPositionLayout = new ChatPositionLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chatPositionLayout.setLayoutParams(layoutParams);

        return new ChatJobViewHolder(chatPositionLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Out-of-range positions are skipped. Any failure while filling the card is printed, not
        // thrown, which leaves the row as it was.
        try {
            if (mList != null && i < mList.size()) {
                setValue(mList.get(i), (ChatJobViewHolder) viewHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ChatJobViewHolder extends RecyclerView.ViewHolder {
        public ChatJobViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is wrapped in the instrumentation enter and exit calls. A failure in
                    // the analytics hook is ignored so the tap still reaches onItemClick.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // onItemClick's own logic reads only the position argument, so null is passed
                    // for parent and view.
                    ChatJobAdapter.this.onItemClick(null, null, getAdapterPosition() - 1, getAdapterPosition() - 1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    public void setValue(ChatJobResult.ChatJobForm form, ChatJobViewHolder viewHolder) {
        // A null entry leaves the card showing whatever it last held.
        if (form == null) return;
        ChatPositionLayout chatPositionLayout = (ChatPositionLayout) viewHolder.itemView;
        chatPositionLayout.loadViewData(ChatPositionLayoutDTO.convertFromChatJobForm(form));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // A position at or past the end of the list opens nothing.
        if (mList != null && position < mList.size()) {
            ChatJobResult.ChatJobForm model = mList.get(position);

            LPJobDetailModel lpJobDetailModel = new LPJobDetailModel();
            // Page index and page size are derived from the position with a fixed page size of 20:
            // position 45 gives page 45 / 20 = 2.
            lpJobDetailModel.initWith(position / 20,
                    20, "search_feed_immore");
            lpJobDetailModel.head_id = headId;
            lpJobDetailModel.ck_id = ckId;
            lpJobDetailModel.job_id = model.jobId;
            lpJobDetailModel.job_kind = model.jobKind;
            lpJobDetailModel.index = position;
            // The detail screen starts only when the context is an Activity; otherwise the tap has
            // no visible effect.
            if (mContext instanceof Activity) {
                JobDetailFragmentActivity.startSingleActivity((Activity) mContext,
                        model.jobId, model.jobKind, lpJobDetailModel, "CHAT_JOB");
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
