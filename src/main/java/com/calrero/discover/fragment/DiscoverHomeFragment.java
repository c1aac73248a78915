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
import com.calrero.discover.R;
import com.calrero.discover.bean.DiscoverNewsBean;
import com.calrero.discover.mvp.presenter.DiscoverHomePresenter;
import com.calrero.discover.mvp.view.IDiscoverHomeView;
import com.calrero.discover.widget.home.DiscoverHomeADView;
import com.calrero.discover.widget.home.DiscoverHomeActivityView;
import com.calrero.discover.widget.home.DiscoverHomeBaseView;
import com.calrero.discover.widget.home.DiscoverHomeCareerView;
import com.calrero.discover.widget.home.DiscoverHomeCompanyView;
import com.calrero.discover.widget.home.DiscoverHomeHeadView;
import com.calrero.discover.widget.home.DiscoverHomeHunterView;
import com.calrero.discover.widget.home.DiscoverHomeResumeProfeesorView;
import com.calrero.discover.widget.home.DiscoverHomeUserTestView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 发现首页（求职者首页第三个 tab）：依次排列发现页的各个卡片，顶部展示动态提醒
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
        addCard(new DiscoverHomeHeadView(getContext(), null));
        addCard(new DiscoverHomeADView(getContext(), null));
        addCard(new DiscoverHomeActivityView(getContext(), null));
        addCard(new DiscoverHomeCareerView(getContext(), null));
        addCard(companyView = new DiscoverHomeCompanyView(getContext(), null));
        addCard(hunterView = new DiscoverHomeHunterView(getContext(), null));
        addCard(new DiscoverHomeResumeProfeesorView(getContext(), null));
        addCard(new DiscoverHomeUserTestView(getContext(), null));
    }

    private void addCard(DiscoverHomeBaseView cardView) {
        cardView.setHostActivity(getActivity());
        llContent.addView(cardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.getNews();
        RecommendCompanyParam companyParam = new RecommendCompanyParam();
        companyParam.pageSize = 40;
        new CompanyModel().loadRecommendCompany(companyParam, new NetOperate.SimpleRequestCallBack<RecommendCompanyResult>() {
            @Override
            public void onResponse(RecommendCompanyResult result) {
                if (result.flag == 1 && result.data != null) {
                    companyView.setData(result.data.datas);
                }
            }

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
        tvNews.setText(TextUtils.isEmpty(data.content) ? data.count + "条新动态" : data.content);
    }
}
