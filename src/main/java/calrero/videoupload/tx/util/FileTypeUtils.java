/*
 * Sorts a path into the video, image or unknown type from its MIME type. For a content URI with a
 * context, the ContentResolver's type is used first. Otherwise the file extension is looked up in
 * MimeTypeMap. A missing path, no extension, or a MIME type that is neither video/ nor image/
 * gives TYPE_UNKNOWN.
 */
package calrero.videoupload.tx.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * 文件类型: tells a video from an image by the file's MIME type (a content URI's type, else the
 * extension).
 */
public class FileTypeUtils {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    public static int getFileType(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return TYPE_UNKNOWN;
        }
        String mimeType = null;
        // A null context skips the resolver, and the extension fallback below is used even for
        // content URIs.
        if (path.startsWith("content://") && context != null) {
            mimeType = context.getContentResolver().getType(Uri.parse(path));
        }
        if (mimeType == null) {
            // getFileExtensionFromUrl can return empty for names it does not accept, such as names
            // with spaces. The manual split below then takes over. For example, "/sdcard/My
            // Clip.MP4" gives "MP4", which becomes "mp4" and then "video/mp4".
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            if (TextUtils.isEmpty(extension) && path.lastIndexOf('.') >= 0) {
                // Takes everything after the last dot. If that dot is in a directory name, for
                // example in "/a.b/file", the result is "b/file", which maps to no type and so
                // gives TYPE_UNKNOWN.
                extension = path.substring(path.lastIndexOf('.') + 1);
            }
            if (!TextUtils.isEmpty(extension)) {
                // The extension is lowercased before the lookup. In the example above, "MP4" is
                // looked up as "mp4".
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        if (mimeType == null) {
            return TYPE_UNKNOWN;
        }
        if (mimeType.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        if (mimeType.startsWith("image/")) {
            return TYPE_IMAGE;
        }
        return TYPE_UNKNOWN;
    }
}
