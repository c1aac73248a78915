/*
 * Process-wide singleton holding area, subway and business data, the located city, the current
 * selection and the history codes. The area list getters fall back to fresh empty collections,
 * while getDqMap, getSubwayMap and getBusinessMap return null when data is absent. Setters ignore
 * null, so defaults stay in place. History is trimmed to LPArea's limit and filtered by config on
 * each read. clear drops the singleton, so the next getInstance starts over with empty defaults.
 */
package com.ellaria.area.manager;

import com.ellaria.area.LPArea;
import com.ellaria.area.model.form.AreaData;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.model.form.BusinessData;
import com.ellaria.area.model.form.BusinessForm;
import com.ellaria.area.model.form.HistoryAreaData;
import com.ellaria.area.model.form.SubwayData;
import com.ellaria.area.model.form.SubwayForm;
import com.ellaria.area.utils.AreaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AreaDataManager {
    /**
     * volatile lets threads passing the unsynchronized first check see a fully built instance.
     */
    private static volatile AreaDataManager areaDataManager;
    /**
     * Starts non-null, and setAreaData rejects null, so the getters need to check only data and
     * its fields.
     */
    private AreaData areaData = new AreaData();
    private SubwayData subwayData = new SubwayData();

    private BusinessData businessData = new BusinessData();
    private AreaForm locateCity = new AreaForm();
    private List<AreaForm> selectedList = new ArrayList<>();
    private List<String> selectedCodes = new ArrayList<>();
    private HistoryAreaData historyAreaData = new HistoryAreaData();
    /**
     * History codes kept oldest first, since trimming polls from the head.
     */
    private LinkedList<String> historyArea = new LinkedList<>();

    /**
     * Double-checked locking: the lock is taken only while no instance exists.
     */
    public static AreaDataManager getInstance() {
        if (areaDataManager == null) {
            synchronized (AreaDataManager.class) {
                if (areaDataManager == null) {
                    areaDataManager = new AreaDataManager();
                }
            }
        }
        return areaDataManager;
    }

    public HistoryAreaData getHistoryAreaData() {
        // Recreated lazily so callers always get a usable object.
        if (historyAreaData == null) {
            historyAreaData = new HistoryAreaData();
        }
        return historyAreaData;
    }

    public void setHistoryAreaData(HistoryAreaData historyAreaData) {
        if (historyAreaData == null) {
            return;
        }
        this.historyAreaData = historyAreaData;
    }

    public LinkedList<String> getHistoryArea() {
        if (historyArea == null) {
            return new LinkedList<>();
        }
        // Trims the stored list in place, dropping the oldest codes first. For example, with a
        // limit of 10 and 12 codes, the first two are polled.
        while (historyArea.size() > LPArea.getInstance().getMaxLocalHistoryCount()) {
            historyArea.poll();
        }

        // When isSelectToArea is false, codes whose area has category 4 and an abroadFlag other
        // than "2" are dropped. The loop walks the separate AreaForm list, so removing from
        // historyArea does not disturb it.
        if (!LPArea.getInstance().getAreaConfig().isSelectToArea()) {//区级别未开放
            List<AreaForm> list = AreaUtils.getAreaList(historyArea);
            for (AreaForm area : list) {
                if (area.getAbroadFlag().equals("2") || area.getCategory() != 4) {
                    continue;
                }
                historyArea.remove(area.getCode());
            }
        }

        // When isAbroadSelectToCity is false, codes with abroadFlag "2" and a level other than "2"
        // are dropped.
        if (!LPArea.getInstance().getAreaConfig().isAbroadSelectToCity()) {//海外区级别未开放
            List<AreaForm> list = AreaUtils.getAreaList(historyArea);
            for (AreaForm area : list) {
                if (area.getAbroadFlag().equals("2") && !area.getLevel().equals("2")) {
                    historyArea.remove(area.getCode());
                }
            }
        }

        // Returns the live list, so the caller's edits change the stored history.
        return historyArea;
    }

    public void setHistoryArea(LinkedList<String> historyArea) {
        // Null or empty input is ignored, so this setter cannot clear the history.
        if (historyArea == null || historyArea.size() <= 0) {
            return;
        }
        // Trims the caller's list in place before adopting it.
        while (historyArea.size() > LPArea.getInstance().getMaxLocalHistoryCount()) {
            historyArea.poll();
        }
        this.historyArea = historyArea;
    }

    public void setAreaData(AreaData areaData) {
        if (areaData == null) {
            return;
        }
        this.areaData = areaData;
    }

    public void setSubwayData(SubwayData subwayData) {
        if (subwayData == null) {
            return;
        }
        this.subwayData = subwayData;
    }

    public void setBusinessData(BusinessData businessData) {
        if (businessData == null) {
            return;
        }
        this.businessData = businessData;
    }

    public AreaForm getLocateCity() {
        // A fresh empty AreaForm is returned but not stored.
        return locateCity == null ? new AreaForm() : locateCity;
    }

    public void setLocateCity(AreaForm locateCity) {
        if (locateCity == null) {
            return;
        }
        this.locateCity = locateCity;
    }

    public List<String> getContinent() {
        if (areaData.data != null && areaData.data.continent != null) {
            return areaData.data.continent;
        }
        return new ArrayList<>();
    }

    public List<String> getProvince() {
        if (areaData.data != null && areaData.data.province != null) {
            return areaData.data.province;
        }
        return new ArrayList<>();
    }

    public List<String> getCity() {
        if (areaData.data != null && areaData.data.city != null) {
            return areaData.data.city;
        }
        return new ArrayList<>();
    }

    public List<String> getHotCity() {
        if (areaData.data != null && areaData.data.hotCity != null) {
            return areaData.data.hotCity;
        }
        return new ArrayList<>();
    }

    public List<String> getGangaotai() {
        if (areaData.data != null && areaData.data.gangaotai != null) {
            return areaData.data.gangaotai;
        }
        return new ArrayList<>();
    }


    public HashMap<String, List<String>> getRelation() {
        if (areaData.data != null && areaData.data.relation != null) {
            return areaData.data.relation;
        }
        return new HashMap<>();
    }

    /**
     * Falls back to an empty map, so callers such as the grid adapter can call get directly.
     */
    public HashMap<String, AreaForm> getMap() {
        if (areaData.data != null && areaData.data.map != null) {
            return areaData.data.map;
        }
        return new HashMap<>();
    }

    /**
     * Returns the same map as getMap, but null when data is absent, so callers must null-check.
     */
    public HashMap<String, AreaForm> getDqMap() {
        if (areaData != null && areaData.data != null && areaData.data.map != null) {
            return areaData.data.map;
        }
        return null;
    }

    /**
     * Null when subway data or its map is missing.
     */
    public HashMap<String, List<SubwayForm>> getSubwayMap() {
        if (subwayData != null && subwayData.data != null && subwayData.data.subway != null) {
            return subwayData.data.subway;
        }
        return null;
    }

    /**
     * Null when business data or its map is missing.
     */
    public HashMap<String, BusinessForm> getBusinessMap() {
        if (businessData != null && businessData.data != null && businessData.data.business != null) {
            return businessData.data.business;
        }
        return null;
    }

    public List<AreaForm> getSelectedList() {
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        return selectedList;
    }

    /**
     * An existing, different list gets the new items copied in, so lists already handed out by
     * getSelectedList stay current. The same list is a no-op, and a null argument makes addAll
     * throw.
     */
    public void setSelectedList(List<AreaForm> selectedList) {
        if (this.selectedList == null) {
            this.selectedList = selectedList;
        } else if (this.selectedList != selectedList) {
            this.selectedList.clear();
            this.selectedList.addAll(selectedList);
        }
    }

    public List<String> getSelectedCodes() {
        if (selectedCodes == null) {
            selectedCodes = new ArrayList<>();
        }
        return selectedCodes;
    }

    /**
     * Same copy-in rule as setSelectedList: references returned earlier see the new codes.
     */
    public void setSelectedCodes(List<String> selectedCodes) {
        if (this.selectedCodes == null) {
            this.selectedCodes = selectedCodes;
        } else if (this.selectedCodes != selectedCodes) {
            this.selectedCodes.clear();
            this.selectedCodes.addAll(selectedCodes);
        }
    }

    /**
     * Only nulls the static reference. Holders of the old instance keep its data, and the next
     * getInstance builds a new manager with empty defaults.
     */
    public void clear() {
        if (areaDataManager != null) {
            areaDataManager = null;
        }
    }
}
