/*
 * Wraps a search-service suggested city so callers can read and change its name, city code, ad
 * code and suggestion count without null checks of their own. Every accessor tests the wrapped
 * object first: getters then fall back to an empty string or zero, and setters do nothing.
 */
package com.calrero.swift.location.model;

import com.amap.api.services.core.SuggestionCity;

public class LPSuggestionCity {

    /**
     * Held by reference, not copied, so the setters below change the same object the caller passed
     * in, and anyone else holding it sees the change.
     */
    private SuggestionCity suggestionCity;

    public LPSuggestionCity(SuggestionCity suggestionCity) {
        this.suggestionCity = suggestionCity;
    }

    public SuggestionCity getSuggestionCity() {
        return suggestionCity;
    }

    public void setSuggestionCity(SuggestionCity suggestionCity) {
        this.suggestionCity = suggestionCity;
    }

    /**
     * An empty result can mean either that no city is wrapped or that the wrapped city has an
     * empty name; callers cannot tell the two apart.
     */
    public String getCityName() {
        if (suggestionCity == null) {
            return "";
        }
        return suggestionCity.getCityName();
    }

    public void setCityName(String cityName) {
        if (suggestionCity == null) {
            return;
        }
        suggestionCity.setCityName(cityName);
    }

    public String getCityCode() {
        if (suggestionCity == null) {
            return "";
        }
        return suggestionCity.getCityCode();
    }

    public void setCityCode(String cityCode) {
        if (suggestionCity == null) {
            return;
        }
        suggestionCity.setCityCode(cityCode);
    }

    public String getAdCode() {
        if (suggestionCity == null) {
            return "";
        }
        return suggestionCity.getAdCode();
    }

    public void setAdCode(String adCode) {
        if (suggestionCity == null) {
            return;
        }
        suggestionCity.setAdCode(adCode);
    }

    /**
     * Returns 0 when nothing is wrapped, which looks the same as a real count of zero.
     */
    public int getSuggestionNum() {
        if (suggestionCity == null) {
            return 0;
        }
        return suggestionCity.getSuggestionNum();
    }

    public void setSuggestionNum(int suggestionNum) {
        if (suggestionCity == null) {
            return;
        }
        suggestionCity.setSuggestionNum(suggestionNum);
    }
}
