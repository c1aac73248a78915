/*
 * Base fragment that inflates its layout once, keeps the view for reuse and calls onViewLoaded
 * once per inflated view. onCreateView caches contentView from layoutId(), onViewCreated calls
 * loadView, and loadView marks the view with a tag keyed by layoutId() so a marked view is not set
 * up again. A title is kept through a chainable setter.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class IMBaseFragment extends BaseFragmentV2 {
    /**
     * 控制 [loadView()] 是否需要初始化。
     */
    boolean shouldInitView = true;
    View contentView;
    CharSequence title;

    public CharSequence title() {
        return title;
    }

    /**
     * Returns this cast to the caller's expected type for chaining; the cast is unchecked, so T
     * must match the real class.
     */
    public <T extends IMBaseFragment> T title(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    public View contentView() {
        return contentView;
    }

    /**
     * 获取布局 id。
     */
    public abstract int layoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is returned without resetting shouldInitView, so onViewLoaded does not run
        // again for it.
        if (contentView != null) {
            return contentView;
        }
        int layout = layoutId();
        // A layout id of 0 or less leaves view creation to the superclass.
        if (layout > 0) {
            contentView = inflater.inflate(layout, container, false);
            shouldInitView = true;
            return contentView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldInitView) {
            loadView();
        }
    }

    /**
     * 初始化视图。
     */
    public final void loadView() {
        if (!shouldInitView) {
            return;
        }
        if (contentView != null) {
            // The tag key is the layout resource id; the empty byte array only marks the view as
            // loaded.
            if (contentView.getTag(layoutId()) == null) {
                if (getView() != null) {
                    shouldInitView = false;
                    contentView.setTag(layoutId(), new byte[0]);
                    onViewLoaded();
                }
            }
        }
    }

    /**
     * 判断是否已初始化
     */
    public boolean isInit() {
        // Short-circuits to false while shouldInitView is true, so contentView is read only after
        // loadView has seen it non-null.
        return !shouldInitView && contentView.getTag(layoutId()) != null;
    }

    /**
     * 视图初始化完成后回调。
     */
    public void onViewLoaded() {
    }
}
