/*
 * Hosts a recommended-positions list page that swaps between up to three list layouts inside
 * flRoot, chosen by the sort type of the recommend bean currently selected in
 * MainRecommendManager. The complex layout comes from the layout file, and the new and nearby
 * layouts are built the first time their sort type is requested. Refresh requests that arrive
 * before initData are stored through setIntent(0) and replayed once the page is initialised.
 * Fragment lifecycle callbacks are forwarded to every child of flRoot that implements
 * IFragmentLifeListener. Filter and map results are passed back to the manager.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.R;
import com.calrero.apply.inter.view.IMainPositionRecommendView;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.bean.MainRecommendData;
import com.calrero.apply.model.bean.PositionRecommendBean;
import com.calrero.apply.net.param.PositionFunctionParam;
import com.calrero.apply.net.result.JobWantLabelWindowCheckResult;
import com.calrero.apply.net.result.LiveAdCardsResult;
import com.calrero.apply.widget.MainRecommendTopLayout;
import com.calrero.base.interfaces.IFragmentLifeListener;

import java.util.ArrayList;
import java.util.List;

public class MainPositionRecommendFragment extends MainPositionBase implements IMainPositionRecommendFragmentProvider, IMainPositionRecommendView, MainRecommendManager.MainPageIntent {
    private FrameLayout flRoot;
    private MainRecommendTopLayout topLayout;
    /**
     * Inflated from the layout file and initialised with type 0; it is the fallback list when
     * neither of the other layouts is visible.
     */
    private MainRecommendPositionComplexLayout flComplexLayout;
    /**
     * Stays null until a refresh with sort type 31 creates it.
     */
    private MainRecommendPositionNearbyLayout flNearbyLayout;
    /**
     * Stays null until a refresh with sort type 1 creates it.
     */
    private MainRecommendPositionNewLayout flNewLayout;

    @Override
    protected int onLayoutId() {
        return R.layout.apply_fragment_main_position_recommend;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        flRoot = (FrameLayout) findViewById(R.id.flRoot);
        topLayout = (MainRecommendTopLayout) findViewById(R.id.top_layout);
        flComplexLayout = (MainRecommendPositionComplexLayout) findViewById(R.id.flComplexLayout);
        // The second argument tags the layout kind: 0 here, 1 for the new layout and 2 for the
        // nearby layout in toRefreshPage.
        flComplexLayout.init(this, 0, getPosition());
    }

    @Override
    public void setPosition(int position) {
        // Registers this fragment as the page intent of the bean at this index, so the manager can
        // call toRefresh and the update methods on it. The element at that index must be a
        // PositionRecommendBean, or the cast throws.
        super.setPosition(position);
        ((PositionRecommendBean) MainRecommendManager.getInstance().getMainRecommendList().get(getPosition())).setMainPageIntent(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // At this point flRoot holds only the views from the layout file, so only those children
        // receive onCreate.
        dispatchLifeStage(1, savedInstanceState, false);
        setInit(true);
        // An intent of 0 means toRefresh ran before initialisation. The refresh is done now, and
        // -1 clears the request so it does not run again.
        if (getIntent() == 0) {
            toRefreshPage();
            setIntent(-1);
        }
    }

    @Override
    public void loadDataComplete(MainRecommendData mainRecommendData) {

    }

    @Override
    public void setIsStudentSwitchShow(boolean b) {

    }

    @Override
    public List<Position> getAdapterData() {
        return new ArrayList<>();
    }

    /**
     * Besides changing visibility, it tells the layout its hidden state, so a hidden list gets
     * onHiddenChanged(true) and a shown one gets false.
     */
    private void changedLayout(MainPositionRecommendBaseLayout layout, boolean isSho) {
        if (layout != null) {
            layout.setVisibility(isSho ? View.VISIBLE : View.GONE);
            layout.onHiddenChanged(!isSho);
        }
    }

    @Override
    public void onRequestErrorComplete() {

    }

    @Override
    public void onRequestListComplete() {

    }

    @Override
    public void scrollToTop() {
        if (getCurrentListLayout() != null) {
            getCurrentListLayout().scrollToTop("DOWN");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchLifeStage(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLifeStage(3);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifeStage(4);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifeStage(6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchLifeStage(7);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchLifeStage(8, null, hidden);
    }

    /**
     * The new layout wins over the nearby one, and the complex layout is the default. The result
     * is null only if initView has not run yet.
     */
    private MainPositionRecommendBaseLayout getCurrentListLayout() {
        if (flNewLayout != null && flNewLayout.getVisibility() == View.VISIBLE) {
            return flNewLayout;
        } else if (flNearbyLayout != null && flNearbyLayout.getVisibility() == View.VISIBLE) {
            return flNearbyLayout;
        } else {
            return flComplexLayout;
        }
    }

    @Override
    public boolean isFragmentAdd() {
        return isAdded();
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    private void dispatchLifeStage(int stage) {
        dispatchLifeStage(stage, null, false);
    }

    /**
     * Stage codes map in order to onCreate(1), onStart(2), onResume(3), onPause(4), onRestart(5),
     * onStop(6), onDestroy(7) and onHiddenChanged(8). The method does nothing before initView
     * assigns flRoot, or while flRoot has no children.
     */
    private void dispatchLifeStage(int stage, Bundle savedInstanceState, boolean hidden) {
        if (flRoot == null) {
            return;
        }
        int childCount = flRoot.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = flRoot.getChildAt(i);
            if (childAt instanceof IFragmentLifeListener) {
                if (stage == 1) {
                    ((IFragmentLifeListener) childAt).onCreate(savedInstanceState);
                } else if (stage == 2) {
                    ((IFragmentLifeListener) childAt).onStart();
                } else if (stage == 3) {
                    ((IFragmentLifeListener) childAt).onResume();
                } else if (stage == 4) {
                    ((IFragmentLifeListener) childAt).onPause();
                } else if (stage == 5) {
                    ((IFragmentLifeListener) childAt).onRestart();
                } else if (stage == 6) {
                    ((IFragmentLifeListener) childAt).onStop();
                } else if (stage == 7) {
                    ((IFragmentLifeListener) childAt).onDestroy();
                } else if (stage == 8) {
                    ((IFragmentLifeListener) childAt).onHiddenChanged(hidden);
                }
            }
        }
    }

    @Override
    public void toRefresh() {
        // Before initialisation only the request is recorded, because flRoot and the layouts may
        // not exist yet.
        if (isInit()) {
            toRefreshPage();
        } else {
            setIntent(0);
        }
    }

    @Override
    public void toUpdateFilter2Data() {
        topLayout.updateFilter2Data();
    }

    @Override
    public void toUpdateNearbyData() {
        if (topLayout != null) {
            topLayout.toUpdateNearbyData();
        }
    }

    private void toRefreshPage() {
        PositionFunctionParam param = MainRecommendManager.getInstance().getSelectRecommendBean().param;
        // The layout is inserted at index 0, so it draws beneath the children already in flRoot,
        // such as the top layout. The null check means each layout is created at most once.
        if (param.sortType == 1 && flNewLayout == null) {//最新
            flNewLayout = new MainRecommendPositionNewLayout(getHostActivity());
            flRoot.addView(flNewLayout, 0);
            flNewLayout.init(this, 1, getPosition());
        }
        if (param.sortType == 31 && flNearbyLayout == null) {//附近
            flNearbyLayout = new MainRecommendPositionNearbyLayout(getHostActivity());
            flRoot.addView(flNearbyLayout, 0);
            flNearbyLayout.init(this, 2, getPosition());
        }
        // A sort type other than 1, 26 or 31 leaves all visibilities unchanged, and the list that
        // is already current is refreshed.
        if (param.sortType == 1) {//最新
            changedLayout(flNewLayout, true);
            changedLayout(flComplexLayout, false);
            changedLayout(flNearbyLayout, false);
        } else if (param.sortType == 26) {//智能
            changedLayout(flNewLayout, false);
            changedLayout(flComplexLayout, true);
            changedLayout(flNearbyLayout, false);
        } else if (param.sortType == 31) {//附近
            changedLayout(flNewLayout, false);
            changedLayout(flComplexLayout, false);
            changedLayout(flNearbyLayout, true);
        }
        // The refresh runs after the visibility switch, so it reaches the layout that is now
        // showing. For example, sort type 31 refreshes the nearby layout.
        if (getCurrentListLayout() != null) {
            getCurrentListLayout().toRefresh(param);
        }
    }

    @Override
    public void showEmpty(String s) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is routed by its result code alone, and any other code is ignored.
        if (resultCode == 1006) {//筛选页
            MainRecommendManager.getInstance().updateDataForFilter(data);
        } else if (resultCode == 2007) {//地图
            MainRecommendManager.getInstance().updateDataForMap(data);
        }
    }

    @Override
    public int getListFooterCount() {
        return 0;
    }

    @Override
    public Fragment getDirectHostFragment() {
        return this;
    }

    @Override
    public void showJobWantLabelWindowCheck(JobWantLabelWindowCheckResult result) {

    }

    @Override
    public void showLiveAdCards(List<LiveAdCardsResult.LiveAdCardDto> cards) {

    }

}
