/*
 * Carries one selectable lookup item: a name and code plus company, industry and parent details.
 * It can be built empty, from a name and code, from a NameCodeForm or from JSON, and it passes
 * between Android components through Parcelable. For that, the Parcel constructor and
 * writeToParcel must read and write the same fields in the same order. Equality and hashing use
 * only name and parentName, so sets and maps treat items with that same pair as one.
 */
package com.calrero.apply.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class Property implements Parcelable {

    private static final long serialVersionUID = 1;
    private static final String KEY_NAME = "name";
    private static final String KEY_CODE = "code";
    private static final String KEY_COM_NAME = "compName";
    private static final String KEY_COM_LOGO = "compLogo";

    private static final String KEY_COM_ID = "compId";

    /**
     * name, compName and compLogo start as empty strings so a fresh instance can be read without a
     * null check; code and the other strings start null.
     */
    public String name = "";
    public String code;
    public String compName = "";
    public String compLogo = "";
    public long compId;
    public boolean isSelected;
    public int type;
    public List<String> jobtitleCodes;
    public long time;
    public String industry;
    public String industryName;
    public String kind;
    public String scale;
    public String descr;
    public List<Property> childList;
    public String parentName;
    public String parentShortName;
    public String city;

    public Property() {

    }

    public Property(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Copies only name, code and city; every other field keeps its default.
     */
    public Property(NameCodeForm nameCodeForm) {
        name = nameCodeForm.name;
        code = nameCodeForm.code;
        city = nameCodeForm.city;
    }

    /**
     * Reads only name and code, and resets selection to false; optString returns an empty string
     * instead of throwing when a key is missing.
     */
    public static final Property fromJson(JSONObject obj) {
        Property property = new Property();
        property.setName(obj.optString(KEY_NAME));
        property.setCode(obj.optString(KEY_CODE));
        property.setSelected(false);
        return property;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads back the fourteen values writeToParcel writes, in the same order; a new field must go
     * at the same position in both, or every later value shifts.
     */
    protected Property(Parcel in) {
        name = in.readString();
        code = in.readString();
        compName = in.readString();
        compLogo = in.readString();
        compId = in.readLong();
        // Selection travels as one byte, 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
        type = in.readInt();
        jobtitleCodes = in.createStringArrayList();
        time = in.readLong();
        industry = in.readString();
        industryName = in.readString();
        kind = in.readString();
        scale = in.readString();
        descr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // childList, parentName, parentShortName and city are not written, so a copy made through
        // a Parcel has them null; it equals its source only when the source's parentName was null
        // too.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(compName);
        dest.writeString(compLogo);
        dest.writeLong(compId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(type);
        dest.writeStringList(jobtitleCodes);
        dest.writeLong(time);
        dest.writeString(industry);
        dest.writeString(industryName);
        dest.writeString(kind);
        dest.writeString(scale);
        dest.writeString(descr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            return new Property(in);
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Property property = (Property) o;
        // Two items with the same name under different parent names differ, e.g. name "Sales" with
        // parentName "Retail" versus "Finance"; code, type and selection are ignored.
        return Objects.equals(name, property.name) && Objects.equals(parentName, property.parentName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items share a hash.
        return Objects.hash(name, parentName);
    }

    @Override
    public String toString() {
        return "Property{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", compName='" + compName + '\'' +
                ", compLogo='" + compLogo + '\'' +
                ", compId=" + compId +
                ", isSelected=" + isSelected +
                ", type=" + type +
                ", jobtitleCodes=" + jobtitleCodes +
                ", time=" + time +
                ", industry='" + industry + '\'' +
                ", industryName='" + industryName + '\'' +
                ", kind='" + kind + '\'' +
                ", scale='" + scale + '\'' +
                ", descr='" + descr + '\'' +
                '}';
    }
}
