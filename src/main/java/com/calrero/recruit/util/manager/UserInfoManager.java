/*
 * Keeps the signed-in user's basic info in a singleton created when the class loads.
 * getUserBasicInfo answers from memory or Global when it can; updateLocalUserBasicInfo always
 * fetches. Waiting listeners are queued in a set, and loadData sends one request per call.
 * Whichever callback arrives notifies every queued listener and empties the set. On success
 * saveUserBasicInfo copies the fields into Global, UserStore, REUserInfoManager and the chat
 * views' static header frame, and keeps the bean for later cache hits.
 */
package com.calrero.recruit.util.manager;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.model.user.UserInfoModel;
import com.calrero.recruit.net.result.UserBasicInfoResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.widget.cardview.RecruitChatMessageView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Description:单例模式
 */
public class UserInfoManager extends BaseManager{
    /** 对外接口  **/
    public interface LoadInfoListener{
        void loadComplete(UserBasicInfoBean bean);
        void loadFail();
    }

    /** manager单例  **/
    private static final UserInfoManager manager = new UserInfoManager();

    /** 接口列表  **/
    private final Set<LoadInfoListener> set = new HashSet<>();

    /** UserInfoModel  **/
    private final UserInfoModel userInfoModel;

    /** 用户基本信息Bean  **/
    private UserBasicInfoBean bean;

    /**
     * Uses the application context because the instance is held in a static field for the life of
     * the class.
     */
    private UserInfoManager(){
        userInfoModel = new UserInfoModel(RecruitApplication.getContext());
    }


    /**
     * 获取本地用户基本信息
     */
    public void updateLocalUserBasicInfo(LoadInfoListener userInfoListener){
        // Always queues the listener and sends a fresh request, even when a bean is cached. The
        // set keeps a listener only once, and each request's callback notifies every listener
        // queued so far, including those from earlier calls.
        set.add(userInfoListener);
        loadData();
    }

    /**
     * Uses the cached bean first, then the one stored in Global, and requests from the network
     * only when neither exists. On a cache hit the listener is called at once and is not kept
     * in the set.
     */
    public void getUserBasicInfo(LoadInfoListener userInfoListener){
        if(bean==null){
            bean = Global.getUserBasicInfoBean();
        }
        if(bean==null){
            set.add(userInfoListener);
            loadData();
            return;
        }
        userInfoListener.loadComplete(bean);
    }

    /**
     * Every outcome ends with an empty set, so the next call starts a new queue. Success with
     * data, null data, a server failure and no network are all handled here.
     */
    private void loadData() {
        userInfoModel.loadUserBasicInfo(new INet.RequestCallBack<UserBasicInfoResult>() {
            @Override
            public void onSuccess(UserBasicInfoResult result) {
                // A null data field counts as a failure. If any exception is thrown, it is caught
                // here: the listeners not yet notified get loadFail and the set is emptied.
                try{
                    if(result.data!=null){
                        // 保存用户基本信息到本地某个地方
                        saveUserBasicInfo(result.data);
                        // 回调用户基本信息
                        Iterator<LoadInfoListener> it = set.iterator();
                        while(it.hasNext()){
                            LoadInfoListener ul = it.next();
                            // Each listener leaves the set before it is called. If loadComplete
                            // throws, the catch block then sends loadFail only to listeners not
                            // yet notified, never a second callback to the same one.
                            it.remove();
                            if(ul!=null){
                                ul.loadComplete(result.data);
                            }
                        }
                        set.clear();
                    }else{
                        Iterator<LoadInfoListener> it = set.iterator();
                        while(it.hasNext()){
                            LoadInfoListener ul = it.next();
                            it.remove();
                            if(ul!=null){
                                ul.loadFail();
                            }
                        }
                        set.clear();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Iterator<LoadInfoListener> it = set.iterator();
                    while(it.hasNext()){
                        LoadInfoListener ul = it.next();
                        it.remove();
                        if(ul!=null){
                            try{
                                // Each loadFail is guarded on its own, so one throwing listener
                                // does not stop the rest from being told.
                                ul.loadFail();
                            }catch (Exception ignored){
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(UserBasicInfoResult result) {
                super.onFail(result);
                // A server-side failure gives every queued listener loadFail; no cached bean is
                // touched, so an earlier successful load stays available.
                for(LoadInfoListener ul:set){
                    if(ul!=null){
                        ul.loadFail();
                    }
                }
                set.clear();
            }

            @Override
            public void noNet(HttpErrorProxy errorProxy) {
                super.noNet(errorProxy);
                // Losing the network is treated the same as a server failure.
                for(LoadInfoListener ul:set){
                    if(ul!=null){
                        ul.loadFail();
                    }
                }
                set.clear();
            }
        });
    }

    /**
     * Updates every store from the new bean. The order matters only in that this.bean and Global
     * are both set, so later getUserBasicInfo calls return at once. Global's local avatar URL is
     * reset to an empty string on each successful load.
     */
    private void saveUserBasicInfo(UserBasicInfoBean bean) {
        // Both chat message views get the same frame URL, built from fxFrame.
        LPIMUIChatMessageView.HEADER_FRAME = Utils.createImageUrl(bean.fxFrame);
        RecruitChatMessageView.HEADER_FRAME  = Utils.createImageUrl(bean.fxFrame);
        this.bean = bean;
        REUserInfoManager.getInstance().setUserName(bean.userName);
        UserStore.setEncodedId(bean.encodedId);
        REUserInfoManager.getInstance().setUserPhoto(bean.userPhoto);
        Global.setUserBasicInfo(bean);
        Global.setUserLocalAvatarUrl("");
        REUserInfoManager.getInstance().setCurJobPosition(bean.curJobPosition);
        REUserInfoManager.getInstance().setCurCompany(bean.curCompany);
        REUserInfoManager.getInstance().setIndustryCode(bean.industryCode);
        REUserInfoManager.getInstance().setIndustryName(bean.industryName);
        UserStore.setUserName(bean.userName);
    }

    public static UserInfoManager getInstance() {
        return manager;
    }
}
