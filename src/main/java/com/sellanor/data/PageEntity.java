/*
 * One page of an emoticon pager, which builds its view either through an injected instantiate
 * listener or by returning a stored root view. Because the page is itself such a listener, it can
 * be passed where one is expected.
 */
package com.sellanor.data;

import android.view.View;
import android.view.ViewGroup;

import com.sellanor.interfaces.PageViewInstantiateListener;

/**
 * 表情分页实体类
 *
 * @param <T> 分页实体类型
 */
public class PageEntity<T extends PageEntity> implements PageViewInstantiateListener<T> {

    protected PageViewInstantiateListener mPageViewInstantiateListener;
    protected View mRootView;

    public void setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
        this.mPageViewInstantiateListener = pageViewInstantiateListener;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public PageEntity() {

    }

    public PageEntity(View rootView) {
        mRootView = rootView;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateListener != null) {
            // The delegate receives this page, not the pageEntity argument, which is otherwise
            // ignored.
            return mPageViewInstantiateListener.instantiateItem(container, position, this);
        }
        // Without a delegate, the stored root view is returned; it is null if neither the
        // constructor nor setRootView supplied one.
        return getRootView();
    }
}
