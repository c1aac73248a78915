/*
 * Base map fragment built on the AMap MapFragment. Subclasses supply initUI and initData, and get
 * a GDMap wrapper with a custom location dot and a one-shot, high-accuracy location request served
 * by the fragment's own LocationSource. Location, POI search, camera and marker-drag callbacks
 * from the library are wrapped into LP* model objects. They are then forwarded to package-private
 * listener fields, each null-checked before use. onCreate, onResume and onDestroy hand the parent
 * call to a timing aspect through closures that call back into the static *AroundBody methods. The
 * other lifecycle methods report to NBS session tracing around the parent call.
 */
package com.calrero.swift.location;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.location.gd.GDMap;
import com.calrero.swift.location.gd.LPCameraUpdateFactory;
import com.calrero.swift.location.gd.LPMapGD;
import com.calrero.swift.location.inter.CameraChangeListener;
import com.calrero.swift.location.inter.LocationListener;
import com.calrero.swift.location.inter.MarkerDragListener;
import com.calrero.swift.location.inter.PoiSearchListener;
import com.calrero.swift.location.model.LPCameraPosition;
import com.calrero.swift.location.model.LPMarker;
import com.calrero.swift.location.model.LPMyLocationStyle;
import com.calrero.swift.location.model.LPPoiItem;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 使用地图
 */
public abstract class LPGDMapFragment extends MapFragment {

	// 页面耗时切面的连接点
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onResumeStaticPart = null;
	private static JoinPoint.StaticPart onDestroyStaticPart = null;

	/************************************************* inport para start ******************************************************/
	protected Context mContext;
	/**
	 * Null until getLPMap first runs. initMap, setUpMap, setupLocationStyle and the location
	 * result callback all use it, and the last three do not check it for null.
	 */
	protected GDMap map;

	/**
	 * Cached across onCreateView calls, so the same View instance is returned each time the
	 * fragment's view is recreated.
	 */
	public  View view;
	private int currentPage = 0;// 当前页面，从0开始计数
	private int pagesize = 15;// 每页显示最多的item数目

	private String keyWord= "";// 要输入的poi搜索关键字
	private String city = "";// poi搜索所依据的城市

	private int range = 500;// 周边搜索的范围

	private List<LPPoiItem> poiItems;// poi数据
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query query;// Poi查询条件类

	/**
	 * Set by activate and cleared by deactivate. aMapLocationListener forwards results only while
	 * this is non-null, so a result arriving after deactivate is dropped.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * A non-null client marks a running request. activate builds one only when this is null, so
	 * repeated activate calls do not start a second client. deactivate destroys it and sets it
	 * back to null.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;


	/**
	 * 定位蓝点DrablbleId
	 */
	protected int locationDrawbleId =  R.drawable.gps_point;

	/**
	 * 定位蓝点圈边颜色
	 */
	protected int STROKE_COLOR = Color.argb(180, 3, 145, 255);;


	/**
	 * 定位蓝点圈颜色
	 */
	protected int FILL_COLOR = Color.argb(10, 0, 0, 180);

	/**
	 * 定位蓝点圈边宽度
	 */
	protected int STROKE_WIDTH = 5;

	/**
	 * 定位成功后是否移动地图 默认true 移动地图，false 不移动
     */
	private boolean isCameraMoveLocation = true;

	/**
	 * 定位成功后地图缩放的层级 默认 18
	 */
	private int cameraZoom = 18;

	/************************************************* inport para end ******************************************************/

	CameraChangeListener cameraChangeListener;

	LocationListener locationListener;

	PoiSearchListener poiSearchListener;

	MarkerDragListener markerDragListener;

	/**
	 * Optional extra location source. The built-in locationSource forwards activate and deactivate
	 * to it after doing its own work, when it is non-null.
	 */
	private GDMap.LPLocationSource lpLocationSource;

	static {
		// Runs once at class load, so the static join-point parts exist before any instance's
		// onCreate, onResume or onDestroy passes them to Factory.makeJP.
		initStaticParts();
	}

	private static void initStaticParts() {
		// Each static part records one lifecycle method's name, owner type, parameters and return
		// type for the aspect. Only onCreate declares a parameter (a Bundle named bundle).
		Factory factory = new Factory("LPGDMapFragment.java", LPGDMapFragment.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.calrero.swift.location.LPGDMapFragment", "android.os.Bundle",
						"bundle", "", "void"), 0);
		onResumeStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.calrero.swift.location.LPGDMapFragment", "", "", "", "void"),
				0);
		onDestroyStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDestroy", "com.calrero.swift.location.LPGDMapFragment", "", "", "", "void"),
				295);
	}

	/************************************************* inport method start ******************************************************/


	/**
	 * 初始化UI操作
	 * @param inflater
	 * @param container
     * @return
     */
	public abstract View initUI(LayoutInflater inflater, ViewGroup container);

	/**
	 * 初始化数据
     */
	public abstract void initData();

	/************************************************* inport method end ******************************************************/

	@Override
	public void onCreate(Bundle bundle) {
		// The real onCreate work is in onCreateAroundBody; the timing aspect gets it in a
		// closure whose args must stay in the order {this, bundle, joinPoint}.
		JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] args = {this, bundle, joinPoint};
		aop.onPageCollectionCreateTimes(new LPGDMapFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Reached from the closure with the values unpacked from args. It brackets the parent onCreate
	 * with NBS trace start and create-end calls, keyed by the runtime subclass name rather than
	 * this base class.
	 */
	static final void onCreateAroundBody(LPGDMapFragment fragment, Bundle bundle, JoinPoint joinPoint) {
		NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
		fragment.super$onCreate(bundle);
		NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.swift.location.LPGDMapFragment",container);
		// The view is built only once. If the subclass's initUI returns null, the default
		// MapFragment view is used instead. initData therefore runs only on that first build and
		// is not repeated on later calls.
		if(view==null){
			view = initUI(inflater, container);
			if ( view == null )
				view = super.onCreateView(inflater, container, savedInstanceState);
			initData();
		}
		if(view!=null){
			// A cached view may still be attached to a previous container. Android throws
			// IllegalStateException when adding a child that already has a parent, so it is
			// detached here before being returned.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		View v = view;
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.swift.location.LPGDMapFragment");
		return v;
	}


	/**
	 * 返回map对象
	 */
	public GDMap getLPMap() {
		// Wraps super.getMap() in an LPMapGD once. Every later call returns that same wrapper, and
		// nothing in this class replaces it.
		if(map==null){
			map=new LPMapGD(super.getMap());
		}
		return map;
	}

	/**
	 * 初始化Map
	 */
	public void initMap(){
		map= getLPMap();
		if(map !=null){
			/**
			 * 1.我们自定义UI时，可以设置setMyLocationEnabled(false)，此时则需要我们设置locationSource来实现定位，可以通过LocationSource接口实现定位
			 * 2.我们可以设置setMyLocationEnabled(true)，设置以后会有默认的定位小蓝点。
			 * 以及默认的定位效果，也就是用户使用定位功能时，定位点是满足定位结果多个维度的信息的，包括精度圈、定位结果动画等，可以归结为“默认效果”。
			 * 此时使用我们可以直接setMyLocationStyle(MyLocationStyle myLocationStyle)其中传入的参数可以关闭精度圈的方式来实现
			 * 3.我们可以设置setMyLocationEnabled(true)并设置MyLocationStyle的myLocationType()为LOCATION_TYPE_SHOW，使定位点跟随地图移动
			 */
			map.setMyLocationEnabled(true);
			// Scale, scroll, zoom-button and zoom-gesture controls are all switched on before
			// setUpMap installs the fragment's own locationSource.
			map.getUiSettings().setScaleControlsEnabled(true);
			map.getUiSettings().setScrollGesturesEnabled(true);
			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setZoomGesturesEnabled(true);
			setUpMap();
		}
	}


	/**
	 * Assumes map is already non-null, because it is called from initMap after that check.
	 * setMyLocationEnabled is called again here after the source is set, and then the dot style is
	 * applied.
	 */
	protected void setUpMap() {
		//设置定位监听
		map.setLocationSource(locationSource);
		// 是否可触发定位并显示定位层
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.setMyLocationEnabled(true);
		setupLocationStyle();
	}

	/**
	 * Reads the protected icon, colour and width fields at call time. Because initMap runs from
	 * onAttach, a subclass must change them before onAttach for the change to apply. With the
	 * defaults, the border is argb(180, 3, 145, 255), a mostly opaque blue, and the fill has alpha
	 * 10 of 255, so it is nearly transparent.
	 */
	protected void setupLocationStyle(){
		// 自定义系统定位蓝点
		LPMyLocationStyle myLocationStyle = new LPMyLocationStyle();
		// 自定义定位蓝点图标
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(locationDrawbleId));
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(STROKE_COLOR);
		//自定义精度范围的圆形边框宽度
		myLocationStyle.strokeWidth(STROKE_WIDTH);
		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(FILL_COLOR);
		// 将自定义的 myLocationStyle 对象添加到地图上
		map.setMyLocationStyle(myLocationStyle);
	}


	/**
	 * POI搜索结果回调
	 */
	PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {

		/**
		 * POI信息查询回调方法
		 */
		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			// Only rCode 1000 is handled as success; any other code goes to error(). On success, a
			// null result or null query reports no result. A result whose query does not equal the
			// stored query produces no callback at all.
			if (rCode == 1000) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					if (result.getQuery().equals(query)) { // 是否是同一条
						poiResult = result;
						// getPoiItems returns null for a null or empty list, so the size check
						// below sends both cases to successNoResult. For example, 0 POIs gives
						// null and then successNoResult; 3 POIs gives a list of 3 LPPoiItem and
						// then successResult.
						poiItems = getPoiItems(poiResult.getPois());// 取得第一页的poiitem数据，页数从数字0开始
						poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字建议
						if (poiItems != null && poiItems.size() > 0) {
							if (poiSearchListener != null) {
								poiSearchListener.successResult(poiItems);
							}
						} else {
							if (poiSearchListener != null) {
								poiSearchListener.successNoResult();
							}
						}
					}
				} else {
					if (poiSearchListener != null) {
						poiSearchListener.successNoResult();
					}
				}
			} else {
				if (poiSearchListener != null) {
					poiSearchListener.error();
				}
			}
		}

		/**
		 * POI信息查询回调方法
		 */
		@Override
		public void onPoiItemSearched(PoiItem item, int rCode) {
			// Same rCode rule as onPoiSearched, applied to a single-item lookup. A null item
			// reports no result, and with no listener set nothing happens for either code.
			if (rCode == 1000) {
				if (poiSearchListener != null) {
					if (item != null) {
						LPPoiItem lpPoiItem = new LPPoiItem(item);
						poiSearchListener.successResult(lpPoiItem);
					} else {
						poiSearchListener.successNoResult();
					}
				}
			} else {
				if (poiSearchListener != null) {
					poiSearchListener.error();
				}
			}
		}
	};


	/**
	 * 地图相机变化回调
	 */
	AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {

		@Override
		public void onCameraChange(CameraPosition cameraPosition) {
			// A new LPCameraPosition is built only when a listener is registered, so camera
			// movement with no listener creates no wrappers.
			if(cameraChangeListener!=null){
				LPCameraPosition lpCameraPosition = new LPCameraPosition(cameraPosition);
				cameraChangeListener.onCameraChange(lpCameraPosition);
			}
		}

		@Override
		public void onCameraChangeFinish(CameraPosition cameraPosition) {

			if(cameraChangeListener!=null){
				LPCameraPosition lpCameraPosition = new LPCameraPosition(cameraPosition);
				cameraChangeListener.onCameraChangeFinish(lpCameraPosition);
			}
		}
	};
	/**
	 * Marker拖动回调
	 */
	AMap.OnMarkerDragListener dragListener = new AMap.OnMarkerDragListener() {

		@Override
		public void onMarkerDragStart(Marker marker) {
			// Each drag callback wraps the library Marker in a new LPMarker, and only when
			// markerDragListener is set.
			if(markerDragListener!=null){
				LPMarker lpMarker =  new LPMarker(marker);
				markerDragListener.onMarkerDragStart(lpMarker);
			}
		}

		@Override
		public void onMarkerDrag(Marker marker) {
			if(markerDragListener!=null){
				LPMarker lpMarker =  new LPMarker(marker);
				markerDragListener.onMarkerDragStart(lpMarker);
			}
		}

		@Override
		public void onMarkerDragEnd(Marker marker) {
			if(markerDragListener!=null){
				LPMarker lpMarker =  new LPMarker(marker);
				markerDragListener.onMarkerDragStart(lpMarker);
			}
		}
	};

	/**
	 * 定位数据源
	 */
	GDMap.LPLocationSource locationSource = new GDMap.LPLocationSource() {

		/**
		 * 激活定位
		 */
		@Override
		public void activate(LocationSource.OnLocationChangedListener listener) {
			try {
				// The listener is stored even when a client already exists, but onLocating fires
				// only when a new client is about to be created.
				mListener = listener;
				if (mlocationClient == null) {
					if(locationListener!=null){
						locationListener.onLocating();
					}
					// The option is built and passed to setLocationOption before startLocation, so
					// the one-shot and high-accuracy settings apply to this request. mContext must
					// already be set, which onAttach does.
					mlocationClient = new AMapLocationClient(mContext);
					mLocationOption = new AMapLocationClientOption();
					//设置为单次定位
					mLocationOption.setOnceLocation(true);
					//设置定位监听
					mlocationClient.setLocationListener(aMapLocationListener);
					// 设置为高精度定位模式
					mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
					// 设置定位参数
					mlocationClient.setLocationOption(mLocationOption);
					// 启动定位
					mlocationClient.startLocation();
				}
				if (lpLocationSource != null) {
					lpLocationSource.activate(listener);
				}
			}catch (Exception e){
				// Any exception is only printed. If the client constructor throws, mlocationClient
				// stays null and a later activate tries again.
				e.printStackTrace();
			}
		}

		/**
		 * 停止定位
		 */
		@Override
		public void deactivate() {
			// The listener is cleared first so that a late result is ignored. The client is then
			// stopped, destroyed and set to null so that the next activate builds a fresh one.
			mListener = null;
			if (mlocationClient != null) {
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
			mlocationClient = null;
			if (lpLocationSource != null) {
				lpLocationSource.deactivate();
			}
		}
	};
	/**
	 * 定位结果返回
	 */
	AMapLocationListener aMapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// A location with error code 0 updates the map dot. Only if locationListener is set
			// does it also zoom (zoomTo(18) with the default cameraZoom, when isCameraMoveLocation
			// is true) and call locationSuccess. Any non-zero code calls locationError with the
			// same location object.
			if (mListener != null && aMapLocation!=null) {
				if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
					mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
					if(locationListener!=null){
						if(isCameraMoveLocation){
							map.animateCamera(LPCameraUpdateFactory.zoomTo(cameraZoom));
						}
						locationListener.locationSuccess(aMapLocation);
					}
				} else {
					if(locationListener!=null){
						locationListener.locationError(aMapLocation);
					}
				}
			}
		}
	};



	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		// mContext is stored before initMap so that the location source can build its client.
		// initMap runs before super.onAttach.
		mContext = activity;
		// 初始化地图
		initMap();
		super.onAttach(activity);
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
	}



	@Override
	public void onResume() {
		// Same pattern as onCreate: the parent's onResume runs only inside onResumeAroundBody,
		// reached through LPGDMapFragmentOnResumeClosure.
		JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] args = {this, joinPoint};
		aop.onPageCollectionResume(new LPGDMapFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Brackets the parent onResume with NBS resume begin and end calls, keyed by the runtime
	 * subclass name.
	 */
	static final void onResumeAroundBody(LPGDMapFragment fragment, JoinPoint joinPoint) {
		NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
				"com.calrero.swift.location.LPGDMapFragment");
		fragment.super$onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
				"com.calrero.swift.location.LPGDMapFragment");
	}

	@Override
	public void onPause() {
		// Reports the pause and the current visibility to NBS before the parent onPause runs.
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}


	@Override
	public void onDestroy() {
		// The parent's onDestroy runs only inside onDestroyAroundBody, reached through
		// LPGDMapFragmentOnDestroyClosure.
		JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
		FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
		Object[] args = {this, joinPoint};
		aop.onPageCollectionDestroy(new LPGDMapFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Only runs the parent onDestroy; no NBS call is made on this path.
	 */
	static final void onDestroyAroundBody(LPGDMapFragment fragment, JoinPoint joinPoint) {
		fragment.super$onDestroy();
	}


	@Override
	public void onStart() {
		// Brackets the parent onStart with NBS start and start-end calls.
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.swift.location.LPGDMapFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.swift.location.LPGDMapFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// NBS receives the visibility change before the parent records it.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * poi数据类型转换
	 * @param poiItemlist
     * @return
     */
	private List<LPPoiItem> getPoiItems(ArrayList<PoiItem> poiItemlist) {
		// Returns null rather than an empty list for null or empty input. Otherwise it returns a
		// new list in the same order, with one LPPoiItem per PoiItem.
		if(poiItemlist == null || poiItemlist.size() == 0 ){
			return null;
		}else {
			ArrayList<LPPoiItem> lPPoiItems = new ArrayList<>();
			for (int i = 0 ; i < poiItemlist.size() ; i ++){
				LPPoiItem lpPoi = new LPPoiItem(poiItemlist.get(i));
				lPPoiItems.add(lpPoi);
			}
			return lPPoiItems;
		}
	}

	// 供切面闭包调用父类方法
	private void super$onCreate(Bundle bundle) {
		// The static *AroundBody methods cannot use super, so they reach the parent onCreate,
		// onResume and onDestroy through these private instance bridges.
		super.onCreate(bundle);
	}

	private void super$onResume() {
		super.onResume();
	}

	private void super$onDestroy() {
		super.onDestroy();
	}
}
