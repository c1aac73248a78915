/*
 * Runs the debug check off the main thread and reports one boolean to a DebugListener. start posts
 * a KeyDetectRunnable to the shared ToolsInstance worker, and check then reads the app's
 * ProtectDebug BuildConfig flag; when it is true, check reports false without further tests.
 * Otherwise it reports true if a debugger is attached, the app is built debuggable, or a local
 * connection to mPort succeeds.
 */
package com.calrero.protect.debugdetect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.calrero.protect.tools.Logger;
import com.calrero.protect.tools.ToolsInstance;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 调试检测工具.
 */
class KeyDetect {

    private static KeyDetect mKeyDetect;

    /**
     * 获取单例.
     * @return
     */
    public static  KeyDetect with(){

        // Created lazily on the first call.
        if(mKeyDetect == null){
            mKeyDetect = new KeyDetect();

        }
        return mKeyDetect;
    }

    /**
     * 构造方法,仅包内可初始化对象.
     */
    KeyDetect(){

    }

    /** 开启的端口 */
    private final int mPort = 23946;

    /**
     * 开始检测,必须先制定Context的对象
     * @param context
     */
    void start(Context context, DebugListener listener){


        if(context == null){
            // Fails on the caller's thread before anything is posted.
            throw new ProtectDebugIllegalException(
                    "Context 不能为空.");
        }

        // The worker task gets the application context rather than the Context passed in.
        ToolsInstance.getInstance().getHandler().post(new KeyDetectRunnable(context.getApplicationContext(),listener));
    }

    private void check(Context pContext, DebugListener pListener){
        DebuggingModel model = getDebugKey(pContext);
        if(model ==null){//调试标识也没有获取到，不上传
            return;
        }

        // A ProtectDebug flag of true reports false and skips the three runtime tests.
        if (model.getDebugKey()){
            if (pListener != null){
                pListener.isDebugging(false);
            }
            return;
        }

        //当以上没法通过的时候，最后进行检测
        if(!isDebugging() && !isDebugPackages(model.getApplicationInfo()) && !isLoclePortUsing() ){
            // False needs all three tests negative; they run in order and stop at the first true
            // one, which leads to the else branch.
            if (pListener != null){
                pListener.isDebugging(false);
            }
        }else {
            if (pListener != null){
                pListener.isDebugging(true);
            }
        }
    }

    class KeyDetectRunnable implements Runnable{

        private Context pContext;  // 目标对象
        private DebugListener ls;

        KeyDetectRunnable(Context context, DebugListener pListener) {
            pContext = context;
            ls = pListener;
        }

        public void run() {
            check(pContext,ls);
        }
    }


    /**
     *  通过反射读取 BuildConfig 中的 ProtectDebug 标识
     * @param pContext
     * @return
     */
    private DebuggingModel getDebugKey(Context pContext){


        DebuggingModel model = new DebuggingModel();

        try {

            // Set before the lookups that may throw, so isDebugPackages still gets ApplicationInfo
            // when reading BuildConfig fails.
            model.setApplicationInfo(pContext.getApplicationInfo());


            ApplicationInfo appInfo = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo == null){
                return model;
            }

            //通过反射的方式是否setDebug为true
            Class mBuildConfig = Class.forName(appInfo.packageName+".BuildConfig");
            // BuildConfig is looked up under the package name; a missing class or public
            // ProtectDebug field throws, is caught below, and leaves debugKey false.
            Field ProtectDebug = mBuildConfig.getField("ProtectDebug");

            // ProtectDebug is read as a static field, so the object argument is ignored.
            model.setDebugKey((boolean)ProtectDebug.getBoolean(mBuildConfig));


        }catch (Exception pE){
            // Any failure is only logged, and the model is still returned.
            Logger.e(pE.getMessage());
        }

        return model;
    }



    /**
     * 判断是否处于系统Debug包下.
     * @param applicationInfo
     * @return
     */
    private boolean isDebugPackages(ApplicationInfo applicationInfo){

        // Nonzero when the FLAG_DEBUGGABLE bit is set, e.g. from android:debuggable in the
        // manifest.
        int flag = applicationInfo.flags &
                ApplicationInfo.FLAG_DEBUGGABLE;
        return !(flag == 0);
    }

    /**
     * 是否进行动态调试. 是则返回<code>true</code>，否则返回<code>false</code>.
     */
    private boolean isDebugging() {
        return Debug.isDebuggerConnected();
    }


    /**
     * 判断本地指定端口是否被占用
     * @return
     */
    private boolean isLoclePortUsing(){

        // Defaults to true, so an exception from isPortUsing counts as the port being in use.
        boolean flag = true;
        try {
            String ip = "127.0.0.1";
            flag = isPortUsing(ip,this.mPort);
        }catch(Exception e) {
            e.printStackTrace();
            return  flag;
        }
        return  flag;
    }



    /**
     * 判断指定端口是否被占用
     *
     * @param host
     * @param port
     * @return true表示占用
     * @throws UnknownHostException
     */
    private boolean isPortUsing(String host, int port)
            throws UnknownHostException {
        boolean s1 = true;
        // getByName may throw UnknownHostException, which isLoclePortUsing catches.
        InetAddress theAddress = InetAddress.getByName(host);
        try {
            // A successful connect means something is listening on the port; the socket is only
            // closed again.
            Socket socket = new Socket(theAddress, port);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        } catch (IOException e) {
            // A refused connection or any other IOException means the port is treated as free.
            s1 = false;
            e.printStackTrace();
        }
        return s1;
    }
}
