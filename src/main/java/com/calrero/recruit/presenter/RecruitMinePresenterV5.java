/*
 * Loads the user's "mine" page data through a cached request and hands it to the view. It also
 * decides whether to show a hint about the head photo, and opens a QR scan screen once camera
 * permission is granted. loadData passes true to openDefaultCache until the first success, then
 * false on later calls, while the error cache stays open. checkPermissionBeforeScan leads to
 * toScan, which loads constants before starting the scanner, and falls back to no description when
 * they fail.
 */
package com.calrero.recruit.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrero.passport.utils.PassportUserStore;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.activity.RecruitScanqrActivity;
import com.calrero.recruit.net.result.BatchTinyResult;
import com.calrero.recruit.net.result.MineInfo;
import com.calrero.recruit.util.BatchTinyConstsManager;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.CacheBuilder;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.RecruitMineViewV5;
import com.calrero.scanqr.ScanqrActivity;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;

import java.util.List;

public class RecruitMinePresenterV5 {
    private final FragmentActivity mContext;
    private final RecruitMineViewV5 mView;
    /**
     * Set the first time a response shows no valid photo, so the date check runs at most once per
     * presenter instance, even when no hint ended up being shown.
     */
    private boolean mIsShowTip;
    /**
     * The key includes the user id read when the presenter is built, so each account keeps its own
     * last-shown time.
     */
    private final String RECRUIT_MINE_FRAGMENT_SHOW_TIP_TIME = "RECRUIT_MINE_FRAGMENT_SHOW_TIP_TIME" + PassportUserStore.getUserId();
    private boolean mUseCache;

    public RecruitMinePresenterV5(FragmentActivity context, RecruitMineViewV5 view) {
        this.mContext = context;
        this.mView = view;
        // Starts true so the first load may use the default cache; onSuccess turns it off.
        this.mUseCache = true;
    }

    public void loadData(){
        new ENet<MineInfo>(mContext)
                .url("/api/com.calrero.future.user.home.get-user-home")
                .locker(mContext)
                .setCacheBuilder(new CacheBuilder()
                        .openDefaultCache(mUseCache)
                        .openErrorCache(true)
                        .key("/api/com.calrero.future.user.home.get-user-home")
                        .param(PassportUserStore.getUserId())
                )
                .doRequest(new INet.RequestCallBack<MineInfo>() {

                    @Override
                    public void onSuccess(MineInfo entity) {
                        mUseCache=false;
                        mView.loadSuccess(entity);
                        // showVip gets guide01 when it is present and null otherwise. The failure
                        // and no-network paths also call showVip(null) and showContent so the page
                        // is never left waiting.
                        if(entity.data != null && entity.data.guide01 != null){
                            mView.showVip(entity.data.guide01);
                        }else{
                            mView.showVip(null);
                        }
                        checkShowHeadTips(entity);

                    }

                    @Override
                    public void onFail(MineInfo entity) {
                        super.onFail(entity);
                        mView.showVip(null);
                        mView.showContent();
                    }

                    @Override
                    public void noNet(HttpErrorProxy hep) {
                        super.noNet(hep);
                        mView.showVip(null);
                        mView.showContent();
                    }
                });
    }

    private void checkShowHeadTips(MineInfo entity){
        if (mIsShowTip) {
            return;
        }
        if (entity != null) {
            if (entity.data != null) {
                if (entity.data.userInfo != null) {
                    if (!entity.data.userInfo.haveValidPhoto) {
                        mIsShowTip = true;
                        long currentTime = System.currentTimeMillis();
                        // 0 is the value when no time has been stored yet for this user.
                        long storageTime = SPUtils.getLong(RECRUIT_MINE_FRAGMENT_SHOW_TIP_TIME, 0L);
                        // The hint appears only when the stored time falls on another day and
                        // Utils.getMoreThanSevenDay passes for stored versus current time. The
                        // current time is saved before the hint is shown.
                        if (!Utils.isSameDay(currentTime, storageTime)) {
                            //分别与当前时间和本地存储时间做七天间隔对比，满足再显示
                            if (Utils.getMoreThanSevenDay(storageTime, currentTime)) {
                                SPUtils.put(RECRUIT_MINE_FRAGMENT_SHOW_TIP_TIME, currentTime);
                                mView.showHeadHint();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 申请拍照权限
     */
    public void checkPermissionBeforeScan() {
        // Without a context there is nothing to request permission from, so the scan is abandoned.
        if( mContext == null){
            return;
        }
        RPermission.with(mContext)
                .permission(Permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int i, List<String> list) {
                        //跳转扫描界面
                        toScan();
                    }

                    @Override
                    public void onFailed(int i, List<String> list, boolean isAlwaysDenied) {
                        // The dialog is shown for the denied list whether or not isAlwaysDenied is
                        // set.
                        Utils.showAlwaysDeniedPermissionDialog(mContext, list);
                    }
                })
                .start();
    }

    /**
     * 跳转扫描界面
     */
    private void toScan() {
        BatchTinyConstsManager.get(mContext, false, new BatchTinyConstsManager.BatchTinyConstsManagerListener() {
            @Override
            public void loadComplete(BatchTinyResult batchTinyResult) {
                ScanqrActivity.Param param = new ScanqrActivity.Param();
                // qrDesc is filled from rscan only when constants arrived; otherwise the scanner
                // opens with the default Param.
                if(batchTinyResult != null && batchTinyResult.data != null){
                    param.qrDesc = batchTinyResult.data.rscan;
                }
                ScanqrActivity.forResult(mContext, RecruitScanqrActivity.class, param);
            }

            @Override
            public void loadError() {
                // A failed load still launches the scanner, by reusing loadComplete with null.
                loadComplete(null);
            }
        });
    }
}
