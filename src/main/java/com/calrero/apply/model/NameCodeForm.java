/*
 * Stores a name/code pair, with optional children and selection state, and converts between such
 * pairs, Property objects and a flat text form. In that text form each pair is "name,code" and
 * pairs are joined by "&". createStrings and createNameCodeFormStrings write the text form, and
 * strToNameCode reads it back. The createNameCodeForms methods build pairs from two parallel
 * inputs matched by index. equals and hashCode look only at name and code, so sets, contains
 * checks and removals ignore selection, children and every other field.
 */
package com.calrero.apply.model;

import android.text.TextUtils;

import com.calrero.swift.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NameCodeForm implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as "" but can hold null, because the two-argument constructor stores its arguments
     * unchanged; equals and hashCode therefore treat null explicitly.
     */
    public String name = "";
    public String code = "";
    public List<NameCodeForm> children;
    public String sort;
    public int type = -1;
    public boolean isSelected;//标记是否选中
    public String city;
    public String py;
    public boolean isThis;
    public SelectForm selectProxy;

    public String title;

    public NameCodeForm() {
    }


    public NameCodeForm(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Null-safe comparison of name and code only: two nulls count as equal, and isSelected, type,
     * children and the other fields are ignored. For example, a selected ("A","1") equals an
     * unselected ("A","1").
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof NameCodeForm)) {
            return false;
        }
        NameCodeForm other = (NameCodeForm) o;
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (code == null) {
            return other.code == null;
        } else return code.equals(other.code);
    }

    /**
     * Kept consistent with equals by hashing only name and code, with null counted as 0; an item
     * whose name and code are both null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (code == null ? 0 : code.hashCode());
        return result;
    }

    /**
     * Unlike the constructor, this turns null or empty input into "", so the result never holds a
     * null name or code.
     */
    public static NameCodeForm createNameCodeForm(String name, String code) {
        NameCodeForm item = new NameCodeForm();
        item.name = TextUtils.isEmpty(name) ? "" : name;
        item.code = TextUtils.isEmpty(code) ? "" : code;
        return item;
    }

    public static NameCodeForm createNameCodeForm(String name, String code, boolean isSelected) {
        NameCodeForm item = new NameCodeForm();
        item.name = TextUtils.isEmpty(name) ? "" : name;
        item.code = TextUtils.isEmpty(code) ? "" : code;
        item.isSelected = isSelected;
        return item;
    }

    /**
     * Matches names to codes by index. Empty or null input, or lists of different sizes, give an
     * empty list rather than null; for example 2 names with 3 codes give no items. Null elements
     * are passed through unchanged.
     */
    public static ArrayList<NameCodeForm> createNameCodeForms(List<String> names, List<String> codes) {
        ArrayList<NameCodeForm> list = new ArrayList<NameCodeForm>();
        if (ListUtils.isEmpty(codes) || ListUtils.isEmpty(names) || names.size() != codes.size()) {
            return list;
        }
        for (int i = 0; i < codes.size(); i++) {
            NameCodeForm form = new NameCodeForm(names.get(i), codes.get(i));
            list.add(form);
        }
        return list;
    }

    /**
     * The number of codes decides how many items are built, and a code with no matching name keeps
     * the default "". Empty codes return null, and names must be non-null whenever codes is not
     * empty. For example, names "A,B" and codes "1,2,3" give (A,1), (B,2) and ("",3).
     */
    public static ArrayList<NameCodeForm> createNameCodeForms(String names, String codes) {
        ArrayList<NameCodeForm> list = new ArrayList<NameCodeForm>();
        if (TextUtils.isEmpty(codes)) {
            return null;
        }
        String[] rows = null;
        String[] codeRows = null;

        rows = names.split(",");
        codeRows = codes.split(",");

        // String.split drops trailing empty strings, so a codes value made only of commas, such as
        // ",,", splits to length 0 and lands here.
        if (codeRows.length == 0) {
            return null;
        }
        int n = codeRows.length;
        for (int i = 0; i < n; i++) {
            NameCodeForm nc = new NameCodeForm();

            if (rows != null && i < rows.length) {
                nc.name = rows[i];
            }
            nc.code = codeRows[i];

            list.add(nc);
        }
        return list;
    }


    /**
     * Copies only name and code into new Property objects. Null or empty input gives null, not an
     * empty list.
     */
    public static ArrayList<Property> createPropertys(List<NameCodeForm> forms) {
        if (ListUtils.isEmpty(forms)) {
            return null;
        }
        ArrayList<Property> propertys = new ArrayList<Property>();
        for (NameCodeForm form : forms) {
            Property p = new Property();
            p.name = form.name;
            p.code = form.code;
            propertys.add(p);
        }
        return propertys;
    }

    public static ArrayList<Property> createPropertys(NameCodeForm form) {
        if (form == null) {
            return null;
        }
        ArrayList<Property> pros = new ArrayList<Property>();
        Property p = new Property();
        p.name = form.name;
        p.code = form.code;
        pros.add(p);
        return pros;
    }

    /**
     * Reads the "name,code&name,code" form. An entry with fewer than two comma parts is skipped,
     * and parts after the second are ignored, so "A,1&B&C,3,x" gives (A,1) and (C,3). Empty input
     * returns null; an exception is swallowed and the pairs built so far are returned.
     */
    public static ArrayList<NameCodeForm> strToNameCode(String str) {
        ArrayList<NameCodeForm> list = new ArrayList<NameCodeForm>();

        try {
            if(TextUtils.isEmpty(str)){
                return null;
            }
            String [] temps = str.split("&");
            for(int i=0;i<temps.length;i++) {
                String [] tempArr = temps[i].split(",");
                if(tempArr.length>1){
                    list.add(new NameCodeForm(tempArr[0],tempArr[1]));
                }
            }
        } catch (Exception e) {
        }
        return list;

    }

    /**
     * Writes only properties whose code is non-empty, as "name,code", and a null name is written
     * as "null". The "&" depends on position rather than on what was written, so [(A,1),(B,"")]
     * gives "A,1&".
     */
    public static String createStrings(List<Property> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        final int n = list.size();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            Property p = list.get(i);
            if (!TextUtils.isEmpty(p.code)) {
                sb.append(p.name);
                sb.append(",");
                sb.append(p.code);
                if (i != n - 1) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same format and skip rules as createStrings, applied directly to NameCodeForm items, so the
     * output can be read back by strToNameCode.
     */
    public static String createNameCodeFormStrings(List<NameCodeForm> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        final int n = list.size();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            NameCodeForm p = list.get(i);
            if (!TextUtils.isEmpty(p.code)) {
                sb.append(p.name);
                sb.append(",");
                sb.append(p.code);
                if (i != n - 1) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Wraps the property in a one-element list, so n is 1 and no "&" is ever written.
     */
    public static String createStrings(Property property) {
        if (property == null) {
            return "";
        }
        List<Property> list = new ArrayList<Property>();
        list.add(property);
        return createStrings(list);
    }

    public static String createStringsForCity(Property property){
        if (property == null) {
            return "";
        }
        List<Property> list = new ArrayList<Property>();
        list.add(property);
        return createStringsForCity(list);
    }


    /**
     * Adds a third field, "name,code,city"; strToNameCode reads only the first two parts of each
     * entry, so the city is dropped on the way back.
     */
    public static String createStringsForCity(List<Property> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        final int n = list.size();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            Property p = list.get(i);
            if (!TextUtils.isEmpty(p.code)) {
                sb.append(p.name);
                sb.append(",");
                sb.append(p.code);
                sb.append(",");
                sb.append(p.city);
                if (i != n - 1) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Wraps each item in a Property and serializes through createStrings, so its rule of skipping
     * empty codes applies.
     */
    public static String createPropertyStrings(List<?extends NameCodeForm> list) {
        if (ListUtils.isEmpty(list)) {
            return "";
        }
        List<Property> properties = new ArrayList<>();
        for (NameCodeForm code : list) {
            properties.add(new Property(code));
        }
        return createStrings(properties);
    }

    /**
     * Reverse of createPropertys: null or empty input gives null, and values pass through the
     * constructor, so nulls are kept.
     */
    public static List<NameCodeForm> propertesToNameCodeForm(List<Property>list) {
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        List<NameCodeForm> codes = new ArrayList<>();
        for (Property pro : list) {
            codes.add(new NameCodeForm(pro.name,pro.code));
        }
        return codes;
    }
}
