/*
 * Wraps a single AreaForm as the reference city, ready to serialize.
 */
package com.ellaria.area.model.form;

import java.io.Serializable;

/**
 * 基准城市
 */
public class CityInfoForm implements Serializable {

	public AreaForm city;// 基准城市
}
