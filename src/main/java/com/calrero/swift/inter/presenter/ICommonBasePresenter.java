/*
 * Base presenter that lazily creates and caches HTTP clients and NetOperate objects per tag, and
 * one model instance per model class. Repeated calls with the same tag or class return the cached
 * object. Subclasses supply the Context, the Activity and the navigation calls. destory() must run
 * when the view is destroyed: it detaches every callback, runs each model's destory() and nulls
 * the maps, so later getters start again from empty maps.
 */
package com.calrero.swift.inter.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpClientFactory;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.inter.serivcemodel.RBaseModel;
import com.calrero.swift.inter.view.common.IBaseView;

import java.util.HashMap;
import java.util.Map;

public abstract class ICommonBasePresenter {

    /**
     * Keyed by the caller's tag; each entry is created on the first getClient(tag) for that tag.
     */
    private HashMap<Object, BaseHttpClient<?>> clients;
    private HashMap<Object,NetOperate> netOperates;
    /**
     * Keyed by the model class's fully qualified name, not by the Class object.
     */
    HashMap<Object,RBaseModel> models;
    protected static final String key = "def";


    /**
     * 初始化model注意如果重写这个方法 一定要保证调用了RBaseModel的destory()方法
     * @param mclazz
     * @param <T>
     * @return
     */
    protected  <T extends RBaseModel> T initModel(Class<T> mclazz){
        if(models==null) models = new HashMap<>();
        // Each model class has at most one instance per presenter, so two calls with the same
        // class share state.
        if(models.containsKey(mclazz.getName())){
            return (T) models.get(mclazz.getName());
        }
        RBaseModel t = null;
        // If newInstance throws (for example, no accessible no-arg constructor), the exception is
        // dropped, null is returned and nothing is cached, so the next call tries again.
        try {
            t= mclazz.newInstance();
            models.put(mclazz.getName(),t);
        }catch (Exception e){
        }
        return (T) t;
    }
    /**
     * 获取context
     * @param vi
     * @return
     */
    protected abstract Context getContext(IBaseView vi);
    /**
     * 获取当前的Activity
     * @param vi
     * @return
     */
    protected abstract Activity getActivity(IBaseView vi);
    /**
     * 获取或创建NetOperate
     * @param tag 标识Activity和Fragment的唯一性
     * @param vi
     * @return
     */
    protected NetOperate getClient(Object tag,IBaseView vi){
        if(netOperates ==null)netOperates =new HashMap<>();
        // vi is read only on the first call for a tag; later calls return the stored NetOperate
        // whatever view is passed.
        if(netOperates.containsKey(tag)){
            return netOperates.get(tag);
        }
        netOperates.put(tag,new NetOperate(getActivity(vi)));
        return netOperates.get(tag);
    }
    /**
     * 获取或创建普通的client
     * @param tag 标识Activity和Fragment的唯一性
     * @return
     */
    protected BaseHttpClient<?> getClient(Object tag){
        if(clients ==null)clients =new HashMap<>();
        if(clients.containsKey(tag)){
            return clients.get(tag);
        }
        // The client comes from the factory singleton and is stored before it is returned, so both
        // lookups see the same instance.
        clients.put(tag,HttpClientFactory.getInstance().buildHttpClient());
        return clients.get(tag);
    }
    /**
     * 初始化client并指定响应类型
     * @param tag 标识Activity和Fragment的唯一性
     * @param callback
     * @param response
     */
    protected void initClient(Object tag, HttpCallback<?> callback, Class<?> response){
        // Creates the client for this tag if needed, then binds the callback and response type to
        // it.
        getClient(tag).init(callback,response);
    }
    /**
     * 初始化client
     * @param tag 标识Activity和Fragment的唯一性
     * @param callback
     */
    protected void initClient(Object tag,HttpCallback<?> callback){
        getClient(tag).init(callback);
    }

    /**
     * 跳转Activity
     */
    public abstract void startActivity(Context context,Intent mIntent);
    /**
     * 关闭Activity
     */
    public abstract void finishActivity(Context context);
    /**
     * 销毁 在销毁View的时候 必须进行调用
     */
    public void destory(){
        // Each step detaches callbacks before clearing, and nulling the maps lets the lazy getters
        // rebuild them after destruction.
        if(clients !=null){
            for (Map.Entry<Object, BaseHttpClient<?>> o:clients.entrySet()
                 ) {
                if(o.getValue()!=null)o.getValue().setCallback(null);
            }
            clients.clear();
            clients =null;
        }
        if(netOperates !=null){
            for (Map.Entry<Object,NetOperate> o: netOperates.entrySet()
                 ) {
                if(o.getValue()!=null)o.getValue().callBack(null, null);
            }
            netOperates.clear();
            netOperates =null;
        }
        if(models!=null){
            for (Map.Entry<Object, RBaseModel> o:models.entrySet()
                 ) {
                // Each model's own destory() detaches the callbacks of the clients it holds.
                if(o.getValue()!=null)o.getValue().destory();
            }
            models.clear();
            models=null;
        }
    }
}
