/*
 * Single callback receiving a Picture list and an IRationale.
 */
package com.calrero.recruit.widget.album;

import java.util.List;

public interface  IRationaleListener{
    void onRationale(List<Picture> data,IRationale rationale);
}
