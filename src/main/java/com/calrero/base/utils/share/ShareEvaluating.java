/*
 * Read-only holder for an evaluation's title, time text and labels, which are drawn onto the share
 * cover image.
 */
package com.calrero.base.utils.share;

import java.util.List;

public class ShareEvaluating {

    private String title;
    private String time;
    private List<String> labels;


    public String getTitle() {
        return title;
    }


    public List<String> getLabels() {
        return labels;
    }


    public String getTime() {
        return time;
    }

}
