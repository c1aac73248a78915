/*
 * Holds the education level list as EduResultChild entries. The EduData wrapper is Serializable
 * and extends CacheVersion, so the list can be stored with its version.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.CacheVersion;
import com.calrero.base.bean.EduResultChild;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class EduDataResult extends BaseResult {
    public EduData data;

    public class EduData extends CacheVersion implements Serializable {
        public List<EduResultChild> edulevellist;
    }
}
