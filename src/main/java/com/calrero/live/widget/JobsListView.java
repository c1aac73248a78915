/*
 * A live-room panel that lists jobs and lets the viewer narrow the list by job title, city or
 * company through a left-hand column and a row of tabs. refreshData inflates the layout and sets
 * up the ad and close icon, then fillData takes a response, decides which tabs and which adapter
 * layout to use, and loads the job list. Tabs and left-column taps filter the kept full list into
 * a reused buffer keyed by sortFlag. The view also takes state maps through update, which sets the
 * close icon and header visibility and stores a status that the close tap reads to open, close or
 * remove the panel in its MyDrawerLayout parent.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.commtool.StringUtils;
import com.calrero.live.R;
import com.calrero.live.adapter.JobsAdapter;
import com.calrero.live.adapter.LeftSortAdapter;
import com.calrero.live.databinding.LayoutJobsBinding;
import com.calrero.swift.ad.base.feed.WrapContentLinearLayoutManager;
import com.calrero.live.listener.INotifyCMD;
import com.calrero.live.mvp.beans.request.GetDetailRequest;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.router.manager.apply.TDLiveApplyRouteManager;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveImageLoader;
import com.calrero.live.widget.drawer.MyDrawerLayout;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.ImageUtils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import calrero.live.room.LPLiveMessage;

public class JobsListView extends LinearLayout implements View.OnClickListener, INotifyCMD, Observer {
    Context mContext;

    LayoutJobsBinding binding;
    JobsAdapter jobsAdapter;
    /**
     * Empty list handed to JobsAdapter when it is built; the real rows arrive later through
     * setNewData.
     */
    List<GetGoodsResponse.DataDTO.DatasDTO> datasDTOS = new ArrayList<>();
    LeftSortAdapter leftSortAdapter;
    /**
     * Backing list of the left column, refilled from the title, city or company list of the active
     * tab; it holds the same objects as those lists, so selection flags set on them show here.
     */
    List<GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO> leftSortData = new ArrayList<>();
    private int statusType;
    private String adCode;
    /**
     * Tabs that take part in the underline switch; fillData rebuilds it and setSwitchImg walks it.
     */
    List<TextView> list = new ArrayList<>();
    List<GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO> jobtitleListDTOS;
    List<GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO> dqList;
    List<GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO> compList;
    /**
     * Full, unfiltered job list from the last fillData; sortRefreshData filters from it and the
     * "000" entry or a tab switch restores it.
     */
    List<GetGoodsResponse.DataDTO.DatasDTO> datas;
    private GetGoodsResponse.DataDTO dataDTO;
    GetGoodsResponse.DataDTO.ConditionDTO conditionDTO;
    // 1: by job title, 2: by city, 3: by company
    private int sortFlag = 1;
    /**
     * Reused buffer for filter results, cleared before each filter and on each tab switch.
     */
    List<GetGoodsResponse.DataDTO.DatasDTO> sortedDatas = new ArrayList<>();
    Map<Class, Integer> map;


    /**
     * Must run before fillData, onClick or update, because binding stays null until init inflates
     * it. Only the first call inflates the layout into this view.
     */
    public void refreshData(int statusType, String adCode, String liveId) {
        this.statusType = statusType;
        this.adCode = adCode;
        this.liveId = liveId;
        init(mContext);
        registerListener();
    }

    private void registerListener() {
        binding.tvJobCity.setOnClickListener(this);
        binding.tvJobTitle.setOnClickListener(this);
        binding.tvJobCom.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.clJobs.setOnClickListener(this);
    }

    private void init(Context context) {
        if (binding == null) {
            // Attaching to this view makes the inflated layout its child; the null check keeps a
            // second refreshData call from adding another copy.
            binding = LayoutJobsBinding.inflate(LayoutInflater.from(mContext), this, true);
        }
        initAd();
        // The background is cleared and then chosen by statusType, which overrides the icon initAd
        // just set: statusType 2 gets the arrow or the ad close icon, any other value the plain
        // close icon.
        binding.ivClose.setBackgroundResource(0);
        if (2 == statusType) {
            binding.ivClose.setBackgroundResource(StringUtils.isEmpty(adCode) ? R.mipmap.arrow_down : R.mipmap.close_with_ad);
        } else {
            binding.ivClose.setBackgroundResource(R.mipmap.jobs_close);
        }
    }

    private void initAd() {
        binding.ivAd.setVisibility(StringUtils.isEmpty(adCode) ? GONE : VISIBLE);
        binding.ivClose.setBackgroundResource(StringUtils.isEmpty(adCode) ? R.mipmap.arrow_down : R.mipmap.close_with_ad);
        // The ad image URL is the image domain followed by adCode.
        loadPic(TDBaseUrlConstants.IMG_DOMAIN_NORMAL + adCode);
    }

    private void loadPic(String url) {
        LiveImageLoader.loadImage(binding.ivAd.getContext(), url, binding.ivAd);
        // Posting defers the resize until after layout, when the ad view has its measured width
        // and height; read earlier, both can still be 0.
        binding.ivAd.post(new Runnable() {
            @Override
            public void run() {
                ImageUtils.loadImageWithRatioByWidth(binding.ivAd.getWidth(), binding.ivAd.getHeight(), binding.ivAd);
            }
        });
    }

    public JobsListView(Context context) {
        this(context, null);
    }


    /**
     * type 1 is the plain list and type 2 the list beside the sort column. The job adapter is
     * built only on the first call, so its type and item layout stay as chosen then; later calls
     * only reset the divider margins, the ad header, the layout managers and the click listeners.
     */
    private void initAdapter(int type) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivDivider.getLayoutParams();
        if (type == 1) {
            if (jobsAdapter == null)
                jobsAdapter = new JobsAdapter(mContext, 1, R.layout.item_jobs, datasDTOS, liveId, statusType);
            // Type 1 insets the divider 16dp on both sides with 13dp above; type 2 keeps only the
            // 13dp top margin.
            layoutParams.setMargins(SizeUtils.dp2px(16), SizeUtils.dp2px(13), SizeUtils.dp2px(16), 0);
        } else if (type == 2) {
            if (jobsAdapter == null)
                jobsAdapter = new JobsAdapter(mContext, 2, R.layout.item_jobs_with_sort, datasDTOS, liveId, statusType);
            layoutParams.setMargins(0, SizeUtils.dp2px(13), 0, 0);
        }
        notifyViewStleWithAd(type);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rcv.setLayoutManager(layoutManager);
        binding.rcv.setAdapter(jobsAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        if (leftSortAdapter == null) {
            leftSortAdapter = new LeftSortAdapter(leftSortData);
        }
        binding.rcvLeft.setLayoutManager(linearLayoutManager);
        binding.rcvLeft.setAdapter(leftSortAdapter);
        // Setting the listener on each call replaces the previous one, so the handler always reads
        // the current sortFlag.
        leftSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The code is read before the selection flags change, from the data of the tapped
                // row.
                String code = ((GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO) adapter.getData().get(position)).getCode();
                // The flags are set on the source list of the active tab; because leftSortData
                // holds the same objects, notifyDataSetChanged then shows the new selection.
                switch (sortFlag) {
                    case 1:
                        leftCheck(jobtitleListDTOS, position);
                        break;
                    case 2:
                        leftCheck(dqList, position);
                        break;
                    case 3:
                        leftCheck(compList, position);
                        break;
                    default:
                        leftCheck(jobtitleListDTOS, position);
                        break;

                }
                leftSortAdapter.notifyDataSetChanged();
                // "000" means "all": show the unfiltered list
                if ("000".equals(code)) {
                    jobsAdapter.setNewData(datas);
                } else {
                    sortRefreshData(code);
                }
            }
        });
        // A job tap first reports the click for this live room, then opens the job detail page.
        jobsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetDetailRequest reportRequest = new GetDetailRequest();
                reportRequest.liveId = liveId;
                LiveModel liveModel = new LiveModel();
                // The callback only passes the result to the base adapter; the response does not
                // affect navigation, which happens right after the request is sent.
                liveModel.sendJobDetailBubull(reportRequest, new TDRequestCallbackAdapter<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult baseResult) {
                        super.onResponse(baseResult);
                    }
                });
                // The row is read from the adapter's current data, which is the filtered buffer or
                // the full list, so the position matches the row on screen.
                GetGoodsResponse.DataDTO.DatasDTO datasDTO = (GetGoodsResponse.DataDTO.DatasDTO) adapter.getData().get(position);
                long JobId = datasDTO.getJobId();
                String jobKind = datasDTO.getJobKind();
                String blogData = datasDTO.getBlogData();
                // The job id, kind and blog data come from the tapped row; the fixed source tag
                // and liveId go along with them.
                TDLiveApplyRouteManager.getInstance().toJobDetail(JobId, jobKind, "webcast_job_list_app", liveId, blogData);

            }
        });
    }

    /**
     * Returns at once when there is no ad code, leaving the header as init set it.
     */
    private void notifyViewStleWithAd(int type) {
        if (StringUtils.isEmpty(adCode)) {
            return;
        }

        binding.ivClose.setBackgroundResource(0);
        if (2 == statusType) {
            binding.ivClose.setBackgroundResource(StringUtils.isEmpty(adCode) ? R.mipmap.arrow_down : R.mipmap.close_with_ad);
        } else {
            binding.ivClose.setBackgroundResource(R.mipmap.jobs_close);
        }
        binding.ivAd.setVisibility(VISIBLE);
        // With an ad shown, the plain list hides the title and city tabs, while the sort layout
        // shows both.
        if (type == 1) {
            binding.tvJobTitle.setVisibility(GONE);
            binding.tvJobCity.setVisibility(GONE);
        } else if (type == 2) {
            binding.tvJobTitle.setVisibility(VISIBLE);
            binding.tvJobCity.setVisibility(VISIBLE);
        }
    }

    /**
     * Filters by the field matching sortFlag: root job title code for 1 and any other value, city
     * code for 2, company name for 3. With 20 jobs of which 3 have a matching city code,
     * sortedDatas gets those 3 in their original order.
     */
    private void sortRefreshData(String code) {
        sortedDatas.clear();
        for (int i = 0; i < datas.size(); i++) {
            switch (sortFlag) {
                case 1:
                    if (LiveBaseUtils.equals(code, datas.get(i).getRootJobtitleCode())) {
                        sortedDatas.add(datas.get(i));
                    }
                    break;
                case 2:
                    if (LiveBaseUtils.equals(code, datas.get(i).getDqCityCode())) {
                        sortedDatas.add(datas.get(i));
                    }
                    break;
                case 3:
                    if (LiveBaseUtils.equals(code, datas.get(i).getCompName())) {
                        sortedDatas.add(datas.get(i));
                    }
                    break;
                default:
                    if (LiveBaseUtils.equals(code, datas.get(i).getRootJobtitleCode())) {
                        sortedDatas.add(datas.get(i));
                    }
                    break;
            }
        }
        // The adapter is given the shared buffer itself, which the next filter or tab switch
        // clears.
        jobsAdapter.setNewData(sortedDatas);
    }

    /**
     * Only stores the context; nothing is inflated until refreshData.
     */
    public JobsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private String liveId;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void fillData(GetGoodsResponse.DataDTO dataDTO) {

        this.dataDTO = dataDTO;
        // A null response is stored before the return, so isSortExist reports false afterwards
        // while the views keep their previous content.
        if (dataDTO == null) {
            return;
        }
        GetGoodsResponse.DataDTO.ConditionDTO condition = dataDTO.getCondition();
        datas = dataDTO.getDatas();
        jobtitleListDTOS = condition == null ? null : condition.getJobtitleList();
        dqList = condition == null ? null : condition.getDqList();
        compList = condition == null ? null : condition.getCompList();
        conditionDTO = condition;
        if (condition != null) {
            // The city tab needs at least one city and at least 15 jobs; with 14 jobs it stays
            // hidden even when cities exist.
            if (dqList == null || dqList.size() <= 0 || datas == null || datas.size() < 15) {
                binding.tvJobCity.setVisibility(GONE);
                list.clear();
            } else {
                list.clear();
                binding.tvJobCity.setVisibility(VISIBLE);
                // Title and city join the underline group in that order and the title starts
                // underlined.
                list.add(binding.tvJobTitle);
                list.add(binding.tvJobCity);
                setSwitchImg(binding.tvJobTitle);
                // Marks the first city as selected so the city column opens on its first entry.
                leftCheck(dqList, 0);
            }
            // The sort column needs title options and at least 15 jobs; otherwise the plain layout
            // is used and the header shows the total count, 0 when there is no list.
            if (ListUtils.isEmpty(jobtitleListDTOS) || datas == null || datas.size() < 15) {
                binding.rcvLeft.setVisibility(GONE);
                binding.tvJobCom.setVisibility(GONE);
                initAdapter(1);
                binding.tvJobTitle.setText("本场职位·" + (datas == null ? 0 : datas.size()));
            } else {
                binding.rcvLeft.setVisibility(VISIBLE);
                initAdapter(2);
                leftSortData.clear();
                // Copies references, so selection flags set on jobtitleListDTOS show in the left
                // column.
                leftSortData.addAll(jobtitleListDTOS);
                // The first title entry starts selected.
                leftCheck(jobtitleListDTOS, 0);
                leftSortAdapter.setNewData(leftSortData);
                binding.tvJobTitle.setText("职位·" + datas.size());
                // The company tab needs at least 3 companies; with 2 it stays hidden and leaves
                // the underline group.
                if (ListUtils.isEmpty(compList) || compList.size() < 3) {
                    binding.tvJobCom.setVisibility(GONE);
                    if (list.contains(binding.tvJobCom)) {
                        list.remove(binding.tvJobCom);
                    }
                } else {
                    binding.tvJobCom.setVisibility(VISIBLE);
                    list.add(binding.tvJobCom);

                }
            }
        } else {
            // Without a condition there is nothing to filter by: the plain list, as with no title
            // options.
            binding.tvJobCity.setVisibility(GONE);
            binding.rcvLeft.setVisibility(GONE);
            binding.tvJobCom.setVisibility(GONE);
            initAdapter(1);
            binding.tvJobTitle.setText("本场职位·" + (datas == null ? 0 : datas.size()));
        }
        binding.tvJobTitle.getPaint().setFakeBoldText(true);
        // The adapter gets the whole response as well as the job list, which starts unfiltered.
        jobsAdapter.setExtraData(dataDTO);
        jobsAdapter.setNewData(datas);
    }


    /**
     * Sets the flag on exactly the entry at position and clears all others; for position 0 in a
     * list of 3 the flags become true, false, false, and a position past the end clears them all.
     * Empty or null lists are left as they are.
     */
    private void leftCheck(List<GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO> jobtitleListDTOList, int position) {
        if (ListUtils.isEmpty(jobtitleListDTOList)) {
            return;
        }
        int index = 0;
        for (GetGoodsResponse.DataDTO.ConditionDTO.JobtitleListDTO jobtitleListDTO : jobtitleListDTOList) {
            jobtitleListDTO.setSelected(index == position);
            index++;
        }
    }


    /**
     * Gives the underline to the chosen tab and removes it from every other tab in the group; an
     * empty group does nothing.
     */
    private void setSwitchImg(TextView switchTextView) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (TextView textView : list) {
            if (switchTextView == textView) {
                Drawable drawableNormal = getResources().getDrawable(R.mipmap.switch_line);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set from
                // its minimum size first; without them the underline would have no size.
                drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                // The padding is in pixels and is set on every tab so the spacing stays the same
                // when the underline moves.
                textView.setCompoundDrawablePadding(4);
                textView.setCompoundDrawables(null, null, null, drawableNormal);
            } else {
                textView.setCompoundDrawablePadding(4);
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Each tab switch follows the same steps: set sortFlag, move the underline, select the
        // first entry of that tab's list, restore the full job list, clear the filter buffer,
        // refill the left column from conditionDTO and bold only the active tab. conditionDTO is
        // read directly, so these branches rely on fillData having stored a condition.
        if (v.getId() == R.id.tv_job_city) {
            sortFlag = 2;
            setSwitchImg(binding.tvJobCity);
            leftSortData.clear();
            leftCheck(dqList, 0);
            jobsAdapter.setExtraData(dataDTO);
            jobsAdapter.setNewData(datas);
            sortedDatas.clear();
            leftSortData.addAll(conditionDTO.getDqList());
            binding.tvJobCity.setVisibility(VISIBLE);
            leftSortAdapter.setNewData(leftSortData);
            binding.tvJobCity.getPaint().setFakeBoldText(true);
            binding.tvJobTitle.getPaint().setFakeBoldText(false);
            binding.tvJobCom.getPaint().setFakeBoldText(false);
        } else if (v.getId() == binding.tvJobCom.getId()) {
            sortFlag = 3;
            setSwitchImg(binding.tvJobCom);
            leftSortData.clear();
            leftCheck(compList, 0);
            jobsAdapter.setExtraData(dataDTO);
            jobsAdapter.setNewData(datas);
            sortedDatas.clear();
            leftSortData.addAll(conditionDTO.getCompList());
            binding.tvJobCom.setVisibility(VISIBLE);
            leftSortAdapter.setNewData(leftSortData);
            binding.tvJobCity.getPaint().setFakeBoldText(false);
            binding.tvJobTitle.getPaint().setFakeBoldText(false);
            binding.tvJobCom.getPaint().setFakeBoldText(true);
        } else if (v.getId() == R.id.tv_job_title) {
            sortFlag = 1;
            setSwitchImg(binding.tvJobTitle);
            leftSortData.clear();
            sortedDatas.clear();
            leftCheck(jobtitleListDTOS, 0);
            jobsAdapter.setExtraData(dataDTO);
            jobsAdapter.setNewData(datas);
            leftSortData.addAll(conditionDTO.getJobtitleList());
            leftSortAdapter.setNewData(leftSortData);
            binding.tvJobTitle.getPaint().setFakeBoldText(true);
            binding.tvJobCity.getPaint().setFakeBoldText(false);
            binding.tvJobCom.getPaint().setFakeBoldText(false);
        } else if (v.getId() == R.id.iv_close) {
            // The parent is cast to MyDrawerLayout, so the view must be placed in one for the
            // close tap to work.
            MyDrawerLayout parent = (MyDrawerLayout) getParent();
            // status is the last value delivered through update; for statusType 2, status 2 closes
            // the drawer and status 4 opens it.
            if (2 == statusType && status == 2) {
                parent.closeDrawer(this);
            } else if (2 == statusType && status == 4) {
                LPLog.d("openDrawer", "Joblistview:iv_close:");
                parent.openDrawer(this);

            } else {

                ((MyDrawerLayout) getParent()).removeChildView(this);
                sortFlag = 1;
                sortedDatas.clear();
            }
        } else if (v.getId() == R.id.cl_jobs) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.d("ws", "update::arg::" + arg);
        // The argument is cast to a map from view class to status; a map without this class's
        // entry leaves the view untouched.
        map = (Map<Class, Integer>) arg;
        if (!map.containsKey(this.getClass())) {
            return;
        }
        int status = map.get(this.getClass());
        // Stored so the close tap can pick its action from the same status.
        this.status = status;
        switch (status) {
            case 2:
                binding.ivClose.setBackground(null);
                // With status 2, statusType 2 shows the down arrow or the ad close icon; other
                // types show the plain or ad close icon, chosen by whether an ad code exists.
                if (2 == statusType)
                    binding.ivClose.setBackgroundResource(StringUtils.isEmpty(adCode) ? R.mipmap.arrow_down : R.mipmap.close_with_ad);
                else
                    binding.ivClose.setBackgroundResource(StringUtils.isEmpty(adCode) ? R.mipmap.jobs_close : R.mipmap.close_with_ad_cha);
                Log.d("ws", "update:statustType:" + statusType + "  adcode:" + adCode);
                // With an ad and no sort options the header tabs and divider are hidden; with an
                // ad and sort options they show; without an ad the title and divider show and the
                // city tab follows isSortExist.
                if (!TextUtils.isEmpty(adCode) && !isSortExist()) {
                    binding.tvJobTitle.setVisibility(GONE);
                    binding.tvJobCity.setVisibility(GONE);
                    binding.ivDivider.setVisibility(GONE);
                } else if (!TextUtils.isEmpty(adCode) && isSortExist()) {
                    binding.tvJobTitle.setVisibility(VISIBLE);
                    binding.tvJobCity.setVisibility(VISIBLE);
                    binding.ivDivider.setVisibility(VISIBLE);
                } else {
                    binding.tvJobTitle.setVisibility(VISIBLE);
                    binding.tvJobCity.setVisibility(isSortExist() ? VISIBLE : GONE);
                    binding.ivDivider.setVisibility(VISIBLE);
                }
                binding.ivAd.setVisibility(!TextUtils.isEmpty(adCode) ? VISIBLE : GONE);

                break;
            case 4:
                // With status 4, statusType 2 shows the up arrow, the title shows, the city tab
                // follows isSortExist and the ad is hidden.
                binding.ivClose.setBackground(null);
                if (2 == statusType)
                    binding.ivClose.setBackgroundResource(R.mipmap.arrow_up);
                binding.tvJobTitle.setVisibility(VISIBLE);
                binding.tvJobCity.setVisibility(isSortExist() ? VISIBLE : GONE);
                binding.ivAd.setVisibility(GONE);
                break;
            // Any other status is only stored for the close tap.
            default:

                break;
        }
    }


    private boolean isSortExist() {
        // The same test fillData uses for the city tab, plus checks that a response and condition
        // were stored.
        if (dataDTO == null || conditionDTO == null || dqList == null || dqList.size() == 0 || datas == null || datas.size() < 15) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Last status from update, 0 until the first update arrives.
     */
    private int status;

    @Override
    public void notifyCMD(LPLiveMessage msg) {
        LPLog.d("CMD", "JobsListView:notifyCMD:msg:" + msg);
        if (jobsAdapter != null) {
            // Live messages are forwarded only once fillData has built the adapter; earlier
            // messages are dropped.
            jobsAdapter.notifyCMD(msg);
            // Every row is rebound after the adapter handles the message.
            jobsAdapter.notifyDataSetChanged();
        }
    }
}
