/*
 * Task whose execute ignores its arguments; SchemeManager maps the segment "test" to it.
 */
package com.calrero.recruit.util.scheme;

import android.content.Context;
import android.net.Uri;

/**
 * 空实现，不做任何处理
 */
public class SchemeTest implements ISchemeTask {

    @Override
    public void execute(Context context, Uri uri) {
    }

}
