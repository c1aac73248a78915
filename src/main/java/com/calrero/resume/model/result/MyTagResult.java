/*
 * Models the tag result and the label forms used to show and compare labels. PersonalLabelsForm is
 * a value type compared by parent, child and type. ChildLabel and MySuggestLabelForm keep a
 * position of -1 until one is set, and SuggestLabelForm groups child names under a parent.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MyTagResult extends BaseResult {

    public Data data;

    /**
     * Non-static inner class, so creating one outside a result needs an enclosing MyTagResult
     * instance.
     */
    public class Data {

        /**
         * 专业标签是否已被设置
         */
        public boolean hasChose;

        /**
         * 标签列表
         */
        public List<PersonalLabelsForm> labels;

        /**
         * 推荐专业标签列表
         */
        public List<SuggestLabelForm> suggestLabels;
    }

    /**
     * The empty-string defaults keep parent and child non-null after the no-argument constructor,
     * and equals and hashCode depend on that.
     */
    public static class PersonalLabelsForm {
        /**
         * 一级标签名称
         */
        public String parent = "";

        /**
         * 二级标签名称
         */
        public String child = "";
        /**
         * 标签类型, 0 一级，1 二级， 2 常用
         */
        public int type;

        /**
         * 二级标签在一级标签集合中的索引
         */
        public int position = -1;


        public PersonalLabelsForm() {

        }

        /**
         * Two forms are equal when parent, type and child match; position is ignored, so the same
         * label at different indexes counts as a duplicate in lists and sets.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof PersonalLabelsForm)) {
                return false;
            }

            PersonalLabelsForm p = (PersonalLabelsForm) o;

            return p.parent.equals(this.parent) && p.type == this.type && p.child.equals(this.child);

        }

        /**
         * Uses the same three fields as equals, so equal forms hash alike; for parent "a", type 1
         * and child "b": 31*17+97=624, 31*624+1=19345, 31*19345+98=599793.
         */
        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + parent.hashCode();
            result = 31 * result + type;
            result = 31 * result + child.hashCode();
            return result;

        }


        /**
         * Leaves position at -1; passing a null parent or child makes later equals or hashCode
         * calls throw NullPointerException.
         */
        public PersonalLabelsForm(String parent, String child, int type) {
            this.parent = parent;
            this.child = child;
            this.type = type;
        }

        public PersonalLabelsForm(String parent, String child, int type, int position) {
            this.parent = parent;
            this.child = child;
            this.type = type;
            this.position = position;
        }
    }

    /**
     * One child label with its selection flag; the two-argument constructor leaves position at -1.
     */
    public static class ChildLabel {
        public String child;
        public boolean isSelected;
        public int position = -1;

        public ChildLabel() {
        }

        public ChildLabel(String child, boolean isSelected) {
            this.child = child;
            this.isSelected = isSelected;
        }
    }

    public static class SuggestLabelForm {
        public String parent;
        public List<String> childs;
        public boolean isSelected;

        public SuggestLabelForm() {

        }

        public SuggestLabelForm(String parent, List<String> childs) {
            this.parent = parent;
            this.childs = childs;
        }

        public SuggestLabelForm(String parent, List<String> childs, boolean isSelected) {
            this.parent = parent;
            this.childs = childs;
            this.isSelected = isSelected;
        }
    }

    public static class MySuggestLabelForm {
        /**
         * 一级标签名称
         */
        public String parent;

        /**
         * 是否打开二级标签列表
         */
        public boolean isOpen;

        /**
         * 二级标签名称
         */
        public List<ChildLabel> childs;

        /**
         * 是否被选
         */
        public boolean isSelected;

        /**
         * 二级标签在一级标签集合中的索引
         */
        public int position = -1;

    }
}
