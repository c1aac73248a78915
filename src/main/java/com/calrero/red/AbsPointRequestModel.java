package com.calrero.red;

import android.content.Context;

import com.calrero.red.observer.RedPointModelListener;
import com.calrero.red.result.RedPointParam;
import com.calrero.red.result.RedPointResult;

/**
 * Base of the models that request red-point counts, by model type or by explicit params.
 */
public abstract class AbsPointRequestModel {

    public abstract void doConnectionRequest(Context context, ModelType modelType, RedPointModelListener<RedPointResult.Data> model);

    public abstract void doConnectionRequest(Context context, RedPointParam param, RedPointModelListener<RedPointResult.Data> model);
}
