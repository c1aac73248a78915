/*
 * Payload of the industry load: the server's list version and the top-level industries.
 */
package com.ellaria.industry.model.result;

import com.ellaria.industry.model.IndustryData;

import java.util.List;

public class IndustryForm {

    public static class Data {
        public List<IndustryData> industries;
    }

    public int version;
    public Data data;

}
