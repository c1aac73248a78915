package com.calrero.router.core;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calrero.router.exception.LPRouterException;

import java.lang.reflect.Method;

public class LPRouter {

    /**
     * volatile so that a flag set by initRouter on one thread is visible to others.
     */
    private static volatile boolean hasInitRouter;
    private LPServiceManager serviceManager;
    private LPActivityJumpManager activityJumpManager;
    private LPFragmentManager fragmentManager;

    /**
     * The modules' generated route groups. On a device ARouter finds them by scanning the APK's dex
     * files; where that scan finds none (the JVM), they are added by name, with ARouter's own group
     * (its interceptor service).
     */
    private static final String[] ROUTE_GROUPS = {"arouter", "ad", "app", "apply", "company", "discover", "guide", "im",
            "live", "login", "position", "recruit", "resume", "userhome"};

    public static void initRouter(Application application) {
        if (!hasInitRouter) {
            ARouter.init(application);
            for (String group : ROUTE_GROUPS) {
                try {
                    ARouter.getInstance().addRouteGroup((IRouteGroup) Class.forName(
                            "com.alibaba.android.arouter.routes.ARouter$$Group$$" + group).newInstance());
                } catch (Exception e) {
                    // a module that is not in the app
                }
            }
            // ARouter.init looked its interceptor service up before the groups were added: again
            try {
                Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
                afterInit.setAccessible(true);
                afterInit.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasInitRouter = true;
        }
    }

    public static LPRouter getInstance() {
        // The enum holder creates the single instance on first access, under the JVM's thread-safe
        // class initialization.
        return LPRouterCreator.INSTANCE.getLPRouterManager();
    }

    private enum LPRouterCreator {
        INSTANCE;
        LPRouter instance;

        LPRouterCreator() {
            instance = new LPRouter();
        }

        public LPRouter getLPRouterManager() {
            return instance;
        }
    }

    public LPServiceManager getServiceManager() {
        return serviceManager;
    }

    public LPActivityJumpManager getActivityJumpManager() {
        return activityJumpManager;
    }

    public LPFragmentManager getFragmentManager() {
        return fragmentManager;
    }

    private LPRouter() {
        // If getInstance runs before initRouter, this throws during enum initialization. The enum
        // then stays unusable, and later getInstance calls fail even after init.
        if (!hasInitRouter) {
            throw new LPRouterException("LPRouter::Init::Invoke init(context) first!");
        }
        serviceManager = new LPServiceManager();
        activityJumpManager = new LPActivityJumpManager();
        fragmentManager = new LPFragmentManager();
    }
}
