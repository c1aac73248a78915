/*
 * Shows one page of recommended positions in a ListView, fed by a RecommendPositionListLayout
 * parent through setData, setParent, setInScrollView and the two listener setters, which must be
 * called before the view is created for initView to use them. Tapping a row stores a JobPageBean
 * holding the full list in JobsModel, keeps the returned key and opens the job detail list with
 * it. While registered on the EventBus, jump-page events carrying that key make the fragment
 * report a scroll offset and page index for the matching job, and selected-job events highlight a
 * row. Registration starts in onViewCreated and ends in onDestroyAroundBody, which onDestroy
 * reaches through the FragmentCreateTimeAop around advice.
 */
package com.calrero.apply.widget.cardview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrero.apply.BaseFragment;
import com.calrero.apply.R;
import com.calrero.apply.adapter.RecommendPositionAdapter;
import com.calrero.apply.model.Position;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  description :  加载推荐职位列表的子Fragment
 */
public class RecommendPositionPageFragment extends BaseFragment {

    /**
     * Describes the execution of onDestroy; it is built once in the static initializer and reused
     * by every onDestroy call to make its join point.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("RecommendPositionPageFragment.java", RecommendPositionPageFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.calrero.apply.widget.cardview.RecommendPositionPageFragment", "", "", "", "void"), 205);
    }

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        // With a null root, the root's XML layout attributes are not applied and the container
        // sizes the page.
        return inflater.inflate(R.layout.fragment_recommend_position_page,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The subscription made here is released only in onDestroyAroundBody, so the two must stay
        // paired.
        EventBus.getDefault().register(this);
    }

    private List<Position> mData;
    private List<Position> mAllData;
    private String headId,ckId,asfrom;
    /**
     * mData is this page's slice and drives the rows; mAllData is the whole list, used both for
     * the detail screen and for locating a job in onEventMainThread.
     */
    public void setData(List<Position> data, List<Position> allData,String headId,String ckId,String asfrom) {
        mData = data;
        this.mAllData = allData;
        this.ckId=ckId;
        this.headId=headId;
        this.asfrom=asfrom;
    }

    private RecommendPositionListLayout mParent;
    public void setParent(RecommendPositionListLayout parent) {
        this.mParent = parent;
    }

    private ListView listView;
    private RecommendPositionAdapter adapter;

    /**
     * The scroll-view flag is handed to the adapter here, so setInScrollView only takes effect if
     * it is called before the view is created.
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.scroll_view_page_list);
        adapter = new RecommendPositionAdapter(getContext());
        adapter.setInScrollView(isInScrollView);
        listView.setAdapter(adapter);
        if (mData != null) {
            inflateData(mData);
        }
    }

    /**
     * 根据dto加载view数据
     *
     * @param data
     */
    public void inflateData(final List<Position> data) {
        // Returns quietly before the view exists; initView calls this method again with mData once
        // the list is ready.
        if (listView == null || data == null) {
            return;
        }
        adapter.setData(data,headId,asfrom);

        // Sets a provisional height of 150dp per row for long pages, e.g. 8 rows gives
        // dp2px(150)*8, so more rows can be laid out before the posted pass below measures them.
        if(data.size()>5){
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            linearParams.height = BaseUtils.dp2px(150)*data.size();
            listView.setLayoutParams(linearParams);
        }
        listView.setFocusable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Rapid repeat taps are dropped, but the exit call still runs so every enter call
                // is matched.
                if (Utils.isFastClick()){
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                TDAnalyticsUtils.addLogRequest("C000000880");
                // position indexes this page's list, not mAllData.
                Position dto = data.get(position);
                // The listener always reports page 0 and passes the index back unchanged.
                JobPageBean jobPageBean = new JobPageBean(new JobPageBean.JobInfoListener() {
                    @Override
                    public int getCurPage(int page_size) {
                        return 0;
                    }

                    @Override
                    public int getIndex(long jobId, int index) {
                        return index;
                    }
                });
                // Carries the whole list rather than this page, while jobId and jobKind mark the
                // tapped job.
                jobPageBean.jobs= mAllData;
                jobPageBean.jobId=dto.job_id;
                jobPageBean.jobKind=dto.job_kind;
                jobPageBean.referer="INTERESTING_JOB";
                jobPageBean.status=0;
                jobPageBean.sfrom=dto.sfrom;
                jobPageBean.head_id=headId;
                jobPageBean.ck_id=ckId;
                jobPageBean.page_size=20;
                jobPageBean.as_from=asfrom;
                // The key is kept so onEventMainThread can ignore jump events that belong to
                // another list.
                jobsRequestKey = JobsModel.put(jobPageBean);
                SchemeUtils.startJobDetailListActivity(jobsRequestKey);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Runs after layout: sums the measured heights of the rows that exist, e.g. three rows of
        // 300px give 900, fixes the list to that height and passes it to the parent.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int totalHeight = 0;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    totalHeight += listView.getChildAt(i).getMeasuredHeight();
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
                linearParams.height = totalHeight;
                listView.setLayoutParams(linearParams);
                if (mParent != null) {
                    mParent.setViewPageHeight(totalHeight);
                }
            }
        });
    }

    private boolean isInScrollView;

    public void setInScrollView(boolean isInScrollView) {
        this.isInScrollView = isInScrollView;
    }

    private String jobsRequestKey;

    /**
     * Handles bus events while registered; any exception, including a wrong value type, is caught
     * and printed at the end.
     */
    public void onEventMainThread(BaseEvent event) {
        if(event==null){
            return;
        }
        try{
            if (event.getKey().equals(JobsModel.KEY_JOB_JUMP_PAGE)) {
                //职位信息改变
                if (event.getValue() instanceof JobPageBean) {
                    JobPageBean info=(JobPageBean)event.getValue();
                    // Before any tap the stored key is null, so only an event whose key is also
                    // null gets past this check.
                    if(!TextUtils.equals(info.jobsRequestKey,jobsRequestKey)){
                        return;
                    }
                    // Every job in the full list matching both id and kind fires the listeners,
                    // not only the first match.
                    for(int i=0;i<mAllData.size();i++){
                        Position position=mAllData.get(i);
                        if(getContext()==null||position==null){
                            continue;
                        }
                        if(position.job_id==info.jobId&&TextUtils.equals(position.job_kind,info.jobKind)){
                            if(onMoveListener!=null){
                                int offset=0;
                                if(listView.getChildAt(0)!=null){
                                    // Offset is the first row's height times the job's row within
                                    // its page plus a fixed 41dp, e.g. 200px rows and row 2 give
                                    // 400px plus dp2px(41).
                                    offset=listView.getChildAt(0).getHeight()* RecommendPositionListLayout.getPageDataIndex(i)+BaseUtils.dp2px(41);
                                }
                                onMoveListener.onMove(offset);
                            }
                            if(onPageTurningListener!=null){
                                onPageTurningListener.onPageTurning(RecommendPositionListLayout.getPageIndex(i));
                            }
                        }
                    }
                }
            }else if(event.getKey().equals(JobsModel.KEY_SELECTED_JOB_DETAIL)){
                //根据职位id选中职位
                if(event.getValue()==null){
                    return;
                }
                // The value must be a boxed Long; any other type throws and is caught below.
                long jobId=(long)event.getValue();
                adapter.updateSelectedView(jobId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private RecommendPositionListLayout.onMoveListener onMoveListener;
    private RecommendPositionListLayout.onPageTurningListener onPageTurningListener;
    public void setOnMoveListener(RecommendPositionListLayout.onMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public void setonPageTurningListener(RecommendPositionListLayout.onPageTurningListener onPageTurningListener) {
        this.onPageTurningListener = onPageTurningListener;
    }

    /**
     * The real destroy work: unregister from the bus first, then run the framework's onDestroy.
     */
    static final void onDestroyAroundBody(RecommendPositionPageFragment fragment, JoinPoint joinPoint) {
        EventBus.getDefault().unregister(fragment);
        fragment.superOnDestroy();
    }

    // onDestroy经由FragmentCreateTimeAop切面执行
    @Override
    public void onDestroy() {
        // The state array order, fragment then join point, must match the indexes the closure
        // reads; the advice is expected to invoke the closure to actually run onDestroyAroundBody.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new RecommendPositionPageFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Exists because the static onDestroyAroundBody cannot call super.onDestroy itself.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
