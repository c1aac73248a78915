/*
 * Holds only one static Gson instance shared by the class; it defines no methods.
 */
package com.calrero.swift.emchat.utils.log;

import com.google.gson.Gson;

public class LogStore {
    private static Gson gson = new Gson();
}
