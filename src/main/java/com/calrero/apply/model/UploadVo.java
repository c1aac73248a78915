/*
 * Empty class whose only role is to be a CompanyConnect instance.
 */
package com.calrero.apply.model;

public class UploadVo implements CompanyConnect {
}
