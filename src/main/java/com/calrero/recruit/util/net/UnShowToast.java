/*
 * Silences a fixed list of result codes: by claiming them first it keeps the later ShowToast
 * fallback from showing their message, and handle does nothing else.
 */
package com.calrero.recruit.util.net;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class UnShowToast implements Status {

    /**
     * Holds 32 codes as strings; lookup is a linear contains, and a code not in the list falls
     * through to later handlers.
     */
    private final List<String> mCodes = new ArrayList<>();

    /**
     * Package-private, so only classes in this package, such as NetStatus, can build it; the list
     * is filled once per instance.
     */
    UnShowToast() {
        mCodes.add("5132");
        mCodes.add("5133");
        mCodes.add("5134");
        mCodes.add("5404");
        mCodes.add("200993001");
        mCodes.add("200993016");
        mCodes.add("16001");
        mCodes.add("16002");
        mCodes.add("16009");
        mCodes.add("16011");
        mCodes.add("16013");
        mCodes.add("16003");
        mCodes.add("16004");
        mCodes.add("16012");
        mCodes.add("5413");
        mCodes.add("5415");
        mCodes.add("5425");
        mCodes.add("5424");
        mCodes.add("5421");
        mCodes.add("5432");
        mCodes.add("5445");
        mCodes.add("7001");
        mCodes.add("28002");
        mCodes.add("28003");
        mCodes.add("20007");
        mCodes.add("20009");
        mCodes.add("6003");
        mCodes.add("6015");
        mCodes.add("6014");
        mCodes.add("6021");
        mCodes.add("6022");
        mCodes.add("6023");
    }

    /**
     * Because this is true for listed codes, checkStatusCode reports them as claimed even though
     * nothing is shown to the user.
     */
    @Override
    public boolean checkCode(BaseResult baseResult) {
        //过滤掉不处理状态码类型
        return mCodes.contains(baseResult.code);
    }

    /**
     * Returning false makes checkStatus return false for these codes while the user sees nothing.
     */
    @Override
    public boolean handle(BaseResult baseResult, boolean showToast) {
        //处理无需显示的提示
        return false;
    }
}
