/*
 * Hooks the ad module into app startup. On create it sets up the ad SDK and registers a start-node
 * listener that either routes to a splash ad screen or completes the node at once. It also
 * prefetches the splash ad for logged-in users. getSplashADID supplies the op code to both the
 * existence check and the prefetch. The splash screen is expected to finish the node through
 * adNodeComplete.
 */
package com.calrero.ad;

import android.app.Application;

import com.calrero.ad.utils.ADLogUtils;
import com.calrero.ad.utils.ADUtils;
import com.calrero.ad.widget.JobLPLaunchAdView;
import com.calrero.lovebridge.manager.BridgeAppProviderManager;
import com.calrero.role.manager.RoleManager;
import com.calrero.swift.ad.AddOptions;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.ad.lp.view.LPLaunchAdView;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.DefaultApplicationLifeListenerImpl;
import com.calrero.td.base.interfaces.IAppStartNodeListener;

import java.util.Map;

/**
 * 广告模块的应用生命周期入口
 */
public class ADApplication extends DefaultApplicationLifeListenerImpl {
    private static ADApplication instance = new ADApplication();

    public static ADApplication getInstance() {
        return instance;
    }

    private ADApplication() {
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        initLPAd();
        // 检查是否有广告
        BridgeAppProviderManager.getInstance().addAppStartNodeListener(new IAppStartNodeListener() {
            @Override
            public void onAppStartNode(Map<String, Object> map) {
                // Existence is checked when the start node is dispatched, not at create time, so
                // onAdExist reads the login state current at that point.
                JobLPLaunchAdView.checkAdExist(new LPLaunchAdView.AdExistListener() {
                    @Override
                    public String getOPCode() {
                        return getSplashADID();
                    }

                    @Override
                    public void onAdExist(boolean isAdExist) {
                        ADLogUtils.i("onAdExist：" + isAdExist + ",ADUtils.hasLogin():" + ADUtils.hasLogin());
                        // A splash is shown only when both an ad exists and the user is logged in;
                        // otherwise the node is completed here so startup does not wait.
                        if (isAdExist && ADUtils.hasLogin()) {
                            // 跳转闪屏页，等闪屏页调用adNodeComplete
                            ADUtils.startSplashADActivity();
                        } else {
                            // 无广告时直接完成启动节点
                            adNodeComplete("", "");
                        }
                    }
                });
            }

            @Override
            public int onDispatchPriority() {
                return 100;
            }
        });
        // 预先拉取广告
        if (ADUtils.hasLogin()) {
            // The prefetch runs only when the user is already logged in at create time; logged-out
            // users get no download here.
            JobLPLaunchAdView.downLoadAd(new LPLaunchAdView.LoadAdListener() {
                @Override
                public String getOPCode() {
                    return getSplashADID();
                }
            });
        }
    }

    private void initLPAd() {
        //自定义网络: 网关地址/用户相关信息
        LPAdSDKManager.setDebug(false);
        LPAdSDKManager.initAddClient(getApplication(), new AddOptions() {
            @Override
            public String getHost() {
                return TDBaseUrlConstants.GATE_WAY_HOST_BAI_ZHONG;
            }

            @Override
            public String getUserId() {
                // Read on each call, so the SDK gets whatever ADUtils reports as the dynamic user
                // id at that moment.
                return ADUtils.getDynamicUserId();
            }
        });
    }

    /**
     * Passes name and data straight to the start-node manager; the no-ad branch sends two empty
     * strings.
     */
    public void adNodeComplete(String nodeName, Object nodeData) {
        BridgeAppProviderManager.getInstance().completeItemAppStartNode(nodeName, nodeData);
    }

    public static String getSplashADID() {
        boolean isApplyRole = RoleManager.getInstance().isApplyRole();
        // Chooses between two fixed op codes according to whether RoleManager reports an applied
        // role.
        return isApplyRole ? "lp_c_1131" : "lp_zz_1148";
    }
}
