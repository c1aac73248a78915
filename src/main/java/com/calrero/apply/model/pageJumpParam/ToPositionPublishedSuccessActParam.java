/*
 * Serializable carrier of a share parameter and a position status code, both public and unchecked.
 */
package com.calrero.apply.model.pageJumpParam;

import com.calrero.apply.model.SharePersonalPositionParam;

import java.io.Serializable;

/**
 * 跳转到成功页
 */
public class ToPositionPublishedSuccessActParam extends BasePageJumpParam implements Serializable {

    public SharePersonalPositionParam shareParam;
    public int positionStatus;

}
