package com.calrero.core.manager;

/**
 * <p/>描述       ：  基础管理类
 * <p/>
 **/
public class LPBaseManager {

}
