// Stand-in for AMap's search SDK (com.amap.api.services.core.SuggestionCity): a city where a search's
// keyword has matches, with how many.
package com.amap.api.services.core;

public class SuggestionCity {
    private String cityName;
    private String cityCode;
    private String adCode;
    private int suggestionNum;

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public int getSuggestionNum() { return suggestionNum; }
    public void setSuggestionNum(int suggestionNum) { this.suggestionNum = suggestionNum; }
}
