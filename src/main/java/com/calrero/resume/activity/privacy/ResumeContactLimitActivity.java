package com.calrero.resume.activity.privacy;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.event.PhoneContactLimitEvent;
import com.calrero.base.net.param.GlobalConstantWithoutLoginParam;
import com.calrero.swift.event.EventBus;

import java.util.List;

/**
 * 简历账号隐私 - 电话联系对象：选择后通知隐私设置页更新
 */
public class ResumeContactLimitActivity extends ResumeContactBaseActivity {

    @Override
    protected void renderTitleLayout() {
        tvTitle.setText("允许哪些招聘方联系你");
        tvSubtitle.setText("设置后，只有符合条件的招聘方可以查看你的联系方式");
    }

    @Override
    protected GlobalConstantWithoutLoginParam getListParam() {
        GlobalConstantWithoutLoginParam param = new GlobalConstantWithoutLoginParam();
        param.contactLimit = 1;
        return param;
    }

    @Override
    public void onDataList(List<NameCodeBean> dataList) {
        renderContentUI(dataList);
    }

    @Override
    protected void afterClickItem(NameCodeBean contactBean) {
        EventBus.getDefault().post(new PhoneContactLimitEvent(contactBean));
    }
}
