/*
 * Builds the pictures shown by a DivergeView: nine mipmap images, each scaled up 1.5 times and
 * with filtering, kept in a list. Callers fetch a picture by passing an Integer index as the icon
 * data. release() drops the list, and every later lookup returns null.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.res.ResourcesCompat;

import com.calrero.live.R;

import java.util.ArrayList;
import java.util.List;

public class DivergeViewProviderLiveLike implements DivergeView.DivergeViewProvider {

    private final Context mContext;
    private List<Bitmap> mDivergeList;

    public DivergeViewProviderLiveLike(Context context) {
        mContext = context;
        mDivergeList = new ArrayList<>();
        // If a load throws, loading stops and the list keeps only the images added before it.
        // Later indexes then fail in getBitmap.
        try{
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_01,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_02,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_03,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_04,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_05,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_06,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_07,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_08,1.5f));
            mDivergeList.add(transformBitmap(R.mipmap.live_diverge_emotion_09,1.5f));
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public Bitmap getBitmap(Object iconData) {
        // iconData must be an Integer within the list's range, normally 0 to 8. Any other type or
        // index throws.
        return mDivergeList == null ? null : mDivergeList.get((Integer) iconData);
    }

    @Override
    public void release() {
        if (mDivergeList != null) {
            mDivergeList.clear();
            mDivergeList = null;
        }
    }

    private Bitmap transformBitmap(int id,float ratio){
        // The resource must be a BitmapDrawable, otherwise the cast throws. A null drawable makes
        // this return null, and that null is still added to the list.
        BitmapDrawable bd = (BitmapDrawable) ResourcesCompat.getDrawable(mContext.getResources(),id, null);
        if (null!=bd){
            Matrix matrix = new Matrix();
            matrix.setScale(ratio, ratio);
            Bitmap bitmap = bd.getBitmap();
            // The scale matrix sets the output size, so a 40×40 source becomes 60×60.
            return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix, true);
        }else {
            return null;
        }
    }
}
