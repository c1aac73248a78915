package com.calrero.base.bean;

public class NewTlogListBeen {

    public String job_kind;
    public long job_id;

}
