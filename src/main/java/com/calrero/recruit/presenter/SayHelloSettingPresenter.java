/*
 * Loads greeting settings, groups the returned messages by greeting type and serves each group to
 * the view on request. loadData first fills map and mList from the mapping list, then uses them to
 * group and flag messages, so the mapping pass must run first. loadContentData reads only what
 * loadData cached, and updateData saves settings without telling the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.SaveSayHelloParam;
import com.calrero.recruit.net.result.SayHelloResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.SayHelloSettingView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SayHelloSettingPresenter {

    /**
     * Maps each greeting type to its messages. A list exists for every type in the last non-empty
     * mapping, even if no message has that type.
     */
    private HashMap<Integer, List<SayHelloResult.SayHelloItem>> map = new HashMap<>();
    /**
     * Types whose mapping entry allows editing; messages of these types get showEdit set to 1.
     */
    private List<Integer> mList = new ArrayList<>();
    /**
     * Editable type returned by getEditType. It stays 3 until a mapping marks a type editable, and
     * when several do, the last one in the list wins.
     */
    private int mEditType = 3;
    private Context mContext;
    private SayHelloSettingView mView;

    public SayHelloSettingPresenter(Context context, SayHelloSettingView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void loadData() {
        new ENet<>(mContext)
                .url("/api/com.calrero.im.crecruit.sayhi.setting")
                .doRequest(new INet.RequestCallBack<SayHelloResult>() {
                    @Override
                    public void onSuccess(SayHelloResult result) {
                        if (result.data != null) {
                            // When mapping is empty or null, map and mList keep their earlier
                            // contents and the title callback is skipped.
                            if (!ListUtils.isEmpty(result.data.mapping)) {
                                mList.clear();
                                int size = result.data.mapping.size();
                                for (int i = 0; i < size; i++) {
                                    SayHelloResult.SayHiMapping item = result.data.mapping.get(i);
                                    List<SayHelloResult.SayHelloItem> list = new ArrayList<>();
                                    // put replaces any earlier list for the type, so a repeated
                                    // load does not duplicate messages.
                                    map.put(item.sayHiType, list);
                                    if (result.data.mapping.get(i).edit) {
                                        mEditType = result.data.mapping.get(i).sayHiType;
                                        mList.add(result.data.mapping.get(i).sayHiType);
                                    }
                                }
                                mView.loadTitleComplete(result.data.mapping);
                            }
                            if (!ListUtils.isEmpty(result.data.getSayHiMsgList())) {
                                int size = result.data.getSayHiMsgList().size();
                                for (int i = 0; i < size; i++) {
                                    SayHelloResult.SayHelloItem item = result.data.getSayHiMsgList().get(i);
                                    if (mList.contains(item.type)) {
                                        item.showEdit = 1;
                                    }
                                    // Messages whose type is not in the mapping are left out of
                                    // the groups, though they still reach the view inside
                                    // result.data.
                                    if (map.containsKey(item.type)) {
                                        map.get(item.type).add(item);
                                    }
                                }
                            }
                            mView.loadComplete(result.data);
                        }
                    }

                    @Override
                    public void onFail(SayHelloResult result) {
                        super.onFail(result);
                        mView.loadError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.loadNoNet();
                    }
                });
    }

    /**
     * The argument is used as a type key in map, not as a list index; an unknown key sends null.
     */
    public void loadContentData(int position) {
        if (map.containsKey(position)) {
            mView.loadContentComplete(map.get(position));
        } else {
            mView.loadContentComplete(null);
        }
    }

    /**
     * Fire-and-forget save: no callback is registered, so neither success nor failure is reported.
     */
    public void updateData(String sayHi, boolean openSetting) {
        ENet.OnlyParamRequest(new SaveSayHelloParam(openSetting, sayHi), "/api/com.calrero.im.crecruit.sayhi.save-say-hi-setting");
    }

    public int getEditType() {
        return mEditType;
    }
}
