package com.calrero.base.interfaces;

import com.calrero.td.base.interfaces.IActivityLifeListener;

/**
 * 生命周期监听适配器
 */

public interface IActivityLifeListenerAdapter extends IActivityLifeListener {

}
