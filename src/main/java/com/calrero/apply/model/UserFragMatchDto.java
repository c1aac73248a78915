/*
 * Plain record of identity and user kind fields with an index and a length.
 */
package com.calrero.apply.model;

public class UserFragMatchDto {
    public long bvEcompId;
    public String ecId;
    public int identityKind;

    public String userKind;

    public int index;
    public int length;

}
