package com.calrero.apply.manager;

/**
 * Declares no members. CompleteInfomationManager extends com.calrero.base.manager.BaseManager, not
 * this class.
 */
public class BaseManager {
}
