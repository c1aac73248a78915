package com.sellanor.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.sellanor.data.PageEntity;

/** Makes (or returns the kept) view of a page. */
public interface PageViewInstantiateListener<T extends PageEntity> {

    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
