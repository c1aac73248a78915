/*
 * Builds the option lists for a position-publishing selector and fetches salary recommendations. A
 * tag packs two numbers: getTag shifts the first left by 8 and adds the second, getRecruitType
 * reads the upper part back, and getOptionConfig keeps the low four bits. getItemListBy uses both
 * parts to pick the experience, education or salary list. Experience and education come from
 * shared requirement managers, salaries are generated locally, and recommendations are cached per
 * data key.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.util.Log;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.dialog.PublishPositionInfoSelectFragment;
import com.calrero.recruit.net.param.RecommendSalaryParam;
import com.calrero.recruit.net.result.InternSalariesInfoAllRequirementResult;
import com.calrero.recruit.net.result.RecommendSalaryResult;
import com.calrero.recruit.net.result.WorkYearInfoAllRequirementResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.version.EduLevelInfoAllRequirementManager;
import com.calrero.recruit.util.version.InternSalariesInfoAllRequirementManager;
import com.calrero.recruit.util.version.WorkYearInfoAllRequirementManager;
import com.calrero.recruit.view.PublishPositionInfoSelectView;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishPositionInfoSelectPresenter {

    private Context mContext;
    private PublishPositionInfoSelectView mView;
    private RecommendSalaryParam mRecommendSalaryParam;
    /**
     * Recommendation results keyed by data.getDataInfo(); only successful responses are stored.
     */
    private HashMap<String, RecommendSalaryResult> mResultMap;
    /**
     * Handle of the latest recommendation request, cancelled when a new uncached request starts.
     */
    private NetOperate mNetOperate;

    public PublishPositionInfoSelectPresenter(Context context, PublishPositionInfoSelectView view){
        mContext = context;
        mView = view;
        mRecommendSalaryParam = new RecommendSalaryParam();
        mResultMap = new HashMap<>();
    }

    /**
     * Example: getTag(1, 2) is 256 + 2 = 258. Then 258 & 0xF is 2 and 258 >> 8 is 1, so the type
     * is 2 with form 1 and the list comes from getEdus2. The second number must stay within 0 to
     * 15 to survive the round trip.
     */
    public List<PublishPositionInfoSelectFragment.ItemModel> getItemListBy(int tag){
        int type = getOptionConfig(tag);
        int form = getRecruitType(tag);
        if(1 == type){
            if(0 == form){
                return getExts();
            }
        }else if(2 == type){
            if(0 == form){
                return getEdus();
            }else{
                return getEdus2();
            }
        }else if(4 == type){
            if(0 == form || 1 == form){
                return getSalarys();
            }
        }
        // Any other combination, such as type 1 with form 1 or type 4 with form 2, gets null
        // rather than an empty list.
        return null;
    }
    /** 经验 */
    public List<PublishPositionInfoSelectFragment.ItemModel> getExts(){
        List<PublishPositionInfoSelectFragment.ItemModel> list = new ArrayList<>();
        List<WorkYearInfoAllRequirementResult.RequirementForm> requirement = WorkYearInfoAllRequirementManager.getInstance().getRequirement();
        // An empty or missing requirement list yields an empty list, not null.
        if(!ListUtils.isEmpty(requirement)){
            for(int i = 0; i < requirement.size(); i++){
                list.add(new PublishPositionInfoSelectFragment.ItemModel(requirement.get(i).workYearDesc, requirement.get(i).workYearLow, requirement.get(i).workYearHigh));
            }
        }
        return list;
    }
    /** 社招学历 */
    public List<PublishPositionInfoSelectFragment.ItemModel> getEdus(){
        List<PublishPositionInfoSelectFragment.ItemModel> list = new ArrayList<>();
        List<NameCodeModel> requirement = EduLevelInfoAllRequirementManager.getInstance().getRequirement();
        if(!ListUtils.isEmpty(requirement)){
            for (NameCodeModel item : requirement) {
                list.add(new PublishPositionInfoSelectFragment.ItemModel(item.name, item.code));
            }
        }
        return list;
    }
    /** 校招学历 */
    public List<PublishPositionInfoSelectFragment.ItemModel> getEdus2(){
        List<PublishPositionInfoSelectFragment.ItemModel> list = new ArrayList<>();
        List<NameCodeModel> requirement = EduLevelInfoAllRequirementManager.getInstance().getRequirement2();
        if(!ListUtils.isEmpty(requirement)){
            for (NameCodeModel item : requirement) {
                list.add(new PublishPositionInfoSelectFragment.ItemModel(item.name, item.code));
            }
        }
        return list;
    }
    /** 实习薪资 */
    public List<InternSalariesInfoAllRequirementResult.InternSalariesInfo> getInternSalaries(){
        return InternSalariesInfoAllRequirementManager.getInstance().getRequirement();
    }
    /** 社、猎招薪资 */
    public List<PublishPositionInfoSelectFragment.ItemModel> getSalarys(){
        List<PublishPositionInfoSelectFragment.ItemModel> list = new ArrayList<>();
        int unit = 1;
        // The step grows as the loop passes 30 and 100: 1 to 30 by 1, 35 to 100 by 5, then 110 to
        // 250 by 10. That gives 30 + 14 + 15 = 59 entries, labelled like "35k" with code "35".
        for(int i = 1; i <= 250; i = i + unit){
            if(30 == i) unit = 5;
            else if(100 == i) unit = 10;
            list.add(new PublishPositionInfoSelectFragment.ItemModel(i + "k", String.valueOf(i)));
        }
        return list;
    }

    /** 请求推荐数据 */
    public void getRecommendSalary(final PublishPositionInfoSelectFragment.Data data) {
        // A cached key is answered at once, with no request.
        if(mResultMap.containsKey(data.getDataInfo())){
            mView.loadComplete(mResultMap.get(data.getDataInfo()));
        }else{
            mRecommendSalaryParam.setData(data);
            // Parameters that fail check() end the call silently, and the view gets no callback.
            if(!mRecommendSalaryParam.check()) return;
            // Cancelling the previous call keeps an older, slower response from reaching the view
            // after a newer one.
            if(mNetOperate != null) mNetOperate.cancel();
            Log.d("AskSky", "获取推荐数据：" + mRecommendSalaryParam.toString());
            mNetOperate = new ENet<RecommendSalaryResult>(mContext)
                    .clazz(RecommendSalaryResult.class)
                    .url("/api/com.calrero.job.zzapp.get-job-salary-recommend")
                    .param(mRecommendSalaryParam)
                    .setShowToast(false)
                    .doRequest(new INet.RequestCallBack<RecommendSalaryResult>() {
                        @Override
                        public void onSuccess(RecommendSalaryResult result) {
                            // Stored under the key of the data captured for this request, so a
                            // repeat selection is served from the cache.
                            mResultMap.put(data.getDataInfo(), result);
                            mView.loadComplete(result);
                        }
                    });
        }
    }
    /** 获取类型 */
    public int getOptionConfig(int tag){ return tag & 0xF; }
    /** 获取类型 */
    public int getRecruitType(int tag){ return tag >> 8; }
    /** 创建 tag */
    public int getTag(int model, int type){ return (model << 8) + type; }
}
