/*
 * Holds the single app-wide model behind the employer home page: a list of top-level rows, the
 * first of which carries nine basic-info sub-rows. localInit builds the rows with titles and
 * hints. sync then fetches the index data over ENet, and on a "0" response refreshData pushes each
 * server field into its row through the updateXXX methods. flush posts to a LiveData that
 * observers registered through addObserver react to. Rows are found by id through Interactions,
 * which yields list positions, so the order rows are added in matters; the last response stays in
 * mData for the getters.
 */
package com.calrero.recruit.bean.model;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.param.HunterCompanyDataParam;
import com.calrero.recruit.net.result.HunterCompanyStageResult;
import com.calrero.recruit.presenter.PageHomePresenter;
import com.calrero.recruit.util.Extra;
import com.calrero.recruit.util.Interactions;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.select.IRequestComplete;
import com.calrero.recruit.widget.select.SelectItemModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageHomeModel implements PageHomePresenter.IModel{
    /**
     * Status codes handed to onDataListener.onStatus by load; see the callbacks there for which
     * response produces which code.
     */
    public static final int DATA_STATUS_FAILED = -1;
    public static final int DATA_STATUS_SUCC   =  0;
    public static final int DATA_STATUS_NULL   =  1;
    public static final int DATA_NO_AUTH       =  2;
    public static final int DATA_LOADING       =  3;

    /**
     * Upper bounds passed as max to updateProducts, updateDisplayVideos and updateDisplayGallery
     * from refreshData; a server count above them leaves that row unchanged.
     */
    private static final int PRODUCTS_MAX_SUPPORT = 10;
    private static final int VIDEOS_MAX_SUPPORT   = 10;
    private static final int GALLERY_MAX_SUPPORT  = 30;

    private static PageHomeModel sInstance;

    /**
     * The Byte payload is always 1; only the fact that a value was posted matters to observers.
     */
    private MutableLiveData<Byte> mRefresh;
    /**
     * Rows in display order; findSelectionByID resolves ids to positions in this list, so adding
     * rows in another order changes which row an id finds.
     */
    public ArrayList<PageHomeItemSel> mSelections;
    /**
     * Last response body from load, kept even when the code is not "0"; null until the first
     * response and after a response without data.
     */
    private Data mData;

    private SoftReference<PageHomeModel> mRef;

    private onDataListener mDataListener;


    private final int IDLE       = 0;
    private final int REQUESTING = 1;
    /**
     * Guards load so only one index request is in flight; every callback resets it to IDLE before
     * doing anything else.
     */
    private int mStsReqInfo = IDLE;

    /**
     * Private so instances come only from instance(); the list starts empty until localInit fills
     * it.
     */
    private PageHomeModel(){
        mRefresh     = new MutableLiveData<>();
        mSelections  = new ArrayList<>();
        mRef         = new SoftReference<>(this);
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * model.
     */
    public static PageHomeModel instance(){
        if(sInstance == null) {
            synchronized (PageHomeModel.class) {
                if (sInstance == null)
                    sInstance = new PageHomeModel();
            }
        }
        // Goes through reference() so that a soft reference dropped by clear() is rebuilt before
        // get() is called.
        return sInstance.reference().get();
    }

    /**
     * Detaches the listener and empties the rows, then drops the singleton; a later instance()
     * builds a new model whose row list stays empty until localInit runs again.
     */
    public static void clear(){
        if(sInstance != null){
            synchronized (sInstance){
                if(sInstance.mSelections != null){
                    sInstance.mRef.clear();
                    sInstance.mRef = null;
                    sInstance.mDataListener = null;
                    sInstance.mSelections.clear();
                }
            }

            sInstance = null;
        }
    }

    /**
     * Recreates the soft reference from sInstance when clear() has set it to null.
     */
    private SoftReference<PageHomeModel> reference(){
        if(mRef == null && sInstance != null)
            mRef = new SoftReference<>(sInstance);

        return mRef;
    }

    public void add(PageHomeItemSel selection){
        mSelections.add(selection);
    }

    /**
     * postValue may be called from any thread; observers are notified on the main thread, and
     * several posts before dispatch reach them as one change.
     */
    public void refresh(){
        mRefresh.postValue((byte)1);
    }

    /**
     * Reads the list from the static singleton rather than this instance.
     */
    @Override
    public List<PageHomeItemSel> selections() {
        return sInstance.mSelections;
    }

    @Override
    public void addObserver(LifecycleOwner lifecycleOwner, Observer observer) {
        mRefresh.observe(lifecycleOwner, observer);
    }

    /** 用于编写静态数据 */
    private List<PageHomeItemSubSel> localBasicInfos(){
        // Builds the nine basic-info sub-rows with page ids 1025 to 1033; findSubselectionByID
        // reaches them by list position, so their order must stay as it is. Only the first is
        // built with editable(false).
        List<PageHomeItemSubSel> subSels = new ArrayList<>();
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_name))
                .type(1)
                .status(1)
                .pageid(1025)
                .editable(false)
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_outer_name))
                .type(1)
                .status(2)
                .pageid(1026)
                .hint("请填写公司简称")
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_logo))
                .type(2)
                .status(2)
                .pageid(1027)
                .hint("请上传公司Logo")
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_scale))
                .type(1)
                .status(2)
                .pageid(1028)
                .hint("请选择")
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_specs))
                .type(1)
                .status(2)
                .pageid(1029)
                .hint("请选择")
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_ind))
                .type(1)
                .status(2)
                .pageid(1030)
                .hint("请选择")
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_financing))
                .type(1)
                .status(2)
                .pageid(1031)
                .hint("请选择")
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_addr))
                .type(1)
                .status(2)
                .pageid(1032)
                .hint("请选择公司地址")
                .build());
        subSels.add(PageHomeItemSubSel.Builder.prepare()
                .title(Utils.getResString(R.string.recruit_employer_worktime))
                .content("")
                .type(1)
                .status(2)
                .pageid(1033)
                .hint("请选择时间")
                .build());

        return subSels;
    }

    /* ----------------------------------------------
     *  Editors ; Base data
     * ----------------------------------------------*/
    @Override
    public void localInit() {
        // Top-level row holding the basic-info sub-rows; it is the row looked up by id 1024 in
        // findSubselectionByID and updateBasic.
        PageHomeItemSel selBasicInfo =
                PageHomeItemSel.Builder.prepare()
                        .title(Utils.getResString(R.string.recruit_basic_info))
                        .leftSubtitle("")
                        .rightSubtitle("")
                        .type(257)
                        .status(-1)
                        .build();

        // Seeds slot 0 with 0 and slot 1 with 9; updateBasic overwrites both with the server
        // counts once data arrives.
        selBasicInfo.setSubValue(0, 0);
        selBasicInfo.setSubValue(9, 1);
        selBasicInfo.mSubSels = localBasicInfos();

        mSelections.add(selBasicInfo);

        PageHomeItemSel selEmployerInfo =
                PageHomeItemSel.Builder.prepare()
                        .title(Utils.getResString(R.string.recruit_employer_intro))
                        .leftSubtitle("")
                        .rightSubtitle("")
                        .pageid(2)
                        .type(1)
                        .status(0)
                        .build();

        mSelections.add(selEmployerInfo);

        PageHomeItemSel selEmployerPoints =
                PageHomeItemSel.Builder.prepare()
                        .title(Utils.getResString(R.string.recruit_employer_welfare))
                        .leftSubtitle("")
                        .rightSubtitle("")
                        .pageid(3)
                        .type(2)
                        .status(0)
                        .build();

        mSelections.add(selEmployerPoints);

        // The notice flag for each of the last three rows is read from SharedPreferences and
        // defaults to true when never stored.
        boolean isChecked = SPUtils.getBoolean("LP_EMPLOYER_PAGE_ITEM_CHECKED_4", true);
        PageHomeItemSel selEmployerVideos =
                PageHomeItemSel.Builder.prepare()
                        .title(Utils.getResString(R.string.recruit_employer_videos))
                        .leftSubtitle("")
                        .rightSubtitle("")
                        .pageid(4)
                        .type(2)
                        .status(0)
                        .noticable(isChecked)
                        .build();

        mSelections.add(selEmployerVideos);

        isChecked = SPUtils.getBoolean("LP_EMPLOYER_PAGE_ITEM_CHECKED_5", true);
        PageHomeItemSel selEmployerGallery =
                PageHomeItemSel.Builder.prepare()
                        .title(Utils.getResString(R.string.recruit_employer_gallery))
                        .leftSubtitle("")
                        .rightSubtitle("")
                        .pageid(5)
                        .type(2)
                        .status(0)
                        .noticable(isChecked)
                        .build();

        mSelections.add(selEmployerGallery);

        isChecked = SPUtils.getBoolean("LP_EMPLOYER_PAGE_ITEM_CHECKED_6", true);
        PageHomeItemSel selEmployerProducts =
                PageHomeItemSel.Builder.prepare()
                        .title(Utils.getResString(R.string.recruit_employer_products))
                        .leftSubtitle("")
                        .rightSubtitle("")
                        .pageid(6)
                        .type(2)
                        .status(0)
                        .noticable(isChecked)
                        .build();

        mSelections.add(selEmployerProducts);
    }

    /**
     * Stores the listener so that later calls to sync() without arguments report to it as well.
     */
    @Override
    public void sync(onDataListener listener) {
        mDataListener = listener;
        load(mDataListener);
    }

    /**
     * Reuses the listener from the last sync(listener); with none stored, the request still
     * refreshes rows but reports nothing.
     */
    @Override
    public void sync() {
        load(mDataListener);
    }

    /**
     * Completeness value from the last response, or 0 before any data has arrived.
     */
    @Override
    public int integrity() {
        if(mData != null)
            return mData.integrity;
        return 0;
    }

    @Override
    public String companyID() {
        if(mData != null)
            return mData.compId;

        return null;
    }

    @Override
    public void flush() {
        flush("NON-TAG");
    }

    /**
     * The tag is not used; every flush simply posts a refresh.
     */
    @Override
    public void flush(String tag) {
        refresh();
    }

    /* ----------------------------------
    *   Info Extractor
     * ---------------------------------- */
    public PageHomeItemSel findSelectionByID(int id){
        // Returns null for an empty list and for any id whose mapped position lies outside the
        // list.
        if(mSelections == null || mSelections.size() == 0)
            return null;

        // Interactions turns the id into a list position, so ids only work while rows sit where
        // localInit put them.
        int index = Interactions.selectionID(id);
        if(index < 0 || index >= mSelections.size())
            return null;

        return mSelections.get(index);
    }

    public PageHomeItemSubSel findSubselectionByID(int id){
        if(mSelections == null || mSelections.size() == 0)
            return null;

        // Sub-rows live only under the basic-info row, so that row is found first and its sub-row
        // list is indexed.
        PageHomeItemSel selection = findSelectionByID(1024);
        if(selection == null) return null;

        int index = Interactions.subselectionID(id);
        if(selection.mSubSels == null || index < 0 || index >= selection.mSubSels.size())
            return null;

        return selection.mSubSels.get(index);
    }

    /**
     *  for : Basic Infos;
     *        Employer Info;
     *        union Info;
     *        display Videos;
     *        Display Galarry;
     *        Display products;
     */

    public void updateBasic(int effected, int total, boolean refresh){
        PageHomeItemSel basic = findSelectionByID(1024);

        if(basic == null)
            return;

        // Negative counts are clamped to 0 before being stored.
        effected = effected < 0 ? 0 : (int)effected;
        total = total < 0 ? 0 : (int)total;
        // Slot 0 takes the total and slot 1 the effective count, matching the seeding in
        // localInit.
        basic.setSubValue(total, 0);
        basic.setSubValue(effected, 1);

        if(refresh)
            flush("updateBasic");
    }

    public void updateIntro(String content, int status, boolean refresh){
        PageHomeItemSel employerInfo = findSelectionByID(2);
        if(employerInfo == null)
            return;

        employerInfo.setContent(content);
        employerInfo.setStatus(status, true);

        if(refresh)
            flush("updateIntro");
    }

    public void updateWelfare(int num, List<String> content, boolean refresh){
        PageHomeItemSel stig = findSelectionByID(3);
        if(stig == null)
            return;

        // Joins the non-empty tags with commas, so ["a", "", "b"] gives "a,b".
        String title = "";
        stig.setExtra(Extra.valueOf(num));

        if(content != null){
            for(String tmp : content){
                if(!TextUtils.isEmpty(tmp)){
                    if( title.length() > 0 )
                        title += ",";
                    title += tmp;
                }
            }
        }

        stig.setContent(content != null ? title : "");
        // The count stored is the full list size, empty strings included, so the example above
        // stores 3.
        stig.setSubValue(true, content == null ? 0 : content.size(), 0);
        // Status is 1 when any tag was sent and 0 for a null or empty list; num goes only into the
        // extra.
        stig.setStatus((content != null && content.size() != 0) ? 1 : 0);

        if(refresh)
            flush("updateWelfare");
    }


    public void updateDisplayVideos(int num, int max, int status, boolean refresh){
        PageHomeItemSel videos = findSelectionByID(4);
        // Invalid counts are ignored without a message, so the row keeps its previous values.
        if(videos == null || num < 0 || max < 0 || num > max)
            return;

        videos.setExtra(Extra.valueOf(num));
        videos.setSubValue(true, num, 0);
        videos.setStatus(status);

        if(refresh)
            flush("updateDisplayVideos");
    }

    public void updateDisplayGallery(int num, int max, int status, boolean refresh){
        PageHomeItemSel gallery = findSelectionByID(5);
        if(gallery == null || num < 0 || max < 0 || num > max)
            return;

        gallery.setExtra(Extra.valueOf(num));
        gallery.setSubValue(true, num, 0);
        gallery.setStatus(status);

        if(refresh)
            flush("updateDisplayGallery");
    }

    public void updateProducts(int num, int max, int status, boolean refresh){
        PageHomeItemSel products = findSelectionByID(6);
        if(products == null || num < 0 || max < 0 || num > max)
            return;

        products.setExtra(Extra.valueOf(num));
        products.setSubValue(true, num, 0);
        products.setStatus(status);

        if(refresh)
            flush("updateProducts");
    }

    /* ************************************************************************************************
     *
     *  updateXXX functions for Sub-Selection.
     *
     *
     */

    public void updateBasicEmployerName(String name, boolean refresh){
        PageHomeItemSubSel employerName = findSubselectionByID(1025);
        if(employerName == null) return;

        // A null name is stored as "", so the row never holds null content.
        employerName.mContent = name == null ? "" : name;

        if(refresh)
            flush("updateBasicEmployerName");
    }

    public void updateBasicOuterEmployerName(String name, int status, boolean refresh){
        PageHomeItemSubSel employerName = findSubselectionByID(1026);
        if(employerName == null) return;

        employerName.mContent = name == null ? "" : name;
        employerName.setStatus(status);

        if(refresh)
            flush("updateBasicOuterEmployerName");
    }

    public void updateBasicEmployerLogos(String requset, int status, boolean refresh){
        PageHomeItemSubSel employerLogos = findSubselectionByID(1027);
        if(employerLogos == null) return;

        // Unlike the name setters, the value is stored as given, null included.
        employerLogos.mContent = requset;
        employerLogos.setStatus(status);

        if(refresh)
            flush("updateBasicEmployerLogos");
    }

    public void updateBasicEmployerScale(String id, String name, int status, boolean refresh){
        PageHomeItemSubSel employerScale = findSubselectionByID(1028);
        if(employerScale == null) return;


        // The id goes into the extra for later submission, while the name is what the row shows.
        employerScale.mExtra     = Extra.valueOf(id);
        employerScale.mContent   = TextUtils.isEmpty(name) ? "" : name;
        employerScale.setStatus(status);

        if(refresh)
            flush("updateBasicEmployerScale");
    }

    public void updateBasicEmployerSpecs(String id, String name, int status, boolean refresh){
        PageHomeItemSubSel employerSpecs = findSubselectionByID(1029);
        if(employerSpecs == null) return;

        employerSpecs.mExtra     = Extra.valueOf(id);
        employerSpecs.mContent   = TextUtils.isEmpty(name) ? "" : name;
        employerSpecs.setStatus(status);

        if(refresh)
            flush("updateBasicEmployerSpecs");
    }

    /**
     * Sets id and name but leaves the row status as built in localBasicInfos.
     */
    public void updateBasicEmployerInd(String id, String name, boolean refresh){
        PageHomeItemSubSel employerInd = findSubselectionByID(1030);
        if(employerInd == null) return;

        employerInd.mExtra      = Extra.valueOf(id);
        employerInd.mContent    = TextUtils.isEmpty(name) ? "" : name;

        if(refresh)
            flush("updateBasicEmployerInd");
    }

    public void updateBasicEmployerFinancing(String id, String name, int status, boolean refresh){
        PageHomeItemSubSel employerFinancing = findSubselectionByID(1031);
        if(employerFinancing == null) return;

        employerFinancing.mExtra    = Extra.valueOf(id);
        employerFinancing.mContent  = TextUtils.isEmpty(name) ? "" : name;
        employerFinancing.setStatus(status);

        if(refresh)
            flush("updateBasicEmployerFinancing");
    }

    public void updateBasicEmployerAddr(String id, String head, String tail, boolean refresh){
        PageHomeItemSubSel employerAddr = findSubselectionByID(1032);
        if(employerAddr == null) return;

        // The extra keeps the three parts separately so the address can be edited again; the
        // content shows them joined.
        HashMap<String, String> map = new HashMap<>();
        map.put("dq", id);
        map.put("dqName", head);
        map.put("address", tail);

        employerAddr.mExtra     = Extra.valueOf(map);

        // A null head or two empty parts give ""; otherwise head and tail are concatenated, for
        // example head "" and tail "Room 5" give "Room 5".
        if((TextUtils.isEmpty(head) && TextUtils.isEmpty(tail)) || head == null)
            employerAddr.mContent = "";
        else employerAddr.mContent = head + (tail == null ? "" : tail);

        if(refresh)
            flush("updateBasicEmployerAddr");
    }

    /**
     * Builds text such as "09:00-18:00 A B" from start "09:00", end "18:00" and more "A B"; the
     * range is dropped unless both ends are present.
     */
    public void updateBasicWorktime(String start, String end, String more, boolean refresh){
        PageHomeItemSubSel employerWorkTime = findSubselectionByID(1033);
        if(employerWorkTime == null) return;

        String content = "";

        if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end))
            content = start + "-" + end;

        if(!TextUtils.isEmpty(more)){
            if(content.length() > 0)
                content += " ";
            content += more;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("worktimeStart", start);
        map.put("worktimeEnd", end);
        map.put("labels", more);
        employerWorkTime.mExtra     = Extra.valueOf(map);
        employerWorkTime.mContent   = content;

        if(refresh)
            flush("updateBasicWorktime");
    }

    /**
     * Pushes every server field into its row without refreshing each time, then flushes once at
     * the end.
     */
    private void refreshData(Data data){
        if(data == null) return;

        updateBasic(data.baseInfoEffectCnt, data.baseInfoEffectMAxCnt, false);
        updateBasicEmployerName(data.fullName, false);
        String outerName = data.showName;
        // For the basic sub-rows a field under review gets status 3, otherwise 2.
        int    outerNameStatus = data.showNameInAudit ? 3 : 2;
        updateBasicOuterEmployerName(outerName, outerNameStatus, false);
        String employerLogos = data.fxLogo;
        int    employerLogosStatus = data.logoInAudit ? 3 : 2;
        updateBasicEmployerLogos(employerLogos, employerLogosStatus, false);
        int employerScaleStatus = data.compScaleAudit ? 3 : 2;
        updateBasicEmployerScale(data.scale, data.scaleName, employerScaleStatus, false);
        int employerSpecsStatus = data.compKindAudit ? 3 : 2;
        updateBasicEmployerSpecs(data.kind, data.kindName, employerSpecsStatus, false);
        updateBasicEmployerInd(data.industrys, data.industrysName, false);
        int employerFinancingStatus = data.compStageAndStockAudit ? 3 : 2;
        updateBasicEmployerFinancing(data.compStage, data.compStageName, employerFinancingStatus, false);
        updateBasicEmployerAddr(data.dq, data.dqName, data.address, false);
        String worktime = "";
        // Joins the work-time labels with single spaces, so ["A", "B"] gives "A B", which
        // updateBasicWorktime appends after the time range.
        if(data.labels != null && data.labels.size() > 0){
            for(int i = 0; i < data.labels.size(); ++i){
                if( i > 0 ) worktime += " ";
                worktime += data.labels.get(i);
            }
        }
        updateBasicWorktime(data.worktimeStart, data.worktimeEnd, worktime, false);
        // For the intro and the media rows the status is 2 while under review, 0 when empty or
        // zero and 1 otherwise; for example, 0 videos not under review gives status 0.
        int employerIntroStatus = data.compDescInAudit ? 2 : TextUtils.isEmpty(data.compDesc) ? 0 : 1;
        updateIntro(data.compDesc, employerIntroStatus, false);
        updateWelfare(data.compTagCnt, data.compTag, false);
        int videosStatus = data.videoInAudit ? 2 : data.videoEffectCnt <= 0 ? 0 : 1;
        updateDisplayVideos(data.videoEffectCnt, VIDEOS_MAX_SUPPORT, videosStatus, false);
        int displayGelleryStatus = data.imgInAudit ? 2 : data.imgEffectCnt <= 0 ? 0 : 1;
        updateDisplayGallery(data.imgEffectCnt, GALLERY_MAX_SUPPORT, displayGelleryStatus, false);
        int displayProductStatus = data.productInAudit ? 2 : data.productEffectCnt <= 0 ? 0 : 1;
        updateProducts(data.productEffectCnt, PRODUCTS_MAX_SUPPORT, displayProductStatus, false);
        flush("refreshData");
    }

    /**
     * Runs one index request at a time; a call made while one is in flight returns without
     * requesting and its listener gets no callback.
     */
    private void load(onDataListener result) {
        if(REQUESTING == mStsReqInfo) return;
        mStsReqInfo = REQUESTING;

        new ENet<PageHomeResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.comp.bapp.get-index-data")
                .doRequest(new INet.RequestCallBack<PageHomeResult>() {
                    @Override
                    public void onSuccess(PageHomeResult res) {
                        mStsReqInfo = IDLE;
                        // mData is replaced on every successful response, even when the code is
                        // not "0", so the getters can read reject reasons.
                        mData = res != null ? res.data : null;
                        if(res != null && res.data != null) {

                            // Only code "0" updates the rows; it goes through instance() so the
                            // singleton's rows are updated.
                            if("0".equals(res.code)){
                                /*
                                     * 刷新数据
                                     *
                                */
                                PageHomeModel.instance().refreshData(res.data);
                            }

                            // Code "0" maps to success, "00004" to no-auth and anything else to
                            // failure, with the data and message passed along.
                            if(result != null)
                                result.onStatus("0".equals(res.code) ? DATA_STATUS_SUCC : ("00004".equals(res.code) ? DATA_NO_AUTH : DATA_STATUS_FAILED), res.data, res.msg);
                        }else{
                            // A missing body or missing data is reported as DATA_STATUS_NULL with
                            // an empty message.
                            if(result != null)
                                result.onStatus(DATA_STATUS_NULL, null, "");
                        }
                    }

                    @Override
                    public void onFail(PageHomeResult res) {
                        mStsReqInfo = IDLE;
                        super.onFail(res);
                        if(result != null)
                            result.onStatus("0".equals(res.code) ? DATA_STATUS_SUCC : ("00004".equals(res.code) ? DATA_NO_AUTH : DATA_STATUS_FAILED), res.data, res.msg);
                    }

                    @Override
                    public void noNet(HttpErrorProxy err) {
                        // Without a network the listener gets a failure with no data and an empty
                        // message.
                        mStsReqInfo = IDLE;
                        super.noNet(err);
                        if(result != null)
                            result.onStatus(DATA_STATUS_FAILED, null, "");
                    }
                });
    }


    /**
     * Fetches the financing-stage choices and hands them to the listener as name and code pairs;
     * the listener must not be null, since every callback calls it.
     */
    public void getStage(IRequestComplete listener){
        new ENet<HunterCompanyStageResult>(RecruitApplication.getContext())
                .param(new HunterCompanyDataParam())
                .clazz(HunterCompanyStageResult.class)
                .url("/api/com.calrero.comp.const.comp-stage")
                .doRequest(new INet.RequestCallBack<HunterCompanyStageResult>() {
                    @Override
                    public void onSuccess(HunterCompanyStageResult result) {
                        final List<SelectItemModel> models = new ArrayList<>();
                        // Missing data or a missing list yields an empty list, not an error.
                        if( result.data != null && result.data.compStageList != null) {
                            for (NameCodeModel model : result.data.compStageList) {
                                models.add(new SelectItemModel(model.name, model.code));
                            }
                        }
                        listener.onComplete(models);
                    }

                    @Override
                    public void noNet(HttpErrorProxy err) {
                        super.noNet(err);
                        listener.onNoNet();
                    }

                    @Override
                    public void onFail(HunterCompanyStageResult result) {
                        super.onFail(result);
                        listener.onError();
                    }
                });
    }


    /** ==================================================================================================== */
    //                             Model Result Entity  & Callback-Listen for Present
    /** ==================================================================================================== */

    public String getKindRejectReason(){
        // These reject-reason getters return null until a response with data has been received.
        if(mData != null)
            return mData.compKindRejectReason;
        return null;
    }

    public String getStageRejectReason(){
        if(mData != null)
            return mData.compStageRejectReason;
        return null;
    }

    public String getScaleRejectReason(){
        if(mData != null)
            return mData.scaleRejectReason;
        return null;
    }

    public String getRejectReason(){
        if(mData != null)
            return mData.rejectReason;
        return null;
    }

    public String getCompDescReject(){
        if(mData != null)
            return mData.compDescReject;
        return null;
    }

    public List<MarkTextForm> getRejectDetail(){
        if(mData != null)
            return mData.rejectDetail;
        return null;
    }

    /**
     * Callback for load: the status is one of the DATA_ codes, data is the response body or null,
     * and msg is the server message or "".
     */
    public interface onDataListener{
        void onStatus(int error, Data data, Object msg);
    }

    /**
     * Response body of the index request; the fields read only by refreshData stay
     * package-private, while the reject details are public for other callers.
     */
    public static class Data{
        public boolean compKindAudit;              //公司类型审核状态
        String compStage;                   //公司融资阶段
        public boolean compStageAndStockAudit;     //公司融资阶段和上市公司审核状态
        public String compKindRejectReason; //公司类型审核驳回原因
        public String compStageRejectReason;//公司融资阶段审核驳回原因

        String fullName;                    //公司全称
        String showName;                    //公司简称
        boolean showNameInAudit;           //公司简称修改正在审核中标记;

        String fxLogo;                      //公司logo
        boolean logoInAudit;               //公司logo修改正在审批中状态标记;

        int integrity;                      //公司资料完整度

        int baseInfoEffectCnt;              //基本信息有效项
        int baseInfoEffectMAxCnt;           //基本信息总项
        String compId;                      //公司id

        public String compDesc;             //公司简介
        boolean compDescInAudit;            //公司简介是否正在修改
        public String compDescReject;       //公司简介驳回原因

        List<String> compTag;
        int compTagCnt;

        boolean videoInAudit;
        int     videoEffectCnt;

        boolean imgInAudit;
        int     imgEffectCnt;

        boolean productInAudit;
        int productEffectCnt;

        String kind;
        String kindName;

        String scale;
        String scaleName;
        public boolean compScaleAudit;
        public String scaleRejectReason;

        String industrys;
        String industrysName;
        String dq;
        String dqName;

        String compStageName;

        String address;

        List<String> labels;
        String worktimeStart;
        String worktimeEnd;

        public String rejectReason; //整体审核信息;
        public List<MarkTextForm> rejectDetail;
    }

    /**
     * Wrapper for the index response; code and msg come from BaseResult and are read in load.
     */
    public static class PageHomeResult extends BaseResult{
        public Data data;
    }
}
