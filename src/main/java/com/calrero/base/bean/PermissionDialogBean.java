package com.calrero.base.bean;

public class PermissionDialogBean {
    public String title;
    public String Content;


    public PermissionDialogBean(String title, String content) {
        this.title = title;
        Content = content;
    }
}
