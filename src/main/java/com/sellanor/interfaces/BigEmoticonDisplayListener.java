/*
 * Generic callback that binds one emoticon of type T to a BigEmoticonsAdapter view holder at a
 * position.
 */
package com.sellanor.interfaces;

import android.view.ViewGroup;

import com.sellanor.adapter.BigEmoticonsAdapter;

public interface BigEmoticonDisplayListener <T> {
    void onBindView(int position, ViewGroup parent, BigEmoticonsAdapter.ViewHolder viewHolder, T emoticon);
}
