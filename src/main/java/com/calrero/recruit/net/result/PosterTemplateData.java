/*
 * One poster template entry, with the id and sort level as longs and the image and text colour as
 * strings.
 */
package com.calrero.recruit.net.result;

public class PosterTemplateData {
    public long posterId;
    public long sortLevel;
    public String posterImg;
    public String posterTextColor;
}
