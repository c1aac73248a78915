/*
 * Card that pages recommended positions in a ViewPager, five per fragment, with a dot indicator
 * below. getDataForNet asks for up to 30 positions similar to a job. setData (grouped) or
 * setAllData (single page) then builds the RecommendPositionPageFragment list that MyPagerAdapter
 * serves. The card's visibility follows the result and is reported through Callback. Listeners and
 * the scroll-view flag are copied into fragments only inside setData, so they must be set before
 * data arrives.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.Position;
import com.calrero.apply.net.param.PositionAvailableParam;
import com.calrero.apply.net.result.PositionAvailableResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.cycleviewpager.core.IndicatorControlView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class RecommendPositionListLayout extends CardFrameLayout {

    private TextView tvTitle;
    private IndicatorControlView mIndicator;
    private ViewPager mViewPager;
    /**
     * Used to build each new adapter, so setFragmentManager must be called before setData or
     * setAllData.
     */
    private FragmentManager mManager;
    private List<RecommendPositionPageFragment> mFragments;
    private boolean isSetHeight;
    /**
     * When false, network results never make the card visible.
     */
    private boolean isVisible = true;
    private String headId, ckId;
    private View topView;
    private boolean isInScrollView;
    /**
     * Increased once per adapter so that each adapter gets a distinct block of item ids.
     */
    private long mAdapterCount;

    public RecommendPositionListLayout(Context context) {
        this(context,null);
    }

    public RecommendPositionListLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecommendPositionListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.card_available_position, this);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        mViewPager = (ViewPager) inflate.findViewById(R.id.recommend_list_parent);
        mIndicator = (IndicatorControlView) inflate.findViewById(R.id.indicator_control);
        mIndicator.setIndicatorIcon(R.drawable.job_detail_recommend_job_point_unselect, R.drawable.job_detail_recommend_job_point_selected);
        mIndicator.setSpacing(Utils.dip2px(getContext(), 16));
        // Placeholder ids; setData and setAllData overwrite both with one value taken from the
        // first position's sfrom.
        headId = Global.generateID();
        ckId = Global.generateID();
        topView = inflate.findViewById(R.id.topView);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The modulo keeps the dot index in range, and the empty check avoids dividing by
                // zero before any data is bound.
                if (!ListUtils.isEmpty(mFragments))
                    mIndicator.bindScrollIndexView(mFragments.size(), position % mFragments.size());
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setHideTopView() {
        if (topView != null) {
            topView.setVisibility(GONE);
        }
    }

    public void setFragmentManager(FragmentManager manager) {
        mManager = manager;
    }

    //设置数据  每五项为一组
    @SuppressWarnings("unchecked")
    public void setData(List<Position> datas) {
        // A null list does nothing, but an empty list would fail at get(0). getDataForNet only
        // calls this with at least one item.
        if (datas == null) return;
        Position first = datas.get(0);
        // A null first entry passes an empty sfrom, and headId and ckId end up with the same
        // value.
        headId = ckId = Utils.getHeadID4SFrom(first != null ? first.sfrom : "");
        List<List<Position>> group = new ArrayList<>();
        // For example, 12 positions give the groups 0–4, 5–9 and 10–11, so there are three pages
        // and the last holds two items.
        for (int i = 0; i < datas.size(); i += 5) {
            List<Position> list = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                // The bound check stops the last, partial group from reading past the end.
                if (i + j < datas.size())
                    list.add(datas.get(i + j));
            }
            group.add(list);
        }
        // 存储片段
        mFragments = new ArrayList<>();
        for (List<Position> e : group) {
            RecommendPositionPageFragment fragment = new RecommendPositionPageFragment();
            fragment.setParent(this);
            // Each fragment receives its own group and the full list, plus the shared ids and the
            // source tag recom_jd.
            fragment.setData(e, datas, headId, ckId, "recom_jd");
            fragment.setInScrollView(isInScrollView);
            if(onMoveListener != null){
                fragment.setOnMoveListener(onMoveListener);
            }
            if(onPageTurningListener != null){
                fragment.setonPageTurningListener(onPageTurningListener);
            }
            mFragments.add(fragment);
        }

        // Resets the dots to the first page for the new page count.
        mIndicator.bindScrollIndexView(mFragments.size(), 0);

        // 设置数据适配器
        MyPagerAdapter mAdapter = new MyPagerAdapter(mManager);
        // A fresh adapter (with a fresh id base) keeps fragments from the previous data set from
        // being reused.
        mViewPager.setAdapter(mAdapter);
        // 如果只有一页则不显示下面的那些点
        if (group.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Index of a flat position within its five-item page, e.g. 12 gives 2; it matches the group
     * size used in setData.
     */
    public static int getPageDataIndex(int position){
        return position % 5;
    }

    /**
     * Page holding a flat position, e.g. 12 gives page 2.
     */
    public static int getPageIndex(int position){
        return position / 5;
    }

    //设置数据，不进行分组直接传到fragment里面去
    @SuppressWarnings("unchecked")
    public void setAllData(List<Position> datas) {
        if (datas == null) return;
        Position first = datas.get(0);
        headId = ckId = Utils.getHeadID4SFrom(first != null ? first.sfrom : "");
        mFragments = new ArrayList<>();
        RecommendPositionPageFragment fragment = new RecommendPositionPageFragment();
        fragment.setParent(this);
        // The whole list becomes one page, tagged with the source interesting_jobs_apply_list, so
        // the dots are hidden.
        fragment.setData(datas, datas, headId, ckId, "interesting_jobs_apply_list");
        mFragments.add(fragment);

        mIndicator.setVisibility(View.GONE);
        // 设置数据适配器
        MyPagerAdapter mAdapter = new MyPagerAdapter(mManager);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * 获取推荐职位
     *
     * @param jobId
     * @param jobKind
     */
    public void getDataForNet(long jobId, int jobKind) {
        getDataForNet(jobId, jobKind, 0, null);
    }

    /**
     * @param jobId
     * @param jobKind
     * @param type    获取职位 0：5个一组 1：获取全部
     * @param callback
     */
    public void getDataForNet(long jobId, int jobKind, final int type, Callback callback) {
        // Passes 0L for uid.
        getDataForNet(jobId, jobKind, 0L,type, callback);
    }

    /**
     * @param jobId
     * @param jobKind
     * @param uid 未使用
     * @param type 获取职位 0：5个一组 1：获取全部
     * @param callback 结果回调，告知是否显示
     */
    public void getDataForNet(long jobId, int jobKind,long uid, final int type, final Callback callback) {
        PositionAvailableParam param = new PositionAvailableParam();
        param.jobId = jobId;
        param.jobKind = jobKind + "";
        // Asks for at most 30 positions, which makes at most six pages of five in grouped mode.
        param.num = 30;
        param.addNewJob = false;
        new ApplyModel(getContext()).toPositionAvailable(param, new NetOperate.SimpleRequestCallBack<PositionAvailableResult>() {

            @Override
            public void onResponse(PositionAvailableResult result) {
                // A failed status check hides the card but still reports to the callback below.
                if (!Utils.handleStatus(getContext(), result)) {
                    RecommendPositionListLayout.this.setVisibility(GONE);
                } else {
                    if (result.data.datas != null && result.data.datas.size() > 0) {
                        // Only types 0 and 1 bind data. Any other value binds nothing, yet the
                        // card may still be made visible.
                        if (type == 0) {
                            //五个一组
                            setData(result.data.datas);
                        } else if (type == 1) {
                            //全部
                            setAllData(result.data.datas);
                        }
                        // The show log is sent only when the card is actually made visible.
                        if (isVisible) {
                            RecommendPositionListLayout.this.setVisibility(VISIBLE);
                            uploadShowTlog(jobId, jobKind, result.data.datas);
                        }
                    } else {
                        RecommendPositionListLayout.this.setVisibility(GONE);
                    }
                }
                // Reports the final visibility for every outcome of the response, so the caller
                // can adjust the surrounding layout.
                if (callback != null) {
                    callback.isShow((RecommendPositionListLayout.this.getVisibility() == View.VISIBLE));
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // Network errors always hide the card.
                RecommendPositionListLayout.this.setVisibility(GONE);
                if (callback != null) {
                    callback.isShow((RecommendPositionListLayout.this.getVisibility() == View.VISIBLE));
                }
            }
        }, this);
    }

    /**
     * Logs the displayed list for the given job with this card's headId and ckId under the source
     * recom_jd.
     */
    private void uploadShowTlog(long jobId, int jobKind, List<Position> data) {
        Utils.sendNewTlog(ApplyApplication.getAppContext(),data, 300, "S000010718", "recom_jd",0,
                jobId,jobKind,headId,ckId);
    }

    /**
     * false hides the card now and blocks later loads from showing it. true shows nothing by
     * itself; the next successful load does that.
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
        if (!isVisible) {
            setVisibility(GONE);
        }
    }

    public void setViewPageHeight(int height) {
        // Applies only the first call; later heights are ignored.
        if (isSetHeight) return;
        if (mViewPager == null) return;
        isSetHeight = true;
        // The pager's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);
    }

    public void setInScrollView(boolean inScrollView) {
        isInScrollView = inScrollView;
    }

    public interface onMoveListener{
        void onMove(int direction);
    }

    public interface onPageTurningListener{
        void onPageTurning(int position);
    }

    public void setOnMoveListener(onMoveListener onMoveListener){
        this.onMoveListener = onMoveListener;
    }

    //相似职位滚动后的回调
    private onMoveListener onMoveListener;

    //相似职位换页时的回调
    private onPageTurningListener onPageTurningListener;

    public void setOnPageTurningListener(onPageTurningListener onPageTurningListener) {
        this.onPageTurningListener = onPageTurningListener;
    }

    /**
     * Only meaningful after an adapter has been set by setData or setAllData.
     */
    public void setCurrentItem(int index){
        mViewPager.setCurrentItem(index);
    }

    /**
     * Serves the current mFragments list. Ids are unique per adapter because FragmentPagerAdapter
     * uses getItemId to find fragments it has already added.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private final long mBaseId;

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
            mBaseId = mAdapterCount++;
        }

        @Override
        public long getItemId(int index) {
            // The adapter number goes in the high 32 bits and the page index in the low bits, e.g.
            // the second adapter (base 1) at index 2 gives 4294967298.
            return (mBaseId << 32) + index;
        }

        @Override
        public Fragment getItem(int index) {
            return mFragments.get(index);
        }

        @Override
        public int getCount() {
            // Reports zero pages before any data has been set.
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    /**
     * Told whether the card ended up visible after a load attempt.
     */
    public interface Callback {
        void isShow(boolean show);
    }
}
