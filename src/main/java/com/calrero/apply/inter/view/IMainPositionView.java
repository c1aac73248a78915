/*
 * Main position page callbacks: job-want present or empty, error and no-network pages, and
 * completion. It also receives a realtime recommendation result and not-interested reasons grouped
 * by string key.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.RecommendQueryRealtimeResult;
import com.calrero.base.bean.NameCodeBean;

import java.util.List;
import java.util.Map;

public interface IMainPositionView {
    void onSuccessJobWant();
    void onEmptyJobWant();
    void onErrorPage();
    void onNoNetPage();
    void onComplete();
    void loadGuessComplete(RecommendQueryRealtimeResult recommendQueryRealtimeResult);
    void setJobUninterestedReasons(Map<String, List<NameCodeBean>> jobUninterestedReasons);
}
