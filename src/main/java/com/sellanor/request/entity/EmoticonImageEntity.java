/*
 * Serializable image record; EmoticonsAlbumEntity keeps a list of these in images.
 */
package com.sellanor.request.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EmoticonImageEntity implements Serializable {
    public String imgUrl;
    public String imgTitle;
    public ArrayList<String> imgWords;
    public Size size;
    public String localPath;
    public String resType;
}
