/*
 * A name-code pair that can also form a tree through a parent link and a child list. The name
 * field carries the ShowContent and OptionContent annotations, and the code field carries
 * HighLightRole.
 */
package com.calrero.base.bean;

import com.calrero.base.widget.dialog.annotation.HighLightRole;
import com.calrero.base.widget.dialog.annotation.ShowContent;
import com.calrero.widget.basedialogfragment.config.OptionContent;

import java.util.List;

/**
 * 名称-编码实体（城市、行业、原因等选项）
 */
public class NameCodeBean extends BaseBean {
    @ShowContent
    @OptionContent
    private String name;
    @HighLightRole
    private String code;
    /**
     * The tree links are independent of each other. setChildren does not set each child's parent,
     * so callers must keep both sides consistent.
     */
    private NameCodeBean parent;
    private List<NameCodeBean> children;

    public NameCodeBean() {
    }

    /**
     * Goes through the setters, so if a subclass overrides them, those overrides also apply here.
     */
    public NameCodeBean(String name, String code) {
        setName(name);
        setCode(code);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public NameCodeBean getParent() {
        return parent;
    }

    public void setParent(NameCodeBean parent) {
        this.parent = parent;
    }

    public List<NameCodeBean> getChildren() {
        return children;
    }

    public void setChildren(List<NameCodeBean> children) {
        this.children = children;
    }
}
