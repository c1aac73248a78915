/*
 * View contract for product editing that adds access to the host Activity and a photo-pick
 * callback with a starting flag and the picked Uri.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.net.Uri;

import com.calrero.recruit.base.framework.IView;

public interface IProductEditView<P, O, E> extends IView<P, O, E> {

    Activity getActivity();

    void onPickPhotoFinish(boolean starting, Uri uri);

}
