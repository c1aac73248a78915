package com.ellaria.area.model;

/**
 * The kinds of dictionary data fetched from get-all-dq; the type name is sent as the request type
 * and keys the stored version and cached json.
 */
public enum DataType {
    DQ_DATA("dq"),
    SUBWAY_DATA("subway"),
    BUSINESS_DATA("business");

    private final String typeName;

    DataType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
