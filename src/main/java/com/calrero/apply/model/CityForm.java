/*
 * Converts generic NameCodeForm trees into city and district forms. A city's children become
 * DistrictForm entries, and each district keeps its own children as countyDists without further
 * conversion.
 */
package com.calrero.apply.model;

import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CityForm extends NameCodeForm {

    public List<DistrictForm> districts;
    public boolean isInSubway = false;
    public List<NameCodeForm> subways;

    public CityForm() {
        super();
    }

    public CityForm(String name, String code) {
        super(name, code);
    }

    /**
     * Copies name, code and the selection flag from the source; districts becomes null when the
     * source has no children.
     */
    public static CityForm parse(NameCodeForm form) {
        CityForm city = new CityForm();
        city.name = form.name;
        city.code = form.code;
        city.isSelected = form.isSelected;
        city.districts = parse(form.children);
        return city;
    }

    public static List<CityForm> parseToCities(List<NameCodeForm> children) {
        // Null or empty input returns null, not an empty list.
        if (ListUtils.isEmpty(children)) {
            return null;
        }
        List<CityForm> cities = new ArrayList<>();
        for (NameCodeForm child : children) {
            CityForm city = new CityForm();
            city.name = child.name;
            city.code = child.code;
            city.districts = parse(child.children);
            cities.add(city);
        }
        return cities;
    }

    public static List<DistrictForm> parse(List<NameCodeForm> children) {
        if (ListUtils.isEmpty(children)) {
            return null;
        }
        List<DistrictForm> districts = new ArrayList<>();
        for (NameCodeForm child : children) {
            DistrictForm district = new DistrictForm();
            district.name = child.name;
            district.code = child.code;
            district.isSelected = child.isSelected;
            // The same list reference is assigned, so changes to countyDists also show up in the
            // source tree.
            district.countyDists = child.children;
            districts.add(district);
        }
        return districts;
    }

}
