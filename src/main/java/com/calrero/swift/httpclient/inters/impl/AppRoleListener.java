package com.calrero.swift.httpclient.inters.impl;

/**
 * Gives the role the app runs in, sent as app_role with every request.
 */
public interface AppRoleListener {
    String getAppRole();
}
