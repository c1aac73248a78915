/*
 * Plain holder for an image's url, gender, defaultLocImg int and name; isShowImageName defaults to
 * true.
 */
package com.calrero.recruit.util.imwapper.ui.model.lpemchatlist;

public class ImageModel {
  public String url;
  public String gender;
  public int defaultLocImg;
  public CharSequence name;
  public boolean isShowImageName = true;

}
