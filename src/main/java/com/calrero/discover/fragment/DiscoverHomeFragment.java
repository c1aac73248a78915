/*
 * Shows a news banner above two recommendation cards, companies and hunters. initView adds both
 * cards hidden, each with a title row that opens its full list. initData asks the presenter for
 * news and sends two separate requests, one for 40 companies and one for 50 hunters. Each response
 * fills its card and shows it only when the list is non-empty, and news comes back through
 * onGetNews.
 */
package com.calrero.discover.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.mvp.model.CompanyModel;
import com.calrero.base.mvp.model.HunterModel;
import com.calrero.base.net.param.RecommendCompanyParam;
import com.calrero.base.net.param.RecommendHunterParam;
import com.calrero.base.net.result.RecommendCompanyResult;
import com.calrero.base.net.result.RecommendHunterResult;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.SubtitleLayout;
import com.calrero.discover.R;
import com.calrero.discover.bean.DiscoverNewsBean;
import com.calrero.discover.mvp.presenter.DiscoverHomePresenter;
import com.calrero.discover.mvp.view.IDiscoverHomeView;
import com.calrero.discover.widget.home.DiscoverHomeBaseView;
import com.calrero.discover.widget.home.DiscoverHomeCompanyView;
import com.calrero.discover.widget.home.DiscoverHomeHunterView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;

/**
 * 发现首页（求职者首页第三个 tab）：热招公司和推荐猎头的卡片（有数据时显示），顶部展示动态提醒
 */
public class DiscoverHomeFragment extends BaseFragment implements IDiscoverHomeView {

    private TextView tvNews;
    private LinearLayout llContent;
    private DiscoverHomePresenter presenter;
    private DiscoverHomeCompanyView companyView;
    private DiscoverHomeHunterView hunterView;

    @Override
    protected int onLayoutId() {
        return R.layout.discover_fragment_home;
    }

    @Override
    protected void initParam() {
        presenter = new DiscoverHomePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvNews = findViewById(R.id.tv_discover_news);
        llContent = findViewById(R.id.ll_discover_home_content);
        // The card is kept in companyView so that the response callback can fill it; the click
        // listener goes on the title row that addCard returns, not on the card itself.
        addCard(companyView = new DiscoverHomeCompanyView(getContext(), null), "热招公司").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startRecommendCompanyActivity("热招公司");
            }
        });
        addCard(hunterView = new DiscoverHomeHunterView(getContext(), null), "推荐猎头").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startRecommendHunterActivity("推荐猎头");
            }
        });
    }

    /**
     * The card with its title; it shows once its list has data. Returns the title row, which
     * opens the whole list.
     */
    private SubtitleLayout addCard(DiscoverHomeBaseView cardView, String title) {
        cardView.setHostActivity(getActivity());
        // Hidden until a successful response with a non-empty list shows it, so a failed or empty
        // request leaves no blank card on screen.
        cardView.setVisibility(View.GONE);
        llContent.addView(cardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The title row is looked up inside the card's own layout, so every card layout must
        // contain subtitle_layout or getTvTitle throws a null pointer exception.
        SubtitleLayout subtitle = cardView.findViewById(R.id.subtitle_layout);
        subtitle.getTvTitle().setText(title);
        return subtitle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // News goes through the presenter, while the two card lists below are loaded straight from
        // their models.
        presenter.getNews();
        RecommendCompanyParam companyParam = new RecommendCompanyParam();
        companyParam.pageSize = 40;
        new CompanyModel().loadRecommendCompany(companyParam, new NetOperate.SimpleRequestCallBack<RecommendCompanyResult>() {
            @Override
            public void onResponse(RecommendCompanyResult result) {
                // Only flag 1 with a data body counts as success; any other response leaves the
                // card as it was.
                if (result.flag == 1 && result.data != null) {
                    companyView.setData(result.data.datas);
                    // Visibility follows the list: an empty datas list sets GONE even though
                    // setData has already run.
                    companyView.setVisibility(ListUtils.isEmpty(result.data.datas) ? View.GONE : View.VISIBLE);
                }
            }

            // Errors are ignored, so the card stays hidden after a failed request.
            @Override
            public void onErrorResponse(HttpErrorProxy error) {
            }
        });
        RecommendHunterParam hunterParam = new RecommendHunterParam();
        hunterParam.count = 50;
        new HunterModel().loadRecommendHunter(hunterParam, new NetOperate.SimpleRequestCallBack<RecommendHunterResult>() {
            @Override
            public void onResponse(RecommendHunterResult result) {
                if (result.flag == 1 && result.data != null) {
                    hunterView.setData(result.data.datas);
                    hunterView.setVisibility(ListUtils.isEmpty(result.data.datas) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
            }
        });
    }

    /**
     * 有未读动态时在顶部提示，否则隐藏
     */
    @Override
    public void onGetNews(DiscoverNewsBean data) {
        if (tvNews == null) {
            return;
        }
        if (data == null || data.count <= 0) {
            tvNews.setVisibility(View.GONE);
            return;
        }
        tvNews.setVisibility(View.VISIBLE);
        // Server text takes priority; with empty content and a count of 3 the banner reads
        // "3条新动态".
        tvNews.setText(TextUtils.isEmpty(data.content) ? data.count + "条新动态" : data.content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed after the base class has torn down the view.
        presenter.onDestroy();
    }
}
