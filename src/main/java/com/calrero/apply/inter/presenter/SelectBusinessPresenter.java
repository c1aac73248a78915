/*
 * Builds a CityForm for one city code from AreaIndependentInter lookups and hands it to an
 * ISearchBusinessView. getData delegates to getCityForm, which reads the city's area list once and
 * uses the first area's flag and category to decide which shape to build. It then converts each
 * area either into a district holding its child areas, or into a district holding business
 * districts fetched per area code, and in that second case also adds subway lines with their
 * stations. The private converters copy name and code pairs into the app's own form types and skip
 * null entries; the Context is used only to reach the application context for the lookups.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.inter.view.recruitment.ISearchBusinessView;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.DistrictForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.swift.util.ListUtils;
import com.ellaria.area.AreaIndependentInter;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.model.form.BusinessDistrictForm;
import com.ellaria.area.model.form.BusinessForm;
import com.ellaria.area.model.form.StationForm;
import com.ellaria.area.model.form.SubwayForm;

import java.util.ArrayList;
import java.util.List;

public class SelectBusinessPresenter {
    private final Context mContext;
    private final ISearchBusinessView iSearchBusinessView;

    public SelectBusinessPresenter(Context context, ISearchBusinessView iSearchBusinessView) {
        this.mContext = context;
        this.iSearchBusinessView = iSearchBusinessView;
    }

    /**
     * 加载城市的区域、商圈和地铁数据
     */
    public void getData(String pageStr, String title) {
        CityForm cityForm = getCityForm(pageStr, title);
        if (cityForm != null) {
            iSearchBusinessView.onListSuccess(cityForm);
        } else {
            iSearchBusinessView.onListFail();
        }
    }

    /**
     * Code and title are set first so every early return still carries them; the area list is
     * fetched before the "410" check, so that lookup runs even for that code.
     */
    public CityForm getCityForm(String pageStr, String title) {
        List<AreaForm> areaForms = AreaIndependentInter.getAreaFormByCode(mContext.getApplicationContext(), pageStr);
        CityForm cityForm = new CityForm();
        cityForm.code = pageStr;
        cityForm.name = title;
        // For "410" the form returns with only code and name set, before the district and subway
        // lists are created.
        if (TextUtils.equals(pageStr, "410")) {
            return cityForm;
        }
        cityForm.districts = new ArrayList<>();
        cityForm.subways = new ArrayList<>();

        // Defaults for an empty list or a null first entry: flag "0" and category -1 take the
        // non-abroad branch, which adds no districts but still loads subways.
        String abroadFlag = "0";
        int category = -1;
        AreaForm areaForm;
        // Only the first area decides flag and category for the whole list; the assignment inside
        // the condition keeps the null check and the reads on the same element.
        if (!ListUtils.isEmpty(areaForms) && ((areaForm = areaForms.get(0)) != null)) {
            abroadFlag = areaForm.getAbroadFlag();
            category = areaForm.getCategory();
        }
        // Category 3 returns with empty but non-null district and subway lists, unlike the "410"
        // return above.
        if (category == 3) {
            return cityForm;
        }
        // With flag "2" each area becomes a district of its child areas and no subway lookup is
        // made, so subways stays empty.
        if (TextUtils.equals(abroadFlag, "2")) {
            if (!ListUtils.isEmpty(areaForms)) {
                for (AreaForm item : areaForms) {
                    if (item != null) {
                        cityForm.districts.add(getAbroadDistrictForm(item));
                    }
                }
            }
        } else {
            if (!ListUtils.isEmpty(areaForms)) {
                for (AreaForm item : areaForms) {
                    if (item != null) {
                        cityForm.districts.add(getDistrictForm(item));
                    }
                }
            }
            // Subways are looked up once by the city code, not per district, and each non-null
            // line is converted together with its stations.
            List<SubwayForm> subwayForms = AreaIndependentInter.getSubwayFormByCode(mContext.getApplicationContext(), pageStr);
            if (!ListUtils.isEmpty(subwayForms)) {
                for (SubwayForm item : subwayForms) {
                    if (item != null) {
                        cityForm.subways.add(getSubwayNameCodeForm(item));
                    }
                }
            }
        }
        return cityForm;
    }

    /**
     * Each child is cast to AreaForm, so a child of any other type throws ClassCastException. Null
     * children are skipped, and countyDists is an empty list when the area has no children.
     */
    private DistrictForm getAbroadDistrictForm(AreaForm item) {
        DistrictForm districtForm = new DistrictForm();
        districtForm.name = item.getName();
        districtForm.code = item.getCode();
        districtForm.countyDists = new ArrayList<>();
        if (!ListUtils.isEmpty(item.getChildren())) {
            for (int i = 0; i < item.getChildren().size(); i++) {
                AreaForm subItem = (AreaForm) item.getChildren().get(i);
                if (subItem != null) {
                    NameCodeForm nameCodeForm = new NameCodeForm(subItem.getName(), subItem.getCode());
                    districtForm.countyDists.add(nameCodeForm);
                }
            }
        }
        return districtForm;
    }

    /**
     * Copies the line's name and code, then adds one name/code pair per non-null station in order;
     * children is an empty list when the line has no stations.
     */
    private NameCodeForm getSubwayNameCodeForm(SubwayForm item) {
        NameCodeForm subwayForm = new NameCodeForm();
        subwayForm.name = item.subWayName;
        subwayForm.code = item.subWayCode;
        subwayForm.children = new ArrayList<>();
        if (!ListUtils.isEmpty(item.children)) {
            for (int i = 0; i < item.children.size(); i++) {
                StationForm subItem = item.children.get(i);
                if (subItem != null) {
                    NameCodeForm stationForm = new NameCodeForm(subItem.stationName, subItem.stationCode);
                    subwayForm.children.add(stationForm);
                }
            }
        }
        return subwayForm;
    }

    /**
     * Fetches business districts for this one area code, so building a city makes one lookup per
     * district; a null result leaves bizDists empty.
     */
    private DistrictForm getDistrictForm(AreaForm item) {
        DistrictForm districtForm = new DistrictForm();
        districtForm.name = item.getName();
        districtForm.code = item.getCode();
        districtForm.bizDists = new ArrayList<>();
        BusinessForm businessForm = AreaIndependentInter.getBusinessFormByCode(mContext.getApplicationContext(), item.getCode());
        if (businessForm != null) {
            // Markers are set only when both hot and other are non-empty. Example: hot [A, B] and
            // other [C] give bizDists A (type 4), B, C (type 5); with other empty, A and B keep
            // their default type.
            boolean hasHotTitle = (!ListUtils.isEmpty(businessForm.hot) && !ListUtils.isEmpty(businessForm.other));
            if (!ListUtils.isEmpty(businessForm.hot)) {
                for (int i = 0; i < businessForm.hot.size(); i++) {
                    BusinessDistrictForm subItem = businessForm.hot.get(i);
                    if (subItem != null) {
                        NameCodeForm bizDist_city = new NameCodeForm(subItem.name, subItem.code);
                        if (hasHotTitle && (i == 0)) {
                            bizDist_city.type = 4;
                        }
                        districtForm.bizDists.add(bizDist_city);
                    }
                }
            }
            // Other entries are appended after all hot entries. Only index 0 is checked, so a null
            // first entry in either list means no item of that list gets a marker.
            if (!ListUtils.isEmpty(businessForm.other)) {
                for (int i = 0; i < businessForm.other.size(); i++) {
                    BusinessDistrictForm subItem = businessForm.other.get(i);
                    if (subItem != null) {
                        NameCodeForm bizDist_city = new NameCodeForm(subItem.name, subItem.code);
                        if (hasHotTitle && (i == 0)) {
                            bizDist_city.type = 5;
                        }
                        districtForm.bizDists.add(bizDist_city);
                    }
                }
            }
        }
        return districtForm;
    }
}
