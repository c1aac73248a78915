/*
 * Pairs a url with a success flag; the constructor parameter isSucce fills the field succee.
 */
package com.calrero.recruit.event;

public class FenQiLeResultEvent
{
    public String url;
    public boolean succee;

    public FenQiLeResultEvent (String url, boolean isSucce){
        this.url = url;
        this.succee = isSucce;
    }



}
