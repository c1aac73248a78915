/*
 * Holds process-wide static state for the app's network layer: the application context, a
 * user-store listener, the current list of dynamic hosts and a request switch. onCreate or
 * initApplication records the context, and initApplication also creates the preferences instance,
 * sets request parameters, adds a global Base64 App-Record header and registers network
 * monitoring. initDynamicUrl picks hosts from the preference cache or from the caller's defaults
 * and reports them at once. When its freshness check fails, it asks the server for a new list,
 * validates it and caches it with a timestamp, using the stored context for the request.
 */
package com.calrero.swift.application;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.android.volley.util.HeaderUtils;
import com.calrero.swift.dynamicurl.DynamicUrlBean;
import com.calrero.swift.dynamicurl.DynamicUrlListener;
import com.calrero.swift.dynamicurl.DynamicUrlResult;
import com.calrero.swift.dynamicurl.DynamicUrlStore;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.UserStoreListener;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.httpclient.inters.impl.VolleyExtensionImpl;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.swift.util.StringUtils;
import com.calrero.swift.util.SystemUtil;
import com.calrero.swift.util.UserStoreUtil;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SwiftApplication extends Application{


	/**
	 * The first initApplication call creates this listener and getUserStoreListener returns it; it
	 * is null until then.
	 */
	protected static UserStoreListener userStoreListener;

        /**
         * Sets the volatile openRequest flag, which the shown code only ever turns on.
         */
        public static void enableRequest(){
            openRequest = true;
        }

        public static boolean isOpenRequest(){
            return openRequest;
        }



	@Override
    public void onCreate() {
        super.onCreate();
        // The application instance serves as the context until initApplication replaces it with
        // the context passed there.
        mContext = this;
        // This call takes no arguments; initApplication later calls the overload that takes the
        // client id, device type, key and secret.
        ParamHandler.initParam();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 其他服务或主数据
     *
     * @param appContext
     * @throws GrowIoException
     */
    public static void initApplication(Context appContext, int clientId, int devType, String appKey,
                                       String appSecret, GrowingIOBean growIoBean, int volleyThreadPoolSize) throws GrowIoException {

          // The Volley pool size is set before the shared setup in the other overload runs.
          VolleyExtensionImpl.getInstance().setVolleyThreadPoolSize(volleyThreadPoolSize);

        initApplication(appContext, clientId, devType, appKey, appSecret,growIoBean);

    }


    public static void enableWaf(Context context, String wafKey)
    {
        // A null context skips WAF setup without an error.
        if(context != null)
        	{
        	    HeaderUtils.initWaf(context,wafKey);
        	}

    }


    public static void initApplication(Context appContext, int clientId, int devType, String appKey,
                                       String appSecret, GrowingIOBean growIoBean) throws GrowIoException {
    	
    	mContext = appContext;
    	// Creates the preferences instance; the dynamic host cache is later stored through
    	// SharedPreferencesManager under "dynamicurl".
    	SharedPreferencesManager.createInstance(appContext);

        ParamHandler.initParam(clientId, devType, appKey, appSecret);

    	// The app's version name becomes the "version" field of the App-Record header.
    	String ver = SystemUtil.getVersionName(mContext);
        addSafeyHeader(clientId, devType, ver);

        // Only the first call creates the listener, and later calls keep it; each setter forwards
        // its value to UserStoreUtil.
        if(userStoreListener == null) {
            userStoreListener = new UserStoreListener() {

                @Override
                public void setUserid(String id) {
                    UserStoreUtil.setmUserId(id);
                }



                @Override
                public void setSessionKey(String sessionKey) {
                    UserStoreUtil.setmSessionKey(sessionKey);

                }

                @Override
                public void setDeviceUUID(String uuid) {
                    UserStoreUtil.setUuid(uuid);
                }



            };
        }

        // Registers the network receiver against the given context each time initApplication runs.
        NetWorkUtils.registerNetWorkReceiver(appContext);

    }


    /**
     * A null or empty list is ignored, so murls keeps its previous hosts. With isCache the list is
     * also saved under "dynamicurl" with modifyTime: caller defaults are saved with 0 and a server
     * list with the current time, and only a non-zero time can later count as fresh. The method is
     * synchronized, and both initDynamicUrl and the server callback call it.
     */
    private static synchronized void setDynamicUrls(List<DynamicUrlBean> hosts, long modifyTime, boolean isCache) {
        if (hosts != null && hosts.size() > 0) {
            murls = hosts;
            if(isCache) {
                SharedPreferencesManager.saveSerializable("dynamicurl", new DynamicUrlStore(modifyTime, hosts));
            }
        }
    }


    public static void initDynamicUrl(List<DynamicUrlBean> dynamics, final DynamicUrlListener dynamicUrlListener, String url){

        Serializable se = SharedPreferencesManager.getSerializable("dynamicurl", new DynamicUrlStore());

        boolean isInvalid = true;
        // A stored value that is not a DynamicUrlStore takes the else branch, which falls back to
        // the caller's list.
        if (se instanceof DynamicUrlStore){
            DynamicUrlStore dynamicUrlStore = (DynamicUrlStore) se;
            // 缓存中是否没有可用的地址
            boolean storeEmpty;
            // Cached hosts take priority over the caller's list, which is used and cached only
            // when the cache holds no hosts.
            if(dynamicUrlStore.getUrls() != null && dynamicUrlStore.getUrls().size() > 0) {
                setDynamicUrls(dynamicUrlStore.getUrls(), 0, false);
                storeEmpty = false;
            }else {
                if(dynamics != null && dynamics.size() > 0) {
                    setDynamicUrls(dynamics, 0, true);
                }
                storeEmpty = true;
            }

            // The server request is skipped only when the cache has hosts, was written by a server
            // response within the last 24 hours, and the caller passed no defaults. Example: hosts
            // cached 10 hours ago with empty dynamics give isInvalid false, so no request is made.
            // The same cache with non-empty dynamics still triggers a request.
            if(dynamicUrlStore != null
                    && dynamicUrlStore.getModifytime()>0
                    && (System.currentTimeMillis()-dynamicUrlStore.getModifytime()) <= 1000*60*60*24 // 1000*60秒 * 60 * 24小时（24小时变换一次地址）
                    && (dynamics == null || dynamics.size() == 0)) {

                isInvalid = storeEmpty;
            }
        }else {
            if(dynamics != null && dynamics.size() > 0){
                setDynamicUrls(dynamics,0, true);//併入初始化
            }
        }

        if(dynamicUrlListener != null){
            // Runs before any network work, with whatever murls holds. That is null if neither the
            // cache nor the caller supplied hosts and no earlier call set it.
            dynamicUrlListener.onSuccessLoc(murls);
        }

        if (isInvalid) {
            // The request is built with the stored mContext, which onCreate or initApplication
            // sets.
            NetOperate<DynamicUrlResult> operate = new NetOperate<DynamicUrlResult>(mContext);
            operate.urlV1(url).callBack(new NetOperate.SimpleRequestCallBack<DynamicUrlResult>() {
                @Override
                public void onResponse(DynamicUrlResult dynamicUrlResult) {
                    if(dynamicUrlResult != null) {
                        if (dynamicUrlResult.data != null && dynamicUrlResult.data.hosts != null && dynamicUrlResult.data.hosts.size() > 0){
                            //验证返回的Urls是否符合格式
                            boolean flag = true;
                            // Every host must be non-null and non-blank, and must match isfilter
                            // once trimmed. The first failure stops the scan and drops the whole
                            // server list, while hosts checked before it keep their trimmed value.
                            Iterator<DynamicUrlBean> it = dynamicUrlResult.data.hosts.iterator();
                            while (it.hasNext()){
                                DynamicUrlBean urlBean = it.next();
                                if(urlBean != null){
                                    String ss = urlBean.getHost();
                                    if(StringUtils.isBlank(ss) || !isfilter(ss.trim())){
                                        flag = false;
                                        break;
                                    }else {
                                        urlBean.setHost(ss.trim());
                                    }
                                }else{
                                    flag = false;
                                    break;
                                }

                            }


                            if(flag){
                                setDynamicUrls(dynamicUrlResult.data.hosts, System.currentTimeMillis(), true);
                            }
                            if(dynamicUrlListener != null){
                                // Also reached when validation failed, in which case the listener
                                // gets the previous murls rather than the server list.
                                dynamicUrlListener.onSuccessServer(murls);
                            }
                        }else{
                            if(dynamicUrlListener != null){
                                // A response without hosts counts as failure and leaves murls
                                // unchanged.
                                dynamicUrlListener.onFail();
                            }
                        }
                    }
                    else{
                        if(dynamicUrlListener != null){
                            dynamicUrlListener.onFail();
                        }
                    }


                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {
                    if(dynamicUrlListener != null){
                        dynamicUrlListener.onFail();
                    }
                }

            }, DynamicUrlResult.class).doRequestV1();
        }
    }


    public static UserStoreListener getUserStoreListener() {
        return userStoreListener;
    }


    private static String DYNAMICHOST = "";


    private static List<DynamicUrlBean> murls;




    private static Context mContext;
    public static String HOST = "jobsite.example";

    /**
     * getDomainSuffix returns whatever value this public field holds at call time.
     */
    public static String DomainSuffix = ".com";
    public static String getDomainSuffix(){
        return DomainSuffix;
    }



    /**
     * 验证url正确性
     *
     * @param url
     * @return
     */
    private static boolean isfilter(String url) {
        String regex = "^(http|https)://([a-zA-Z\\d][a-zA-Z\\d-_]+\\.)+[a-zA-Z\\d-_][^ ]*$";
        Pattern patter = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = patter.matcher(url);
        boolean b = m.find();
        return b;
    }


    /**
     * Builds {"client_id":"..","dev_type":"..","version":".."} as text, then Base64-encodes it
     * with DEFAULT flags, which add line breaks. The result is URL-encoded so the header value
     * carries no raw newline, plus or equals characters. Any exception skips the header without a
     * report.
     */
    private static void addSafeyHeader(int clientId, int devType, String ver) {
        Map<String, String> headers = new HashMap<String, String>();
        StringBuffer safeHeader = new StringBuffer("");
        safeHeader.append("{\"client_id\":\"").append(clientId).append("\",").append("\"dev_type\":\"").append(devType)
                .append("\",").append("\"version\":\"").append(ver).append("\"}");
        String json = Base64.encodeToString(safeHeader.toString().getBytes(), Base64.DEFAULT);
        try {
            headers.put("App-Record", URLEncoder.encode(json, "utf-8"));
            SwiftApplication.initHttpHeaders(headers);
        } catch (Exception e) {

        }


    }

    /**
     * Read by isOpenRequest and set by enableRequest; volatile so that a change made on one thread
     * is seen by others.
     */
    private static volatile boolean openRequest = false;
    private static volatile long requestTime = 0;
    private static volatile long requestCount = 0;

    /**
     * Adds the given entries to BaseHttpClient's global headers; addSafeyHeader uses this for
     * App-Record.
     */
    public static void initHttpHeaders(Map<String, String> headers)
    {
        BaseHttpClient.addGlobalHeader(headers);
    }

    /**
     * Returns null until onCreate or initApplication has run.
     */
    public static Context getAppContext(){
        return mContext;
    }



}
