package com.calrero.apply.model;

/**
 * One entry of JobViewpointBean's user list. Nothing reads its fields yet.
 */
public class JobViewPointListDatas {
}
