/*
 * Renders a horizontally scrolling row of tappable items, each with an icon and a text, from a
 * Card211BizDataBean's module list. onViewCreated binds the scroll view, the item container and
 * the scroll bar, and links the bar to the scroll view. renderUI rebuilds the container's children
 * on every call. When tapped, each child dispatches its item's scheme through
 * ApplyProviderManager. The bar's visibility is decided once per render, at the next pre-draw,
 * when measured widths exist.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.CustomHorizontalScrollView;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.Card211BizDataBean;
import com.calrero.im.bean.bizData.Card211BizDataItemBean;
import com.calrero.im.widget.IMCard211ScrollBar;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class Card211View extends BaseMessageView {

    private CustomHorizontalScrollView hScrollView;
    private LinearLayout llOperation;
    private IMCard211ScrollBar scrollBar;

    public Card211View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Card211View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_211;
    }

    @Override
    protected void onViewCreated() {
        hScrollView = findViewById(R.id.hScrollView);
        llOperation = findViewById(R.id.llOperation);
        scrollBar = findViewById(R.id.scrollBar);
        // The bar is linked to the scroll view once here, so renders only toggle its visibility
        // and never rebind it.
        scrollBar.bindScrollView(hScrollView);
    }

    public void renderUI(Card211BizDataBean bean) {
        if (bean == null) {
            return;
        }
        // Children are cleared before the list check, so an empty module list leaves an empty row
        // rather than the previous items; a null bean returns above and keeps them.
        llOperation.removeAllViews();
        if (ListUtils.isEmpty(bean.getModuleList())) {
            return;
        }

        List<Card211BizDataItemBean> moduleList = bean.getModuleList();
        for (int i = 0; i < moduleList.size(); i++) {
            Card211BizDataItemBean itemBean = moduleList.get(i);
            // Null entries are skipped without a placeholder, so a list of four with one null
            // yields three item views.
            if (itemBean != null) {
                llOperation.addView(createItemView(i, itemBean));
            }
        }

        // Show the scroll bar only when the items are wider than the scroll view
        llOperation.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the check runs only on the first pre-draw
                // after this render, and returning true lets that frame draw. For example, content
                // 900px wide in a 720px scroll view shows the bar, while 600px or exactly 720px
                // hides it.
                llOperation.getViewTreeObserver().removeOnPreDrawListener(this);
                scrollBar.setVisibility(llOperation.getWidth() > hScrollView.getWidth() ? View.VISIBLE : View.GONE);
                return true;
            }
        });
    }

    private View createItemView(int index, final Card211BizDataItemBean itemBean) {
        // Inflating against llOperation without attaching gives the view LinearLayout params;
        // renderUI adds it to the row itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_layout_item_211, llOperation, false);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(itemBean.getMsg());
        ImageLoader.loadImage(itemBean.getUrl(), ivIcon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The scheme is read from the captured item at tap time and dispatched against
                // whatever activity is on top then.
                ApplyProviderManager.getInstance().dispatchRouter(BaseUtils.getTopActivity(), itemBean.getScheme());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }
}
