/*
 * Holds one shared instance with the cascade text colors and the CascaderConfig that
 * CascaderAdapter reads at every decision. init creates or reuses the instance and sets both
 * colors from the brand theme and the app resources. get creates an instance with default colors
 * if none exists, and clear drops it so that the next get starts from a fresh config.
 */
package com.ellaria.uicomponent.widget.cascade;

import android.content.Context;
import android.graphics.Color;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.ColorBrandUtil;

import java.lang.ref.WeakReference;

public class CascadeGlobal {
    private static WeakReference<CascadeGlobal> ref;
    /**
     * The strong field keeps the instance alive; the weak reference alone would let it be
     * collected.
     */
    private static CascadeGlobal ins;

    public static void init(Context context){
        if(ref == null || ref.get() == null){
            ins = new CascadeGlobal(null);
            ref = new WeakReference<>(ins);
        }
        // Reusing an existing instance keeps any displayConfig already set; only the two colors
        // are refreshed.
        ins = ref.get();
        ins.textThemeColor = ColorBrandUtil.getBaseThemeColor("color_global_primary_brand");
        ins.textNormalColor = context.getResources().getColor(R.color.greyblue_14);
    }

    public static void clear(){
        ref.clear();
        ins = null;
    }

    public static CascadeGlobal get(){
        if(ins == null){
            ins = new CascadeGlobal(null);
            ref = new WeakReference<>(ins);
            /* 未调用init时使用默认的样式 */
            ins.textThemeColor = ColorBrandUtil.getBaseThemeColor("color_global_primary_brand");
            ins.textNormalColor = Color.parseColor("#07132b");
        }
        return ins;
    }
    //会跟着外部的lifecycle走，在其Destory后，也将此单例销毁
    private CascadeGlobal(LifecycleOwner owner){
        if(owner == null){
            return;
        }
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if(event == Lifecycle.Event.ON_DESTROY){
                    ins = null;
                    ref.clear();
                }
            }
        });
    }
    public int textThemeColor;
    public int textNormalColor;
    public CascaderConfig displayConfig = new CascaderConfig();
}
