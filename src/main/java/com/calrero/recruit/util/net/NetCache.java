/*
 * Room entity that caches an API response as a JSON string. It is identified by the pair of key
 * and param, and the unique index allows only one row per pair.
 */
package com.calrero.recruit.util.net;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.JSON;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 接口返回的缓存: 按 url(key) 和参数(param) 存返回结果的 json.
 */
@Entity(indices = {@Index(value = {"key", "param"}, unique = true)})
public class NetCache {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String key;
    private String param;
    private String data;

    // Room builds rows with this no-argument constructor. The other constructor is marked @Ignore
    // so that Room does not use it.
    public NetCache() {
    }

    @Ignore
    public NetCache(String key, String param, BaseResult result) {
        this.key = key;
        this.param = param;
        // The result is serialized with fastjson at construction. A null result stores null data.
        this.data = result == null ? null : JSON.toJSONString(result);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
