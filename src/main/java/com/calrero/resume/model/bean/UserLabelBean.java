/*
 * Describes a label by parent, child and type, with equality over all three fields and a joined
 * unique code.
 */
package com.calrero.resume.model.bean;

import com.calrero.base.utils.BaseUtils;
import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;
import java.util.Objects;

/**
 * <简述>用户标签对象
 */
@Deprecated
public class UserLabelBean extends BaseBean implements Serializable {

    public String parent; // 父标签

    public String child; // 子标签

    public int    type; // 类型

    public String getUniqueCode() {
        // Joins the fields with underscores. Parent "a", child "b" and type 2 give "a_b_2", and a
        // null part prints as "null".
        return parent + "_" + child + "_" + type;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UserLabelBean)) {
            return false;
        }

        UserLabelBean other = (UserLabelBean) obj;
        // Compares type as decimal strings, which match exactly when the two ints are equal.
        return BaseUtils.equals("" + this.type, "" + other.type)
                && BaseUtils.equals(this.parent, other.parent)
                && BaseUtils.equals(this.child, other.child);
    }

    @Override
    public int hashCode() {
        // Hashes all three fields together through Objects.hash.
        return Objects.hash(parent, child, type);
    }
}
