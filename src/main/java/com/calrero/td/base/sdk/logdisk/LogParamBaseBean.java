/*
 * Subclasses name the log stream in onBizId and add their own fields; callers chain the setters
 * and end with send, which gathers every non-static field by reflection. Field names become the
 * parameter keys, so renaming a field changes the reported key.
 */
package com.calrero.td.base.sdk.logdisk;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.businesslog.LPAegisLogBizData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * description： 落盘日志参数基类。子类给出 bizId，send 把本类和子类的字段作为业务参数交给 aegislog
 */
public abstract class LogParamBaseBean {

    /**
     * 日志的 key，区分同一 bizId 下的不同场景
     */
    private String key;
    /**
     * A primitive never reads as null, so type is reported on every send, as 0 when it was never
     * set.
     */
    private int type;
    private String code;
    private String msg;

    public LogParamBaseBean() {
    }

    public LogParamBaseBean(String key) {
        this.key = key;
    }

    /**
     * 日志标识
     */
    public abstract String onBizId();

    /**
     * Returns the base type, so in a chain any subclass-specific setter must be called before
     * these.
     */
    public LogParamBaseBean setType(int type) {
        this.type = type;
        return this;
    }

    public LogParamBaseBean setCode(String code) {
        this.code = code;
        return this;
    }

    public LogParamBaseBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * 放入日志缓存，由 aegislog 按它的策略上传。null 的字段不上报
     */
    public void send() {
        Map<String, Object> params = new HashMap<>();
        // Walks from the runtime subclass up through this class and stops before Object. Subclass
        // fields are put first, so a same-named non-null field here overwrites the subclass value.
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Skips constants and compiler-generated fields, such as an inner class's outer
                // reference, which would otherwise be reported.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        LPAegisLogBizData bizData = new LPAegisLogBizData();
        bizData.setBizId(onBizId());
        bizData.setBizParams(params);
        LPAegisLogManager.addLog(bizData);
    }
}
