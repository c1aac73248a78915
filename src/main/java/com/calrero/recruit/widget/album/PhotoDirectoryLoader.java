/*
 * Adds nothing to the base loader; its one constructor passes the FragmentActivity through.
 */
package com.calrero.recruit.widget.album;

import androidx.fragment.app.FragmentActivity;

/**
 * 相册目录的查询，与 base 的同名类同一实现
 */
public class PhotoDirectoryLoader extends com.calrero.base.widget.album.PhotoDirectoryLoader {

    public PhotoDirectoryLoader(FragmentActivity context) {
        super(context);
    }
}
