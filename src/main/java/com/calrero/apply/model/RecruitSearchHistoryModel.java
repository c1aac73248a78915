/*
 * Serializable record of one search, holding a keyword, a year range and the chosen addresses;
 * equality depends on the key alone.
 */
package com.calrero.apply.model;

import java.io.Serializable;
import java.util.List;

public class RecruitSearchHistoryModel implements Serializable {

    public String key;
    public int startYear;
    public int endYear;
    public List<RecruitSearchHistoryAddress> addresses;

    @Override
    public String toString() {
        return "RecruitSearchHistoryModel{" +
                "key='" + key + '\'' +
                ", startYear=" + startYear +
                ", endYear=" + endYear +
                ", addresses=" + addresses +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof RecruitSearchHistoryModel) {
            RecruitSearchHistoryModel searchHistory = (RecruitSearchHistoryModel) obj;
            // Searches with the same key are equal whatever their years or addresses; a null key
            // on the argument gives false, so an instance with a null key is not equal even to
            // itself.
            return searchHistory.key != null && searchHistory.key.equals(this.key);
        }
        return false;
    }

}
