/*
 * Holds a two-level selection labelled with a city name. v2 maps a list position to one
 * NameCodeForm, and v3 maps the same v2 positions to a TreeMap of chosen sub-items keyed by their
 * own positions, with v2Position marking the current row. Callers fill it with putV2/putV3 or
 * initV2/initV3, trim it with the remove and reset methods, and read it back as a highlighted
 * label, code and name lists, per-row counts and selection checks. A key 0 in v3, as built by
 * initV3, is read as the "all" choice. TreeMap keeps every iteration in ascending position order.
 */
package com.calrero.apply.model.bean;

import android.text.SpannableString;
import android.text.TextUtils;

import com.calrero.apply.model.NameCodeForm;
import com.calrero.base.utils.SpannableStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Nullable;

public class BusinessBeen implements Serializable {

    public TreeMap<Integer, NameCodeForm> v2 = new TreeMap<>();

    /**
     * A row's sub-map stays present, but empty, after the two-argument removeV3 deletes its last
     * entry.
     */
    public TreeMap<Integer, TreeMap<Integer, NameCodeForm>> v3 = new TreeMap<>();

    /**
     * Key into v2 and v3 for the current row; isSelectedV2Code treats -1 as no row.
     */
    public int v2Position = 0;

    public int v3Position = 0;

    public String cityName;

    /**
     * Starts as "0", so a new instance is not isEmpty until setV1 stores an empty or null value.
     */
    private String v1 = "0";

    public boolean isShowSubway = true;

    public SpannableString getBusinessName() {
        SpannableString spannableString = new SpannableString("区域");

        boolean isHasAll = v3.get(0) != null;

        // Counts appear only when v3 has entries and none of them is at key 0, the "all" marker
        // set by initV3.
        if (v3.size() > 0 && !isHasAll) {

            int count = 0;
            // With one row in v3, the label uses the first v2 entry's name and that row's sub-map
            // size. For v2Name "AB" and three sub-items the text is "AB·3", and the highlight runs
            // from 3 to 4, covering only the count. If v2 is empty, the default label is returned.
            if (v3.size() == 1) {

                //获取v2下面所有v3总数

                Set<Map.Entry<Integer, NameCodeForm>> entry = v2.entrySet();
                Set<Map.Entry<Integer, TreeMap<Integer, NameCodeForm>>> entry3 = v3.entrySet();

                if (entry.size() > 0 && entry3.size() > 0) {
                    Map.Entry<Integer, NameCodeForm> mapEntry = entry.iterator().next();
                    String v2Name = mapEntry.getValue().name;

                    Map.Entry<Integer, TreeMap<Integer, NameCodeForm>> mapEntry3 = entry3.iterator().next();


                    String name = v2Name + "·" + mapEntry3.getValue().size();

                    spannableString = SpannableStringUtils.getHighLightText(name, v2Name.length() + 1, name.length());

                }

                return spannableString;
            } else {
                // With several rows, the sizes of every sub-map are summed. For example, sizes 2
                // and 3 give 5, shown after cityName; with an empty cityName the default label
                // stays.
                for (Map.Entry<Integer, TreeMap<Integer, NameCodeForm>> map3Entry : v3.entrySet()) {
                    if (map3Entry != null) {
                        count += map3Entry.getValue().size();
                    }
                }
            }
            if (!TextUtils.isEmpty(cityName)) {
                String name = cityName + "·" + count;
                spannableString = SpannableStringUtils.getHighLightText(name, cityName.length() + 1, name.length());
            }
            return spannableString;
        }

        // Reached when v3 is empty or holds key 0: the plain city name replaces the default once
        // v2 has any entry.
        if (v2.size() > 0 && !TextUtils.isEmpty(cityName)) {
            spannableString = new SpannableString(cityName);
        }

        return spannableString;
    }


    /**
     * Flattens every sub-item code in ascending v2 and then v3 position order, null codes
     * included.
     */
    public List<String> getBusinessCode() {
        List<String> result = new ArrayList<>();

        for (Map.Entry<Integer, TreeMap<Integer, NameCodeForm>> mapEntry3 : v3.entrySet()) {
            if (mapEntry3.getValue() != null) {
                for (Map.Entry<Integer, NameCodeForm> msMapEntry3 : mapEntry3.getValue().entrySet()) {
                    result.add(msMapEntry3.getValue().code);
                }
            }
        }
        return result;
    }

    /**
     * Same walk as getBusinessCode but skips empty names, so the two lists need not match index by
     * index.
     */
    public List<String> getBusinessNameList() {
        List<String> result = new ArrayList<>();

        for (Map.Entry<Integer, TreeMap<Integer, NameCodeForm>> mapEntry3 : v3.entrySet()) {
            if (mapEntry3.getValue() != null) {
                for (Map.Entry<Integer, NameCodeForm> msMapEntry3 : mapEntry3.getValue().entrySet()) {
                    if (!TextUtils.isEmpty(msMapEntry3.getValue().name)) {
                        result.add(msMapEntry3.getValue().name);
                    }
                }
            }
        }
        return result;
    }

    /**
     * True only when v1 is null or empty and both maps are empty.
     */
    public boolean isEmpty() {

        if (TextUtils.isEmpty(v1) && v2.size() == 0 && v3.size() == 0) {
            return true;
        }
        return false;
    }

    public void setV1(String v1) {

        this.v1 = v1;
    }

    public String getV2Code() {

        if (v2 == null) {
            return "";
        }

        // Returns the code at v2Position, or "" when v2 has no entry there.
        NameCodeForm nameCodeForm = v2.get(v2Position);

        if (nameCodeForm == null) {

            return "";
        }

        return nameCodeForm.code;
    }

    public boolean isSelectedV2Code(String code, int position) {

        boolean result = false;

        // The result is true only for a current row with a non-empty code, a position equal to
        // v2Position and a stored code equal to the argument.
        if (v2Position == -1 || v2.size() == 0) {

            return result;
        }

        if (!TextUtils.isEmpty(code) && position == v2Position) {

            NameCodeForm form = v2.get(position);

            if (form != null && TextUtils.equals(form.code, code)) {
                result = true;
            }

        }

        return result;
    }

    /**
     * When the current row has no sub-items, moves v2Position to the largest v2 key, but only if
     * v3 holds a sub-map for that key, even an empty one. Example: v2 keys 1 and 4, v2Position 2
     * with no sub-map, v3 holding key 4: v2Position becomes 4.
     */
    public void updateV2Position() {

        TreeMap<Integer, NameCodeForm> treeMapV2 = v3.get(v2Position);

        if (treeMapV2 == null || treeMapV2.size() == 0) {
            Set<Map.Entry<Integer, NameCodeForm>> entry = v2.entrySet();
            Integer key = 0;
            // The loop leaves key at the largest v2 key; with v2 empty it stays 0.
            for (Map.Entry<Integer, NameCodeForm> mapEntry : entry) {
                key = mapEntry.getKey();
            }
            if (key == null) {
                return;
            }
            TreeMap<Integer, NameCodeForm> treeMapV3 = v3.get(key);
            if (treeMapV3 != null) {
                v2Position = key;
            } else {
                return;
            }

        }
    }

    /**
     * Badge text for a row: "" for positions 0 or below and for rows without sub-items, "全" when
     * the sub-map holds key 0, otherwise its size. Sub-item keys 2 and 5 give "2".
     */
    public String getV2SelectedNum(int postion) {
        if (postion <= 0) {

            return "";
        }

        TreeMap<Integer, NameCodeForm> treeMap = v3.get(postion);
        if (treeMap == null || treeMap.size() == 0) {

            return "";
        }


        boolean isHasAll = treeMap.get(0) != null;
        if (isHasAll) {

            return "全";
        } else {

            return treeMap.size() + "";
        }
    }

    public String getV2Name() {
        if (v2 == null) {
            return "";
        }

        NameCodeForm nameCodeForm = v2.get(v2Position);

        if (nameCodeForm == null) {

            return "";
        }

        return nameCodeForm.name;
    }


    public void putV2(@Nullable String code, @Nullable String name, int position) {

        v2.put(position, new NameCodeForm(name, code));
    }

    public void removeV2(int position) {

        v2.remove(Integer.valueOf(position));
    }

    public void initV2(@Nullable String code, @Nullable String name) {
        v2.clear();
        v2.put(0, new NameCodeForm(name, code));
    }

    /**
     * Leaves v3 with one sub-map at key 0 holding one entry at key 0, which getBusinessName reads
     * as the "all" choice.
     */
    public void initV3(@Nullable String code, @Nullable String name) {
        v3.clear();
        TreeMap<Integer, NameCodeForm> sub = new TreeMap<>();

        sub.put(0, new NameCodeForm(name, code));

        v3.put(0, sub);

    }


    /**
     * Creates the row's sub-map on first use, then stores or replaces the entry at v3Position.
     */
    public void putV3(@Nullable String code, @Nullable String name, int v2Postion, int v3Position) {

        TreeMap<Integer, NameCodeForm> treeMapV3 = v3.get(v2Postion);

        if (treeMapV3 == null) {

            treeMapV3 = new TreeMap<>();

            v3.put(v2Postion, treeMapV3);
        }

        treeMapV3.put(v3Position, new NameCodeForm(name, code));
    }

    /**
     * Drops the row's whole sub-map. The two-argument form can leave an empty sub-map, which still
     * counts in v3.size() for getBusinessName.
     */
    public void removeV3(int v2Postion) {

        v3.remove(Integer.valueOf(v2Postion));
    }


    public void removeV3(int v2Postion, int v3Position) {

        TreeMap<Integer, NameCodeForm> treeMapV3 = v3.get(v2Postion);

        if (treeMapV3 == null) {

            return;
        }

        treeMapV3.remove(Integer.valueOf(v3Position));
    }

    /**
     * Returns true when the row has no sub-map or an empty one, so true means no data.
     */
    public boolean checkV3HasData(int v2Postion) {

        TreeMap<Integer, NameCodeForm> treeMapV3 = v3.get(v2Postion);

        if (treeMapV3 == null || treeMapV3.size() == 0) {
            return true;
        } else {
            return false;
        }

    }

    public boolean checkV2HasData(int v2Position) {

        // Likewise, true means v2 has no entry at this position.
        return v2.get(v2Position) == null ? true : false;
    }

    public String getV1() {
        return v1;
    }

    /**
     * Copies v1, both maps, both positions and cityName; isShowSubway is not copied. Inner v3
     * TreeMaps are shared by reference, so putV3 or the two-argument removeV3 on an existing row
     * of one object also changes the other.
     */
    public void setData(BusinessBeen businessBeen) {
        this.v1 = businessBeen.v1;
        v2.clear();
        v2.putAll(businessBeen.v2);

        v3.clear();
        v3.putAll(businessBeen.v3);
        v2Position = businessBeen.v2Position;
        v3Position = businessBeen.v3Position;
        this.cityName = businessBeen.cityName;
    }

    public void resetV2() {
        v2.clear();
        v2Position = 0;
    }

    public void resetV3() {
        v3.clear();
        v3Position = 0;
    }

    /**
     * Stops as soon as the running total reaches num. Sizes 2 and 3 with num 4 return true on the
     * second row. With v3 empty the result is false even for num 0.
     */
    public boolean checkSelectedNum(int num) {

        int count = 0;

        for (Map.Entry<Integer, TreeMap<Integer, NameCodeForm>> map3Entry : v3.entrySet()) {
            if (map3Entry != null) {
                count += map3Entry.getValue().size();

                if (count >= num) {
                    return true;
                }

            }

        }

        return false;
    }

    /**
     * Smallest v2 key, or 0 when v2 is empty, which callers cannot tell apart from a real key 0.
     */
    public int getFirstV2Position() {

        Set<Map.Entry<Integer, NameCodeForm>> entry = v2.entrySet();
        if (entry.size() > 0) {
            Map.Entry<Integer, NameCodeForm> mapEntry = entry.iterator().next();
            return mapEntry.getKey();
        }

        return 0;
    }

    /**
     * Smallest sub-item key in the row, or 0 when the row has no sub-map or an empty one.
     */
    public int getFirstV3Position(int v2Position) {

        TreeMap<Integer, NameCodeForm> treeMapV2 = v3.get(v2Position);
        if (treeMapV2 != null) {

            Set<Map.Entry<Integer, NameCodeForm>> entry = treeMapV2.entrySet();

            if (entry.size() > 0) {
                Map.Entry<Integer, NameCodeForm> mapEntry = entry.iterator().next();
                return mapEntry.getKey();
            }

        }


        return 0;
    }

}
