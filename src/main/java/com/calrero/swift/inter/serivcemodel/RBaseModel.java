/*
 * Base for service models that cache HTTP clients by string key, binding each to a callback and
 * response class. Keyless overloads build one-off clients that are not cached. destory() clears
 * the callback on every cached client and drops the map.
 */
package com.calrero.swift.inter.serivcemodel;

import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpClientFactory;

import java.util.HashMap;
import java.util.Map;

public class RBaseModel {

    protected  Map<Object, BaseHttpClient> clients=new HashMap<>();

    /**
     * 按key获取或创建client，响应类型变化时重新初始化
     * @param key
     * @param callback
     * @param <T>
     * @return
     */
    protected <T> BaseHttpClient initClient(String key,HttpCallback<T> callback,Class<T> mclazz){
        // Concatenating with "" turns a null key into "null", so every null key shares one entry.
        String v = key+"";
        BaseHttpClient httpClient = clients.get(v);
        if(httpClient ==null){
            httpClient =  HttpClientFactory.getInstance().buildHttpClient();
            httpClient.init(callback);
            callback.setMclazz(mclazz);
            clients.put(v, httpClient);
        }else{
            BaseHttpClient vh =  clients.get(v);
            // Response classes are compared by name. If they differ, the cached client is
            // re-initialised with the new callback. If they match, the cached client is returned
            // unchanged and the new callback is not attached.
            if(!vh.getCallback().getMclazz().getName().equals(mclazz.getName())){
                vh.init(callback);
                callback.setMclazz(mclazz);
                clients.put(v, httpClient);
            }else{
                httpClient = vh;
            }
        }
        return httpClient;
    }
    /**
     * The callback must already carry its response class, otherwise CallbackException is thrown.
     */
    protected <T>  BaseHttpClient initClient(String key,HttpCallback<T> callback) throws CallbackException {
        if(callback ==null || callback.getMclazz() ==null) throw new CallbackException();

        return initClient(key,callback,callback.getMclazz());
    }
    /**
     * Builds a new client on every call and does not store it, so destory() never reaches it.
     */
    protected <T> BaseHttpClient initClient(HttpCallback<T> callback,Class<T> mclazz){
        BaseHttpClient httpClient = HttpClientFactory.getInstance().buildHttpClient();
        httpClient.init(callback);
        callback.setMclazz(mclazz);
        return httpClient;
    }

    protected <T>  BaseHttpClient initClient(HttpCallback<T> callback) throws CallbackException {
        if(callback ==null || callback.getMclazz() ==null) throw new CallbackException();

        return initClient(callback,callback.getMclazz());
    }

    public void destory(){
        if(clients !=null){
            for (Map.Entry<Object, BaseHttpClient> o:clients.entrySet()
                 ) {
                if(o.getValue()!=null)o.getValue().setCallback(null);
            }
            clients.clear();
            clients =null;
        }
    }

    /**
     * Returns an empty param when values are null or empty, keys are empty, or the lengths differ.
     * Otherwise it pairs them by index: keys {"a","b"} with values {1,2} add a=1 and then b=2.
     */
    private HttpClientParam buildParams(String[] key,Object[] objects){
        if(objects ==null || objects.length==0 || key.length ==0 || (key.length !=objects.length))return new HttpClientParam();
        HttpClientParam param = new HttpClientParam();
        int i=0;
        for (Object o :objects){
            if (i>=0 && key.length > i){
                param.addParam(key[i],o);
            }
            i++;
        }
        return param;
    }


}
