/*
 * Binds replay cards into a list, each showing a title and a picture-with-heat card view. The
 * title color goes through a theme service created by the theme client. setThemeConfig stores a
 * playback theme config and rebinds every row so the stored color is reapplied.
 */
package com.calrero.live.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.calrero.live.R;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.live.theme.LiveSquarePlackBackItemThemeService;
import com.calrero.live.widget.square.OrderCardView;
import com.calrero.td.base.lptheme.ThemeSetClient;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * @description:直播回放适配器
 */
public class LivingCallBackAdapter extends BaseQuickAdapter<LiveSquareLiveCardBean, BaseViewHolder> {

    private LiveSquareThemeBean.PlaybackThemeConfigDTO themeConfig;

    private LiveSquarePlackBackItemThemeService themeService;

    public LivingCallBackAdapter(List<LiveSquareLiveCardBean> data) {
        super(R.layout.item_page_fragment, data);
        initThemeService();
    }

    private void initThemeService(){
        themeService = new ThemeSetClient.Builder().build().create(LiveSquarePlackBackItemThemeService.class);
    }

    /**
     * 设置主题样式
     * */
    public void setThemeConfig(LiveSquareThemeBean.PlaybackThemeConfigDTO themeConfig) {
        this.themeConfig = themeConfig;
        //数据刷新
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder holder, LiveSquareLiveCardBean item) {
            // A null item leaves the row unbound.
            if (item == null) return;

            TextView tv_titile = holder.getView(R.id.tv_titile);
            // Every bind reapplies the theme. It passes the config's title color, or null before
            // any config is set, together with a fallback color resource, and setTheme applies the
            // result with the adapter's context.
            themeService.playBackItemTitleColor(tv_titile, themeConfig == null ? null : themeConfig.getPlayBackItemTitleColor(), R.color.FF111F2C).setTheme(mContext);

            OrderCardView liveItemView = holder.getView(R.id.ocv);

            tv_titile.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            // The card view receives the image path and heat value together with its own context.
            liveItemView.setPicAndHot(liveItemView.getContext(), item.getImage(), item.getHot());
    }
}
