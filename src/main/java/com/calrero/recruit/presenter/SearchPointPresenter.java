/*
 * Runs keyword place searches through the AMap PoiSearch API and hands each result to the
 * ISearchPointView. It also converts codes in both directions using a string-to-string map read
 * from a JSON asset. searchByKey does not use the map. getGDCode and getLPCode each load the map
 * through getCode on first use and reuse mRecruitCodeMap after that.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.view.search.ISearchPointView;
import com.calrero.swift.util.FileUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索点位置Presenter
 */
public class SearchPointPresenter { protected Context mContext;
   protected ISearchPointView mView;

   public SearchPointPresenter(Context mContext, ISearchPointView view) {
      this.mContext = mContext;
      this.mView = view;
   }

   public void searchByKey(final String city, CharSequence s) {
      // The type argument is empty and city is the query city; setCityLimit(true) keeps results
      // inside that city, and "all" extensions asks for the detailed result fields.
      PoiSearch.Query query = new PoiSearch.Query(s.toString(), "", city);
      query.setExtensions("all");
      query.setCityLimit(true);

      try {
         PoiSearch poiSearch = new PoiSearch(mContext, query);
         poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
               // rCode is not checked, so every search callback reaches the view, whatever its
               // result code.
               mView.onPoiSearched(poiResult);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
         });//设置数据返回的监听器
         poiSearch.searchPOIAsyn();//开始搜索
      } catch (AMapException e) {
         // If the PoiSearch cannot be built, the exception is only logged and the view is never
         // called, so no result arrives.
         e.printStackTrace();
      }

   }


   /**
    * Keys are the codes getGDCode returns and values are the codes getLPCode returns; the field
    * stays null until getCode parses the asset.
    */
   protected Map<String, String> mRecruitCodeMap;

   protected void getCode() {
      try {
         String b = FileUtils.readAssetFile(mContext, "gaode_recruit_dq_map.json", "UTF-8").toString();
         Gson g = new Gson();
         // The TypeToken carries the generic type so Gson builds a HashMap<String, String> from
         // the UTF-8 asset text.
         Type ty = new TypeToken<HashMap<String, String>>() {
         }.getType();
         mRecruitCodeMap = g.fromJson(b, ty);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Deprecated
   public String getGDCode(String recruitCode) {
      if (null == mRecruitCodeMap) getCode();
      // Reverse lookup by a linear scan over the values. If several keys share a value, the first
      // one HashMap iteration reaches wins. A null or unmatched recruitCode is returned unchanged.
      for (String gdCode : mRecruitCodeMap.keySet()) {
         if (null != recruitCode && recruitCode.equals(mRecruitCodeMap.get(gdCode))) {
            return gdCode;
         }
      }
      return recruitCode;
   }

   @Deprecated
   public String getLPCode(String gdCode) {
      if (null == mRecruitCodeMap) getCode();
      // Direct key lookup; a code absent from the map is returned as it was passed in.
      if (mRecruitCodeMap.containsKey(gdCode)) {
         return mRecruitCodeMap.get(gdCode);
      }
      return gdCode;
   }


}
