/*
 * Wraps a list of NameCodeModel entries by reference, so later changes to that list show through.
 * Serializing the event needs the list and its elements to be serializable.
 */
package com.calrero.recruit.event;

import com.calrero.recruit.bean.NameCodeModel;

import java.io.Serializable;
import java.util.List;

public class DoubleIndustryEvent implements Serializable {

    public List<NameCodeModel> industryList;

    public DoubleIndustryEvent ( List<NameCodeModel> ml){
        this.industryList = ml;
    }


}
