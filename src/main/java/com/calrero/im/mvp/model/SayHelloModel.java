/*
 * Declares an empty model subclass that adds nothing to BaseModel.
 */
package com.calrero.im.mvp.model;

import com.calrero.base.mvp.model.BaseModel;

public class SayHelloModel extends BaseModel {
}
