/*
 * Field-less type that Ext puts into ExtBody.bsData, so Gson writes it as an empty object.
 */
package com.calrero.recruit.bean.data;

public class BSData {
}
