/*
 * Builds and queries the area tree from the tables held by AreaDataManager. getAreaList and
 * getSortByLevelAndCodeAreaList turn code lists into AreaForm lists, and the sort helpers reorder
 * lists in place. packageAllAreas first edits the city, hot-city and province code lists for the
 * "410" entry and the "gangaotai" group, then recursively attaches sorted children to each area,
 * putting a "全"/"All" copy made by areaAddAll at the head of qualifying child lists. That copy is
 * marked by a parentCode equal to its own code, which the filter keeps and getAreaShowName uses
 * for display.
 */
package com.ellaria.area.utils;

import android.text.TextUtils;

import com.ellaria.area.LPArea;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.model.form.AreaForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/********************************************
 * description:区域工具类
 **********************************************
 */

public class AreaUtils {

    /**
     * 根据地区Code列表获取地区Form列表
     *
     * @param codeList 地区Code列表
     * @return 地区Form列表
     */
    public static List<AreaForm> getAreaList(List<String> codeList) {
        // The result keeps codeList's order and its duplicates, and skips codes missing from the
        // map; the entries are the same objects stored in the returned map.
        List<AreaForm> areaFormList = new ArrayList<>();
        if (codeList != null && codeList.size() > 0) {
            HashMap<String, AreaForm> mapAreaForm = AreaDataManager.getInstance().getMap();
            for (String code : codeList) {
                if (mapAreaForm.containsKey(code)) {
                    areaFormList.add(mapAreaForm.get(code));
                }
            }
        }
        return areaFormList;
    }

    /**
     * 获取地区列表，并且按等级和编码排序
     *
     * @param codeList 地区Code列表
     * @return 排好序的地区Form列表（不选择区域时，只保留分类小于4或“全XX”项）
     */
    public static List<AreaForm> getSortByLevelAndCodeAreaList(List<String> codeList) {
        List<AreaForm> areaFormList = new ArrayList<>();
        if (codeList != null && codeList.size() != 0) {
            HashMap<String, AreaForm> mapAreaForm = AreaDataManager.getInstance().getMap();
            for (String code : codeList) {
                // The flag is read for each code; when it is set, every code found in the map is
                // kept.
                if (LPArea.getInstance().getAreaConfig().isSelectToArea()) {
                    // 如果选择区域，将区域名称也加进去
                    if (mapAreaForm.containsKey(code)) {
                        areaFormList.add(mapAreaForm.get(code));
                    }
                } else {
                    if (mapAreaForm.containsKey(code)) {
                        AreaForm areaForm = mapAreaForm.get(code);
                        // A category 4 entry is kept only if it is a copy made by areaAddAll,
                        // whose parentCode equals its code; e.g. category 4 with code "X" and
                        // parentCode "Y" is dropped.
                        if (areaForm != null && (areaForm.getCategory() < 4 || areaForm.getCode().equals(areaForm.getParentCode()))) {
                            areaFormList.add(areaForm);
                        }
                    }
                }
            }
            // A null or empty codeList skips this and yields an empty list, which is what a code
            // with no relation entry gets as children.
            sortByLevelAndCode(areaFormList);
        }
        return areaFormList;
    }

    /**
     * 通过名称排序
     *
     * @param list 要排序的地区列表
     * @param isChinese true 中文 false 英文
     * @return 排好序的列表
     */
    public static List<AreaForm> sortByFirstLetter(List<AreaForm> list, final boolean isChinese) {
        // Sorts the argument in place and returns it; null or empty input returns a new empty list
        // instead.
        if (null == list || list.size() <= 0) {
            return new ArrayList<>();
        }
        // Only first letters are compared, so names sharing one keep their prior order; labels
        // from PinyinUtils for non-letter starts sort after every uppercase letter.
        Collections.sort(list, new Comparator<AreaForm>() {
            public int compare(AreaForm o1, AreaForm o2) {
                String a = PinyinUtils.getFirstLetter(isChinese ? o1.getPinyin() : o1.getEnName());
                String b = PinyinUtils.getFirstLetter(isChinese ? o2.getPinyin() : o2.getEnName());
                return a.compareTo(b);
            }
        });
        return list;
    }

    /**
     * 通过地区等级排序
     *
     * @param list 要排序的地区列表
     * @return 排好序的列表
     */
    public static List<AreaForm> sortByLevel(List<AreaForm> list) {
        if (null == list || list.size() <= 0) {
            return new ArrayList<>();
        }
        // Values are compared as strings, so "10" sorts before "2".
        Collections.sort(list, new Comparator<AreaForm>() {
            public int compare(AreaForm left, AreaForm right) {
                String a = left.getLevel();
                String b = right.getLevel();
                return a.compareTo(b);
            }
        });
        return list;
    }

    /**
     * 通过城市等级排序
     *
     * @param list 要排序的地区列表
     * @return 排好序的列表
     */
    public static List<AreaForm> sortByCityLevel(List<AreaForm> list) {
        if (null == list || list.size() <= 0) {
            return new ArrayList<>();
        }
        Collections.sort(list, new Comparator<AreaForm>() {
            public int compare(AreaForm left, AreaForm right) {
                String a = left.getCityLevel();
                String b = right.getCityLevel();
                return a.compareTo(b);
            }
        });
        return list;
    }

    /**
     * 通过地区编码排序
     *
     * @param list 要排序的地区列表
     * @return 排好序的列表
     */
    public static List<AreaForm> sortByCityCode(List<AreaForm> list) {
        if (null == list || list.size() <= 0) {
            return new ArrayList<>();
        }
        Collections.sort(list, new Comparator<AreaForm>() {
            public int compare(AreaForm left, AreaForm right) {
                String a = left.getCode();
                String b = right.getCode();
                return a.compareTo(b);
            }
        });
        return list;
    }

    /**
     * 通过地区等级和编码排序
     *
     * @param list 要排序的地区列表
     * @return 排好序的列表
     */
    public static List<AreaForm> sortByLevelAndCode(List<AreaForm> list) {
        if (null == list || list.size() <= 0) {
            return new ArrayList<>();
        }
        // A code sort followed by a stable cityLevel sort (cityLevel, not level) makes cityLevel
        // the main key and code the tie-breaker; e.g. (120, cityLevel 2), (110, 1), (100, 2) ends
        // as 110, 100, 120.
        sortByCityCode(list);
        sortByCityLevel(list);
        return list;
    }

    /**
     * 获取所有区域的二级结构
     *
     * @param mapForm 二级结构的表
     */
    public static void packageAllAreas(HashMap<String, AreaForm> mapForm) {
        // 根据配置决定城市列表和热门城市列表是否包含code "410"
        List<String> cityList = AreaDataManager.getInstance().getCity();
        List<String> hotCityList = AreaDataManager.getInstance().getHotCity();
        // With isShowAll set, "410" is put first in both lists if absent; otherwise its first
        // occurrence is removed from each.
        if (LPArea.getInstance().getAreaConfig().isShowAll()) {
            // 补到列表首位
            if (!cityList.contains("410")) {
                cityList.add(0, "410");
            }
            if (!hotCityList.contains("410")) {
                hotCityList.add(0, "410");
            }
        } else {
            // 不显示全部时删除
            cityList.remove("410");
            hotCityList.remove("410");
        }

        // 从省列表中删去港澳台(如果有的话)
        List<String> dqProvinceList = AreaDataManager.getInstance().getProvince();
        // These are the map's own AreaForm objects, so setting their parentCode below changes the
        // stored entries.
        List<AreaForm> gangaotaiList = getAreaList(AreaDataManager.getInstance().getGangaotai());
        if (gangaotaiList.size() > 0) {
            // 给省列表加上港澳台code "gangaotai"
            if (!dqProvinceList.contains("gangaotai")) {
                dqProvinceList.add(0, "gangaotai");
            }
            // Codes not yet in cityList are collected and appended after the existing ones; e.g.
            // members A and B with B already listed append only A.
            List<String> list = new ArrayList<>();
            for (AreaForm gangaotai : gangaotaiList) {
                // Each member is removed from the province list because it now sits under the
                // "gangaotai" entry.
                dqProvinceList.remove(gangaotai.getCode());
                //cityList中已有的港澳台城市不再重复添加
                if (!cityList.contains(gangaotai.getCode()))
                    list.add(gangaotai.getCode());

                // 将港澳台的AreaForm的父Id置为"gangaotai"
                gangaotai.setParentCode("gangaotai");
            }
            //没有的添加到cityList中
            cityList.addAll(list);
        }

        // 遍历全部区域
        for (AreaForm provinceForm : mapForm.values()) {
            // 如果是港澳台，直接设置子列表并且跳过
            if (provinceForm.getCode().equals("gangaotai")) {
                // The "gangaotai" entry takes the resolved list as children without recursion.
                provinceForm.setChildren(gangaotaiList);
                continue;
            } else if (provinceForm.getCode().equals("410")) {
                // 重置城市等级并跳过
                provinceForm.setCityLevel("0");
                // The "410" entry gets cityLevel "0" and no children; as a string, "0" sorts ahead
                // of other digit-led cityLevels.
                continue;
            }
            packageAllAreas(provinceForm);
        }
    }

    /**
     * Recursively attaches filtered, sorted children from the relation map, stopping at category
     * 4; which branch runs depends on category and abroadFlag.
     */
    public static void packageAllAreas(AreaForm provinceForm) {
        // 递归结束，直接返回
        if (provinceForm.getCategory() == 4) {
            return;
        }
        // 取出子列表，并且添加进provinceForm,添加一级、二级全部
        List<String> childCodeList = (List<String>) AreaDataManager.getInstance().getRelation().get(provinceForm.getCode());
        List<AreaForm> childList = getSortByLevelAndCodeAreaList(childCodeList);
        // For category 1 with abroadFlag "2", the middle layer is skipped: each child's children
        // are fetched, sorted per child and concatenated in child order, with no "全" entry and no
        // further recursion.
        if (provinceForm.getAbroadFlag().equals("2") && provinceForm.getCategory() == 1) {
            // abroadFlag为"2"的一级区域，下级直接取子区域的子区域
            List<AreaForm> temp = new ArrayList<>();
            for (AreaForm child : childList) {
                List<String> childChildCodeList = (List<String>) AreaDataManager.getInstance().getRelation().get(child.getCode());
                List<AreaForm> childChildList = getSortByLevelAndCodeAreaList(childChildCodeList);
                temp.addAll(childChildList);
            }
            provinceForm.setChildren(temp);
        } else {
            // By precedence this is (abroadFlag not "2" and category 2) or (category 3 with at
            // least one child); other cases, such as category 1 without flag "2", attach the
            // children without descending.
            if (!provinceForm.getAbroadFlag().equals("2") && provinceForm.getCategory() == 2
                    || provinceForm.getCategory() == 3 && childList.size() > 0) {
                // The head copy keeps provinceForm's code with category one higher; e.g. a
                // category 2 area named N gets a category 3 head "全N".
                childList.add(0, areaAddAll(provinceForm));
                for (AreaForm temp : childList) {
                    // The head shares provinceForm's code and is skipped by it; recursing into it
                    // would fetch the same child codes and expand that subtree a second time.
                    if (!temp.getCode().equals(provinceForm.getCode())) {
                        packageAllAreas(temp);
                    }
                }
            }
            provinceForm.setChildren(childList);
        }
    }

    /**
     * 对区域进行本层级全部项封装
     *
     * @param areaForm 要封装的区域
     */
    public static AreaForm areaAddAll(AreaForm areaForm) {
        AreaForm cloneForm = new AreaForm();
        // 如果这个层级不属于市区，直接返回
        if (areaForm.getCategory() != 2 && areaForm.getCategory() != 3) {
            // Categories other than 2 and 3 get the same object back, not a copy.
            return areaForm;
        } else {
            // 属于市区，添加“全 XX”这个选项
            cloneForm = cloneAreaForm(areaForm, cloneForm);
            // parentCode equal to the copy's own code is the mark the filter keeps and
            // getAreaShowName checks; e.g. code "X" gets parentCode "X".
            cloneForm.setParentCode(cloneForm.getCode());
            cloneForm.setName("全" + cloneForm.getName());
            cloneForm.setEnName("All " + cloneForm.getEnName());
            cloneForm.setCategory(areaForm.getCategory() + 1);
            return cloneForm;
        }
    }

    /**
     * 对AreaForm数据进行赋值
     *
     * @param sourceForm 提供数值的源Form
     * @param targetForm 被赋值的Form
     * @return 被赋值的Form
     */
    public static AreaForm cloneAreaForm(AreaForm sourceForm, AreaForm targetForm) {
        // If either argument is null, a fresh empty AreaForm is returned and nothing is copied;
        // children are not among the copied fields.
        if (null == sourceForm || null == targetForm) {
            return new AreaForm();
        }
        targetForm.setName(sourceForm.getName());
        targetForm.setPinyin(sourceForm.getPinyin());
        targetForm.setCode(sourceForm.getCode());
        targetForm.setEnName(sourceForm.getEnName());
        targetForm.setSeoUri(sourceForm.getSeoUri());
        targetForm.setSpelling(sourceForm.getSpelling());
        targetForm.setAbroadFlag(sourceForm.getAbroadFlag());
        targetForm.setLevel(sourceForm.getLevel());
        targetForm.setCityLevel(sourceForm.getCityLevel());
        targetForm.setAreaNumber(sourceForm.getAreaNumber());
        targetForm.setSort(sourceForm.getSort());
        targetForm.setParentCode(sourceForm.getParentCode());
        targetForm.setCategory(sourceForm.getCategory());
        return targetForm;
    }

    /**
     * 筛选地区
     *
     * @param keyWord 搜索词
     * @param isCN    true 中文 false 英文
     * @return 选中的地区列表
     */
    public static List<AreaForm> searchAreaForms(String keyWord, boolean isCN) {
        // 搜索列表
        List<AreaForm> searchList = getSortByLevelAndCodeAreaList(AreaDataManager.getInstance().getCity());
        // The base list is every city code, filtered and sorted; a null or empty keyword returns
        // it whole.
        if (TextUtils.isEmpty(keyWord)) {
            return searchList;
        }

        // 过滤后的列表
        List<AreaForm> filterList = new ArrayList<>();
        // 过滤符合规则的地区
        char text = keyWord.charAt(0);
        // 字母搜索
        if ((text >= 'a' && text <= 'z') || (text >= 'A' && text <= 'Z')) {
            // Only the first character picks the branch: if it is an ASCII letter, the whole
            // keyword is matched as a case-insensitive substring of the pinyin or English name;
            // e.g. "bj" matches pinyin containing "BJ".
            for (AreaForm areaForm : searchList) {
                String pinyinOrName = isCN ? areaForm.getPinyin() : areaForm.getEnName();
                if (pinyinOrName.toLowerCase().contains(keyWord.toLowerCase())) {
                    filterList.add(areaForm);
                }
            }
        } else {
            // 中文搜索
            if (isCN) {
                for (AreaForm areaForm : searchList) {
                    if (areaForm.getName().contains(keyWord)) {
                        filterList.add(areaForm);
                    }

                }
            }
        }

        // Empty when nothing matches or, in English mode, when the keyword starts with a
        // non-letter.
        return filterList;
    }

    /**
     * 地区名称显示规则
     */

    public static String getAreaShowName(AreaForm areaForm) {
        // For a "全" copy, parentCode is its own code, so this finds the area stored under that
        // code.
        AreaForm areaParentForm = AreaDataManager.getInstance().getMap().get(areaForm.getParentCode());
        String name = LPArea.getInstance().getAreaConfig().isChinese() ? areaForm.getName() : areaForm.getEnName();
        // abroadFlag为"2"且等级不为"2"时，拼接祖父级名称
        if (areaForm.getAbroadFlag().equals("2")) {
            if (!areaForm.getLevel().equals("2")) {
                if (areaParentForm != null) {
                    AreaForm areaGrandForm = AreaDataManager.getInstance().getMap().get(areaParentForm.getParentCode());
                    if (areaGrandForm != null) {
                        name = (LPArea.getInstance().getAreaConfig().isChinese() ? areaGrandForm.getName() : areaGrandForm.getEnName()) + "-" + name;
                    }
                }
            }
        } else {
            // 分类4拼接父级名称，“全XX”项只显示父级名称
            if (areaForm.getCategory() == 4) {
                if (areaParentForm != null) {
                    String areaParent = LPArea.getInstance().getAreaConfig().isChinese() ? areaParentForm.getName() : areaParentForm.getEnName();
                    // A category 4 entry shows "Parent-Name", but a "全" copy shows only the stored
                    // area's name, which drops the "全" prefix.
                    if (!areaForm.getCode().equals(areaForm.getParentCode())) {
                        name = areaParent + "-" + name;
                    } else {
                        name = areaParent;
                    }
                }
            } else if (areaForm.getCode().equals(areaForm.getParentCode()) && areaParentForm != null) {
                // A category 3 "全" copy likewise shows the stored area's name.
                name = LPArea.getInstance().getAreaConfig().isChinese() ? areaParentForm.getName() : areaParentForm.getEnName();
            }
        }
        return name;
    }
}
