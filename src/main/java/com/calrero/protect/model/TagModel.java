/*
 * Continue flag that is true only while the tag equals "end"; a null tag gives false.
 */
package com.calrero.protect.model;

public class TagModel {

    private String Tag = "end";
    public boolean getContinue(){
        return "end".equals(Tag);
    }
    public void setTag(String tag) {
        Tag = tag;
    }
}
