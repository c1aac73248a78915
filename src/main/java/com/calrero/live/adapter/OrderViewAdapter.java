/*
 * Binds the live-square list of upcoming live shows that can be booked. Each row has a themed
 * title, a picture-with-heat card, a themed show time and a booking button; the button's text,
 * background, colors and enabled state follow the card's ordered flag. Tapping an unbooked button
 * sends an order request for that live id, and the card is stored as a view tag so the
 * asynchronous response restyles the button only if it still shows that card. setThemeConfig
 * replaces the appointment theme config and rebinds all rows; convert and updateOrderBtnTheme both
 * read it, passing null plus fallback color resources while none is set.
 */
package com.calrero.live.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.live.R;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.net.param.OrderParam;
import com.calrero.live.theme.LiveSquareOrderThemeService;
import com.calrero.live.widget.square.OrderCardView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.lptheme.ThemeSetClient;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * @description:直播广场预约适配器
 */
public class OrderViewAdapter extends BaseQuickAdapter<LiveSquareLiveCardBean, BaseViewHolder> {
    /**
     * Null until setThemeConfig is called, which is why every theme call below checks it before
     * reading a color.
     */
    private LiveSquareThemeBean.AppointThemeConfigDTO themeConfig;

    private LiveSquareOrderThemeService themeService;

    public OrderViewAdapter(List<LiveSquareLiveCardBean> data) {
        super(R.layout.item_live_order, data);
        initThemeService();
    }

    private void initThemeService() {
        themeService = new ThemeSetClient.Builder().build().create(LiveSquareOrderThemeService.class);
    }


    /**
     * 设置主题样式
     */
    public void setThemeConfig(LiveSquareThemeBean.AppointThemeConfigDTO themeConfig) {
        this.themeConfig = themeConfig;
        //数据刷新
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveSquareLiveCardBean item) {
        if (item == null) {
            return;
        }
        TextView titile = holder.getView(R.id.tv);
        themeService.appointItemTitleTextColor(titile, themeConfig == null ? null : themeConfig.getAppointItemTitleColor(), R.color.color_07132b).setTheme(mContext);
        titile.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

        OrderCardView liveItemView = holder.getView(R.id.ocv);
        liveItemView.setPicAndHot(liveItemView.getContext(), item.getImage(), item.getHot());

        final TextView tv_order = holder.getView(R.id.tv_order);
        tv_order.setText(item.isOrdered() ? "已预约" : "预约");
        // The fixed drawable and color are set first, and updateOrderBtnTheme runs afterwards with
        // the same ordered state, so any theme colors it applies come last.
        if (item.isOrdered()) {
            tv_order.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_ordered));
            tv_order.setTextColor(Color.parseColor("#BABCC5"));
            tv_order.setEnabled(false);
        } else {
            tv_order.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_order));
            tv_order.setTextColor(Color.parseColor("#FF6400"));
            tv_order.setEnabled(true);
        }
        updateOrderBtnTheme(tv_order, item.isOrdered());
        // The tag is keyed by the button's own id and holds the bound card. Rebinding a recycled
        // holder overwrites it, and the response handler compares against it by reference.
        tv_order.setTag(R.id.tv_order, item);

        // Each bind attaches a new listener that captures this bind's item and button. It replaces
        // the listener left by an earlier card on a recycled holder.
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation enter and exit hooks bracket the handler. Exceptions from the
                // analytics hook are swallowed so the click still proceeds, and the early return
                // below calls the exit hook itself.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The ordered flag is read at click time rather than bind time, so a card that was
                // booked after this bind is not ordered again.
                if (item.isOrdered()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // On success the button switches to the ordered look if it still shows this item,
                // and the item is marked ordered so later binds keep that look. Otherwise the server message is toasted,
                // or empty text if the result is null.
                new LiveModel().order(new OrderParam(item.getLiveId()), new TDRequestCallbackAdapter<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if (BaseUtils.handleStatus(LPBaseApplication.getApplication(),result)) {
                            if (tv_order.getTag(R.id.tv_order) == item) {
                                tv_order.setBackgroundResource(R.drawable.shape_ordered);
                                tv_order.setTextColor(Color.parseColor("#BABCC5"));
                                tv_order.setText("已预约");
                                tv_order.setEnabled(false);
                            }
                            item.setOrdered(true);
                            LPToast.normal("预约成功，开播前10分钟提醒你");
                        }else{
                            LPToast.normal(result == null?"": result.getMsg());
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView tv_time = holder.getView(R.id.tv_time);
        // The time color follows the same pattern as the title, with its own config field and
        // fallback resource.
        themeService.appointItemTimeColor(tv_time, themeConfig != null ? themeConfig.getAppointItemTimeColor() : null, R.color.color_666666).setTheme(mContext);
        tv_time.setText(TextUtils.isEmpty(item.getTimeShow()) ? "" : item.getTimeShow());
    }

    /**
     * 更新预约按钮的样式
     */
    private void updateOrderBtnTheme(View view, boolean isDone) {
        // The ordered state picks both the config field and the fallback. A booked button uses the
        // disable title color with BABCC5 as fallback, and an open one uses the enable title color
        // with color_ff6400.
        themeService.appointItemBtnTextColor(view,
                isDone
                        ? (themeConfig == null ? null : themeConfig.getAppointItemBtnDisableTitleColor()) :
                        (themeConfig == null ? null : themeConfig.getAppointItemBtnEnableTitleColor()),
                isDone ? R.color.BABCC5 : R.color.color_ff6400
        ).setTheme(mContext);
        // The background uses one config field for both states; only its fallback resource changes
        // with the ordered state.
        themeService.appointItemBtnBgColor(view,
                themeConfig == null ? null : themeConfig.getAppointItemBtnBgColor(),
                isDone ? R.color.color_fff5f5f5 : R.color.FFFDF7F3
        ).setTheme(mContext);
    }


}
