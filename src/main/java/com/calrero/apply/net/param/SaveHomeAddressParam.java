/*
 * Carries a home address and a location, each as a name plus longitude and latitude strings,
 * together with a dqCode. The constructor passes each argument through checkStringParam before
 * storing it, and isParamValid returns true for any content.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveHomeAddressParam extends BaseParam {
    @Parma
    public String dqCode;
    @Parma
    public String homeName;
    @Parma
    public String homeAdress;
    @Parma
    public String homeLng;
    @Parma
    public String homeLat;
    @Parma
    public String locationName;
    @Parma
    public String locationLng;
    @Parma
    public String locationLat;

    public SaveHomeAddressParam(String dqCode,
                                String homeName,
                                String homeAdress,
                                String homeLng,
                                String homeLat,
                                String locationName,
                                String locationLng,
                                String locationLat) {
        // Every value goes through the inherited checkStringParam instead of being stored as
        // given; a new field added here needs the same call to be handled like the others.
        this.dqCode = checkStringParam(dqCode);
        this.homeName = checkStringParam(homeName);
        this.homeAdress = checkStringParam(homeAdress);
        this.homeLng = checkStringParam(homeLng);
        this.homeLat = checkStringParam(homeLat);
        this.locationName = checkStringParam(locationName);
        this.locationLng = checkStringParam(locationLng);
        this.locationLat = checkStringParam(locationLat);
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
