/*
 * Represents one saved search location as a name and a code. It converts lists of them to and from
 * one string of "name,code" pairs joined by "&". createStrings and strToAddress are the two halves
 * of that round trip, and cast builds one from a NameCodeForm.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.calrero.swift.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecruitSearchHistoryAddress implements Serializable {

    //地点编码
    public String code;

    //地点名称
    public String name;


    public RecruitSearchHistoryAddress(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Private and used by cast, which fills both fields right after construction.
     */
    private RecruitSearchHistoryAddress() {
    }

    public static RecruitSearchHistoryAddress cast(NameCodeForm nameCodeForm) {
        RecruitSearchHistoryAddress recruitSearchHistoryAddress = new RecruitSearchHistoryAddress();
        recruitSearchHistoryAddress.code = nameCodeForm.code;
        recruitSearchHistoryAddress.name = nameCodeForm.name;
        return recruitSearchHistoryAddress;
    }

    @Override
    public String toString() {
        return "RecruitSearchHistoryAddress{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof RecruitSearchHistoryAddress) {
            RecruitSearchHistoryAddress addressItem = (RecruitSearchHistoryAddress) obj;

            // Equal when name and code each match, with null matching only null; e.g.
            // ("Pudong","021") equals ("Pudong","021") but not ("Pudong", null).
            return !((code != null && addressItem.code == null)
                    || (name != null && addressItem.name == null)
                    || (addressItem.name != null && name == null)
                    || (addressItem.code != null && code == null))
                    && !(code != null && !code.equals(addressItem.code))
                    && !(name != null && !name.equals(addressItem.name));
        }
        return false;
    }

    public static String createStrings(List<RecruitSearchHistoryAddress> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = list.size(); i < length; i++) {
            RecruitSearchHistoryAddress item = list.get(i);
            // Items with an empty or null code are dropped; "&" depends only on the index, so
            // skipping the last item leaves a trailing "&", e.g. [("A","1"),("B","")] gives
            // "A,1&".
            if (!TextUtils.isEmpty(item.code)) {
                sb.append(item.name).append(",").append(item.code);
                if (i != list.size() - 1) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    public static ArrayList<RecruitSearchHistoryAddress> strToAddress(String addressStr) {
        ArrayList<RecruitSearchHistoryAddress> historyList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(addressStr)) {
                // Empty or null input returns null rather than an empty list, and so does any
                // exception during parsing.
                return null;
            }
            String[] arrayStr = addressStr.split("&");
            for (String strTemp : arrayStr) {
                String[] subStrTmp = strTemp.split(",");
                // Pieces without a comma are dropped, and split("&") already discards a trailing
                // empty piece; a name containing "," splits early, so "New,York,1" yields name
                // "New" and code "York".
                if (subStrTmp.length > 1) {
                    RecruitSearchHistoryAddress item = new RecruitSearchHistoryAddress(subStrTmp[0], subStrTmp[1]);
                    historyList.add(item);
                }
            }
            return historyList;
        } catch (Exception e) {
            return null;
        }
    }

}
