/*
 * Serializable code and name of one subway station, both public fields.
 */
package com.ellaria.area.model.form;

import java.io.Serializable;

/**
 * 站点Form
 */
@SuppressWarnings("serial")
public class StationForm implements Serializable {
    public String stationCode;//站点
    public String stationName;//站点名

}
