/*
 * Converts a record type between three forms: CircleQueryResult.TypeEnum constants, TlogType
 * values, and Chinese display names. Each method checks the four types C, P, S and E in that
 * order. Unmatched input gives "" from typeToCode and typeToName, and "0" from codeToType. The
 * known value is the receiver of equals, so null input reaches the default without an exception.
 */
package com.ellaria.analytics.circle;

import com.ellaria.analytics.circle.model.CircleQueryResult;
import com.ellaria.analytics.request.inter.TlogType;

final class Utils {
    public static String typeToCode(String type) {
        if (CircleQueryResult.TypeEnum.TYEP_C.equals(type)) {
            return TlogType.C.getValue();
        } else if (CircleQueryResult.TypeEnum.TYEP_P.equals(type)) {
            return TlogType.P.getValue();
        } else if (CircleQueryResult.TypeEnum.TYEP_S.equals(type)) {
            return TlogType.S.getValue();
        } else if (CircleQueryResult.TypeEnum.TYEP_E.equals(type)) {
            return TlogType.E.getValue();
        }
        return "";
    }

    public static String typeToName(String type) {
        if (CircleQueryResult.TypeEnum.TYEP_C.equals(type)) {
            // The display names mean click, page, popup layer and exposure.
            return "点击";
        } else if (CircleQueryResult.TypeEnum.TYEP_P.equals(type)) {
            return "页面";
        } else if (CircleQueryResult.TypeEnum.TYEP_S.equals(type)) {
            return "弹层";
        }else if (CircleQueryResult.TypeEnum.TYEP_E.equals(type)) {
            return "曝光";
        }
        return "";
    }

    public static String codeToType(String codeType) {
        if (TlogType.C.getValue().equals(codeType)) {
            return CircleQueryResult.TypeEnum.TYEP_C;
        } else if (TlogType.P.getValue().equals(codeType)) {
            return CircleQueryResult.TypeEnum.TYEP_P;
        } else if (TlogType.S.getValue().equals(codeType)) {
            return CircleQueryResult.TypeEnum.TYEP_S;
        }else if (TlogType.E.getValue().equals(codeType)) {
            return CircleQueryResult.TypeEnum.TYEP_E;
        }
        // Unlike the other two methods, the fallback here is "0", not an empty string.
        return "0";
    }
}
