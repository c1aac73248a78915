/*
 * Maps a Position into a search-result card with its own field mapping instead of the shared
 * converter, filling four tag slots and leaving shared fields such as companyInfo, userInfo,
 * photoFrame and fullCompanyName at their defaults.
 */
package com.calrero.apply.model.dto.cardViewDTO;

import com.calrero.apply.Global;
import com.calrero.apply.model.Position;
import com.calrero.apply.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表页返回信息
 */
public class SearchPositionLayoutDTO extends PositionCardDTO {

    public static SearchPositionLayoutDTO convertFromPosition(Position position) {
        SearchPositionLayoutDTO originDTO = new SearchPositionLayoutDTO();
        if (position != null) {
            originDTO.id = position.job_id;
            originDTO.position = position.title;
            originDTO.salary = position.salary;
            originDTO.jobKind = position.job_kind;

            originDTO.tagsV1 = Utils.generateMarkString(position.jobCardTags);
            originDTO.userPhoto = Global.sCompanyUrl120x120 + position.photo;
            // Clearing before addAll keeps tagsV2 equal to the contents of jobLabels; null
            // jobLabels leaves it empty.
            originDTO.tagsV2.clear();
            if(position.jobLabels != null){
                originDTO.tagsV2.addAll(position.jobLabels);
            }
            originDTO.tagsV3 = Utils.generateMarkStringV1(position.topTags);
            originDTO.tagsV4 = Utils.generateMarkString(position.bottomTags);
            // radius is copied as given, not joined with dq as the shared converter does.
            originDTO.radius = position.radius;

            originDTO.richTag = position.titleRichTags;
            originDTO.localTag = position.localTag;
        }
        return originDTO;
    }

    public List<String> tagsV2 = new ArrayList<>();
    public String tagsV1;

    public String tagsV3;
    public String tagsV4;
}
