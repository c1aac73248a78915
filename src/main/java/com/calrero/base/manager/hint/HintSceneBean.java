package com.calrero.base.manager.hint;

import java.util.HashMap;
import java.util.Map;

/**
 * 一组场景的提示数据：场景 key（见 HintUtils）-> 提示项
 */
public class HintSceneBean {

    /**
     * Mutable map filled in place through getDataMap, which returns the live map rather than a
     * copy.
     */
    private final Map<String, HintBean> dataMap = new HashMap<>();

    public Map<String, HintBean> getDataMap() {
        return dataMap;
    }
}
