/*
 * Drives the search screen. It loads saved history and server job suggestions into the
 * ISearchView, fetches keyword suggestions, turns a history entry into a one-line label, and opens
 * SearchResultActivity for a search. Every step gets its context from mView.getActivity(), whether
 * for storage, network requests or navigation. Network results reach the view only through INet
 * callbacks, and only when they pass the null or status checks here. toSearch is the exit point:
 * it can record history, and once it navigates it finishes the current activity.
 */
package com.calrero.recruit.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.calrero.recruit.activity.SearchResultActivity;
import com.calrero.recruit.activity.search.bean.JobPositionFrom;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.bean.RecruitSearchHistoryModel;
import com.calrero.recruit.bean.model.user.SearchParamBuilder;
import com.calrero.recruit.net.param.RecruitSearchSuggest;
import com.calrero.recruit.net.result.RecruitSearchHistoryResult;
import com.calrero.recruit.net.result.RecruitSearchPositonResult;
import com.calrero.recruit.net.result.RecruitSearchSuggestResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.sp.RecruitSearchHistory;
import com.calrero.recruit.view.search.ISearchView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

public class SearchPresenter {

   private final ISearchView mView;

   public SearchPresenter(ISearchView mView) {
      this.mView = mView;
   }


   public void loadHistory() {
      RecruitSearchHistoryResult searchHistory = RecruitSearchHistory
            .getSearchHistory(mView.getActivity());
      // All three levels must be non-null; otherwise the view is left as it was, and no empty list
      // is passed.
      if (searchHistory != null && searchHistory.data != null && searchHistory.data.data != null) {
         mView.inflateHistory(searchHistory.data.data);
      }
   }

   /**
    * Appends parts in a fixed order: key, positions, address, then the choose filters (work years,
    * graduation dates, education, schools, age, salary, industries, hopes). The key has no
    * separator, every later part gets a leading " · ", and null or empty names are skipped. For
    * example, key "java", one position "Backend" and address "Pudong" give "java · Backend ·
    * Pudong".
    */
   public String createHistoryShow(RecruitSearchHistoryModel search) {
      StringBuilder desc = new StringBuilder();
      if (!TextUtils.isEmpty(search.key)) {
         desc.append(search.key);
      }

      if (!ListUtils.isEmpty(search.positon)) {
         for (JobPositionFrom job : search.positon) {
            if (job != null && !TextUtils.isEmpty(job.name)) {
               desc.append(" · ");
               desc.append(job.name);
            }
         }
      }

      if (search.addresses != null && !TextUtils.isEmpty(search.addresses.name)) {
         desc.append(" · ");
         desc.append(search.addresses.name);
      }

      // When choose is null, every filter part is skipped, including age and salary.
      if (search.choose != null) {
         if (!ListUtils.isEmpty(search.choose.workYearNames)) {
            for (String name : search.choose.workYearNames) {
               if (!TextUtils.isEmpty(name)) {
                  desc.append(" · ");
                  desc.append(name);
               }
            }
         }

         if (!ListUtils.isEmpty(search.choose.graduationDateNames)) {
            for (String name : search.choose.graduationDateNames) {
               if (name != null && !TextUtils.isEmpty(name)) {
                  desc.append(" · ");
                  desc.append(name);
               }
            }
         }

         if (!ListUtils.isEmpty(search.choose.eduLevelNames)) {
            for (String name : search.choose.eduLevelNames) {
               if (!TextUtils.isEmpty(name)) {
                  desc.append(" · ");
                  desc.append(name);
               }
            }
         }
         if (!ListUtils.isEmpty(search.choose.schoolNames)) {
            for (String name : search.choose.schoolNames) {
               if (name != null && !TextUtils.isEmpty(name)) {
                  desc.append(" · ");
                  desc.append(name);
               }
            }
         }

         int ageLow = search.choose.ageLow;
         int ageHigh = search.choose.ageHigh;
         int mMinAgeLow = search.choose.mMinAgeLow;
         int mMaxAgeHigh = search.choose.mMaxAgeHigh;
         // Cases are checked in order. With mMinAgeLow 16 and mMaxAgeHigh 55: 56 and 56 give " ·
         // 55岁以上"; 30 and 30 give " · 30岁"; 16 and 56 give nothing; 25 and 56 give " · 25岁-55岁以上";
         // 25 and 35 give " · 25岁-35岁". A high above mMaxAgeHigh is treated as an open upper end.
         if (ageLow == ageHigh && ageLow > mMaxAgeHigh) {
            desc.append(" · ");
            desc.append(mMaxAgeHigh);
            desc.append("岁以上");
         } else if (ageLow == ageHigh) {
            desc.append(" · ");
            desc.append(ageLow);
            desc.append("岁");
         } else if (ageHigh > mMaxAgeHigh && ageLow == mMinAgeLow) {
            // full age range selected: no age label
         } else if (ageHigh > mMaxAgeHigh) {
            desc.append(" · ");
            desc.append(ageLow);
            desc.append("岁-");
            desc.append(mMaxAgeHigh);
            desc.append("岁以上");
         } else {
            desc.append(" · ");
            desc.append(ageLow);
            desc.append("岁-");
            desc.append(ageHigh);
            desc.append("岁");
         }

         // Salary cases: 0 and 0 give no label; 10 and 20 give " · 10-20K"; 0 and 20 give " ·
         // 0-20K". A low of 0 with a high of 999, or a nonzero low with a high of 0, matches no
         // branch and adds nothing.
         if (search.choose.salaryLow == 0 && search.choose.salaryHigh == 0) {
            // no salary limit: no salary label
         } else if (search.choose.salaryLow != 0 && search.choose.salaryHigh != 0) {
            desc.append(" · ");
            desc.append(search.choose.salaryLow);
            desc.append("-");
            desc.append(search.choose.salaryHigh);
            desc.append("K");
         } else if (search.choose.salaryLow == 0
               && search.choose.salaryHigh != 0
               && search.choose.salaryHigh != 999) {

            desc.append(" · ");
            desc.append("0");
            desc.append("-");
            desc.append(search.choose.salaryHigh);
            desc.append("K");
         }

         if (!ListUtils.isEmpty(search.choose.industryNames)) {
            for (String name : search.choose.industryNames) {
               if (name != null && !TextUtils.isEmpty(name)) {
                  desc.append(" · ");
                  desc.append(name);
               }
            }
         }

         if (!ListUtils.isEmpty(search.choose.usercHopeNames)) {
            for (String name : search.choose.usercHopeNames) {
               if (!TextUtils.isEmpty(name)) {
                  desc.append(" · ");
                  desc.append(name);
               }
            }
         }
      }
      return desc.toString();
   }


   public void loadSuggest() {
      // No request parameters are sent. The view is updated only when data and jobList are both
      // present, and defaultDqConst is passed along with the list.
      new ENet<>(mView.getActivity())
            .url("/api/com.calrero.searchfront4r.app.recruiting.jobs")
            .doRequest(new INet.RequestCallBack<RecruitSearchPositonResult>() {
               @Override
               public void onSuccess(RecruitSearchPositonResult search) {
                  if (search.data != null
                        && search.data.jobList != null) {
                     mView.inflateSuggest(search.data.jobList, search.data.defaultDqConst);
                  }
               }
            });
   }

   public void getSearchSuggest(final String key) {
      // key is final so the callback can hand it back to the view together with the result.
      INet<RecruitSearchSuggestResult> request = new ENet<RecruitSearchSuggestResult>(mView.getActivity())
            .param(new RecruitSearchSuggest(key))
            .url("/api/com.calrero.searchfront4r.app.suggest")
            .setCheckStatus(false);

      request.doRequest(new INet.RequestCallBack<RecruitSearchSuggestResult>() {
         @Override
         public void onSuccess(RecruitSearchSuggestResult search) {
            // The status is checked here in onSuccess. A response that fails NetStatus.checkStatus
            // is dropped without telling the view.
            if (NetStatus.checkStatus(search)) {
               mView.onSearchSuggest(search, key);
            }
         }
      });
   }

   public void toSearch(SearchParamBuilder bulider) {
      // The single-argument form always records history.
      toSearch(bulider, true);
   }

   public void toSearch(SearchParamBuilder bulider, boolean isSetHistory) {
      if (bulider.getKey() != null) {
         // Because the key is trimmed first, a key of only spaces counts as empty. That key, or a
         // null one, stops at the toast and does not navigate.
         bulider.setKey(bulider.getKey().trim());
      }
      if (TextUtils.isEmpty(bulider.getKey())) {
         LPToast.normal("请输入关键字");
         return;
      }
      if (isSetHistory) {
         // History is written before navigating: the builder as a search entry, and its city name
         // and code as a NameCodeModel address.
         RecruitSearchHistory.saveSearch(mView.getActivity(), bulider);
         RecruitSearchHistory.saveSearchAddress(
               mView.getActivity(), new NameCodeModel(
                     bulider.getCityName(), bulider.getCityCode()));
      }

      Intent intent = new Intent(mView.getActivity(), SearchResultActivity.class);
      // The builder is passed as its toString() form under the "INTENT_DATA" extra. Changing the
      // key or the string format changes what the result screen receives.
      intent.putExtra("INTENT_DATA", bulider.toString());
      mView.getActivity().startActivity(intent);
      // Finishing removes the search screen from the back stack, so pressing back from the results
      // does not return to it.
      mView.getActivity().finish();
   }
}
