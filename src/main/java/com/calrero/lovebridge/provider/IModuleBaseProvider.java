/*
 * Base contract for module providers: on top of IProvider, each one supplies an
 * IApplicationLifeListener.
 */
package com.calrero.lovebridge.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

public interface IModuleBaseProvider extends IProvider {

    IApplicationLifeListener getApplicationLifeListener();
}
