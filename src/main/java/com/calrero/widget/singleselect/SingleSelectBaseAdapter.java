/*
 * Abstract RecyclerView adapter holding the state a single-select list needs: the text items, a
 * context, a click listener and the selected string. Subclasses do the view creation and binding.
 */
package com.calrero.widget.singleselect;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SingleSelectBaseAdapter extends RecyclerView.Adapter {

  protected List<? extends CharSequence> mData;
  protected Context mContext;
  protected onItemClickListener mListener;
  protected String mSelected;

  public SingleSelectBaseAdapter(Context context) {
    mContext = context;
  }

  @Override
  public int getItemCount() {
    return mData == null ? 0 : mData.size();
  }

  public void setOnItemClickListener(onItemClickListener listener) {
    mListener = listener;
  }

  /**
   * Replaces the list reference and redraws all rows. setSelected triggers no redraw, so call it
   * before this method.
   */
  public void setNewData(List<? extends CharSequence> data) {
    mData = data;
    notifyDataSetChanged();
  }

  public void setSelected(String selected) {
    mSelected = selected;
  }

  public interface onItemClickListener {

    void onItemClick(CharSequence charSequence);
  }
}
