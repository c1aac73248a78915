/*
 * Shows a row of big emoticon images, each loaded by Glide from the entity's local file path, and
 * reports taps to two listeners. The constructor copies the given entities into the adapter's own
 * list, which onBindViewHolder and getItemCount read from. A row-click listener must be set with
 * setOnRecycleViewItemClickListener before rows are bound, because the tap handler is attached
 * only when one is present. On a tap, that listener gets the image view and position, and the
 * EmoticonClickListener gets the tapped entity.
 */
package com.sellanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellanor.R;
import com.sellanor.common.Constants;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.request.entity.EmoticonImageEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigEmoticonAssociationAdapter extends RecyclerView.Adapter<BigEmoticonAssociationAdapter.ViewHolder> {

    /**
     * The adapter's own list of entities; the positions passed to both listeners index into it.
     */
    private List<EmoticonImageEntity> bigEmoticons;
    private OnRecycleViewItemClickListener listener;
    private EmoticonClickListener emoticonClickListener;

    /**
     * Every entity of the given list is added to a new list, so later changes to the caller's list
     * do not reach this adapter.
     */
    public BigEmoticonAssociationAdapter(List<EmoticonImageEntity> bigEmoticons, EmoticonClickListener emoticonClickListener) {
        this.bigEmoticons = new ArrayList<>();
        if (this.bigEmoticons == null) {
            this.bigEmoticons = bigEmoticons;
        } else {
            this.bigEmoticons.clear();
            this.bigEmoticons.addAll(bigEmoticons);
        }

        this.emoticonClickListener = emoticonClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_big_emoticon_association, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows whose local path is not an existing regular file show no image, separator or
        // click handler.
        holder.v_big_emoticon_association_separator.setVisibility(View.GONE);
        // Holders are recycled, so the previous row's pending load and click handler are cleared
        // first; without this, a row with no file could keep another row's image or open another
        // row's emoticon.
        Glide.with(holder.iv_big_emoticon_association.getContext()).clear(holder.iv_big_emoticon_association);
        holder.iv_big_emoticon_association.setOnClickListener(null);
        File file = new File(bigEmoticons.get(position).localPath);
        if (file.isFile() && file.exists()) {
            // The separator goes before every image except the first; with three valid files, rows
            // 1 and 2 show it and row 0 does not.
            if (position > 0)
                holder.v_big_emoticon_association_separator.setVisibility(View.VISIBLE);
            else
                holder.v_big_emoticon_association_separator.setVisibility(View.GONE);
            // DiskCacheStrategy.RESOURCE caches the decoded image rather than the source, which is
            // already a local file.
            Glide.with(holder.iv_big_emoticon_association.getContext()).load(file).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    into(holder.iv_big_emoticon_association);

            // Checked at bind time: a listener set after a row is bound reaches that row only once
            // the row is bound again.
            if (listener != null) {
                holder.iv_big_emoticon_association.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The enter and exit calls bracket the click for the instrumentation
                        // agent, so the exit call has to stay the last step.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // position is the value captured when the row was bound; the emoticon
                        // listener then gets that row's entity with the big-image click type and
                        // false.
                        listener.onItemClick(holder.iv_big_emoticon_association, position);
                        if (emoticonClickListener != null)
                            emoticonClickListener.onEmoticonClick(bigEmoticons.get(position), Constants.EMOTICON_CLICK_BIGIMAGE, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return bigEmoticons == null ? 0 : bigEmoticons.size();
    }

    public void setOnRecycleViewItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_big_emoticon_association;
        View v_big_emoticon_association_separator;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every later bind.
            iv_big_emoticon_association = itemView.findViewById(R.id.iv_big_emoticon_association);
            v_big_emoticon_association_separator = itemView.findViewById(R.id.v_big_emoticon_association_separator);
        }
    }

    public interface OnRecycleViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
