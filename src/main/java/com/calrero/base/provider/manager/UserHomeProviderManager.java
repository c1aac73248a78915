/*
 * Forwards after-login handling and the apply-hand login listener to the IUserHomeProvider
 * obtained from ProviderManager. Each call looks the provider up again and checks it for null
 * before delegating.
 */
package com.calrero.base.provider.manager;

import android.app.Activity;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.provider.IUserHomeProvider;

public class UserHomeProviderManager extends BaseManager {

    /**
     * 私有属性，单例本类
     */
    private static UserHomeProviderManager instance = new UserHomeProviderManager();

    /**
     * 私有构造方法, 阻止实例化
     */
    private UserHomeProviderManager() {
        super();
    }

    /**
     * 静态工厂方法
     *
     * @return single instance
     */
    public static UserHomeProviderManager getInstance() {
        return instance;
    }

    /**
     * 登陆成功后跳转
     *
     * @param activity ctx
     */
    public void onRunAloneAfterLoginSuccess(Activity activity) {
        // Looked up per call; if no user-home provider is found, the after-login step is skipped
        // silently.
        IUserHomeProvider iUserHomeProvider = ProviderManager.getInstance().getUserHomeProvider();
        if (iUserHomeProvider != null) {
            iUserHomeProvider.onRunAloneAfterLoginSuccess(activity);
        }
    }

    public IApplyHandLoginListener getApplyHandLoginListener() {
        IUserHomeProvider iUserHomeProvider = ProviderManager.getInstance().getUserHomeProvider();
        if (iUserHomeProvider != null) {
            return iUserHomeProvider.getApplyHandLoginListener();
        }
        // Returns null when no provider is found, so callers must check before registering or
        // calling the listener.
        return null;
    }

}
