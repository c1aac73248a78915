/*
 * Plain holder for one red-dot marker: its id, group, tag, count and server flag.
 */
package com.calrero.recruit.util.redpoint;

/**
 * 一个红点: 所在的组(tag_group), 标识(tag), 数量, 是否服务端下发.
 */
public class PointInfo {
    private int id;
    private String group;
    private String tag;
    private int count;
    /**
     * 1 为服务端下发
     */
    private int from_server;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Despite the is- prefix, this returns the int flag rather than a boolean, so compare the
     * result with 1.
     */
    public int isFrom_server() {
        return from_server;
    }

    public void setFrom_server(int from_server) {
        this.from_server = from_server;
    }
}
