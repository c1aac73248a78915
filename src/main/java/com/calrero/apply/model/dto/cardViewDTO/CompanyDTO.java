package com.calrero.apply.model.dto.cardViewDTO;

import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.model.TabCompanyForm;
import com.calrero.apply.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanyDTO extends BaseCardViewDTO {

    /**
     * Only the logo gets the Global.sCompanyUrl120x120 prefix. A null position leaves
     * companyWelfare null.
     */
    public static CompanyDTO convertFromPosition(TabCompanyForm position) {
        CompanyDTO result = new CompanyDTO();

        if (position != null) {
            result.companyId = position.compId;
            result.companyLogo =  Global.sCompanyUrl120x120 + position.compLogo;
            result.companyName = position.compName;
            result.companyMarks = Utils.generateMarkString(position.ecompStage, position.ecompScaleName, position.industryName);
            result.companyWelfare = getWelfareListFromString(position.ecompTags);
            result.suitablePositionCount = position.matchMe;
        }

        return result;
    }

    /**
     * Splits on "·", e.g. "A·B" gives [A, B]. Text with no separator is a single tag and gives a
     * one-element list. "·" alone splits to length 0, so the empty ArrayList is kept. A split result
     * comes from Arrays.asList and is fixed-size, so adding to it throws.
     */
    protected static List<String> getWelfareListFromString(String welfare) {
        List<String> tagsV2 = new ArrayList<>();
        if (!TextUtils.isEmpty(welfare) && welfare.contains("·")) {
            String[] list = welfare.split("·");
            if (list.length > 0) {
                tagsV2 = Arrays.asList(list);
            }
        } else if (!TextUtils.isEmpty(welfare)) {
            tagsV2.add(welfare);
        }
        return tagsV2;
    }

    public long companyId;
    public String companyLogo;
    public String companyName;
    public String companyMarks;
    public List<String> companyWelfare;
    public int suitablePositionCount;

}
