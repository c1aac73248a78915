/*
 * A PagerAdapter that copies the data list and builds each page by reusing a detached inflated
 * view or inflating the listener's layout, then lets the listener bind the item. In looping mode
 * with more than one item it reports Integer.MAX_VALUE pages and maps each page back to an item by
 * modulo. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds the pages.
 * Clicks send the real position to OnItemClick first, then to the listener.
 */
package com.calrero.swift.ad.base.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.calrero.swift.ad.base.view.banner.inter.CusLpBannerAdapterListener;
import com.calrero.swift.ad.error.CusBannerViewNullPointerException;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:原生布局的Pageradapter
 */
public class CusBannerPagerAdapter<T> extends PagerAdapter {
    /**
     * 自定义的内容
     * 数据Base
     */
    private List<T> mList = new ArrayList<>();
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 是否可以循环
     */
    private boolean isCanLoop = false;
    /**
     * 点击监听
     */
    private OnItemClick onItemClick;
    /**
     * View的列表内容
     */
    private List<View> views = new ArrayList<>();
    /**
     * 监听View
     */

    private CusLpBannerAdapterListener mListener;
    /**
     * 0 or any value of 1 or more means the default full width; values in between shrink each
     * page.
     */
    private float pageWidth = 0;

    public CusBannerPagerAdapter(Context context, boolean isCanLoop, OnItemClick onItemClick) {
        this.mContext = context;
        this.onItemClick = onItemClick;
        this.isCanLoop = isCanLoop;

    }

    /**
     * 导入数据
     */
    public void setData(List<T> data) {
        // Cached views are dropped so pages built for old data are not reused; the list is copied,
        // so later changes to the caller's list do not affect the adapter.
        views.clear();
        mList.clear();
        mList.addAll(data);
    }

    /**
     * 进行设置Listener
     */
    public void setListener(CusLpBannerAdapterListener listener) {
        mListener = listener;
    }

    /**
     * 页面个数
     */
    @Override
    public int getCount() {
        //1.当且仅当不可循环时 内容count是List的大小
        //2.当可以进行循环的时候 当size大于1时生成无数个试图，当size等于1时  返回一个试图
        int count;
        // E.g. looping with 3 items gives Integer.MAX_VALUE, looping with 1 item gives 1, and
        // non-looping with 3 items gives 3.
        if (mList != null) {
            if (isCanLoop) {
                count = mList.size() > 1 ? Integer.MAX_VALUE : 1;
            } else {
                count = mList.size();
            }
        } else {
            count = 0;
        }
        return count;
    }


    @Override
    public float getPageWidth(int position) {
        if (pageWidth == 0 || pageWidth >= 1) {
            return super.getPageWidth(position);
        }
        return pageWidth;
    }

    /**
     * 进行页面的毁灭
     * 会进行多次调运
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removed view gets no parent, which makes it eligible for reuse in getView.
        container.removeView((View) object);
    }

    /**
     * 进行生成页面
     * 会进行多次调运
     */
    @Override
    public Object instantiateItem(ViewGroup container, int posi) {
        // The real position is captured as final so the click listener reports the item, not the
        // virtual page.
        final int realPosi = getRealPosition(posi);
        //判断是否可以进行复用View
        View view = getView();
        //具体的内容
        final T ob = mList.get(realPosi);
        if (mListener != null) {
            mListener.setViewMessage(realPosi, view, ob);
        }
        //设置点击监听
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(realPosi);
                }
                if (mListener != null) {
                    mListener.onItemClick(ob, realPosi);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        container.addView(view);
        return view;
    }

    /**
     * 得到渲染的View
     */
    private View getView() throws CusBannerViewNullPointerException {
        // Only views without a parent are reused; views still inside the container are in use on
        // screen.
        for (View view : views) {
            if (view.getParent() == null) {
                return view;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout id is fetched again for inflation, so the listener must return the same
        // non-zero id on every call.
        if (mListener == null || mListener.onContentLayoutId() == 0) {
            throw new CusBannerViewNullPointerException("请接入自定义的代码");
        }
        // Inflating with a null root leaves the view without layout params, which is why the
        // listener sets them next.
        View view = inflater.inflate(mListener.onContentLayoutId(), null);//创建
        views.add(view);
        if (mListener != null) {
            mListener.setLayoutParams(view);
        }
        return view;
    }

    public void setPageWidth(float pageWidth) {
        this.pageWidth = pageWidth;
    }

    /**
     * 判断改变的状态  原生的Api
     * 所有都是更新
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every page is stale, so it destroys and rebuilds all
        // pages after each data change.
        return POSITION_NONE;
    }

    /**
     * 判断View与对象是否对应
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * 获取对应的位置
     */
    private int getRealPosition(int position) {
        // An empty list maps every page to 0; looping reduces by modulo, otherwise the page index
        // is used as is.
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return isCanLoop ? position % mList.size() : position;
    }

    public interface OnItemClick {
        void onItemClick(int posi);
    }
}
