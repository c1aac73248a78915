/*
 * Generic callback that binds an emoticon of type T into an EmoticonsRecyclerAdapter view holder;
 * isDelBtn marks the delete-button cell.
 */
package com.sellanor.interfaces;

import android.view.ViewGroup;

import com.sellanor.adapter.EmoticonsRecyclerAdapter;

public interface EmoticonDisplayListener <T> {
    void onBindView(int position, ViewGroup parent, EmoticonsRecyclerAdapter.ViewHolder viewHolder, T emoticon, boolean isDelBtn);
}
