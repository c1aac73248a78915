/*
 * Drives the job search page: guess and suggestion requests whose results go back to the view,
 * local keyword history, and the jump to the search results page. Each keyword search first passes
 * through isSpecialSearchKeys, which either routes a configured special keyword to its link and
 * closes the page, or calls back to go on. When the view reports SearchResultActivity as its
 * source, the search is posted as an event with a head id and this page finishes; otherwise a new
 * results page is started. A one-shot area check sets the view's location to a fixed 全国 entry when
 * the user's city code matches no special-area prefix.
 */
package com.calrero.apply.inter.presenter;

import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.apply.event.SearchHistoryEvent;
import com.calrero.apply.event.SearchParamEvent;
import com.calrero.apply.inter.view.SearchView;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.ConstantValueModel;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.SearchResultBuilder;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.apply.model.bean.SearchSuggestBean;
import com.calrero.apply.net.param.SearchSuggestParam;
import com.calrero.apply.net.result.GuessSearchResult;
import com.calrero.apply.net.result.SearchSuggestResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.SpecialSearchKeysBean;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 职位搜索
 */
public class SearchPresenter extends ICommonPresenter{

    private final int MAX_HISTORY = 8;  //最大历史记录数
    private final SearchView mView;     //SearchActivity View

    //初始化搜索建议
    public static SearchSuggestBean DEFAULT_SEARCH_SUGGEST = new SearchSuggestBean("搜索职位或公司", false);

    public SearchPresenter(SearchView view){
        mView = view;
    }

    //猜你在搜，搜索添加
    public void loadGuess(){
        new ApplyModel(getContext(mView)).toGuessSearch(new NetOperate.SimpleRequestCallBack<GuessSearchResult>(){

            @Override
            public void onResponse(GuessSearchResult response) {
                // A failed status, null data or a network error all report null to the view, so
                // loadGuessComplete must accept null.
                if(Utils.handleStatus(getContext(mView), response) && response.data != null){
                    mView.loadGuessComplete(response.data.jobs);
                }else{
                    mView.loadGuessComplete(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                mView.loadGuessComplete(null);
            }
        });
    }

    /**
     * 获取旧搜索历史列表
     * @return　List<SearchHistory>
     */
    public List<SearchHistory> getHistoryList(){
        // Returns Global's list as it comes, without the empty-list replacement that
        // getLocalSearchHistory applies.
        return Global.getSearchHistory();
    }

    public List<SearchPassParamBean> getSavedHistoryList(){
        return Global.getSearchConditionNew();
    }

    /**
     * 清空历史搜索
     */
    public void clearHistory(){
        Global.clearHistory();
    }

    public void clearSavedHistory(){
        Global.clearSavedHistoryNew();
    }

    /**
     * Unlike the SearchHistory path, this one saves no keyword history and has no company-id
     * shortcut; the bean goes on unchanged.
     */
    public void searchFinishNew(final SearchPassParamBean paramBean, final String scene){
        isSpecialSearchKeys(paramBean.getKeyWord(), new ISpecialSearchCallback() {
            @Override
            public void onSpecialSearchCallback() {
                // getFrom names the page that opened this one. When it matches
                // SearchResultActivity, the parameters are handed back by event and this page
                // closes, rather than another results page being opened.
                if (SearchResultActivity.class.getSimpleName().equals(mView.getFrom())){
                    SearchParamEvent event = new SearchParamEvent();
                    // Type 1 reuses the last head id only while the keyword already has one and
                    // the view's keyword equals the trimmed input text.
                    event.headId = bindHeadId(paramBean.getKeyWord(), 1);
                    event.searchPassParamBean = paramBean;
                    event.scene = scene;
                    EventBus.getDefault().post(event);
                    getActivity(mView).finish();
                }else {
                    toSearchResultActivity(paramBean, scene);
                    mView.closeSuggest();
                }
            }
        });
    }

    private void toSearchResultActivity(SearchPassParamBean paramBean, String scene){
        SearchResultBuilder builder = new SearchResultBuilder()
                .setSearchParam(paramBean).setScene(scene).setIsAreaDataFromLocal(false);
        SearchResultActivity.intentSearchResultActivity(getActivity(mView), builder);
    }

    /**
     *　当点击搜索结果的搜索按钮时，需要跳到搜索结果页（SearchResultActivity）面
     */
    public void searchFinish(final SearchHistory history, final String scene){
        // A positive company id skips the special-keyword check and goes straight to the results
        // step.
        if (history.ecompId > 0) {
            toSearchResultActivity(history, scene);
            return;
        }

        //特殊关键字命中时跳转到配置的链接
        isSpecialSearchKeys(history.keyword, new ISpecialSearchCallback() {
            @Override
            public void onSpecialSearchCallback() {
                toSearchResultActivity(history, scene);
                mView.closeSuggest();
            }
        });
    }

    private void toSearchResultActivity(SearchHistory history, String scene){
        // History is saved before either branch, so the keyword is recorded whether the search
        // goes out by event or by a new page.
        toSaveNewHistory(history.keyword);
        if (SearchResultActivity.class.getSimpleName().equals(mView.getFrom())){
            SearchHistoryEvent event = new SearchHistoryEvent();
            event.headId = bindHeadId(history.keyword, 1);
            event.history = history;
            event.scene = scene;
            EventBus.getDefault().post(event);
            getActivity(mView).finish();
        }else {
            // A history without a region takes the view's current city code and name, which
            // changes the caller's object. With no city from the view, the region stays empty.
            if (TextUtils.isEmpty(history.region) && mView.getCity() != null) {
                history.region = mView.getCity().code;
                history.regionText = mView.getCity().name;
            }
            SearchResultBuilder builder = new SearchResultBuilder().setScene(scene)
                    .setSearchHistory(history).setIsAreaDataFromLocal(false);
            SearchResultActivity.intentSearchResultActivity(getActivity(mView), builder);
            mView.closeSuggest();
        }
    }

    /**
     *　本地保存新的搜索历史记录，相同关键词移至首位
     */
    public static void toSaveNewHistory(String keyword) {
        // Null or empty keywords are never stored.
        if (TextUtils.isEmpty(keyword)) return;
        SearchHistory history = new SearchHistory();
        history.keyword = keyword;
        List<SearchHistory> list = getLocalSearchHistory();
        int index = -1;
        // Finds the first entry with the same keyword. Removing it and inserting the new entry at
        // index 0 moves a repeated keyword to the top instead of duplicating it: [a, b, c] saved
        // with b becomes [b, a, c].
        for (int i = 0; i < list.size(); i++) {
            String temp = list.get(i).keyword;
            if (!TextUtils.isEmpty(temp) && temp.equals(history.keyword)) {
                index = i;
                break;
            }
        }
        if (index != -1) list.remove(index);
        // The new entry goes in only if its string form is non-empty and contains finds no equal
        // entry already in the list.
        if (!TextUtils.isEmpty(history.toString()) && !list.contains(history)) list.add(0, history);
        Global.setSearchHistory(list);
    }

    private static List<SearchHistory> getLocalSearchHistory() {
        List<SearchHistory> list = Global.getSearchHistory();
        // A null list becomes an empty one, so the search loop and insert above need no null
        // check.
        if (list == null) list = new ArrayList<>();
        return list;
    }

    /**
     * 加载联想搜索数据
     * @param inputStr　输入框的字符串
     */
    public void loadSuggest(String inputStr){
        // Only a passing status reaches the view. A failed status calls neither loadSuggestSuccess
        // nor loadSuggestError.
        new ApplyModel(getActivity(mView)).toSearchSuggest(new SearchSuggestParam(inputStr), new NetOperate.SimpleRequestCallBack<SearchSuggestResult>() {

            @Override
            public void onResponse(SearchSuggestResult response) {
                if(Utils.handleStatus(getActivity(mView), response)){
                    mView.loadSuggestSuccess(response.data);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                mView.loadSuggestError();
            }
        });
    }

    private boolean hasLoadAreaText;
    public void checkAreaText() {
        // The flag is set before the request, so the area check runs at most once per presenter,
        // even when the request fails.
        if (hasLoadAreaText) return;
        hasLoadAreaText = true;
        checkSpecialArea();
    }

    /**
     *　检查当前用户所在城市，是否在特殊地区（解析接口ConstantValueModel）
     */
    private void checkSpecialArea() {
        new ConstantValueModel(getActivity(mView)).getSearchSpecialAreaData(new ConstantValueModel.OnSpecialAreaResultListener() {

            @Override
            public void onSpecialAreaRequestSuccess(List<String> areaData) {
                resetAreaText(areaData);
            }

            @Override
            public void onSpecialAreaRequestFail() {

            }
        });
    }

    private void resetAreaText(List<String> areaList) {
        boolean isInSpecialArea = false;
        isInSpecialArea = isInSpecialAreaList(areaList);

        // When the city is in no special area, including when the area list is empty or the view
        // has no city, the view's location is replaced by the 全国 entry with code 410.
        if (!isInSpecialArea){
            NameCodeForm form = new NameCodeForm();
            form.name = "全国";
            form.code = "410";
            mView.updateUserLocation(form);
        }
    }

    private boolean isInSpecialAreaList(List<String> areaList){
        if (ListUtils.isEmpty(areaList)) return false;
        // Matching is by prefix: an item "53" matches a city code "5301" but not "6301". A missing
        // city or empty code never matches.
        for (String item : areaList){
            if (mView.getCity() != null && !TextUtils.isEmpty(mView.getCity().code)
                    && mView.getCity().code.startsWith(item)){
                return true;
            }
        }
        return false;
    }

    /**
     * 生成或复用与关键词绑定的headId
     * @param type  0总是新建，1关键词未变时复用
     * @return UUID
     */
    private String bindHeadId(String keyword, int type) {
        // A null keyword becomes "" so it can still serve as a HEAD_ID key.
        if(TextUtils.isEmpty(keyword)){
            keyword = "";
        }
        String headId = "";
        switch (type) {
            case 0:
                headId = Global.createID();
                // HEAD_ID holds only one keyword at a time, because every new id clears the map
                // first.
                Global.HEAD_ID.clear();
                Global.HEAD_ID.put(keyword, headId);
                break;
            case 1:
                // Reuse needs both a stored id for this keyword and the view's keyword equal to
                // the trimmed input; otherwise a fresh id replaces it. Type values other than 0
                // and 1 return "".
                if (Global.HEAD_ID.containsKey(keyword) && mView.getKeyWord().equals(mView.getInput().getText().toString().trim())) {
                    headId = Global.HEAD_ID.get(keyword);
                } else {
                    headId = Global.createID();
                    Global.HEAD_ID.clear();
                    Global.HEAD_ID.put(keyword, headId);
                }
                break;
        }
        return headId;
    }

    /**
     * Continuation that runs when a search is not diverted to a special keyword's link.
     */
    interface ISpecialSearchCallback {
        void onSpecialSearchCallback();
    }

    /**
     * 是否是特色关键词，是跳转并且关闭当前页面
     */
    private void isSpecialSearchKeys(final String key, final ISpecialSearchCallback listener) {
        // An empty key skips the config lookup and goes on at once.
        if (TextUtils.isEmpty(key)) {
            listener.onSpecialSearchCallback();
            return;
        }

        MemoryCacheManager.getInstance().getSpecialSearchKeysConfig(new ICommonCallback<List<SpecialSearchKeysBean>>() {
            @Override
            public void onCommonCallback(List<SpecialSearchKeysBean> data) {
                if (!ListUtils.isEmpty(data)) {
                    for (SpecialSearchKeysBean searchKeysbean : data) {
                        for (String specialKey : searchKeysbean.keywords) {
                            // A hit with a non-empty link and a live activity routes to that link,
                            // finishes this page and never calls the listener. A hit with an empty
                            // link keeps scanning. No hit, or an empty config, falls through to
                            // the listener.
                            if (key.equals(specialKey) && !TextUtils.isEmpty(searchKeysbean.link) && getActivity(mView) != null) {
                                RouterManager.jumpTo(searchKeysbean.link, getActivity(mView));
                                getActivity(mView).finish();
                                return;
                            }
                        }
                    }
                    listener.onSpecialSearchCallback();
                } else {
                    listener.onSpecialSearchCallback();
                }
            }
        });
    }
}
