/*
 * Read-only widget entry that adds an image string and a link string to the shared base bean.
 */
package com.calrero.live.bean;

import com.calrero.td.base.model.BaseBean;

public class LiveWidgetBean extends BaseBean {
    private String link;
    private String image;


    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
