/*
 * Loads component style data from the asset data.json with Gson and holds its XIDComponent section
 * in one shared instance. getInstance returns that instance, which is created when ManagerHandler
 * is first initialised. init must run before getXidComponentResultModel returns anything but null.
 * Load failures are printed, not thrown.
 */
package com.ellaria.xid.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.ellaria.xid.model.XIDComponentModel;
import com.ellaria.xid.model.XIDComponentResultModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class XIDComponentManager {

    /**
     * JVM class initialisation creates the instance once, on first access, without explicit
     * locking.
     */
    public static class ManagerHandler {
        static XIDComponentManager xidComponentManager = new XIDComponentManager();
    }

    public static XIDComponentManager getInstance() {
        return XIDComponentManager.ManagerHandler.xidComponentManager;
    }

    /**
     * Null until an init call succeeds; each successful init replaces it.
     */
    private XIDComponentResultModel xidComponentResultModel;

    public XIDComponentResultModel getXidComponentResultModel() {
        return xidComponentResultModel;
    }

    /**
     * 初始化xid
     *
     * @param context
     */
    public void init(Context context) {
        try {
            // Because isForce is true, every call re-reads the asset and replaces the model. A
            // missing asset yields null content, which Gson parses to null, so the exception is
            // thrown, printed here, and any earlier model is kept.
            initXIDComponent(getContentFromAssets(context, "data.json"), true);
        } catch (XIDInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化xid组件参数
     *
     * @param xidComponent
     * @param isForce
     * @return
     * @throws XIDInitException
     */
    private XIDComponentResultModel initXIDComponent(String xidComponent, boolean isForce) throws XIDInitException {
        // When isForce is false, parsing happens only if no model is loaded yet. In both cases,
        // JSON without an XIDComponent value leaves the field null and raises XIDInitException.
        if (isForce) {
            XIDComponentModel xidComponentModel = new Gson().fromJson(xidComponent, XIDComponentModel.class);
            if (xidComponentModel != null) {
                this.xidComponentResultModel = xidComponentModel.getXIDComponent();
            }
        } else {
            if (this.xidComponentResultModel == null) {
                XIDComponentModel xidComponentModel = new Gson().fromJson(xidComponent, XIDComponentModel.class);
                if (xidComponentModel != null) {
                    this.xidComponentResultModel = xidComponentModel.getXIDComponent();
                }
            }
        }

        if (this.xidComponentResultModel == null) {
            throw new XIDInitException("xid样式初始化失败，请检查数据源！");
        }
        return this.xidComponentResultModel;
    }


    /**
     * Reads the whole asset in 1024-byte chunks and decodes it with the platform default charset.
     * Any exception is swallowed and null is returned.
     */
    private static String getContentFromAssets(Context context, String filepath) {
        String content = null;
        try {
            InputStream is = context.getAssets().open(filepath);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            byte[] buffer = new byte[1024];
            while ((ch = is.read(buffer)) > 0) {
                bytestream.write(buffer, 0, ch);
            }
            bytestream.flush();
            byte data[] = bytestream.toByteArray();
            content = new String(data);
            is.close();
            bytestream.close();
        } catch (Exception e) {

        }
        return content;
    }
}
