/*
 * Runs the guide module's start-up. On application create it first initialises SDKs according to
 * the stored role and permission consent. It then registers a start-node listener that completes
 * the node, opens the guide screen, or sends the user to choose a role.
 */
package com.calrero.guide;

import android.app.Application;

import com.calrero.guide.activity.GuideActivity;
import com.calrero.guide.utils.GuideUtils;
import com.calrero.guide.utils.PermissionDialogUtils;
import com.calrero.lovebridge.manager.BridgeAppProviderManager;
import com.calrero.role.manager.RoleManager;
import com.calrero.td.base.interfaces.DefaultApplicationLifeListenerImpl;
import com.calrero.td.base.interfaces.IAppStartNodeListener;

import java.util.Map;

public class GuideApplication extends DefaultApplicationLifeListenerImpl {

    private GuideApplication(){}
    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    private static final GuideApplication instance = new GuideApplication();

    public static GuideApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate(Application app) {
        super.onCreate(app);
        // SDK setup runs before the listener is registered, so it happens during onCreate whenever
        // the start node fires.
        initSDK();

        BridgeAppProviderManager.getInstance().addAppStartNodeListener(new IAppStartNodeListener() {
            @Override
            public void onAppStartNode(Map<String, Object> params) {
                // With a role and a guide already shown, the node completes at once; with a role
                // but no guide, the guide activity opens; without a role, the role picker opens.
                if (RoleManager.getInstance().hasRole()) {
                    if (GuideUtils.hasGuideShow()){
                        guideNodeComplete();
                    }else {
                        GuideActivity.startActivity();
                    }
                } else {
                    toChooseRole();

                }
            }

            @Override
            public int onDispatchPriority() {
                return 200;
            }

        });

    }


    private void initSDK(){
        // This has to come before the consent check below: a user with a role is marked as agreed,
        // so initSelfSDK then runs for them.
        if (RoleManager.getInstance().hasRole()){
            //如果已经有角色了 默认认为已经同意了权限
            PermissionDialogUtils.setAgreeLPPermission();
        }

        //初始化自身需要的sdk
        if (PermissionDialogUtils.hasAgreeLPPermission()){
            GuideUtils.initSelfSDK();
        }

        //初始化第三方的sdk
        if (GuideUtils.isAllowInitThirdSDK()){
            // Gated by its own check, separate from the consent check above.
            GuideUtils.initThirdSDK();
        }
    }


    private void toChooseRole() {
        GuideUtils.startChooseRoleActivity();
    }


    /**
     * 告知Manager 已经完成了端内首次启动的工作
     */
    public void guideNodeComplete(){
        BridgeAppProviderManager.getInstance().completeItemAppStartNode("","");
    }



}
