/*
 * Routes taps on the company home page's directory and basic-info rows to the screen or dialog
 * that edits each item. A caller builds an instance with a context and an item id, then calls
 * jump. For directory items, jump starts an activity; for ids above BASIC, it hands off to a
 * private method that opens a picker. The picker methods read the current value from the
 * PageHomeModel singleton, and several refuse to open when the item's status forbids edits. Most
 * of them save the choice through an ENet request before writing it back into PageHomeModel. The
 * two static helpers map item ids to list positions.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CompanyPhotoActivity;
import com.calrero.recruit.activity.CompanyProductActivity;
import com.calrero.recruit.activity.CompanyShortNameInput;
import com.calrero.recruit.activity.CompanyVideoActivity;
import com.calrero.recruit.activity.IntroActivity;
import com.calrero.recruit.activity.PageHomeActivity;
import com.calrero.recruit.activity.UploadPicturesCompanyHomeActivity;
import com.calrero.recruit.activity.WelfareActivity;
import com.calrero.recruit.bean.model.PageHomeItemSel;
import com.calrero.recruit.bean.model.PageHomeItemSubSel;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment;
import com.calrero.recruit.fragment.publicJob.PublishAddressFragment;
import com.calrero.recruit.net.param.CompanySaveIndustry;
import com.calrero.recruit.net.param.SaveCompanyAddrParam;
import com.calrero.recruit.net.param.SaveCompanyKindParam;
import com.calrero.recruit.net.param.SaveCompanyScaleParam;
import com.calrero.recruit.net.param.SaveCompanyStageParam;
import com.calrero.recruit.presenter.CompanyBaseInfoDataResource;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.select.ICompleteListener;
import com.calrero.recruit.widget.select.IDataResource;
import com.calrero.recruit.widget.select.IRationale;
import com.calrero.recruit.widget.select.IRationaleListener;
import com.calrero.recruit.widget.select.IRequestComplete;
import com.calrero.recruit.widget.select.SelectItemModel;
import com.calrero.recruit.widget.select.SingleSelectFactory;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.industry.IndustryRunner;
import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.global.OnShouldInterceptor;
import com.ellaria.industry.model.IndustryNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * <p><b>企业主页项目的界面交互</b></p>
 *
 */

public class Interactions {


    //目录id
    public static final int HOME = 32;//企业主页
    /**
     * Directory ids sit below BASIC; selectionID maps them to positions, e.g. INTRODUCTION 2
     * becomes 1.
     */
    public static final int INTRODUCTION = 2;//企业简介
    public static final int WELFARE = 3;//公司福利
    public static final int VIDEOS = 4;//公司视频
    public static final int GALLERY = 5;//公司图库
    public static final int PRODUCTS = 6;//企业产品
    public static final int VPS = 7; //公司VPS

    //基本信息
    public static final int BASIC = 1024;
    /**
     * Basic-info ids sit just above BASIC, so jump can route any id greater than BASIC to
     * jumpBasic. subselectionID turns them into zero-based positions, e.g. BASIC_EMPLOYER_SCALE
     * 1028 becomes 3.
     */
    public static final int BASIC_EMPLOYER_NAME = BASIC + 1;//企业名称
    public static final int BASIC_EMPLOYER_OUTER_NAME = BASIC + 2;//企业简称
    public static final int BASIC_EMPLOYER_LOGO = BASIC + 3;//企业LOGO
    public static final int BASIC_EMPLOYER_SCALE = BASIC + 4;//企业规模
    public static final int BASIC_EMPLOYER_SPECS = BASIC + 5;//企业性质
    public static final int BASIC_EMPLOYER_INDUSTRY = BASIC + 6;//企业行业
    public static final int BASIC_EMPLOYER_FINANCING = BASIC + 7;//融资情况
    public static final int BASIC_EMPLOYER_ADDR = BASIC + 8;//公司地址
    public static final int BASIC_EMPLOYER_WORKTIME = BASIC + 9;//工作时间


    //目录点击
    public static final String ITEM_KEY = "LP_EMPLOYER_PAGE_ITEM_CHECKED_";

    /**
     * Used to start activities and show dialogs. toEmployerAddress and toEmployerIndustry cast it
     * to Activity, so those paths need an Activity context.
     */
    private Context mContext;
    /**
     * Item id fixed at build time; decides which branch jump takes.
     */
    private int mPageID;

    private Interactions(Context context, int pageID) {
        mContext = context;
        mPageID = pageID;
    }

    /**
     * Creates a router bound to one context and one item id; the class offers no way to change
     * either afterwards.
     */
    public static Interactions build(Context context, int pageID) {
        return new Interactions(context, pageID);
    }

    /**
     * Opens the screen for mPageID, copying the bundle's extras into the intent when one is given.
     * Returns mPageID after starting a directory activity and 0 when the home page opens or the
     * introduction is locked. Returns -1 when there is no context, no target class, or an unknown
     * id; basic-info ids return whatever jumpBasic returns.
     */
    public int jump(Bundle bundle) {

        // Without a context nothing can be started, so -1 is returned before any item state is
        // touched.
        if (mContext == null) return -1;

        Class<?> cls = null;
        Intent intent = null;
        switch (mPageID) {
            case HOME:
                return jumpCompanyHome(bundle);
            case INTRODUCTION:
                // The introduction opens only when PageHomeModel knows the item; a null selection
                // leaves cls null, so the method ends with -1.
                PageHomeItemSel sel = PageHomeModel.instance().findSelectionByID(INTRODUCTION);
                if (sel != null) {
                    int status = sel.getStatus();
                    // A status of 2 blocks editing: a toast is shown and 0 is returned without
                    // opening anything.
                    if (status == 2) {
                        LPToast.normal(Utils.getResString(R.string.recruit_no_modifications_allowed));
                        return 0;
                    }
                    cls = IntroActivity.class;
                }
                break;
            case WELFARE:
                cls = WelfareActivity.class;
                break;
            case VIDEOS:
                cls = CompanyVideoActivity.class;
                // Opening the item clears its highlight both in preferences, under ITEM_KEY plus
                // the id (here ITEM_KEY + 4), and in the in-memory selection's mNotible flag.
                SPUtils.put(ITEM_KEY + VIDEOS, false);
                PageHomeItemSel videoSel = PageHomeModel.instance().findSelectionByID(VIDEOS);
                videoSel.mNotible = false;
                break;
            case GALLERY:
                cls = CompanyPhotoActivity.class;
                SPUtils.put(ITEM_KEY + GALLERY, false);
                PageHomeItemSel photoSel = PageHomeModel.instance().findSelectionByID(GALLERY);
                photoSel.mNotible = false;
                break;
            case PRODUCTS:
                cls = CompanyProductActivity.class;
                SPUtils.put(ITEM_KEY + PRODUCTS, false);
                PageHomeItemSel prodSel = PageHomeModel.instance().findSelectionByID(PRODUCTS);
                prodSel.mNotible = false;
                break;
            case VPS:
            default:
                // VPS and any unmatched id land here. Only ids above BASIC, such as
                // BASIC_EMPLOYER_ADDR 1032, go on to jumpBasic; everything else gives -1.
                if (mPageID - BASIC > 0) {
                    return jumpBasic(mPageID, bundle);
                }
                return -1;
        }
        // Reached only by the directory cases that break out of the switch; a null class means
        // nothing to open.
        if (cls == null) return -1;
        intent = new Intent(mContext, cls);
        if (bundle != null) intent.putExtras(bundle);
        mContext.startActivity(intent);
        return mPageID;
    }

    /**
     * Starts PageHomeActivity with the optional extras; returns 0 on launch and -1 without a
     * context.
     */
    public int jumpCompanyHome(Bundle bundle) {
        if (mContext == null) return -1;
        Intent intent = new Intent(mContext, PageHomeActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        mContext.startActivity(intent);
        return 0;
    }

    /**
     * Dispatches a basic-info id to its picker. Every branch yields -1, so the real outcome lives
     * in the opened screen or dialog; the employer-name id opens nothing.
     */
    private int jumpBasic(int pageID, Bundle bundle) {
        if (mContext == null) return -1;
        switch (pageID) {
            case BASIC_EMPLOYER_NAME:
                return -1;
            case BASIC_EMPLOYER_OUTER_NAME:
                toEmployerOtherNameInput();
                return -1;
            case BASIC_EMPLOYER_LOGO:
                toEmployerLogo();
                return -1;
            case BASIC_EMPLOYER_SCALE:
                toEmployerScale();
                return -1;
            case BASIC_EMPLOYER_SPECS:
                toEmployerSpecs();
                return -1;
            case BASIC_EMPLOYER_INDUSTRY:
                toEmployerIndustry();
                return -1;
            case BASIC_EMPLOYER_FINANCING:
                toEmployerFinancing();
                return -1;
            case BASIC_EMPLOYER_ADDR:
                toEmployerAddress();
                return -1;
            case BASIC_EMPLOYER_WORKTIME:
                toEmployerWorkTime();
                break;
            default:
                return -1;
        }
        return -1;
    }


    /**
     * Opens a single-choice list of financing stages, preselected with the stored code.
     */
    private void toEmployerFinancing() {
        final PageHomeItemSubSel sub = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_FINANCING);
        String selectedCode = null;
        if (sub != null && sub.mExtra!=null) {
            selectedCode = sub.mExtra.stringValue();
        }
        // Status 3 marks the field as not editable; the same check guards scale, nature, logo and
        // short name.
        if(sub!=null && sub.mStatus == 3){
            LPToast.normal(Utils.getResString(R.string.recruit_no_modifications_allowed));
            return;
        }

        // Options come from PageHomeModel.getStage; a null stored code is passed as an empty
        // string.
        SingleSelectFactory.newInstance()
                .setTitle("融资阶段")
                .setSubTitle("完善公司资料可以获得更多候选人关注")
                .setSelectCode(TextUtils.isEmpty(selectedCode) ? "" : selectedCode)
                .setDataResource(new IDataResource() {
                    @Override
                    public void getData(IRequestComplete listener) {
                        PageHomeModel.instance().getStage(listener);
                    }
                })
                .setRationaleListener(new IRationaleListener() {
                    @Override
                    public void onRationale(SelectItemModel selected, final IRationale listener) {
                        // The choice is sent to the server first. resume() is called only from
                        // onSuccess, so the selection proceeds only after the save succeeds.
                        new ENet<>(mContext)
                                .param(new SaveCompanyStageParam(selected.code))
                                .url("/api/com.calrero.comp.bapp.save-comp-stage")
                                .doRequest(new INet.RequestCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        listener.resume();
                                    }
                                });
                    }
                })
                .setCompleteListener(new ICompleteListener() {
                    @Override
                    public void onComplete(SelectItemModel selected) {
                        // Writes the new code and name into the model, keeping the current status;
                        // skipped when the field was not found.
                        if (sub != null) PageHomeModel.instance().updateBasicEmployerFinancing(selected.code,
                                selected.name, sub.mStatus, true);
                    }
                })
                .create(mContext);

    }

    /**
     * Opens the work-time dialog prefilled from the stored map under the keys worktimeStart,
     * worktimeEnd and labels; when the field is missing, all three stay empty strings.
     */
    private void toEmployerWorkTime() {

        PageHomeItemSubSel sub = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_WORKTIME);

        String start = "";
        String end = "";
        String label = "";
        if (sub!= null) {
            Map map = sub.mExtra.mapValue();
            start = (String) map.get("worktimeStart");
            end = (String) map.get("worktimeEnd");
            label = (String) map.get("labels");
        }

        SelectCompanyWorkTimeAndMethodDialogFragment timeFragment = new SelectCompanyWorkTimeAndMethodDialogFragment();
        timeFragment.setSelectedTags(label);
        timeFragment.setDate(start, end);
        timeFragment.setTimeListener(new SelectCompanyWorkTimeAndMethodDialogFragment.SelectTimeListener() {
            @Override
            public void onSave(String start, String end, String tags) {
                // Tags arrive comma-separated and are stored space-separated, e.g. "a,b" becomes
                // "a b".
                PageHomeModel.instance().updateBasicWorktime(start, end, tags.replaceAll(",", " "), true);
            }
        });

        BaseDialogActivity.showDialog(timeFragment, mContext);
    }

    /**
     * Opens the address picker prefilled with the stored district code, district name and street
     * address; each key missing from the map leaves its value empty.
     */
    private void toEmployerAddress() {
        PageHomeItemSubSel sub = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_ADDR);
        String dqCode = "";
        String dqName = "";
        String address = "";
        if (sub != null && sub.mExtra!=null) {
            Map mapData = sub.mExtra.mapValue();
            if(mapData!=null){
                if(mapData.containsKey("dq")) dqCode = (String) mapData.get("dq");
                if(mapData.containsKey("dqName")) dqName = (String) mapData.get("dqName");
                if(mapData.containsKey("address")) address = (String) mapData.get("address");
            }
        }

        // The street address is marked as required, and show casts mContext to Activity.
        PublishAddressFragment.build()
                .setAddress(address)
                .setDqCode(dqCode)
                .setDqName(dqName)
                .setAddressRequired(true)
                .setListener(new PublishAddressFragment.OnChooseAddressListener() {
                    @Override
                    public void onChooseCompany(final String dqName, final String dq, final String address) {
                        StringBuilder addr = new StringBuilder();
                        if (address == null) {
                            addr.append(dqName);
                        } else {
                            if (address.contains(dqName)) {
                                addr.append(address);
                            } else {
                                addr.append(dqName).append(address);
                            }
                        }

                        // Saves the district code and address to the server and updates the model
                        // only on success, so a failed request leaves the stored address as it
                        // was.
                        new ENet<>(mContext)
                                .param(new SaveCompanyAddrParam(dq, address))
                                .url("/api/com.calrero.comp.bapp.save-comp-addr")
                                .doRequest(new INet.RequestCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        PageHomeModel.instance().updateBasicEmployerAddr(dq, dqName, address, true);
                                    }
                                });
                    }
                }).show((Activity) mContext);
    }

    /**
     * Opens the industry selector, capped at three choices and preselected with the stored
     * comma-separated codes, e.g. "a,b" gives two entries. An empty value starts with no
     * selection.
     */
    private void toEmployerIndustry() {
        List<String> selections = new ArrayList<>();

        final PageHomeItemSubSel item = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_INDUSTRY);
        if (item != null && item.mExtra!= null) {
            String str = item.mExtra.stringValue();
            if (!TextUtils.isEmpty(str)) {
                selections.addAll(Arrays.asList(str.split(",")));
            }
        }

        final IndustryRunner runner = new IndustryRunner();
        runner.setLanguage("0")
                .maxCountSupport(3)
                .setSelections(selections)
                .setTagCloseDrawable(R.drawable.recruit_industry_close)
                .setCheckedIcon(R.drawable.recruit_industry_selected)
                .setRole(2)
                .setInterceptor(new OnShouldInterceptor() {
                    @Override
                    public boolean shouldIntercept(List<IndustryNode> nodes) {
                        // Returning true takes over confirmation. The chosen nodes are saved to
                        // the server, and only on success is the runner completed and mContext
                        // finished with an animation.
                        new ENet<>(mContext).url("/api/com.calrero.comp.bapp.save-comp-industry")
                                .param(new CompanySaveIndustry(nodes))
                                .doRequest(new INet.RequestCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        runner.complete();
                                        IntentUtil.finishActivityAnim((Activity) mContext);
                                    }
                                });
                        return true;
                    }
                })
                .run((Activity) mContext, new OnIndustryCallback() {
                    @Override
                    public void onSelected(List<IndustryNode> nodes) {
                        // Builds comma-joined codes and dot-joined names, e.g. two nodes give
                        // "c1,c2" and "n1·n2"; an empty list leaves both strings empty.
                        StringBuilder codes = new StringBuilder();
                        StringBuilder names = new StringBuilder();
                        for (IndustryNode node : nodes) {
                            codes.append(node.code).append(",");
                            names.append(node.getDescription()).append("·");
                        }
                        // Both builders grow together, so a non-empty codes builder means names
                        // also ends with a separator to trim.
                        if (codes.length() > 0) {
                            codes.deleteCharAt(codes.length() - 1);
                            names.deleteCharAt(names.length() - 1);
                        }
                        PageHomeModel.instance().updateBasicEmployerInd(codes.toString(), names.toString(), true);
                    }
                });
    }

    /**
     * Company-nature picker with the same status check, server save and model update as financing;
     * options come from CompanyBaseInfoDataResource.getNature.
     */
    private void toEmployerSpecs() {
        final PageHomeItemSubSel sub = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_SPECS);
        String selectedCode = null;
        if (sub != null && sub.mExtra!=null) {
            selectedCode = sub.mExtra.stringValue();
        }
        if(sub!=null && sub.mStatus == 3){
            LPToast.normal(Utils.getResString(R.string.recruit_no_modifications_allowed));
            return;
        }

        // Unlike the financing picker, the stored code is passed as is, even when null.
        SingleSelectFactory.newInstance()
                .setTitle("公司性质")
                .setSubTitle("完善公司资料可以获得更多候选人关注")
                .setSelectCode(selectedCode)
                .setDataResource(new IDataResource() {
                    @Override
                    public void getData(IRequestComplete listener) {
                        new CompanyBaseInfoDataResource(mContext).getNature(listener);
                    }
                })
                .setRationaleListener(new IRationaleListener() {
                    @Override
                    public void onRationale(SelectItemModel selected, final IRationale listener) {
                        new ENet<>(mContext).param(new SaveCompanyKindParam(selected.code))
                                .url("/api/com.calrero.comp.bapp.save-comp-kind")
                                .doRequest(new INet.RequestCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        listener.resume();
                                    }
                                });
                    }
                })
                .setCompleteListener(new ICompleteListener() {
                    @Override
                    public void onComplete(SelectItemModel selected) {
                        if (sub != null) PageHomeModel.instance().updateBasicEmployerSpecs(selected.code, selected.name, sub.mStatus, true);
                    }
                })
                .create(mContext);
    }

    /**
     * Company-scale picker following the same status check, server save before resume, and model
     * update, with options from getScale.
     */
    private void toEmployerScale() {
        final PageHomeItemSubSel sub = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_SCALE);
        String selectedCode = null;
        if (sub != null && sub.mExtra!=null) {
            selectedCode = sub.mExtra.stringValue();
        }
        if(sub!=null && sub.mStatus == 3){
            LPToast.normal(Utils.getResString(R.string.recruit_no_modifications_allowed));
            return;
        }

        SingleSelectFactory.newInstance()
                .setTitle("公司规模")
                .setSubTitle("完善公司资料可以获得更多候选人关注")
                .setSelectCode(selectedCode)
                .setDataResource(new IDataResource() {
                    @Override
                    public void getData(IRequestComplete listener) {
                        new CompanyBaseInfoDataResource(mContext).getScale(listener);
                    }
                })
                .setRationaleListener(new IRationaleListener() {
                    @Override
                    public void onRationale(SelectItemModel selected, final IRationale listener) {
                        new ENet<>(mContext).url("/api/com.calrero.comp.bapp.save-comp-scale")
                                .param(new SaveCompanyScaleParam(selected.code))
                                .doRequest(new INet.RequestCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        listener.resume();
                                    }
                                });
                    }
                })
                .setCompleteListener(new ICompleteListener() {
                    @Override
                    public void onComplete(SelectItemModel selected) {
                        if (sub != null) PageHomeModel.instance().updateBasicEmployerScale(selected.code, selected.name,
                                sub.mStatus, true);
                    }
                })
                .create(mContext);
    }

    /**
     * Opens the logo upload screen, passing the current image URL as the SQUARE_IMAGE extra, or
     * null when the field is missing.
     */
    private void toEmployerLogo() {
        PageHomeItemSubSel sub = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_LOGO);
        if(sub!=null && sub.mStatus == 3){
            LPToast.normal(Utils.getResString(R.string.recruit_no_modifications_allowed));
            return;
        }

        String imgUrl = sub != null ? sub.mContent : null;
        Intent intent = new Intent(mContext, UploadPicturesCompanyHomeActivity.class);
        intent.putExtra("SQUARE_IMAGE", imgUrl);
        mContext.startActivity(intent);
    }

    /**
     * Opens the short-name input prefilled with the current name, or null when the field is
     * missing, unless status 3 locks it.
     */
    private void toEmployerOtherNameInput() {
        PageHomeItemSubSel sub = PageHomeModel.instance().findSubselectionByID(BASIC_EMPLOYER_OUTER_NAME);
        if(sub!=null && sub.mStatus == 3){
            LPToast.normal(Utils.getResString(R.string.recruit_no_modifications_allowed));
            return;
        }

        String name = null;
        if (sub != null) name = sub.mContent;

        CompanyShortNameInput.create().setContent(name).setListener(new CompanyShortNameInput.InputCompanyShortNameListener() {
            @Override
            public void inputComplete(String companyShortName) {
                PageHomeModel.instance().updateBasicOuterEmployerName(companyShortName, 3, true);
            }
        }).show(mContext);
    }

    /**
     * Maps a directory id to its zero-based list position, e.g. WELFARE 3 gives 2 and HOME 32
     * gives 31; ids at or above BASIC give 0.
     */
    public static int selectionID(int subID) {
        return subID < BASIC ? subID - 1 : 0;
    }

    /**
     * Maps a basic-info id to its zero-based position in the basic section, e.g.
     * BASIC_EMPLOYER_NAME 1025 gives 0 and BASIC_EMPLOYER_WORKTIME 1033 gives 8. BASIC itself and
     * anything below it give -1.
     */
    public static int subselectionID(int defID) {
        return defID > BASIC ? (defID - BASIC - 1) : -1;
    }


}
