/*
 * Loads an emoticon image into an ImageView according to the uri's scheme. Drawable names are
 * looked up as resources in the app package, asset paths are loaded by Glide from the asset path,
 * other known schemes go straight to Glide, and unknown ones throw IOException. One shared
 * instance is created on first use from the application context.
 */
package com.sellanor.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;

/** Shows an emoticon image given as an ImageBase uri (drawable name, asset, file or web). */
public class ImageLoader implements ImageBase {

    /**
     * The field is volatile so that the double-checked creation below publishes a fully built
     * instance.
     */
    private static volatile ImageLoader sInstance;
    private final Context mContext;

    private ImageLoader(Context context) {
        // Holds the application context, so the shared instance does not keep the caller's
        // context.
        mContext = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null)
                    sInstance = new ImageLoader(context);
            }
        }
        return sInstance;
    }

    public void displayImage(String uriStr, ImageView imageView) throws IOException {
        switch (Scheme.ofUri(uriStr)) {
            case DRAWABLE: {
                int id = mContext.getResources().getIdentifier(Scheme.DRAWABLE.crop(uriStr), "drawable",
                        mContext.getPackageName());
                if (id == 0)
                    throw new IOException("no drawable " + uriStr);
                imageView.setImageResource(id);
                break;
            }
            case ASSETS:
                Glide.with(imageView).load("file:///android_asset/" + Scheme.ASSETS.crop(uriStr)).into(imageView);
                break;
            // A null uri also ends up here, because ofUri(null) returns UNKNOWN.
            case UNKNOWN:
                throw new IOException("unsupported uri " + uriStr);
            default:
                Glide.with(imageView).load(uriStr).into(imageView);
                break;
        }
    }
}
