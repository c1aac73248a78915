/*
 * Contract that each role side implements so the role module can get that side's push
 * configuration, external link configuration, and listeners for passport login, app start, wake-up
 * and application lifecycle. Extending ARouter's IProvider makes implementations available as
 * router services. The interface only declares getters, so what each returns, and whether it may
 * be null, is up to the implementing side.
 */
package com.calrero.role.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.IPassportLoginListener;

public interface IRoleProvider extends IProvider {


    /**
     * 获得push配置
     *
     * @return push配置
     */
    IPushConfig getPushConfig();


    /**
     * 获得外部链接配置
     *
     * @return 外部链接配置
     */
    IExternalLinkConfig getExternalLinkConfig();

    /**
     * 登录监听
     *
     * @return
     */
    IPassportLoginListener getPassportLoginListener();


    /**
     * 应用生命周期Start
     *
     * @return
     */
    IAppStartNodeListener getAppStartNodeListener();

    /**
     * 应用生命周期Wake
     *
     * @return
     */
    IAppWakeUpListener getAppWakeUpListener();

    /**
     * 应用生命周期
     */
    IApplicationLifeListener getApplicationLifeListener();

}
