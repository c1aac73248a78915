/*
 * Wraps the AMap location and search SDKs for one-shot positioning, reverse geocoding, nearby POI
 * search, launching route navigation and returning a map screenshot to a calling Activity.
 * startOnceLocation gets a fix and, when the fix carries no address, hands off to getAddress,
 * which fills the address fields through a reverse-geocode query before reporting through the same
 * LocationListener. doSearchQuery turns SDK POI results into LPPoiItem lists through getPoiItems.
 * ScreenShot draws a centred marker onto the map image, picks a JPEG quality from getWidth and
 * posts the Base64 result back as the Activity's result. SWIDTH and SHEIGHT cache the screen size
 * that getDispInfo measures.
 */
package com.calrero.swift.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calrero.swift.location.gd.GDMap;
import com.calrero.swift.location.inter.LocationListener;
import com.calrero.swift.location.inter.PoiSearchListener;
import com.calrero.swift.location.model.LPPoiItem;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 高德工具类
 */
public class LPMapUtil {
    /**
     * Screen height in pixels, 0 until getDispInfo measures it successfully, then kept at the last
     * measured value.
     */
    public static int SHEIGHT = 0;
    /**
     * Screen width cache read by getWidth; a positive value skips the display query entirely.
     */
    public static int SWIDTH = 0;
    private static final ScheduledExecutorService singleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * 定位
     *
     * @param mContext
     * @param locationListener
     */
    public static void startOnceLocation(final Context mContext, final LocationListener locationListener) {
        // With no listener there is nowhere to report, so no client is created.
        if (locationListener == null) {
            return;
        }
        try {
            // onLocating fires synchronously before the SDK starts, so the caller can show
            // progress before any outcome arrives on the SDK callback.
            locationListener.onLocating();
            final AMapLocationClient mLocationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // A once-only fix needs no further updates, so the client is stopped and
                    // destroyed on the first callback whatever its outcome; a null location
                    // therefore ends the request without calling the listener.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    if (amapLocation != null) {
                        // Error code 0 marks a valid fix; any other code goes to locationError
                        // with the failed location object passed along.
                        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                            // A fix with a non-empty address is reported as is; otherwise the
                            // coordinates are reverse-geocoded and the listener hears back from
                            // getAddress instead.
                            if (null != amapLocation && null != amapLocation.getAddress() && !"".equals(amapLocation.getAddress())) {
                                if (locationListener != null) {
                                    locationListener.locationSuccess(amapLocation);
                                }
                            } else {
                                LatLonPoint latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                                LPMapUtil.getAddress(mContext, latLonPoint, amapLocation, locationListener);
                            }
                        } else {
                            if (locationListener != null) {
                                locationListener.locationError(amapLocation);
                            }
                        }
                    }
                }
            });

            //高精度=》Hight_Accuracy，设备模式=》Device_Sensors，保存模式=》Battery_Saving
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // Options, including the once-only flag and high-accuracy mode, are applied before
            // startLocation begins the request.
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Exceptions from client creation or start are only printed; onLocating has already
            // fired and neither success nor error follows.
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes a point, writes the result into the given AMapLocation and reports it
     * through locationListener; the 200 in the query is the search radius in metres around the
     * point.
     */
    public static void getAddress(final Context mContext, LatLonPoint latLonPoint, final AMapLocation aMapLocation, final LocationListener locationListener) {
        try {
            //逆地址解码
            // 第一个参数表示一个Latlng，
            // 第二参数表示范围多少米，
            // 第三个参数表示是火系坐标系还是GPS原生坐标系
            final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
            //执行异步查询
            geocoderSearch.getFromLocationAsyn(query);

            //将执行结果返回到该回调函数中
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                //逆地址编码回调
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // 1000 is the search service's success code. On success the listener gets
                    // locationSuccess even when the result lacks a formatted address, in which
                    // case aMapLocation goes out unchanged.
                    if (rCode == 1000) {
                        if (aMapLocation != null && result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            aMapLocation.setAddress(result.getRegeocodeAddress().getFormatAddress());
                            // Each field is copied only when non-null, so a partial result keeps
                            // the fix's own value for the missing fields.
                            if (result.getRegeocodeAddress().getProvince() != null) {
                                aMapLocation.setProvince(result.getRegeocodeAddress().getProvince());
                            }
                            if (result.getRegeocodeAddress().getCity() != null) {
                                aMapLocation.setCity(result.getRegeocodeAddress().getCity());
                            }
                            if (result.getRegeocodeAddress().getCityCode() != null) {
                                aMapLocation.setCityCode(result.getRegeocodeAddress().getCityCode());
                            }
                            if (result.getRegeocodeAddress().getDistrict() != null) {
                                aMapLocation.setDistrict(result.getRegeocodeAddress().getDistrict());
                            }
                        }

                        if (locationListener != null) {
                            locationListener.locationSuccess(aMapLocation);
                        }
                    } else {
                        // On any other code the location passed in goes to locationError
                        // unchanged.
                        if (locationListener != null) {
                            locationListener.locationError(aMapLocation);
                        }
                    }
                }

                //地理编码回调(不使用)
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        } catch (Exception e) {
            // A failure building or starting the query is only printed and no listener method is
            // called.
            e.printStackTrace();
        }
    }

    /**
     * 周边搜索
     *
     * @param mContext Activity context
     */
    public static void doSearchQuery(Context mContext, final String keyword, final String cityCode, int radius, double lat, double lng, int pagesize, int pagenum, final PoiSearchListener searchListener) {
        // Searches POIs by keyword within cityCode, optionally bounded to a circle of radius
        // metres around lat/lng, with results delivered asynchronously through searchListener.
        if (searchListener == null) {
            return;
        }
        try {
            //keyWord表示搜索字符串，
            //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，码表可以参考下方（而非文字）
            //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
            final PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
            // A negative pagesize or pagenum leaves the SDK default for that setting; passing -1
            // for both uses the defaults for both.
            if (pagesize > -1) {
                query.setPageSize(pagesize);// 设置每页最多返回多少条poiitem
            }
            if (pagenum > -1) {
                query.setPageNum(pagenum);//设置查询页码
            }

            LatLonPoint lp = new LatLonPoint(lat, lng);
            final PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    //result为poiSearch返回的结果
                    //poiSearch的结果是否可用，可从rcode(返回代码)进行判断
                    if (rCode == 1000) {
                        if (null != result && result.getQuery() != null) {//搜索poi的结果
                            // A result for a different query object is ignored without any
                            // listener call, so only the response to this exact query is
                            // delivered.
                            if (result.getQuery().equals(query)) {//是否查询的结果相同
                                List<LPPoiItem> listItems = LPMapUtil.getPoiItems(result.getPois());
                                result.getSearchSuggestionCitys();
                                // getPoiItems returns null for a missing or empty list, which
                                // lands here as successNoResult.
                                if (listItems != null && listItems.size() > 0) {
                                    if (searchListener != null) {
                                        searchListener.successResult(listItems);
                                    }
                                } else {
                                    if (searchListener != null) {
                                        searchListener.successNoResult();
                                    }
                                }
                            }
                        } else {
                            // A null result, or one without its query, counts as a successful
                            // search that found nothing.
                            if (searchListener != null) {
                                searchListener.successNoResult();
                            }
                        }
                    } else {
                        // Any code other than 1000 is reported as error.
                        if (searchListener != null) {
                            searchListener.error();
                        }
                    }
                }

                // Detail callback for a single POI; it reports only on code 1000, wrapping the
                // item in an LPPoiItem.
                @Override
                public void onPoiItemSearched(PoiItem item, int rCode) {
                    // 返回poi搜索详情回调
                    if (rCode == 1000) {
                        if (searchListener != null) {
                            LPPoiItem lpPoiItem = new LPPoiItem(item);
                            searchListener.successResult(lpPoiItem);
                        } else if (searchListener != null) {
                            searchListener.error();
                        }
                    }
                }
            });
            // The circular bound is set only when both coordinates are positive; otherwise,
            // including a lat or lng of 0, the search covers the cityCode area alone and radius is
            // unused.
            if (lat > 0 && lng > 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(lp, radius, true));//设置周边搜索的中心点以及半径
            }
            // The listener is attached before the search starts so the asynchronous callback has a
            // receiver.
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building or starting the search are reported as error, unlike the
            // location methods here, which only print them.
            if (searchListener != null) {
                searchListener.error();
            }
        }
    }

    /**
     * Wraps each SDK PoiItem in an LPPoiItem, keeping order; returns null rather than an empty
     * list for null or empty input.
     */
    private static List<LPPoiItem> getPoiItems(ArrayList<PoiItem> poiItems) {
        if (poiItems == null || poiItems.size() == 0) {
            return null;
        }
        List<LPPoiItem> listItems = new ArrayList<>();
        for (int i = 0; i < poiItems.size(); i++) {
            LPPoiItem mCalreroPoiItem = new LPPoiItem( poiItems.get(i));
            listItems.add(mCalreroPoiItem);
        }
        return listItems;
    }

    private static String neighboringUrl = "http://apilocate.amap.com/position?";

    /**
     * 开始导航
     */
    public static void goToNaviActivity(Context mContext,String sourceApplication, String slat, String slon, String sname, String dlat, String dlon, String dname, String t) {

        // Builds a route URI from start and destination coordinates and names, appended as given
        // in the order shown; t is passed straight through.
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=").append(sourceApplication)

                .append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(sname)

                .append("&dlat=").append(dlat).append("&dlon=").append(dlon)

                .append("&dname=").append(dname)

                .append("&dev=").append("0")
                .append("&t=").append(t);

        Intent intent = new Intent("android.intent.action.VIEW",

                android.net.Uri.parse(stringBuffer.toString()));

        // Restricting the intent to this package makes it open only in that app rather than any
        // handler of the scheme; if the app is absent, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        intent.setPackage("com.autonavi.minimap");

        mContext.startActivity(intent);
    }

    /**
     * 通过/data/data目录检测是否安装某应用
     * @param URI 包名
     * @return
     */
    public static boolean isInstallByRead(String URI){
        // Tests whether /data/data/<package> exists; File.exists returns false when the path
        // cannot be seen as well as when it is absent.
        return new File("/data/data/"+ URI).exists();
    }

    /**
     * 截屏
     */
    public static void ScreenShot(final Context context,GDMap aMap,final double lat, final double lon, final String address, final double alat, final double alon, final String around_addressPoiName, final String around_addressPoiAddress) {
        // The screenshot arrives on the map's callback; composing, compressing and encoding run on
        // a new thread, and only the final result is handed back on the UI thread.
        aMap.getMapScreenShot(new GDMap.LPOnMapScreenShotListener() {

            public void onMapScreenShot(final Bitmap bitmap) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A new ARGB_4444 bitmap of the screenshot's size is the drawing target,
                        // so the original screenshot can be drawn onto it and then recycled.
                        Bitmap bp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                        final Canvas canvas = new Canvas(bp);
                        Bitmap bitmapFlag = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.location);
                        Bitmap map = bitmapFlag.copy(Bitmap.Config.ARGB_4444, true);
                        // 将地图截屏图放在画布上，再把定位图标放在画布中央
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        Bitmap marker = small(context, map);
                        // Centres the marker: for a 1080x1920 screenshot and a 90x120 marker the
                        // left and top are 1080/2-90/2=495 and 1920/2-120/2=900.
                        canvas.drawBitmap(marker, (bitmap.getWidth() / 2 - marker.getWidth() / 2), (bitmap.getHeight() / 2 - marker.getHeight() / 2), null);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // 按照不同的屏幕分辨率设置不同的压缩质量
                        int screenWidth = getWidth(context);
                        int quallitys;
                        // Wider screens get lower JPEG quality: width 1080 gives 20 and 720 gives
                        // 40; if getWidth returns -1 because the display could not be read,
                        // quality is 60.
                        if (screenWidth >= 1280) {
                            quallitys = 10;
                        } else if (screenWidth >= 960) {
                            quallitys = 20;
                        } else if (screenWidth >= 480) {
                            quallitys = 40;
                        } else {
                            quallitys = 60;
                        }
                        bp.compress(Bitmap.CompressFormat.JPEG, quallitys, baos);
                        // Base64.DEFAULT inserts line breaks, so the extra carries a multi-line
                        // string.
                        final String bitmapString = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);


                        // 这里是对Bitmap对象释放资源
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (bp != null && !bp.isRecycled()) {
                            bp.recycle();
                        }

                        // The result is delivered only when context is an Activity; for any other
                        // context the encoded image is dropped and nothing is returned.
                        if (context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Extras use fixed keys that the receiving side must read by
                                    // the same names; setResult runs before finish so RESULT_OK
                                    // and this intent reach the caller.
                                    Intent intent = new Intent();
                                    intent.putExtra("latitude", lat);
                                    intent.putExtra("longitude", lon);
                                    intent.putExtra("address", address);
                                    //地理位置附近的实际位置
                                    intent.putExtra("aroundLat", alat);
                                    intent.putExtra("aroundLng", alon);
                                    intent.putExtra("around_addressPoiName", around_addressPoiName);
                                    intent.putExtra("around_addressPoiAddress", around_addressPoiAddress);
                                    // 截屏图片的Base64编码
                                    intent.putExtra("locationimage", bitmapString);
                                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                                    ((Activity) context).finish();
                                }
                            });
                        }
                    }
                }).start();
            }

            // The status-carrying variant is left empty, so a screenshot reported through it
            // produces no result.
            public void onMapScreenShot(Bitmap bitmap, int status) {
            }
        });
    }

    /**
     * 将定位图片按30dp宽度等比缩放
     *
     * @param bitmap 要缩放的图片
     */
    private static Bitmap small(Context context, Bitmap bitmap) {
        // Scales uniformly so the width becomes 30dp in pixels: at density 3 the target is 90, so
        // a 60px-wide icon gets scale 1.5 and its height grows by the same factor.
        Matrix matrix = new Matrix();
        float targetWidth = dip2px(context, 30);
        float scale = targetWidth / bitmap.getWidth();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
    }
    /**
     * Converts dp to pixels, rounding to nearest: 30dp at density 2.75 is 82.5+0.5=83.0, giving
     * 83.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidth(Context context) {
        int width;
        // A cached width from an earlier successful getDispInfo skips the display lookup;
        // otherwise the lookup also fills the cache, and -1 comes back if it fails.
        if(SWIDTH > 0){
            width = SWIDTH;
        }else{
            width = getDispInfo(context)[0];
        }
        return width;
    }

    private static  int[] getDispInfo(Context context){
        // Failure paths return a two-element {-1,-1} array and leave the cache untouched, while
        // successes return width, height and rotation.
        Context mContext = context.getApplicationContext();
        if(null == mContext){
            return  new int[] { -1, -1 };
        }
        // "window" is the string value of Context.WINDOW_SERVICE.
        Display mDisplay = ((WindowManager) mContext.getSystemService("window")).getDefaultDisplay();
        if(null == mDisplay){
            return  new int[] { -1, -1 };
        }
        // Below API 14 the older getWidth and getHeight values are used directly.
        if (Build.VERSION.SDK_INT < 14) {
            SWIDTH = mDisplay.getWidth();
            SHEIGHT = mDisplay.getHeight();
            return new int[] { mDisplay.getWidth(), mDisplay.getHeight(), mDisplay.getRotation() };
        }
        try {
            Point realSize = new Point();
            // getRealSize is called through reflection and reports the full display size including
            // system decoration areas; any reflection failure yields {-1,-1}.
            mDisplay.getClass().getMethod("getRealSize",new Class[] { Point.class }).invoke(mDisplay, new Object[] { realSize });
            SWIDTH = realSize.x;
            SHEIGHT = realSize.y;
            return new int[] { realSize.x, realSize.y, mDisplay.getRotation() };
        } catch (Exception e) {
            return new int[] { -1, -1 };
        }
    }
}
