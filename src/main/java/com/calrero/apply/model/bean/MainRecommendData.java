/*
 * Result holder for a recommendation page: the Position list, counts, an updateNumShow string, a
 * hasMore flag and a page size. Each setter returns this, so a caller can fill one instance in a
 * single chained expression.
 */
package com.calrero.apply.model.bean;

import com.calrero.apply.model.Position;

import java.util.List;

public class MainRecommendData {
    private List<Position> data;
    /**
     * Kept as a String, so any display formatting is already applied by whoever sets it.
     */
    private String updateNumShow;
    private int positionCount;
    private int otherPositionCount;
    /**
     * A Boolean rather than boolean, so it stays null until setHasMore is called, and callers must
     * handle that third state.
     */
    private Boolean hasMore;
    /**
     * Defaults to 10 and is only set through setPageSize(int), so getPageSize can unbox it without
     * meeting null.
     */
    private Integer pageSize = 10;

    public List<Position> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getData.
     */
    public MainRecommendData setData(List<Position> data) {
        this.data = data;
        return this;
    }

    public String getUpdateNumShow() {
        return updateNumShow;
    }

    public MainRecommendData setUpdateNumShow(String updateNumShow) {
        this.updateNumShow = updateNumShow;
        return this;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public MainRecommendData setPositionCount(int positionCount) {
        this.positionCount = positionCount;
        return this;
    }

    public int getOtherPositionCount() {
        return otherPositionCount;
    }

    public MainRecommendData setOtherPositionCount(int otherPositionCount) {
        this.otherPositionCount = otherPositionCount;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public MainRecommendData setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public MainRecommendData setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }
}
