/*
 * A RecyclerView adapter that shows pictures as a grid of square cells, three to a screen width.
 * Glide loads each thumbnail at cell size. The mSelected list holds the selection order, and each
 * selected cell shows its 1-based place in that list. The adapter never changes mSelected itself:
 * callers edit the list returned by getSelected(), get positions through the two click listeners,
 * and trigger a rebind. setNewData replaces the whole data list and refreshes every cell.
 */
package com.calrero.recruit.widget.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册 适配器
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    /**
     * This stays null until setNewData is called, and getItemCount reports 0 while it is null.
     */
    private List<Picture> mDatas;

    /**
     * One dp is taken off the screen width before the integer division by 3. For example, on a
     * 1080 px screen with 1 dp = 3 px, (1080 - 3) / 3 = 359 px per cell.
     */
    private final int mWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(1)) / 3;

    /**
     * Order matters here, because a picture's index plus one is the number shown on its check box.
     * Lookups use List.contains and indexOf, so they depend on Picture's equals.
     */
    private final List<Picture> mSelected = new ArrayList<>();

    public AlbumAdapter(Context context) {
        // Glide.with ties the loads started by this adapter to the lifecycle of the given context.
        mRequestManager = Glide.with(context);
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    private OnItemClickListener mOnItemClickListener;

    private final RequestManager mRequestManager;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the root's XML layout params are dropped.
        // This is why onBindViewHolder sets square params on every bind.
        View view = View.inflate(parent.getContext(), R.layout.recruit_include_album_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.getItemView().setLayoutParams(new ViewGroup.LayoutParams(mWidth, mWidth));

        final Picture picture = mDatas.get(position);

        // override decodes the bitmap at cell size. The placeholder shows while the image loads,
        // and the error drawable replaces it if the load fails.
        mRequestManager.asBitmap().load(AlbumUtils.getUri(picture.path))
                .apply(new RequestOptions().override(mWidth, mWidth)
                        .placeholder(R.drawable.recruit_album_loading).error(R.drawable.recruit_album_load_error))
                .into(holder.getImageView());

        if (mSelected.contains(picture)) {
            holder.mCheckBox.setBackgroundResource(R.drawable.recruit_album_selected);
            // For example, the second picture in mSelected shows "2".
            int index = mSelected.indexOf(picture) + 1;
            holder.getCheckBox().setText(String.valueOf(index));
            holder.mCheckOverride.setVisibility(View.VISIBLE);
        } else {
            // Every field is reset here because holders are recycled and may still show a previous
            // cell's selection.
            holder.mCheckBox.setBackgroundResource(R.drawable.recruit_album_unselect);
            holder.getCheckBox().setText("");
            holder.mCheckOverride.setVisibility(View.GONE);
        }

        // Both listeners report the position captured when this holder was bound. The check-box
        // area reports to the child-click listener, and the rest of the cell to the item-click
        // listener.
        holder.getCheckParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed, so the click still
                    // reaches the listener. The Enter and Exit calls bracket the whole handler.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if(mOnItemChildClickListener != null){
                    mOnItemChildClickListener.onItemChildClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setNewData(List<Picture> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * 获取 item
     */
    public Picture getItem(int position) {
        // Null is returned when no data is set or when the position is at or past the end of the
        // list.
        if (mDatas == null) {
            return null;
        } else if (mDatas.size() > position) {
            return mDatas.get(position);
        }
        return null;
    }

    /**
     * 设置 item child 点击回调
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * 设置 item 点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * This returns the live list, not a copy. Changes made to it show up only after the affected
     * cells are rebound.
     */
    public List<Picture> getSelected() {
        return mSelected;
    }

    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    /**
     * The holder looks up its child views once, so each bind reuses them without searching the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View mItemView;

        private final ImageView mImageView;

        private final TextView mCheckBox;

        private final View mCheckOverride;

        private final View mCheckParent;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            this.mImageView = itemView.findViewById(R.id.image_view);
            this.mCheckBox = itemView.findViewById(R.id.check_box);
            this.mCheckOverride = itemView.findViewById(R.id.selected_override);
            mCheckParent = itemView.findViewById(R.id.check_box_parent);
        }

        public View getItemView() {
            return mItemView;
        }

        public ImageView getImageView() {
            return mImageView;
        }

        public TextView getCheckBox() {
            return mCheckBox;
        }

        public View getCheckOverride() {
            return mCheckOverride;
        }

        public View getCheckParent() {
            return mCheckParent;
        }
    }

    /**
     * Called with the position when the check-box area of a cell is tapped.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(int position);
    }

    /**
     * Called with the position when any other part of a cell is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
