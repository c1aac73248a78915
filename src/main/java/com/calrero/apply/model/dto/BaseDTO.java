/*
 * Empty base class that the ad and card-view data holders extend.
 */
package com.calrero.apply.model.dto;

public class BaseDTO {

}
