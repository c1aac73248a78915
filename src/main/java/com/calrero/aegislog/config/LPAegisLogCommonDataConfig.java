/*
 * Supplies the shared identity values attached to log records (app id, domain, client id, device
 * uuid, user id) by caching what the abstract getters of a subclass return. Each getReal* method
 * fills its cache on first use while the cache is empty. App id, domain and client id throw
 * LPAegisLogIllegalException if the subclass also returns empty, while user id and device uuid may
 * stay empty. The setters for app id, user id and oaId call their registered listener only when
 * the new value differs from the current one.
 */
package com.calrero.aegislog.config;

import android.text.TextUtils;

import com.calrero.aegislog.error.LPAegisLogIllegalException;
import com.calrero.aegislog.logmanagement.inter.InitListener;
import com.calrero.aegislog.logmanagement.inter.OaIdUpdateListener;
import com.calrero.aegislog.logmanagement.inter.UserIdChangeListener;

public abstract class LPAegisLogCommonDataConfig {
    /**
     * Cached value: an empty string means "not fetched yet", so the getReal* methods go back to
     * the subclass on every call while the value stays empty.
     */
    private String userId = "";

    private String appId = "";

    private String deviceUuid = "";

    private String clientid = "";

    private String domain = "";

    /**
     * oaId has no abstract getter and changes only through setOaId.
     */
    private String oaId = "";
    // 监听userId变化
    private UserIdChangeListener userIdChangeListener;

    private OaIdUpdateListener oaIdUpdateListener;
    /**
     * 抽象方法，获取code
     *
     * @return 渠道code
     */
    public abstract String getChannelcode();

    /**
     * 获取不到抛出异常
     *
     * @return 版本名称
     */
    public abstract String getVersion();

    /**
     * 获取不到抛出异常
     *
     * @return 版本号
     */
    public abstract String getVersionCode();

    /**
     * 获取不到允许为空
     *
     * @return 用户id
     */
    public abstract String getUserId();

    /**
     * 获取不到抛出异常
     *
     * @return 应用标识
     */
    public abstract String getAppId();

    /**
     * 获取不到抛出异常
     *
     * @return 域名区分
     */
    public abstract String getDomain();

    /**
     * 获取不到允许为空
     *
     * @return 设备唯一标识
     */
    public abstract String getDeviceUuid();

    /**
     * 获取不到抛出异常
     *
     * @return 客户唯一标识
     */
    public abstract String getClientId();

    /**
     * Despite the get prefix, this returns nothing. It only throws when the subclass reports a
     * null or empty version, because TextUtils.isEmpty treats null as empty.
     */
    public void getCheckVersion() {
        String version = this.getVersion();
        if (TextUtils.isEmpty(version)) {
            throw new LPAegisLogIllegalException("请设置Version");
        }
    }

    public void getCheckVersionCode() {
        String versionCode = this.getVersionCode();
        if (TextUtils.isEmpty(versionCode)) {
            throw new LPAegisLogIllegalException("请设置VersionCode");
        }
    }

    /**
     * An empty cache is refilled from getUserId on each call, so a subclass that returns empty
     * before login is picked up later. Once the cache is filled, later changes arrive only through
     * setUserId.
     */
    public String getRealUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = this.getUserId();
        }
        return userId;
    }

    /**
     * Throws when both the cache and the subclass value are empty. For example, cache "" with
     * getAppId() returning null throws, while "app1" is cached and returned on every later call.
     */
    public String getRealAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = this.getAppId();
            if (TextUtils.isEmpty(appId)) {
                throw new LPAegisLogIllegalException("请设置AppId");
            }
        }
        return appId;
    }

    public String getRealDomain() {
        if (TextUtils.isEmpty(domain)) {
            domain = this.getDomain();
            if (TextUtils.isEmpty(domain)) {
                throw new LPAegisLogIllegalException("请设置Domain");
            }
        }
        return domain;
    }

    public String getRealDeviceUuid() {
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = this.getDeviceUuid();
        }
        return deviceUuid;
    }

    public String getRealClientId() {
        if (TextUtils.isEmpty(clientid)) {
            clientid = this.getClientId();
            if (TextUtils.isEmpty(clientid)) {
                throw new LPAegisLogIllegalException("请设置clientid");
            }
        }
        return clientid;
    }

    /**
     * An equal value is simply reassigned with no callback. Any different value, null included,
     * replaces the cache and calls initLogManager if a listener is set. A null or empty app id
     * makes the next getRealAppId ask the subclass again.
     */
    public void setAppId(String appId) {
        // The null check keeps equals from being called on a null field after setAppId(null).
        if (this.appId != null && this.appId.equals(appId)) {
            this.appId = appId;
        } else {
            this.appId = appId;
            if (this.initListener != null) {
                this.initListener.initLogManager();
            }
        }
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    /**
     * Set through setInitListener. While it is null, app id changes trigger nothing.
     */
    private InitListener initListener;

    /**
     * Uses the same compare-then-notify rule as setAppId. The device-info module registers here
     * and uses the new id to restart its enable check.
     */
    public void setUserId(String userId) {
        if (this.userId != null && this.userId.equals(userId)) {
            this.userId = userId;
        } else {
            this.userId = userId;
            if (this.userIdChangeListener != null) {
                this.userIdChangeListener.userIdChanged(userId);
            }
        }
    }

    public void setOaId(String oaId) {
        if (this.oaId != null && this.oaId.equals(oaId)) {
            this.oaId = oaId;
        } else {
            this.oaId = oaId;
            if (this.oaIdUpdateListener != null) {
                this.oaIdUpdateListener.oaIdUpdate(oaId);
            }
        }
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public void setUserIdChangeListener(UserIdChangeListener userIdChangeListener) {
        this.userIdChangeListener = userIdChangeListener;
    }

    public void setOaIdUpdateListener(OaIdUpdateListener oaIdUpdateListener) {
        this.oaIdUpdateListener = oaIdUpdateListener;
    }
}
