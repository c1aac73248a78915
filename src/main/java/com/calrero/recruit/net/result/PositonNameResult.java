/*
 * Wraps a list of title strings. Data is a non-static inner class, so creating one from outside
 * needs an enclosing result instance.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class PositonNameResult extends BaseResult {
    public Data data;
    public class Data{
        public List<String> titles;
    }
}
