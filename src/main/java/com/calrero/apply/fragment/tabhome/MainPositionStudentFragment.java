/*
 * Drives a student recommendation tab that shows one of three list layouts inside flRoot, chosen
 * by the sort type of the bean that MainRecommendManager has selected. The complex layout comes
 * from the XML layout. The new layout (sort type 1) and the nearby layout (sort type 31) are built
 * on the first refresh that needs them. Lifecycle callbacks reach every flRoot child that
 * implements IFragmentLifeListener through dispatchLifeStage. Duration tracking follows the
 * visible layout's getAsFrom value. A refresh requested before initData is stored with
 * setIntent(0) and run later by initData, and onResume and onDestroy run their bodies through
 * FragmentCreateTimeAop.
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
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.interfaces.IFragmentLifeListener;
import com.calrero.base.utils.TDDurationAnalyticsUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
public class MainPositionStudentFragment extends MainPositionBase implements IMainPositionRecommendFragmentProvider, IMainPositionRecommendView ,MainRecommendManager.MainPageIntent{

    /**
     * Descriptors built once in the static block; each onResume or onDestroy call pairs one with
     * this instance to make the JoinPoint handed to FragmentCreateTimeAop.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    private MainRecommendTopLayout topLayout;

    private MainPositionStudentComplexLayout flComplexLayout;
    /**
     * Stays null until toRefreshPage first sees sort type 1; flNearbyLayout likewise waits for
     * sort type 31, so both must be null-checked.
     */
    private MainPositionStudentNewLayout flNewLayout;

    private MainPositionStudentNearbyLayout flNearbyLayout;

    private FrameLayout flRoot;

    /**
     * Set only by setUserVisibleHint, which does its own in/out tracking; onStart and onPause skip
     * tracking while this is true so it isn't counted twice.
     */
    private boolean mFragmentHidden = false;

    static {
        initStaticParts();
    }

    /**
     * The numeric arguments are passed through unchanged and are not read anywhere in this class.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("MainPositionStudentFragment.java", MainPositionStudentFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.tabhome.MainPositionStudentFragment",
                        "", "", "", "void"), 228);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.tabhome.MainPositionStudentFragment",
                        "", "", "", "void"), 249);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_fragment_main_student_position_recommend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        flRoot = (FrameLayout) findViewById(R.id.flRoot);
        topLayout = (MainRecommendTopLayout) findViewById(R.id.top_layout);
        flComplexLayout = (MainPositionStudentComplexLayout) findViewById(R.id.flComplexLayout);
        // Type and tab position are set before init; init receives list kind 0 here, and
        // toRefreshPage passes 1 for the new layout and 2 for the nearby layout.
        flComplexLayout.setStudentType(getStudentType());
        flComplexLayout.setPosition(getPosition());
        flComplexLayout.init(this,0, getPosition());


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Children get onCreate with the saved state first; setInit(true) follows, so any later
        // toRefresh call refreshes at once instead of deferring.
        dispatchLifeStage(1, savedInstanceState, false);
        setInit(true);

        // This int comes from the base class, not from the Activity intent; 0 means toRefresh ran
        // before init, and resetting it to -1 keeps the replay to a single run.
        if (getIntent() == 0) {
            toRefreshPage();
            setIntent(-1);
        }

    }

    @Override
    protected void initParam() {

    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        // Registers this fragment as the MainPageIntent of the bean at the same index in the
        // manager's list, so that bean can reach toRefresh and the update methods.
        PositionRecommendBean positionRecommendBean=(PositionRecommendBean) MainRecommendManager.getInstance().getMainRecommendList().get(getPosition());
        positionRecommendBean.setMainPageIntent(this);

    }

    @Override
    public List<Position> getAdapterData() {
        return new ArrayList<>();
    }


    @Override
    public void showNoNet() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty(String emptyMsg) {

    }

    @Override
    public void loadDataComplete(MainRecommendData data) {

    }

    @Override
    public void onRequestListComplete() {

    }

    @Override
    public void onRequestErrorComplete() {

    }

    @Override
    public int getListFooterCount() {
        return 0;
    }

    /**
     * A null layout is skipped, so callers may pass layouts that were never created. Showing
     * records inForAsFrom and hiding records outForAsFrom. The layout is then told it is hidden
     * exactly when visibly is false.
     */
    private void changedLayout(MainPositionRecommendBaseLayout layout, boolean visibly) {

        if (null == layout) {
            return;
        }

        if(visibly){
            TDDurationAnalyticsUtils.inForAsFrom(layout.getAsFrom());

        }else{
            TDDurationAnalyticsUtils.outForAsFrom(layout.getAsFrom());

        }

        layout.setVisibility(visibly ? View.VISIBLE : View.GONE);

        layout.onHiddenChanged(!visibly);

    }

    public void scrollToTop() {
        if (getCurrentListLayout() != null) {
            // Scrolls whichever list getCurrentListLayout picks, passing the direction tag "DOWN".
            getCurrentListLayout().scrollToTop("DOWN");
        }
    }

    public void onStart() {
        super.onStart();
        // Stage 2 reaches the children first; tracking starts only if the page isn't hidden per
        // setUserVisibleHint.
        dispatchLifeStage(2);

        if (getCurrentListLayout() != null && !mFragmentHidden) {
            TDDurationAnalyticsUtils.inForAsFrom(getCurrentListLayout().getAsFrom());
        }
    }

    /**
     * Run by the aspect in place of onResume: super.onResume first, then stage 3, so children
     * resume after the fragment itself.
     */
    static final void onResumeAroundBody(MainPositionStudentFragment fragment, JoinPoint joinPoint) {
        fragment.super$onResume();
        fragment.dispatchLifeStage(3);
    }

    @Override
    public void onResume() {
        // The real work is in onResumeAroundBody. FragmentCreateTimeAop receives it as a closure
        // and decides when to run it.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new MainPositionStudentFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends stage 4; the dispatcher also maps stage 5 to onPause, but nothing in this class
        // sends 5.
        dispatchLifeStage(4);

        if (getCurrentListLayout() != null && !mFragmentHidden) {
            TDDurationAnalyticsUtils.outForAsFrom(getCurrentListLayout().getAsFrom());
        }

    }

    public void onStop() {
        super.onStop();
        dispatchLifeStage(6);

    }

    /**
     * Destroy counterpart of onResumeAroundBody: super.onDestroy, then stage 7 so child listeners
     * get onDestroy.
     */
    static final void onDestroyAroundBody(MainPositionStudentFragment fragment, JoinPoint joinPoint) {
        fragment.super$onDestroy();
        fragment.dispatchLifeStage(7);
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new MainPositionStudentFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Listeners get the hidden flag as passed, true when hidden, even though the parameter is
        // named isShow.
        dispatchLifeStage(8, null, hidden);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only tracking and this flag change here; view visibility is left alone, unlike
        // changedLayout.
        mFragmentHidden = !isVisibleToUser;

        if (getCurrentListLayout() != null) {
            if(!isVisibleToUser){
                TDDurationAnalyticsUtils.outForAsFrom(getCurrentListLayout().getAsFrom());
            }else{
                TDDurationAnalyticsUtils.inForAsFrom(getCurrentListLayout().getAsFrom());
            }
        }
    }

    /**
     * Picks the first visible layout in the order new, nearby, complex. The complex layout is the
     * fallback even when it is GONE, and it is null before initView. Example: after sort type 1
     * and then 31, new is GONE and nearby is VISIBLE, so nearby is returned.
     */
    private MainPositionRecommendBaseLayout getCurrentListLayout() {

        if (null != flNewLayout && flNewLayout.getVisibility() == View.VISIBLE) {
            return flNewLayout;
        }else if(null != flNearbyLayout && flNearbyLayout.getVisibility() == View.VISIBLE){
            return flNearbyLayout;
        }else {
            return flComplexLayout;
        }
    }

    /**
     * Tab position 0 maps to STUDENT_TUI_JIAN and 1 to STUDENT_SHI_XI; every other value,
     * including negatives, maps to STUDENT_YING_JIE.
     */
    private String getStudentType() {
        if (getPosition() == 0) {
            return BaseConstants.STUDENT_TUI_JIAN;
        } else if (getPosition() == 1) {
            return BaseConstants.STUDENT_SHI_XI;
        } else {
            return BaseConstants.STUDENT_YING_JIE;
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
     * Forwards a fragment lifecycle stage to child views that listen for it.
     * Stages: 1 create, 2 start, 3 resume, 4 and 5 pause, 6 stop, 7 destroy, 8 hidden changed.
     */
    private void dispatchLifeStage(int stage, Bundle savedInstanceState, boolean isShow) {

        // Before initView assigns flRoot nothing is sent. Children that don't implement the
        // listener are skipped, and lazily added layouts are included once added.
        if (null == flRoot) {
            return;
        }

        int size = flRoot.getChildCount();

        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View view = flRoot.getChildAt(i);

            if (view instanceof IFragmentLifeListener) {
                if (stage == 1) {
                    ((IFragmentLifeListener) view).onCreate(savedInstanceState);
                } else if (stage == 2) {
                    ((IFragmentLifeListener) view).onStart();
                } else if (stage == 3) {
                    ((IFragmentLifeListener) view).onResume();
                } else if (stage == 4) {
                    ((IFragmentLifeListener) view).onPause();
                } else if (stage == 5) {
                    ((IFragmentLifeListener) view).onPause();
                } else if (stage == 6) {
                    ((IFragmentLifeListener) view).onStop();
                } else if (stage == 7) {
                    ((IFragmentLifeListener) view).onDestroy();
                } else if (stage == 8) {
                    ((IFragmentLifeListener) view).onHiddenChanged(isShow);
                }
            }
        }
    }


    @Override
    public void toRefresh() {
        // Before init only the request is recorded; several calls still lead to one refresh in
        // initData.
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
        // The null check lets this run before initView has assigned topLayout.
        if (null != topLayout) {
            topLayout.toUpdateNearbyData();
        }
    }

    private void toRefreshPage() {

        // The nearby switch in the top layout is offered only on tab position 0.
        topLayout.setNearbyVisibility(getPosition() == 0);

        PositionFunctionParam param = MainRecommendManager.getInstance().getSelectRecommendBean().param;

        if (param.sortType == 1 && flNewLayout == null) {
            flNewLayout = new MainPositionStudentNewLayout(getHostActivity());
            flNewLayout.setPosition(getPosition());
            flNewLayout.setStudentType(getStudentType());
            // Index 0 puts the new child first in the FrameLayout, so it is drawn beneath the
            // existing children.
            flRoot.addView(flNewLayout, 0);
            flNewLayout.init(this,1, getPosition());
        }
        if (param.sortType == 31 && flNearbyLayout == null) {
            flNearbyLayout = new MainPositionStudentNearbyLayout(getHostActivity());
            flNearbyLayout.setPosition(getPosition());
            flNearbyLayout.setStudentType(getStudentType());
            flRoot.addView(flNearbyLayout, 0);
            flNearbyLayout.init(this,2, getPosition());
        }

        // Exactly one layout is made visible for sort types 1, 26 and 31. Any other sort type
        // leaves visibility as it was, and the layout that is currently visible is still refreshed
        // below.
        if (param.sortType == 1) {
            changedLayout(flNewLayout, true);
            changedLayout(flComplexLayout, false);
            changedLayout(flNearbyLayout, false);

            flNewLayout.setStudentSwithShowFromServer(param.sortType);
            flNewLayout.setStudentSwitchShow(getPosition() == 0);
        } else if (param.sortType == 26) {
            changedLayout(flNewLayout, false);
            changedLayout(flComplexLayout, true);
            changedLayout(flNearbyLayout, false);

            if (flComplexLayout == null) {
                // Looks the complex layout up again if the field is unset.
                flComplexLayout = (MainPositionStudentComplexLayout) findViewById(R.id.flComplexLayout);
            }
            flComplexLayout.setStudentSwithShowFromServer(param.sortType);
            flComplexLayout.setStudentSwitchShow(getPosition() == 0);

        } else if(param.sortType == 31){
            changedLayout(flNewLayout, false);
            changedLayout(flComplexLayout, false);
            changedLayout(flNearbyLayout, true);
            flNearbyLayout.setStudentSwithShowFromServer(param.sortType);
            flNearbyLayout.setStudentSwitchShow(getPosition() == 0);
        }

        if (getCurrentListLayout() != null) {
            // Sends the selected bean's param to the visible list so it reloads with that sort and
            // filter.
            getCurrentListLayout().toRefresh(param);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1006 feeds filter data and 2007 feeds map data to the manager; the request
        // code is not checked and other result codes are ignored.
        if(resultCode == 1006){
            MainRecommendManager.getInstance().updateDataForFilter(data);
        }else if(resultCode == 2007){
            MainRecommendManager.getInstance().updateDataForMap(data);
        }
    }


    @Override
    public void showLiveAdCards(List<LiveAdCardsResult.LiveAdCardDto> liveAdCards) {

    }

    @Override
    public Fragment getDirectHostFragment() {
        return MainPositionStudentFragment.this;
    }

    @Override
    public void setIsStudentSwitchShow(boolean isSwitchStudentShow) {

    }

    @Override
    public void showJobWantLabelWindowCheck(JobWantLabelWindowCheckResult result) {

    }

    /**
     * Static around-body methods can't call super directly, so these helpers expose the superclass
     * onResume and onDestroy to them.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

}
