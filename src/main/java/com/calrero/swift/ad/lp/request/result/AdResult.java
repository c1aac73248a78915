/*
 * Wraps the ad server's response and turns its raw adList into the bean lists the ad services
 * consume. Each converter first checks data.opType against its own codes ("1" to "4" for
 * getLPAdInfo, "5" tips, "6" feed, "7" nps) and requires a non-empty adList. It then copies shared
 * entry fields plus the matching payload into a new bean per entry. A non-matching opType gives an
 * empty list, not null. Each converter reads data.opType directly, so callers must check that data
 * is non-null first, as the services do.
 */
package com.calrero.swift.ad.lp.request.result;

import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.bean.LPFeedAdInfo;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.bean.LPTipAdInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AdResult extends BaseResult {
    public Data data;
    /**
     * Body of the response: opCode is stamped onto every bean built from adList, and opType
     * decides which converter yields any entries.
     */
    public static class Data{
        public String opCode;
        public String opType;
        public List<AdListInfo> adList;
        @Override
        public String toString() {
            return "Data{" +
                    "opCode='" + opCode + '\'' +
                    ", opType='" + opType + '\'' +
                    ", adList=" + adList +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AdResult{" +
                "data=" + data +
                ", flag=" + flag +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", nginx=" + nginx +
                '}';
    }

    /**
     * Builds one LPAdInfo per entry that has a resMaterial, copying the entry's id, link and times
     * and flattening the material's fields. The material object itself is also kept in
     * resMateraial.
     */
    public List<LPAdInfo> getLPAdInfo(){
        List<LPAdInfo> list = new ArrayList<>();
        // 1、2、3、4 类广告公共
        if(("3".equals(data.opType)
                || "4".equals(data.opType)|| "2".equals(data.opType)|| "1".equals(data.opType))&& !ListUtils.isEmpty(data.adList)){
            for (AdListInfo adListInfo : data.adList){
                // Entries without material are dropped, so the result can be empty even when
                // adList is not; the alert, float and launch services test for that.
                if(adListInfo.resMaterial != null){
                    LPAdInfo lpAdInfo = new LPAdInfo();
                    lpAdInfo.opCode = data.opCode;
                    lpAdInfo.adId = adListInfo.adId;
                    lpAdInfo.targetLink = adListInfo.targetLink;
                    lpAdInfo.startTime = adListInfo.startTime;
                    lpAdInfo.endTime = adListInfo.endTime;
                    lpAdInfo.resMateraial = adListInfo.resMaterial;
                    // resType is taken from the material, not from the entry's own resType field,
                    // which no converter reads.
                    lpAdInfo.resType = adListInfo.resMaterial.resType;
                    lpAdInfo.resUrl = adListInfo.resMaterial.resUrl;
                    lpAdInfo.scheme = adListInfo.resMaterial.scheme;
                    lpAdInfo.height = adListInfo.resMaterial.height;
                    lpAdInfo.width = adListInfo.resMaterial.width;
                    lpAdInfo.greenRatio = adListInfo.resMaterial.greenRatio;
                    lpAdInfo.adMark = adListInfo.resMaterial.adMark;
                    lpAdInfo.btnWords = adListInfo.resMaterial.btnWords;
                    lpAdInfo.logoMark = adListInfo.resMaterial.logoMark;
                    list.add(lpAdInfo);
                }
            }
        }
        return list;

    }
    // 5 appTips广告
    public List<LPTipAdInfo> getTipInfo(){
        // Same pattern for opType "5": entries need appTips, and its two flag strings become
        // booleans.
        List<LPTipAdInfo> list = new ArrayList<>();
        if("5".equals(data.opType)&& !ListUtils.isEmpty(data.adList)){
            for (AdListInfo adListInfo : data.adList){
                if(adListInfo.appTips != null){
                    LPTipAdInfo lpTipAdInfo = new LPTipAdInfo();
                    lpTipAdInfo.opCode = data.opCode;
                    lpTipAdInfo.adId = adListInfo.adId;
                    lpTipAdInfo.targetLink = adListInfo.targetLink;
                    lpTipAdInfo.startTime = adListInfo.startTime;
                    lpTipAdInfo.endTime = adListInfo.endTime;
                    lpTipAdInfo.content = adListInfo.appTips.content;
                    lpTipAdInfo.fontColor = adListInfo.appTips.fontColor;
                    lpTipAdInfo.backgroundColor = adListInfo.appTips.backgroundColor;
                    // Only the exact string "1" yields true; null or any other value yields false.
                    lpTipAdInfo.closeBtn = "1".equals(adListInfo.appTips.closeBtn);
                    lpTipAdInfo.leftIcon = "1".equals(adListInfo.appTips.leftIcon);
                    list.add(lpTipAdInfo);
                }
            }
        }
        return list;
    }

    // 6.feed广告
    public List<LPFeedAdInfo> getFeedInfo(){
        // Same pattern for opType "6": entries need feed; unlike the other converters, startTime
        // and endTime are not copied.
        List<LPFeedAdInfo> list = new ArrayList<>();
        if("6".equals(data.opType)&& !ListUtils.isEmpty(data.adList)){

            for (AdListInfo adListInfo : data.adList){
                if(adListInfo.feed != null){
                    LPFeedAdInfo adInfo = new LPFeedAdInfo();
                    adInfo.opCode = data.opCode;
                    adInfo.adId = adListInfo.adId;
                    adInfo.targetLink = adListInfo.targetLink;
                    adInfo.index = adListInfo.feed.index;
                    adInfo.customerName = adListInfo.feed.customerName;
                    adInfo.desc = adListInfo.feed.desc;
                    adInfo.imgUrl = adListInfo.feed.imgUrl;
                    adInfo.labels = adListInfo.feed.labels;
                    adInfo.title = adListInfo.feed.title;
                    adInfo.style = adListInfo.feed.style;
                    // The feed's adMark string becomes the boolean showMark, true only for "1".
                    adInfo.showMark = "1".equals(adListInfo.feed.adMark);
                    list.add(adInfo);
                }
            }
        }
        return list;

    }


    // 7.nps广告
    public List<LPNpsInfo> getNpsInfo(){
        // Same pattern for opType "7": entries need wjDetail, and a display style is derived from
        // the question list after it is capped.
        List<LPNpsInfo> list = new ArrayList<>();
        if("7".equals(data.opType)&& !ListUtils.isEmpty(data.adList)){
            for (AdListInfo adListInfo : data.adList){
                if(adListInfo.wjDetail != null){

                    LPNpsInfo lpNpsInfo = new LPNpsInfo();
                    lpNpsInfo.opCode = data.opCode;
                    lpNpsInfo.adId = adListInfo.adId;
                    lpNpsInfo.targetLink = adListInfo.targetLink;
                    lpNpsInfo.colour = adListInfo.wjDetail.colour;
                    lpNpsInfo.wjId = adListInfo.wjDetail.wjId;
                    lpNpsInfo.wjName = adListInfo.wjDetail.wjName;
                    lpNpsInfo.type = adListInfo.wjDetail.type;
                    List<QuestionForm> questions = adListInfo.wjDetail.questions;
                    // 客户的题目大于2个题目显示前两个题目
                    if(questions != null && questions.size() > 2){
                        // The form's own list is left untouched. With two or fewer questions, or
                        // null, the bean shares that list instead of a copy.
                        List<QuestionForm> listQ = new ArrayList<>();
                        listQ.add(questions.get(0));
                        listQ.add(questions.get(1));
                        lpNpsInfo.questions = listQ;
                    }else{
                        lpNpsInfo.questions = questions;
                    }
                    // Style is computed from the capped list, so at most the first two question
                    // types matter.
                    lpNpsInfo.style = checkStyle(lpNpsInfo.questions);
                    list.add(lpNpsInfo);
                }
            }
        }
        return list;
    }

    /**
     * Maps question types to a style code. A null or empty list gives -1. One question gives 6 for
     * type "1" and 5 otherwise. Two questions give 3 for "2","2", 1 for "2","1", 2 for "1","2", 4
     * for "1","1", and -1 for any other pair. For example, types ["2","1"] reach the third branch
     * and return 1. Only the first two entries are read.
     */
    private int checkStyle(List<QuestionForm> questions){
        if(questions == null || questions.isEmpty())
            return -1;
        int style = -1;
        if(questions.size() == 1)
            style = questions.get(0).qType.equals("1")? 6 : 5;
        else if(questions.get(0).qType.equals("2") && questions.get(1).qType.equals("2"))
            style = 3;
        else if(questions.get(0).qType.equals("2") && questions.get(1).qType.equals("1"))
            style = 1;
        else if(questions.get(0).qType.equals("1") && questions.get(1).qType.equals("2"))
            style = 2;
        else if(questions.get(0).qType.equals("1") && questions.get(1).qType.equals("1"))
            style = 4;
        return style;
    }

}
