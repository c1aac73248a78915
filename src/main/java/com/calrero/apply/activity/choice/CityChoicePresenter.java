/*
 * Drives a city picker screen: it loads city data from a local cache or through CityChoiceModel,
 * builds the list sections on a worker thread, and hands them to the adapter through a main-thread
 * Handler. Taps and EventBus events either open a district sub-picker, toggle entries in a
 * selection list, or end the screen by posting CityChoiceEvent, sending a broadcast and recording
 * the pick in a short history stored in preferences. In multi-select mode (select type 4098),
 * every add or remove works on the static list CityChoiceActivity.mSelectForm. That list holds at
 * most three real entries, or a single placeholder entry of type 3 when nothing is chosen. init
 * must run before any data loads, because it registers with EventBus and sets the context, adapter
 * and callback that later steps use; onDestroy undoes the registration.
 */
package com.calrero.apply.activity.choice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.event.CityChoiceEvent;
import com.calrero.apply.event.DQFinishEvent;
import com.calrero.apply.event.DQFreshEvent;
import com.calrero.apply.event.DQProvinceEvent;
import com.calrero.apply.event.DQSaveBtnEvent;
import com.calrero.apply.event.DQSelectEvent;
import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.model.CityChoice;
import com.calrero.apply.model.CityChoiceModel;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.DistrictForm;
import com.calrero.apply.model.LocationCityForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.Property;
import com.calrero.apply.model.SelectForm;
import com.calrero.apply.net.result.CityChoiceResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.swift.widget.sortlist.CharacterParser;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class CityChoicePresenter extends ICommonPresenter {
	private Context mContext;
	private CityChoiceAdapter mAdapter;
	private ICityChoiceView mView;
	/**
	 * Domestic city list from the last type-0 build; the selection handler scans it to drop a city
	 * or district that conflicts with a newly picked one.
	 */
	private List<CityForm> mCacheCities;
	/**
	 * Holds the letter sections from the last type-1 build, searched across three levels (city,
	 * district, county) when clearing conflicting selections.
	 */
	private List<CityChoice> mCacheContinentsCity; // 国际：缓存数据
	private DataCallback mDataCallback;
	private CityChoiceModel mCityChoiceModel;
	/**
	 * Last top-level city that was tapped; its name is copied into the result of a single-select
	 * pick.
	 */
	private CityForm mCityForm;
	private LocationCityForm mLocationCityForm;

	public CityChoicePresenter(ICityChoiceView mView) {
		super();
		this.mView = mView;
	}
	
	@Override
	public void onResume() {
		// Only shows the no-network state; it does not retry loading.
		super.onResume();
		if(!NetWorkUtils.hasNet(BaseApplication.getGlobalContext())){
			mView.showNoNetwork();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops messages and runnables still queued on the main looper, so none of them reach the
		// view after destroy.
		if (null != mHandler)
			mHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		if (!ListUtils.isEmpty(mCacheCities)) {
			mCacheCities.clear();
			mCacheCities = null;
		}
		if (!ListUtils.isEmpty(mCacheContinentsCity)) {
			mCacheContinentsCity.clear();
			mCacheContinentsCity = null;
		}
	}

	/**
	 * The order matters: mContext must be set before loadData, because handleData reads strings
	 * through it, and the adapter must be attached before the Handler delivers results. The
	 * loading view stays up until Handler case 0 or achieveFailed hides it.
	 */
	public void init() {
		EventBus.getDefault().register(this);
		mContext = getActivity(mView);
		mDataCallback = new DataCallback();
		mCityChoiceModel = new CityChoiceModel(ApplyApplication.getAppContext(), mDataCallback);
		mAdapter = new CityChoiceAdapter(new ArrayList<CityChoice>(), mView.getFrom());
		mAdapter.setCheckedCallback(mItemClickCallback);
		mView.getRecyclerView().setAdapter(mAdapter);
		mView.showLoadingView();
		mLocationCityForm = LocationCityForm.loadHistory(mView.getLanguage());
		loadData();
		
	}

	public void loadData() {
		// On a cache hit, achieveSuccess runs at once on the calling thread; otherwise the model
		// calls mDataCallback later.
		if (Global.hasLocalCityData(mView.getLanguage())) {
			mDataCallback.achieveSuccess(Global.getCities(mView.getLanguage(),false));
		} else {
			mCityChoiceModel.loadCityData(mView.getLanguage());
		}
	}

	class DataCallback implements CityChoiceModel.AchieveCodeListener {

		@Override
		public void achieveSuccess(final CityChoiceResult result) {
			// A null result returns without hiding the loading view, so the spinner stays on
			// screen.
			if (null == result || null == result.data) {
				return;
			}
			CityChoiceResult.Data data = result.data;
			// Only when all three lists are empty does the screen switch to the empty state; any
			// one non-empty list goes on to the build.
			if (ListUtils.isEmpty(data.hotCityCodes)
					&& ListUtils.isEmpty(data.cities)
					&& ListUtils.isEmpty(data.continents)) {
				mView.hideView();
				mView.hideLoadingView();
				mView.showEmpty();
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						final List<CityChoice> results;
						// handleData is synchronized on the instance, and this block also locks
						// the class object. That keeps builds from different presenter instances
						// from running at once, which matters because the selection list they
						// write is a static field of CityChoiceActivity.
						synchronized (CityChoicePresenter.class) {
							results = handleData(result,
									mView.getType(), (mView.getSelectType() == 4098));
						}
						Message msg = Message.obtain();
						msg.obj = results;
						msg.what = 0;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// Failures go back to the main thread because achieveFailed changes views.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								achieveFailed();
							}
						});
					}
				}
			}).start();
		}

		@Override
		public void achieveFailed() {
			mView.hideView();
			mView.hideLoadingView();
			// With no network the failure shows the no-network state; otherwise it shows a generic
			// error.
			if (!NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
				mView.showNoNetwork();
			} else {
				mView.showError();
			}
		}
	}

	/**
	 * Case 0 delivers built sections, 1 updates the location item, 3 asks the domestic (0) and
	 * international (1) pages to redraw, and 4 shows the limit toast. Worker code sends these
	 * codes instead of touching views directly.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				final List<CityChoice> results = (List<CityChoice>) msg.obj;
				if (null != mAdapter) {
					mAdapter.setNewData(results);
				}
				mView.hideView();
				mView.hideLoadingView();
				break;
			case 1:
				updateLocationItem();
				break;
			case 3:
				sendRefreshMessage(0);
				sendRefreshMessage(1);
				break;
			case 4:
				LPAlert.showToast(mContext.getString(R.string.city_select_3));
				break;
			}
		}
	};

	/**
	 * Type 0 builds an optional header section, then a hot-city section (layoutType 1), then one
	 * section per initial letter (layoutType 0). Type 1 builds letter sections from all
	 * continents' children. Any other type yields an empty list. Along the way it marks forms that
	 * match the view's default data as selected and adds them to the shared selection.
	 */
	private synchronized List<CityChoice> handleData(CityChoiceResult result,
			int type, boolean isSelectMode) {
		if (result == null)
			return null;
		List<CityChoice> results = new ArrayList<CityChoice>();
		// selectData is the static list itself, not a copy, so the "selected" section shows later
		// adds and removes after the adapter is notified.
		selectData = getSelectData();
		historyData = getHistoryCity();
		if (type == 0) {
			CityChoice mItem;
			if (isSelectMode) {
				// An empty selection gets the type-3 placeholder so the section still has an item.
				if (selectData.isEmpty()) {
					addGuidItem(selectData);
				}
				mItem = new CityChoice();
				mItem.type = 1;
				mItem.title = "已选";
				mItem.cities = selectData;
				mItem.layoutType = 2;
				results.add(mItem);
			} else if (4099 == mView.getFrom() || 4102 == mView.getFrom() || 4104 == mView.getFrom()) {
				if(!ListUtils.isEmpty(historyData)) {
					mItem = new CityChoice();
					mItem.title = mContext.getResources().getString(R.string.viewed_city);
					mItem.cities = historyData;
					mItem.layoutType = 3;
					results.add(mItem);
				}
			}
			final List<CityForm> cities = result.data.cities;
			Utils.citySort(cities);
			final List<String> hotCityCodes = result.data.hotCityCodes;
			if (!ListUtils.isEmpty(hotCityCodes)) {
				mItem = new CityChoice();
				mItem.title = mContext.getString(R.string.tip_popular_locus);
				mItem.cities = new ArrayList<CityForm>();
				// Each hot code is looked up first among top-level cities and then among each
				// city's districts; the first match is added and codes with no match are dropped.
				// Example: a code that matches a district of the third city is checked against
				// city 1, its districts, city 2, its districts, then city 3, and added from there.
				for (String s : hotCityCodes) {
					if (ListUtils.isEmpty(cities))
						continue;
					boolean findFlag = false;
					for (CityForm k : cities) {
						if (s.equals(k.code)) {
							mItem.cities.add(k);
							findFlag = true;
							break;
						}
						if (ListUtils.isEmpty(k.districts)) {
							continue;
						}
						for (DistrictForm j : k.districts) {
							if (s.equals(j.code)) {
								mItem.cities.add(j);
								findFlag = true;
								break;
							}
						}
						if (findFlag) {
							break;
						}
					}
				}
				Utils.citySort(mItem.cities);
				// Applies the 410 rule: that entry is moved to the front for callers 4099, 4102
				// and 4104, and removed for all others.
				filter(mItem.cities);
				mItem.layoutType = 1;
				results.add(mItem);
			}
			mCacheCities = cities;
			if (!ListUtils.isEmpty(cities)) {
				// PYComparator puts an "@" key first and a "#" key last, with other keys in plain
				// string order.
				final Map<String, CityChoice> pyArray = new TreeMap<String, CityChoice>(new PYComparator());
				for (CityForm cityForm : cities) {
					// Default data is read for each city; every matching code marks the city,
					// district or county and adds it to the selection.
					final List<NameCodeForm> items = mView.getDefaultData();
					if (!ListUtils.isEmpty(items)) {
						for (NameCodeForm select : items) {
							setHighlight(cityForm, select);
						}
					}
					final String py = getPy(cityForm);
					// A single A to Z initial is kept on the form, and anything else, including an
					// empty one, is stored on the form as "#". The section key below still uses
					// the raw initial.
					if (py.matches("[A-Z]")) {
						cityForm.py = py.toUpperCase();
					} else {
						cityForm.py = "#";
					}

					CityChoice pyTab = pyArray.get(py);
					if (pyTab == null) {
						pyTab = new CityChoice();
						pyTab.title = py;
						pyTab.cities = new ArrayList<CityForm>();
					}

					pyTab.cities.add(cityForm);
					pyTab.layoutType = 0;
					pyArray.put(py, pyTab);
				}

				for (Map.Entry<String, CityChoice> pyTab : pyArray.entrySet()) {
					results.add(pyTab.getValue());
				}

				// All sections are scanned, but only the one titled "Q" gets the 410 rule, as the
				// hot section did.
				for (CityChoice pyTab : results) {// 过滤
					if ("Q".equals(pyTab.title)) {
						filter(pyTab.cities);
					}
				}
			}
		} else if (type == 1) {
			// Rebuilt on every type-1 build, so the conflict search always sees the latest
			// sections.
			mCacheContinentsCity = new ArrayList<CityChoice>();
			final List<NameCodeForm> continents = result.data.continents;
			if (!ListUtils.isEmpty(continents)) {

				List<CityForm> listDatas = new ArrayList<CityForm>();
				for (NameCodeForm continentes : continents) {
					listDatas.addAll(CityForm.parseToCities(continentes.children));
				}
				try {
					// The collator follows the view language: Chinese ordering for "0", English
					// ordering otherwise. A sort failure is only logged, and grouping goes on with
					// whatever order the list has.
					Collections.sort(listDatas, new Comparator<CityForm>() {
						@Override
						public int compare(CityForm lhs, CityForm rhs) {
							if ("0".equals(mView.getLanguage())) { // 中文字符串比较
								return Collator.getInstance(Locale.CHINESE)
										.compare(lhs.name, rhs.name);
							} else {
								return Collator.getInstance(Locale.ENGLISH)
										.compare(lhs.name, rhs.name);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				final Map<String, CityChoice> pyArray = new TreeMap<String, CityChoice>(
						new PYComparator());

				for (CityForm c : listDatas) {
					final List<NameCodeForm> items = mView.getDefaultData();
					if (!ListUtils.isEmpty(items)) {
						for (NameCodeForm select : items) {
							setHighlight(c, select);
						}
					}
					final String py = getPy(c);
					if (py.matches("[A-Z]")) {
						c.py = py.toUpperCase();
					} else {
						c.py = "#";
					}

					CityChoice pyTab = pyArray.get(py);
					if (pyTab == null) {
						pyTab = new CityChoice();
						pyTab.title = py;
						pyTab.cities = new ArrayList<CityForm>();
					}

					pyTab.cities.add(c);
					pyTab.layoutType = 0;
					pyArray.put(py, pyTab);
				}

				for (Map.Entry<String, CityChoice> pyTab : pyArray.entrySet()) {
					results.add(pyTab.getValue());
					mCacheContinentsCity.add(pyTab.getValue());
				}
			}
			// 保持已选顺序
			List<NameCodeForm> temps = new ArrayList<NameCodeForm>();
			// Default items whose code is not yet selected are appended in their given order. This
			// picks up codes that the highlight pass found nowhere in the tree. addSelectItem
			// still enforces the cap of three.
			final List<NameCodeForm> items = mView.getDefaultData();
			if (!ListUtils.isEmpty(items)) {
				for (NameCodeForm item : items) {
					boolean isOk = true;
					for (SelectForm select : selectData) {
						if (item.code.equals(select.code)) {
							isOk = false;
							break;
						}
					}
					if (isOk) {
						temps.add(item);
					}
				}
			}
			for (NameCodeForm select : temps) {
				addSelectItem(select);
			}
		}
		return results;
	}

	/**
	 * Only the first entry with code "410" is moved or removed; the list is changed in place.
	 */
	private void filter(List<NameCodeForm> cities) {
		if (null == cities || cities.isEmpty()) {
			return;
		}
		if (getFrom() == 4102 
				|| getFrom() == 4099 
				|| getFrom() == 4104) {
			NameCodeForm qn = null;
			Iterator<NameCodeForm> it = cities.iterator();
			while (it.hasNext()) {
				NameCodeForm next = it.next();
				if ("410".equals(next.code)) {
					qn = next;
					it.remove();
					break;
				}
			}
			if (null != qn) {
				cities.add(0, qn);
			}
		} else {
			Iterator<NameCodeForm> it = cities.iterator();
			while (it.hasNext()) {
				NameCodeForm next = it.next();
				if ("410".equals(next.code)) {
					it.remove();
					break;
				}
			}
		}
	}

	/**
	 * Takes the sort field when it is set, and otherwise the pinyin spelling of the name, and
	 * returns its first character in upper case. Example: sort "shanghai" gives "S". A null form
	 * or an empty spelling gives "".
	 */
	private String getPy(CityForm cityForm) {
		if(cityForm == null){
			return "";
		}
		String cityPingYin = "";
		String tempString = "";
		if(!TextUtils.isEmpty(cityForm.sort)){
			tempString = cityForm.sort;
		} else {
			tempString = CharacterParser.getInstance().getSelling(cityForm.name);
		}
		if(TextUtils.isEmpty(tempString)){
			return cityPingYin;
		}
		if(tempString.length() > 0){
			cityPingYin = tempString.substring(0, 1).toUpperCase();
		}
		return cityPingYin;
	}

	/**
	 * Checks the city, then each district, then each district's county entries, and stops at the
	 * first form whose code matches. That form is flagged, given the current page type and added
	 * to the selection.
	 */
	private void setHighlight(CityForm cityForm, NameCodeForm select) {
		if(select == null || TextUtils.isEmpty(select.code)){
			return;
		}
		if (select.code.equals(cityForm.code)) {
			cityForm.isSelected = true;
			cityForm.type = mView.getType();
			Log.v("1123123","2");
			addSelectItem(cityForm);
			return;
		}
		if(cityForm.districts == null){
			return;
		}
		for (final DistrictForm district : cityForm.districts) {
			if (select.code.equals(district.code)) {
				district.isSelected = true;
				district.type = mView.getType();
				addSelectItem(district);
				return;
			}
			if(district.countyDists == null){
				continue;
			}
			for(final NameCodeForm countyDist : district.countyDists){
				if(select.code.equals(countyDist.code)){
					countyDist.isSelected = true;
					countyDist.type = mView.getType();
					addSelectItem(countyDist);
					return;
				}
			}
		}
	}
	
	/**
	 * Example: keys "#", "B", "@" and "A" are ordered @, A, B, #.
	 */
	public class PYComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			if ("@".equals(lhs) || "#".equals(rhs)) {
				return -1;
			} else if ("#".equals(lhs) || "@".equals(rhs)) {
				return 1;
			}
			return lhs.compareTo(rhs);
		}
	}

	/**
	 * Decides whether tapping a city opens the district sub-picker instead of picking the city. In
	 * multi-select mode it opens when the city has districts, unless three entries are already
	 * chosen and neither the city nor any of its districts is among them. Example: three unrelated
	 * picks make this false, so finish sends the city on as a DQSelectEvent, and addSelectItem
	 * then shows the limit toast. In single-select mode it opens only when the city has districts
	 * and the caller is not 4099, 4102 or 4104.
	 */
	private boolean checkIsShowSecData(CityForm cityForm) {
		boolean isResult = false;
		final List<DistrictForm> districts = cityForm.districts;
		if(mView.getSelectType() == 4098){
			final List<SelectForm> select = getSelectData();
			boolean selectShow = true;
			if(getSelectData().size() == 3){
				selectShow = false;
				for(SelectForm item : select){
					if(item.code.equals(cityForm.code)){
						selectShow = true;
					}
				}
				if(!ListUtils.isEmpty(districts)){
					for(DistrictForm p : districts) {
						for(SelectForm item : select){
							if(p.code.equals(item.code)){
								selectShow = true;
							}
						}
					}
				}
			}
			if(!ListUtils.isEmpty(districts) && selectShow) {
				isResult = true;
			}
		} else {
			if (!ListUtils.isEmpty(districts) && (mView.getFrom() != 4099 && mView.getFrom() != 4102 && mView.getFrom() != 4104)) {
                isResult = true;
            }
		}
		return isResult;
	}

	private CheckCallback mItemClickCallback = new CheckCallback() {

		@Override
		public void onClick(Object data) {
			if (data == null) {
				return;
			}
			// A tapped selection chip is handed to the selection handler, which removes it.
			if(data instanceof SelectForm){
				EventBus.getDefault().post(new DQSelectEvent((SelectForm)data));
			} else if (data instanceof CityForm) {
				final CityForm cityForm = (CityForm) data;
				mCityForm = cityForm;
				// Picking entry 410 also logs the same analytics request as the selection handler
				// does.
				if(cityForm.code.equals("410")){
					TDAnalyticsUtils.addLogRequest("C000010386");
				}
				if (checkIsShowSecData(cityForm)) {
					CityDistrictChoiceFragment fragment = CityDistrictChoiceFragment
							.newInstance(cityForm, mView.getFrom(), mDistClickCallback);
					// Any exception from the activity cast or from showing the dialog is only
					// printed, and the tap has no further effect.
					try {
						fragment.show(((FragmentActivity) mContext)
								.getSupportFragmentManager(),
								CityDistrictChoiceFragment.TAG);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					finish(cityForm);
				}
			} else if (data instanceof DistrictForm) {
				finish(data);
			}
		}
	};

	/**
	 * Given to the district sub-picker; whatever it returns, whether a single form or a list, goes
	 * through finish.
	 */
	private CheckCallback mDistClickCallback = new CheckCallback() {

		@Override
		public void onClick(Object data) {
			if (data == null) {
				return;
			}
			finish(data);
		}
	};

	/**
	 * A list ends the screen with every chosen item. A value that is not a NameCodeForm just
	 * closes the screen. A single form is toggled in multi-select mode, or returned at once in
	 * single-select mode.
	 */
	private void finish(Object data) {
		if (null == data) {
			return;
		}
		if (data instanceof ArrayList) {
			@SuppressWarnings("unchecked")
			ArrayList<NameCodeForm> categoryForms = (ArrayList<NameCodeForm>) data;
			Iterator<NameCodeForm> it = categoryForms.iterator();
			while(it.hasNext()){
				NameCodeForm category = it.next();
				// Drops the first placeholder entry so it is not reported as a pick.
				if(category.type == 3){
					it.remove();
					break;
				}
			}
			if(!ListUtils.isEmpty(categoryForms)){
				// History records only the first remaining item, using the historyData read during
				// the last build.
				setHistoryCity(categoryForms.get(0).code,categoryForms.get(0).name,false);
			}
			EventBus.getDefault().post(new CityChoiceEvent(categoryForms,mView.getFrom()));
			// The second event carries fresh objects with just name and code, without the
			// selection flags or proxy links of the originals.
			ArrayList<NameCodeForm> reCategoryForms = new ArrayList<>(); 
			for(NameCodeForm nameCodeForm : categoryForms){
				NameCodeForm newNameCodeForm = new NameCodeForm();
				newNameCodeForm.name = nameCodeForm.name;
				newNameCodeForm.code = nameCodeForm.code;
				reCategoryForms.add(newNameCodeForm);
			}
			EventBus.getDefault().post(new CityChoiceEvent(reCategoryForms,mView.getFrom()));
			IntentUtils.sendBroadcast(mContext,
					"com.calrero.dq",
					NameCodeForm.createPropertyStrings(categoryForms));
			finishActivity(mContext);
			return;
		}
		if (data instanceof NameCodeForm == false) {
			finishActivity(mContext);
			return;
		}
		// In multi-select mode a selected form is removed directly and both pages redraw. An
		// unselected one goes through DQSelectEvent so that conflict clearing and the cap of three
		// apply.
		if (mView.getSelectType() == 4098) {
			NameCodeForm select = (NameCodeForm) data;
			select.type = mView.getType();
			if (select.isSelected) {
				removeSelectItem(select);
				mHandler.sendEmptyMessage(3);
			} else {
				EventBus.getDefault().post(new DQSelectEvent(select));
			}
		} else {
			NameCodeForm select = (NameCodeForm) data;
			if(getSelectType() == 4097){
				setHistoryCity(select.code,select.name,false);
			}
			EventBus.getDefault().post(new CityChoiceEvent(select,mView.getFrom()));
			// Tags the pick with the name of the last tapped top-level city, which lets a district
			// from the sub-picker carry its parent city.
			if(null != mCityForm){
				select.city = mCityForm.name;
			}
			IntentUtils.sendBroadcast(mContext,
					"com.calrero.dq",
					NameCodeForm.createStringsForCity(new Property(select)));
			finishActivity(mContext);
		}
	}

	public void onTouchingLetterChanged(final String s) {
		if(null != mAdapter){
			// The hot marker jumps to adapter position 1. Other letters use the adapter's section
			// lookup on their first character, and -1 means no such section, so no scroll happens.
			int position = "热".equals(s) ? 1:mAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				final RecyclerView mCityListView = mView.getRecyclerView();
				if(null != mCityListView){
					mCityListView.scrollToPosition(position);
				}
			}
		}
	}

	/**
	 * Both are refreshed at the start of each build; historyData is the base that setHistoryCity
	 * rewrites.
	 */
	private List<SelectForm> selectData;
	private List<CityForm> historyData;

	private List<SelectForm> getSelectData() {
		return CityChoiceActivity.mSelectForm;
	}

	/**
	 * Returns a new list with only the entries of the given type, or null when the shared list is
	 * empty.
	 */
	private List<SelectForm> getSelectData(int type) {
		List<SelectForm> tempSelect = CityChoiceActivity.mSelectForm;

		if (ListUtils.isEmpty(tempSelect)) {
			return null;
		}

		List<SelectForm> list = new ArrayList<SelectForm>();
		for (SelectForm form : tempSelect) {
			if (form.type == type) {
				list.add(form);
			}
		}
		return list;
	}

	/**
	 * Unflags the source form of each chip, empties the list, puts the placeholder back, and
	 * updates the save button.
	 */
	private void removeAllSelectItem() {
		List<SelectForm> selects = getSelectData();
		Iterator<SelectForm> it = selects.iterator();
		while (it.hasNext()) {
			SelectForm select = it.next();
			if (select.proxy != null) {
				select.proxy.isSelected = false;
			}
			it.remove();
		}
		if(ListUtils.isEmpty(getSelectData())){
			addGuidItem(getSelectData());
		}
		refreshSaveBtn();
	}

	/**
	 * A chip is removed after unflagging the form it points to. A source form is unflagged, has
	 * its chip removed, and loses its link to it. The placeholder returns when the list becomes
	 * empty.
	 */
	private void removeSelectItem(NameCodeForm select) {
		if (select instanceof SelectForm) {
			SelectForm item = (SelectForm) select;
			if (item.proxy != null) {
				item.proxy.isSelected = false;
			}
			getSelectData().remove(item);
		} else {
			select.isSelected = false;
			if (select.selectProxy != null) {
				getSelectData().remove(select.selectProxy);
			}
			select.selectProxy = null;
		}
		if(ListUtils.isEmpty(getSelectData())){
			addGuidItem(getSelectData());
		}
		refreshSaveBtn();
	}

	private void addSelectItem(NameCodeForm select) {
		// Removing through the list during iteration is safe only because the loop breaks right
		// after, so the iterator is never advanced again.
		Iterator<SelectForm> it = getSelectData().iterator();
		while(it.hasNext()){
			SelectForm category = it.next();
			if(category.type == 3){
				getSelectData().remove(category);
				break;
			}
		}
		// Example: with two entries, a new code is flagged, wrapped in a chip and appended. A code
		// that is already present returns early, without updating the button. With three entries,
		// nothing is added.
		if (getSelectData().size() < 3) {
			for (SelectForm mSelectForm : getSelectData()) {
				if (select.code.equals(mSelectForm.code)) {
					return;
				}
			}
			select.isSelected = true;
			select.selectProxy = new SelectForm(select, true);
			getSelectData().add(select.selectProxy);
		} else {
			// During the build's highlight pass isClick is still false, so no toast shows. The
			// first DQSelectEvent sets it and nothing here resets it. The toast goes through the
			// Handler because this can run off the main thread.
			if(isClick){
				mHandler.sendEmptyMessage(4);
			}
		}
		refreshSaveBtn();
	}

	/**
	 * The button is off when the list is empty or holds only the placeholder, and on otherwise.
	 */
	private void refreshSaveBtn() {
		List<SelectForm> data = this.getSelectData();
		if (ListUtils.isEmpty(data)) {
			EventBus.getDefault().post(new DQSaveBtnEvent(false));
		} else {
			if (data.size() == 1 && data.get(0).type == 3) {
				EventBus.getDefault().post(new DQSaveBtnEvent(false));
				return;
			}
			EventBus.getDefault().post(new DQSaveBtnEvent(true));
		}
	}


	private boolean isClick;

	// 选中条目点击
	@SuppressWarnings("unchecked")
	public void onEventBackgroundThread(DQSelectEvent event) {
		if (event == null || event.select == null) {
			return;
		}
		isClick = true;
		final NameCodeForm select = event.select;
		if ("410".equals(event.select.code)) {
			if (mView.getType() == 0) {
				if (event.select.isSelected) {
					removeSelectItem(event.select);
					mHandler.sendEmptyMessage(3);
				} else {
					removeAllSelectItem();
					addSelectItem(select);
					mHandler.sendEmptyMessage(3);
				}
				TDAnalyticsUtils.addLogRequest("C000010386");
			}
			return;
		}
		// The placeholder chip ignores taps.
		if(event.select.type == 3) {
			return;
		}
		if (event.select.type == mView.getType()) {
			if (event.select instanceof SelectForm) {
				removeSelectItem(event.select);
				
				mHandler.sendEmptyMessage(3);
				return;
			}
			if (event.select.isSelected) {
				removeSelectItem(select);
				
				mHandler.sendEmptyMessage(3);
			} else {
				final List<SelectForm> tempSelect = getSelectData(event.select.type);
				if (ListUtils.isEmpty(tempSelect)) {
					addSelectItem(select);
					mHandler.sendEmptyMessage(3);
					return;
				}
				// Picking an ordinary item drops an exclusive 410 pick of the same type.
				for (SelectForm mS : tempSelect) {
					if("410".equals(mS.code)){
						removeSelectItem(mS);
						break;
					}
				}
				// Domestic: picking a city removes any selected districts of that city, and
				// picking a district removes its selected parent city. Example: with district D of
				// city C chosen, tapping C removes D and then adds C.
				if (event.select.type == 0) {
					List<CityForm> cacheCities = mCacheCities;
					if(!ListUtils.isEmpty(cacheCities)){
						CITY : for (CityForm city : cacheCities) {
							if (select.code.equals(city.code)) {
								if (!ListUtils.isEmpty(city.districts)) {
									for (DistrictForm district : city.districts) {
										if (district.isSelected) {
											removeSelectItem(district);
										}
									}
								}
								break;
							} else {
								if (ListUtils.isEmpty(city.districts)) {
									continue;
								}
								for (DistrictForm district : city.districts) {
									if (select.code.equals(district.code)) {
										if (city.isSelected) {
											removeSelectItem(city);
										}
										break CITY;
									}
								}
							}
						}
					}
				} else if (event.select.type == 1) {
					List<CityChoice> cacheContinentsCity = mCacheContinentsCity;
					if(!ListUtils.isEmpty(cacheContinentsCity)){
						CONTINENT : for (CityChoice pyTab : cacheContinentsCity) {
							if (ListUtils.isEmpty(pyTab.cities)) {
								continue;
							}
							for (CityForm mCity : (List<CityForm>) pyTab.cities) {
								if (select.code.equals(mCity.code)) {
									if (!ListUtils.isEmpty(mCity.districts)) {
										for (DistrictForm mDistrictForm : mCity.districts) {
											if (mDistrictForm.isSelected) {
												removeSelectItem(mDistrictForm);
											}
											if (!ListUtils.isEmpty(mDistrictForm.countyDists)) {
												for (NameCodeForm mNameCodeForm : mDistrictForm.countyDists) {
													if (mNameCodeForm.isSelected) {
														removeSelectItem(mNameCodeForm);
													}
												}
											}
										}
									}
									break CONTINENT;
								} else {
									if (ListUtils.isEmpty(mCity.districts)) {
										continue;
									}
									for (DistrictForm mDistrictForm : mCity.districts) {
										if (select.code.equals(mDistrictForm.code)) {
											if (mCity.isSelected) {
												removeSelectItem(mCity);
											}
											if (!ListUtils.isEmpty(mDistrictForm.countyDists)) {
												for (NameCodeForm mNameCodeForm : mDistrictForm.countyDists) {
													if (mNameCodeForm.isSelected) {
														removeSelectItem(mNameCodeForm);
													}
												}
											}
											break CONTINENT;
										} else {
											if (ListUtils.isEmpty(mDistrictForm.countyDists)) {
												continue;
											}
											for (NameCodeForm mNameCodeForm : mDistrictForm.countyDists) {
												if (select.code.equals(mNameCodeForm.code)) {
													if (mDistrictForm.isSelected) {
														removeSelectItem(mDistrictForm);
													}
													if (mCity.isSelected) {
														removeSelectItem(mCity);
													}
													break CONTINENT;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// The pick is added only after conflicts are cleared, so removed entries free
				// space under the cap of three.
				addSelectItem(select);
				mHandler.sendEmptyMessage(3);
			}
		} else if ((event.select.type == -1) && (mView.getType() == 0)) {
			if (event.select.isSelected) {
				removeSelectItem(event.select);
				mHandler.sendEmptyMessage(3);
			} else {
				removeAllSelectItem();
				addSelectItem(select);
				mHandler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * The placeholder uses type 3, which other methods check for and skip. It is flagged selected
	 * and its code is the string of Integer.MAX_VALUE. A null list is left alone.
	 */
	public void addGuidItem(List<SelectForm> be) {
		if (be == null)
			return;
		SelectForm form = new SelectForm();
		form.isSelected = true;
		form.type = 3;
		form.code = String.valueOf(Integer.MAX_VALUE);
		form.name = mContext.getString(R.string.city_select_dq);
		be.add(form);
	}

	private void sendRefreshMessage(int type) {
		// Only the presenter whose view type equals this value redraws, which is how case 3
		// reaches both pages.
		EventBus.getDefault().post(new DQFreshEvent(type));
	}

	public void onEventMainThread(DQFreshEvent event) { // 刷新适配显示
		if (event == null) {
			return;
		}
		// A full redraw is needed because selection flags change in place on many forms.
		if (event.type == mView.getType()) {
			if(null != mAdapter){
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Only the domestic page reacts. Single select (4097) finishes with the first item.
	 * Multi-select (4098) finishes with the whole list, and a missing list becomes empty, so the
	 * screen still closes. Other select types are ignored.
	 */
	public void onEventMainThread(DQProvinceEvent event) {
		if (event == null) {
			return;
		}
		if (mView.getType() == 0) {
			if (4097 == mView.getSelectType()) {
				if(!ListUtils.isEmpty(event.data)){
					finish(event.data.get(0));
				}
				return;
			}
			if (4098 == mView.getSelectType()) {
				if (ListUtils.isEmpty(event.data)) {
					event.data = new ArrayList<>();
				}
				finish(event.data);
				return;
			}
		}
	}

	public void onEventMainThread(DQFinishEvent event) {
		if (event == null) {
			return;
		}
		if (mView.getType() == 0) {
			// A missing list is replaced with an empty one so finish takes the list path and
			// closes the screen.
			if (ListUtils.isEmpty(event.data)) {
				event.data = new ArrayList<>();
			}
			finish(event.data);
			return;
		}
	}

	public int getSelectType() {
		return mView.getSelectType();
	}
	
	public int getFrom() {
		return mView.getFrom();
	}

	public List<CityForm> getHistoryCity() {
		final List<CityForm> historyData = new ArrayList<CityForm>();
		// Stored as a JSON array of objects with name and code. A parse error keeps the entries
		// read before it, so a bad value can give a partial or empty list.
		final String historyCity = SPUtils.getString("HistoryCity");
		try {
			if (!TextUtils.isEmpty(historyCity)) {
				final JSONArray jsonArray = new JSONArray(historyCity);
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
					historyData.add(new CityForm(jsonObject.getString("name"), jsonObject.getString("code")));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return historyData;
	}

	/**
	 * Writes only in single select (4097) for callers 4099, 4102 and 4104, and keeps at most three
	 * entries. A location pick goes first, followed by up to two other old entries. Any other pick
	 * removes its code from the old list, goes last, and the oldest entries are trimmed from the
	 * front. Example: [A,B,C] plus B gives [A,C,B]; [A,B,C] plus D gives [B,C,D].
	 */
	private void setHistoryCity(String code,String name,boolean isLocation){
		try {
			if(getSelectType() == 4097 && (mView.getFrom() == 4099 || mView.getFrom() == 4102 || mView.getFrom() == 4104)){
				final JSONArray array = new JSONArray();
				if(isLocation){
					array.put(historyCityToJson(code,name));
					if(!ListUtils.isEmpty(historyData)){
						for(int i = 0; i < historyData.size(); i++){
							if(array.length() >= 3){
								break;
							}
							final CityForm city = historyData.get(i);
							if(!city.code.equals(code)){
								array.put(historyCityToJson(city.code,city.name));
							}
						}
					}
				} else {
					if(!ListUtils.isEmpty(historyData)){
						for(int i = 0; i < historyData.size(); i++){
							final CityForm city = historyData.get(i);
							if(!city.code.equals(code)){
								array.put(historyCityToJson(city.code,city.name));
							}
						}
					}
					array.put(historyCityToJson(code,name));
					while (array.length() > 3) {
						array.remove(0);
					}
				}
				SPUtils.put("HistoryCity", NBSJSONArrayInstrumentation.toString(array));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JSONObject historyCityToJson(String code,String name) throws JSONException {
		final JSONObject jsonObj = new JSONObject();
		jsonObj.put("code",code);
		jsonObj.put("name",name);
		return jsonObj;
	}

	public void updateLocationItem() {

	}
}
