/*
 * Abstract base for a conversation layout that shows a list of items. Subclasses describe the
 * request behind the list: its result class, URL and parameters. They also draw each row, and the
 * shared InteractiveChildBaseContentAdapter calls them back to do so.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.bean.BaseBean;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

/**互动底部内容子类*/
public abstract class InteractiveChildBaseContentLayout<T extends BaseBean,Z extends BaseResult> extends ConversationBaseLayout implements
        BaseQuickAdapter.OnItemClickListener, IDefaultReloadListener, XRecyclerView.LoadingListener {
    public InteractiveChildBaseContentLayout(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public InteractiveChildBaseContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses may override this to give the list a different item decoration.
     */
    protected SimpleItemViewDecoration getDecoration() {
        return new SimpleItemViewDecoration(8,12,5);
    }
    //获取请求结果的类型
    protected abstract Class<Z> getRequestResultClass();
    //获取请求结果的url
    protected abstract String getRequestUrl();

    //获取请求参数
    protected abstract <P extends BaseParam> P getRequestParam();

    /**
     * Invoked from InteractiveChildBaseContentAdapter.convert for every bound row; the item
     * reaches it unchecked, so it must actually be a T.
     */
    protected abstract void renderItemUI(BaseViewHolder viewHolder, T data);
}
