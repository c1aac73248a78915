/*
 * Callers read the long id of the saved entry from data.id.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/*
* 项目经验保存返回类
*/
public class SaveProjectExpResult extends BaseResult {

    public Data data;

    public static class Data {
        public long id;

    }


}
