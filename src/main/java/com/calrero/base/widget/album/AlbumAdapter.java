/*
 * A RecyclerView adapter for a three-column grid of square photo cells. Each bind loads the
 * Picture's bitmap through a Glide RequestManager, sized to the cell width. The selection badge
 * comes from mSelected, where a picture's list order gives its 1-based number. Taps on the check
 * area and on the cell are passed to two separate listeners as adapter positions. The adapter
 * never changes mSelected itself: callers edit the list from getSelected() and then ask for a
 * rebind.
 */
package com.calrero.base.widget.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.base.R;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private OnItemChildClickListener mOnItemChildClickListener;
    private final RequestManager mRequestManager;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Integer cell size, computed as screen width minus 1dp, divided by 3. For example, a 1080px
     * screen where 1dp is 3px gives (1080 - 3) / 3 = 359.
     */
    private final int mWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(1)) / 3;
    private List<Picture> mDatas;
    /**
     * Order matters: a picture's index here, plus one, is the number drawn on its badge.
     */
    private final List<Picture> mSelected = new ArrayList<>();

    /**
     * Keeps the caller's list itself and redraws every row.
     */
    public void setNewData(List<Picture> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public Picture getItem(int position) {
        List<Picture> datas = this.mDatas;
        // Returns null when no list is set or position is at or past its size.
        if (datas == null) {
            return null;
        } else if (datas.size() > position) {
            return datas.get(position);
        } else {
            return null;
        }
    }

    /**
     * Glide requests are tied to this context's lifecycle.
     */
    public AlbumAdapter(Context context) {
        mRequestManager = Glide.with(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the cell's size is set explicitly in onBindViewHolder.
        View view = View.inflate(parent.getContext(), R.layout.base_album_include_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Fresh params on each bind force every cell to mWidth by mWidth.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mWidth, mWidth);
        holder.getItemView().setLayoutParams(layoutParams);
        Picture picture = this.mDatas.get(position);
        RequestBuilder<Bitmap> builder = mRequestManager
                .asBitmap()
                .load(AlbumUtils.getUri(picture.path));
        builder.apply(
                        new RequestOptions()
                                .override(mWidth, mWidth)
                                .placeholder(R.drawable.base_album_loading)
                                .error(R.drawable.base_album_load_error)
                )
                .into(holder.getImageView());
        // Matching uses Picture's equals. For example, the third selected picture has index 2 and
        // gets the label "3"; unselected cells clear the label and hide the overlay.
        if (mSelected.contains(picture)) {
            holder.mCheckBox.setBackgroundResource(R.drawable.base_album_selected);
            int position1 = mSelected.indexOf(picture);
            holder.getCheckBox().setText(String.valueOf(position1 + 1));
            holder.mCheckOverride.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckBox.setBackgroundResource(R.drawable.base_album_unselect);
            holder.getCheckBox().setText("");
            holder.mCheckOverride.setVisibility(View.GONE);
        }
        //点击监听放在适配器
        holder.getCheckParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed, so the listener is still
                // called.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(holder.getAdapterPosition());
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
                } catch (Exception e) {
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list; after changing it, callers must notify the adapter for badges to
     * refresh.
     */
    public List<Picture> getSelected() {
        return mSelected;
    }

    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    /**
     * Caches the cell's child views so binding skips repeated lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View mItemView;
        private final ImageView mImageView;
        private final TextView mCheckBox;
        private final View mCheckOverride;
        private final View mCheckParent;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mImageView = itemView.findViewById(R.id.image_view);
            mCheckBox = itemView.findViewById(R.id.check_box);
            mCheckOverride = itemView.findViewById(R.id.selected_override);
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

        public View getCheckParent() {
            return mCheckParent;
        }
    }

    /**
     * item点击监听
     */
    public interface OnItemClickListener {
        /**
         * 图片点击
         *
         * @param position item索引
         */
        void onItemClick(int position);
    }

    /**
     * Fired for taps on the check area only, separately from taps on the whole cell.
     */
    public interface OnItemChildClickListener {
        /**
         * 勾选区域点击
         *
         * @param position item索引
         */
        void onItemChildClick(int position);
    }
}
