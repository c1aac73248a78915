/*
 * Serializable list of albums passed to EmoticonsCallback.onSuccess.
 */
package com.sellanor.request.entity;

import java.io.Serializable;
import java.util.List;

public class EmoticonsResultData implements Serializable {
    public List<EmoticonsAlbumEntity> albums;
}
