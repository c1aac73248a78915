/*
 * Turns tracking calls into stored records and uploads them in batches. Each send method builds a
 * record string through TLogInfoManager, and saveNewTLog queues it in the database manager and
 * calls runner.start. When the runner fires it calls dispatch, which uploads at most the 200
 * newest rows, deletes them on success and calls dispatchFinish so the runner schedules the next
 * batch. An empty batch pauses the runner until the next saved record starts it again. Realtime
 * methods upload one record directly and store it only if that upload fails; records saved before
 * init are dropped.
 */
package com.ellaria.analytics.request;

import android.content.Context;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.PathCommon;
import com.ellaria.analytics.PushDataInfo;
import com.ellaria.analytics.PushEnum;
import com.ellaria.analytics.circle.TlogCallBack;
import com.ellaria.analytics.circle.TlogUploadCallBack;
import com.ellaria.analytics.db.LPTLogDB;
import com.ellaria.analytics.policy.DefaultPolicy;
import com.ellaria.analytics.policy.PolicyRunner;
import com.ellaria.analytics.request.bean.TLogUploadBean;
import com.ellaria.analytics.request.inter.Request;
import com.ellaria.analytics.util.TLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 哇塞，这里是自动埋点的总入口啊！！！
 */

public class LPTLogManager implements PolicyRunner.PolicyDispatcher {

    //单次上载允许的最大数据条数
    private static final int MAX_COUNT_UPLOAD_ONCE = 200;

    /**
     * The time and xpath of the last recorded click, used to drop repeat clicks within 100 ms.
     */
    private long currenttime = 0L;
    private String currentCXpath = "";

    private Context context;
    private LPTLogDataSQLManager dataManager;  //数据库管理类
    private LPTLogUploadManager uploadManager;  //上报管理类
    private PolicyRunner runner;
    private boolean init;


    public synchronized String getCurrentCXpath() {
        return currentCXpath;
    }

    public synchronized void setCurrentCXpath(String currentCXpath) {
        // Null is stored as "", so getCurrentCXpath().equals never meets a null receiver.
        if (currentCXpath == null) {
            currentCXpath = "";
        }
        this.currentCXpath = currentCXpath;
    }

    private LPTLogManager() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * initialisation makes that happen once.
     */
    private static class StatisticsManagerHolder {
        private static LPTLogManager manager = new LPTLogManager();
    }

    public static LPTLogManager getInstance() {
        return StatisticsManagerHolder.manager;
    }

    public void init(Context context) {
        // The application context is kept for the network check in dispatch; the managers below
        // receive the context as passed.
        this.context = context.getApplicationContext();
        dataManager = new LPTLogDataSQLManager(context);
        uploadManager = new LPTLogUploadManager(context);
        // The two-argument constructor leaves the runner in FINISH, so this start schedules the
        // first dispatch after 5000 ms.
        runner = new PolicyRunner(new DefaultPolicy(), this);
        init = true;
        runner.start();
    }


    /**
     * 方法名:  策略执行开始上报
     */
    @Override
    public void dispatch() {
        // With isOpenRequest true and no network, the runner is paused and nothing is uploaded
        // until a later save restarts it. With it false, the upload starts without a network
        // check.
        if (SwiftApplication.isOpenRequest()) {
            if (!NetWorkUtils.hasNet(context)) {
                runner.pause();
            } else {
                startUpload();
            }
        } else {
            startUpload();
        }
    }

    /**
     * 方法名:  记录一条pageinfo
     */
    public void sendTlogP(String xpath, String page, Object extend) {
        if (!StringUtils.isBlank(xpath)) {
            // A blank xpath skips the path push, but the page is still set and a record saved.
            PathCommon.pushDataXpath(xpath);
        }
        setPage(xpath, page);
        saveNewTLog(TLogInfoManager.getInstance().buildPageInfo(xpath, page, extend));
    }

    /**
     * 方法名:  往tlog 基本信息中设置页面信息字段
     *
     * @param xpath 发生行为的xpath路径
     * @param page  发生行为的page页面名称
     */
    private void setPage(String xpath, String page) {
        TLogInfoManager.getInstance().setPage(xpath, page);
    }

    /**
     * 方法名: 记录一条click行为日志
     *
     * @param page       发生行为的page页面名称
     * @param name       发生行为的page自定义名称
     * @param xpath      发生行为的xpath路径
     * @param sourceInfo 发生行为的扩展字段
     */
    public void sendTlogC(String page, String name, String xpath, Object sourceInfo) {
        // Passes null extra data and an empty powerIndex, so the four-argument buildClickInfo is
        // chosen below.
        sendTlogC(page, name, xpath, sourceInfo, (Object) null, "");
    }

    /**
     * 方法名: 记录一条click行为日志
     *
     * @param page       发生行为的page页面名称
     * @param name       发生行为的page自定义名称
     * @param xpath      发生行为的xpath路径(或自定义行为)
     * @param sourceInfo 发生行为的扩展字段
     * @param powerIndex 搜索推荐行为的指针
     */
    public void sendTlogC(String page, String name, String xpath, Object sourceInfo, String powerIndex) {
        sendTlogC(page, name, xpath, sourceInfo, (Object) null, powerIndex);
    }

    /**
     * 方法名: 记录一条click行为日志，同一xpath在100毫秒内重复点击时不记录
     *
     * @param page       发生行为的page页面名称
     * @param name       发生行为的page自定义名称
     * @param xpath      发生行为的xpath路径(或自定义行为)
     * @param sourceInfo 发生行为的扩展字段
     * @param isDouble   附加数据，可为null
     * @param powerIndex 搜索推荐行为的指针
     */
    public void sendTlogC(String page, String name, String xpath, Object sourceInfo, Object isDouble, String powerIndex) {
        // Drops a click on the same xpath as the last recorded one within 100 ms. Clicks on "a" at
        // 1000 and 1050 record only the first; a third at 1120 is recorded, since 1120 − 1000 =
        // 120. The time and xpath are updated only when a click with a non-blank xpath is
        // recorded.
        if (this.getCurrentCXpath().equals(xpath) && System.currentTimeMillis() - currenttime < 100) {
        } else {
            if (!StringUtils.isBlank(xpath)) {
                setCurrentCXpath(xpath);
                currenttime = System.currentTimeMillis();
                PathCommon.pushDataXpath(xpath);
            }
            // A non-blank powerIndex selects the overloads that take it. A blank one uses the
            // four-argument form, or the six-argument form with "" when isDouble is given.
            if (!StringUtils.isBlank(powerIndex)) {
                saveNewTLog(isDouble == null ? TLogInfoManager.getInstance().buildClickInfo(page, name, xpath, sourceInfo, powerIndex) :
                        TLogInfoManager.getInstance().buildClickInfo(page, name, xpath, sourceInfo, isDouble, powerIndex));
            } else {
                saveNewTLog(isDouble == null ? TLogInfoManager.getInstance().buildClickInfo(page, name, xpath, sourceInfo) :
                        TLogInfoManager.getInstance().buildClickInfo(page, name, xpath, sourceInfo, isDouble, ""));
            }
        }
    }

    /**
     * 方法名：记录一条V行为日志
     */
    public void sendTlogV(String xpath, String page, Object sourceInfo) {
        saveNewTLog(TLogInfoManager.getInstance().buildPageV(xpath, page, sourceInfo));
    }

    public void sendTlogI(String xpath, String page) {
        saveNewTLog(TLogInfoManager.getInstance().buildAppI(xpath, page));
    }

    public void sendTlogA(String xpath, String page) {
        saveNewTLog(TLogInfoManager.getInstance().buildAppA(xpath, "", page));
    }

    /**
     * 立即发送一条a埋点
     */
    public void sendTlogARealtime(String xpath, String page) {
        // The record is not stored first; startUploadRealtime stores it only if the upload fails.
        startUploadRealtime(TLogInfoManager.getInstance().buildAppA(xpath, "", page));
    }

    public void sendTlogORealtime(String xpath, String page) {
        startUploadRealtime(TLogInfoManager.getInstance().buildAppO(xpath, "", page));

    }

    /**
     * 立即发送一条I埋点
     */
    public void sendTlogIRealtime(String xpath, String page) {
        startUploadRealtime(TLogInfoManager.getInstance().buildAppI(xpath, "", page));
    }

    /**
     * 方法名：记录一条O行为日志
     */
    public void sendTlogO(String xpath, String page) {
        saveNewTLog(TLogInfoManager.getInstance().buildAppO(xpath, page));
    }

    /**
     * 方法名: 记录一条S埋点
     */
    public void sendTlogS(String logid, String action, String ExtendContent, Object ContentJson) {
        sendTlogS(logid, action, ExtendContent, ContentJson, null);
    }

    /**
     * 方法名: 记录一条S埋点，第三个参数不为空时记入xpath路径
     */
    public void sendTlogS(String logid, String action, String ExtendContent, Object ContentJson, Object isDouble) {
        // As in sendTlogE, a non-blank ExtendContent is pushed as a path before the record is
        // built.
        if (!StringUtils.isBlank(ExtendContent)) {
            PathCommon.pushDataXpath(ExtendContent);
        }
        saveNewTLog(TLogInfoManager.getInstance().buildSInfo(logid, action, ExtendContent, ContentJson, isDouble));
    }

    /**
     * 方法名: 记录一条E埋点，第三个参数不为空时记入xpath路径
     */
    public void sendTlogE(String sign, String action, String ExtendContent, Object ContentJson) {

        if (!StringUtils.isBlank(ExtendContent)) {
            PathCommon.pushDataXpath(ExtendContent);
        }
        saveNewTLog(TLogInfoManager.getInstance().buildEInfo(sign, action, ExtendContent, ContentJson));
    }

    /**
     * 方法名:   推送的push密钥存储
     */
    public void insertAutoTLogWithPushKey(String sign, PushEnum model, boolean isOpen) {
        // When opening, the action goes into an E record; otherwise it is the xpath of a click
        // record. Enum values other than PUSH and SECRET give an empty model string, and a null
        // sign becomes "".
        String action = isOpen ? "E000221651" : "C000217412";
        String modelstr = model == PushEnum.PUSH ? "push" : model == PushEnum.SECRET ? "secret" : "";
        PushDataInfo dataInfo = new PushDataInfo(modelstr, sign == null ? "" : sign);
        saveNewTLog(isOpen ? TLogInfoManager.getInstance().buildEInfo("", "", action, dataInfo) :
                TLogInfoManager.getInstance().buildClickInfo("", "", action, dataInfo));

    }


    /**
     * 将近期数据存入数据库
     */
    private final void saveNewTLog(String buffer) {
        // Before init, records are dropped, not queued.
        if (!init) return;
        TLogUtils.log("save log : " + buffer);
        dataManager.saveTLogToDB(new LPTLogDB(buffer));
        // Called after every save. The runner ignores start unless it is in FINISH or INIT, so a
        // burst of saves schedules one dispatch.
        runner.start();
    }

    /**
     * 方法名: 把总体埋点上报啦
     */
    private void startUpload() {
        // TLogAutoRequest reads the batch. onSuccess deletes exactly the uploaded rows by id, and
        // onFinish hands control back to the runner so it waits the policy delay before the next
        // batch.
        uploadManager.startUpload(new TLogAutoRequest(dataManager, runner), new TlogUploadCallBack<Request>() {
            @Override
            public void onSuccess(Request responseBean) {
                // The delete is queued on TlogThread like the saves, so it runs after any save
                // queued before it.
                dataManager.deleteTLog(responseBean.getRequestData());
                TLogUtils.log("upload success!!!!!!");
            }

            @Override
            public void onFinish(boolean isHaveMore) {
                runner.dispatchFinish();
            }
        });
    }

    /**
     * 方法名:  单独上报一条，失败时存入数据库
     */
    public void startUploadRealtime(String tlogInfo) {
        // A null or empty string is neither uploaded nor stored.
        if (tlogInfo != null && !"".equals(tlogInfo)) {
            List<String> list = new ArrayList<>();
            list.add(tlogInfo);
            uploadManager.startUploadRealtime(new TLogAutoStringRequest(list), new TlogCallBack<TLogAutoStringRequest>() {
                @Override
                public void onSuccess(TLogAutoStringRequest requestBean) {

                }

                @Override
                public void onFailed(String code, String msg) {
                    // A failed record goes through saveNewTLog and joins the batch uploads; before
                    // init it is dropped.
                    saveNewTLog(tlogInfo);
                }
            });
        }
    }

    /**
     * 方法名:  请求request
     */
    private static class TLogAutoRequest implements Request {

        private LPTLogDataSQLManager dataManager;
        private PolicyRunner runner;
        private List<LPTLogDB> dbList;

        public TLogAutoRequest(LPTLogDataSQLManager dataManager, PolicyRunner runner) {
            this.dataManager = dataManager;
            this.runner = runner;
        }

        @Override
        public boolean initData() {
            // With no rows, the runner is paused while still in DISPATCH. Any later dispatchFinish
            // then finds FINISH and schedules nothing until the next save calls start.
            dbList = dataManager.readLimitTLog(MAX_COUNT_UPLOAD_ONCE);
            if (dbList == null || dbList.isEmpty()) {
                runner.pause();
                return false;
            }
            return true;
        }

        @Override
        public List<LPTLogDB> getRequestData() {
            return dbList;
        }

        @Override
        public TLogUploadBean getUploadDataBean() {
            // Stored rows go through buildUploadBean; the realtime request below uses
            // buildUploadBeanOld on raw strings.
            return TLogInfoManager.getInstance().buildUploadBean(getRequestData());
        }
    }

    /**
     * 方法名:  请求request
     */
    public static class TLogAutoStringRequest {
        /**
         * Holds the realtime record strings; startUploadRealtime passes exactly one.
         */
        private List<String> logList;

        public TLogAutoStringRequest(List<String> list) {
            this.logList = list;
        }

        public List<String> getRequestData() {
            return logList;
        }

        public TLogUploadBean getUploadDataBean() {
            return TLogInfoManager.getInstance().buildUploadBeanOld(getRequestData());
        }
    }

}
