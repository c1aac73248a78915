/*
 * Plain holder for an image string, its width and height, and a suffix.
 */
package com.calrero.apply.model;

public class UploadImgDto {

    public String img;
    public int width;
    public int height;
    public String suffix;
}
