package com.calrero.apply.model;

/**
 * One background template of TempletBkgListVo. Nothing reads its fields yet.
 */
public class TempletBkg {
}
