/*
 * Tracks whether the latest automatic login succeeded and gives that result to a listener, either
 * at once or after waiting for it. When asked to wait, getCompleteState checks the volatile state
 * flag, checks it again after a 300 ms timer, and if it is still false starts a new auto-login
 * through PassportManager with an adapter from getAdapter. That adapter resets state to false,
 * sets it from the success or error callback, and on completion posts the listener call to the
 * main thread. Each waiting path reports a timing step through sendLog before it notifies the
 * listener.
 */
package com.calrero.td.base.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.td.base.been.logparam.CommonH5LogParam;
import com.calrero.td.base.sdk.passport.PassportCallBackAdapter;
import com.calrero.td.base.sdk.passport.PassportManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录完成回调管理器
 */
public class AutoLoginCallBackManager {

    /**
     * Login result shared by the timer thread, the passport callbacks and the callers, so it is
     * volatile. It starts false, so a wait before any login always takes the timer path.
     */
    private volatile boolean state = false;

    private static AutoLoginCallBackManager manager;

    private static final String TAG = AutoLoginCallBackManager.class.getSimpleName();

    private AutoLoginCallBackManager(){}

    public static AutoLoginCallBackManager getInstance(){
        if(manager == null){
            manager = new AutoLoginCallBackManager();
        }
        return manager;
    }

    /**
     * When waitSuccess is false, the listener gets the current state at once on the caller's
     * thread, and no log is sent.
     */
    public void getCompleteState(boolean waitSuccess,final OnCompleteListener listener){
        if(listener==null) return;
        if(!waitSuccess){
            onCompleteCallBack(listener);
            return;
        }
        // start is taken here so every log reports milliseconds since this call. On the
        // immediate-success path the cost is about 0.
        final long start = System.currentTimeMillis();
        if(state){
            sendLog("updateCookieSuccess", System.currentTimeMillis() - start,"true");
            onCompleteCallBack(listener);
        }else {
            // The timer gets one task and is cancelled inside it, so its thread ends after that
            // single run.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    timer.cancel();
                    if (state) {
                        // The task runs on the timer thread, so the listener call is moved to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                sendLog("waitSuccess", System.currentTimeMillis() - start,"true");
                                onCompleteCallBack(listener);
                            }
                        });
                    } else {
                        // From here on the listener is notified only from the adapter's
                        // onComplete.
                        PassportManager.getInstance().autoLogin(getAdapter(listener,start));
                    }
                }
            };
            // The 300 ms delay lets a login that is already running set state before a new one is
            // started.
            timer.schedule(task, 300);
        }
    }
    
    public void onCompleteCallBack(OnCompleteListener listener){
        listener.onComplete(state);
    }
    
    public interface OnCompleteListener {
        void onComplete(boolean isLoginIn);
    }

    /**
     * 日志上报
     */
    public void sendLog(String start, long cost,String lastLog){
        try {
            new CookieLogParamBean()
                    .setStep(start)
                    .setCostTime(cost)
                    .setLastSuccess(lastLog)
                    .setCode("refreshCookie")
                    .send();
            Log.v(TAG,"Add cookie step:"+start+" ;Time cost:"+cost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static class CookieLogParamBean extends CommonH5LogParam {
        private String step;
        private long costTime;
        private String lastSuccess;

        public CookieLogParamBean setStep(String step) {
            this.step = step;
            return this;
        }

        public CookieLogParamBean setCostTime(long costTime) {
            this.costTime = costTime;
            return this;
        }

        public CookieLogParamBean setLastSuccess(String lastSuccess) {
            this.lastSuccess = lastSuccess;
            return this;
        }
    }

    public void setState(boolean state){
        this.state = state;
    }
    
    /**
     * Adapter with no listener: completion only logs the login cost, and start 0 is never read
     * because the listener branch is skipped.
     */
    public PassportCallBackAdapter<LoginResult> getAdapter(){
        return getAdapter(null,0);
    }
    
    public PassportCallBackAdapter<LoginResult> getAdapter(final OnCompleteListener listener, final long start){
        // Resetting here makes state read false until this login's success callback runs, even if
        // an earlier login succeeded.
        setState(false);
        final long loginStar = System.currentTimeMillis();
        return new PassportCallBackAdapter<LoginResult>(){
            @Override
            public void success(LoginResult result) {
                super.success(result);
                AutoLoginCallBackManager.this.setState(true);
            }

            @Override
            public void showLoading(boolean isShow) {
                super.showLoading(isShow);
            }

            @Override
            public void error(ErrorResult result) {
                super.error(result);
                AutoLoginCallBackManager.this.setState(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                Log.v(TAG,"Auto login cost:"+(System.currentTimeMillis()-loginStar));
                if(listener!=null){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Cost counts from the getCompleteState call, so it covers the 300 ms
                            // wait plus the login. lastSuccess is "true" or "false" from state
                            // when this runnable runs.
                            sendLog("lastComplete", System.currentTimeMillis() - start,state?"true":"false");
                            onCompleteCallBack(listener);
                        }
                    });
                }
            }
        };
    }
}
