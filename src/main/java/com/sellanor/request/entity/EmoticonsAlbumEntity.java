/*
 * Serializable album with a thumbnail url, a source and its list of images.
 */
package com.sellanor.request.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EmoticonsAlbumEntity implements Serializable {
    public String albumThumbUrl;
    public String albumSource;
    public ArrayList<EmoticonImageEntity> images;
}
