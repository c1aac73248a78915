package com.ellaria.function.position.model.position;

import java.io.Serializable;
import java.util.List;

/**
 * One job title of the position tree; the tree is built from the code map and the relations.
 */
public class LPNewPositionForm implements Serializable {
    public String code;
    public String parentCode;
    public String chName;
    public String enName;
    public String mappingCode;
    // "1" marks the "other" entry that opens the feedback page
    public String otherJobtitle;
    // 0 a job title, otherwise a feedback row
    public int feedtype;
    // filled on the client
    public String functionName;
    public String subTitle;
    public boolean isSelelcted;
    public int childSelectedCount;
    public List<LPNewPositionForm> sublist;
}
