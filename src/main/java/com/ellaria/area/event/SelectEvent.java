/*
 * Event carrying a map from parent codes to integers, held and returned by reference.
 */
package com.ellaria.area.event;

import java.util.HashMap;

/**
 * 选择事件的传递
 *
 */
public class SelectEvent {

    private HashMap<String, Integer> parentSelectCodes;

    public SelectEvent(HashMap<String, Integer> parentSelectCodes) {
        this.parentSelectCodes = parentSelectCodes;
    }

    public HashMap<String, Integer> getParentSelectCodes() {
        return parentSelectCodes;
    }

}
