/*
 * Single callback that receives a list of Picture objects.
 */
package com.calrero.recruit.widget.album;

import java.util.List;

public interface ICompleteListener{
    void onComplete(List<Picture> list);
}
