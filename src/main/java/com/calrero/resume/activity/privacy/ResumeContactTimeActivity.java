package com.calrero.resume.activity.privacy;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.event.PhoneContactTimeEvent;
import com.calrero.base.net.param.GlobalConstantWithoutLoginParam;
import com.calrero.swift.event.EventBus;

import java.util.List;

/**
 * 简历账号隐私 - 电话联系时间：选择后通知隐私设置页更新
 */
public class ResumeContactTimeActivity extends ResumeContactBaseActivity {

    @Override
    protected void renderTitleLayout() {
        tvTitle.setText("希望招聘方联系你的时间");
        tvSubtitle.setText("设置后，招聘方将在你方便的时间联系你");
    }

    @Override
    protected GlobalConstantWithoutLoginParam getListParam() {
        GlobalConstantWithoutLoginParam param = new GlobalConstantWithoutLoginParam();
        param.contactTime = 1;
        return param;
    }

    @Override
    public void onDataList(List<NameCodeBean> dataList) {
        renderContentUI(dataList);
    }

    @Override
    protected void afterClickItem(NameCodeBean contactBean) {
        EventBus.getDefault().post(new PhoneContactTimeEvent(contactBean));
    }
}
