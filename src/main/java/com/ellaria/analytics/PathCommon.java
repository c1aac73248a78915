/*
 * Keeps in-memory hit counters for a fixed set of pages, sub-pages and controls, each known by a
 * short id and by a view-hierarchy path. The static initializer gives every id an entry in map and
 * every path an entry in mapPath, both starting at zero, and records in mapToPath which id each
 * path belongs to. pushData counts by id and pushDataXpath counts by path; both ignore keys that
 * were not registered and never add new ones. getData joins the two counters through mapToPath
 * into one text report, and all of this state is static and shared process-wide.
 */
package com.ellaria.analytics;

import java.util.HashMap;
import java.util.Map;

public class PathCommon {
    /**
     * Counter per short id, keyed by strings such as P000017516; only pushData increments it, and
     * the static block seeds each registered id with 0.
     */
    public static Map<String, Integer> map = new HashMap<>();
    /**
     * Counter per path, kept apart from map so an id and its path are counted independently; only
     * pushDataXpath increments it.
     */
    public static Map<String, Integer> mapPath = new HashMap<>();
    /**
     * Maps a path to the id it belongs to, the reverse direction of the field pairs below; getData
     * relies on it to find the id for each path, and two paths may share one id, as P000020888
     * does.
     */
    public static Map<String, String> mapToPath = new HashMap<>();

    //PageId
    private static String P000017516 = "P000017516";
    /**
     * Each id field holds its own name as its value, and the matching field with a trailing
     * underscore holds that id's path; the path is the exact key the static block puts into
     * mapPath and mapToPath.
     */
    private static String P000017516_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/calrero/td/rn/FeedFragment/Feed";
    private static String P000017517 = "P000017517";
    private static String P000017517_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/activity/connection/ConnectionFragment";
    private static String P000017518 = "P000017518";
    private static String P000017518_ = "/com/selvolia/mishu/activity/JobDetailFragmentActivity/com/selvolia/mishu/fragment/jobdetail/SelvoliaPositionDetailFragment";
    private static String P000017519 = "P000017519";
    private static String P000017519_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/reactActivity/RNHomeFragment/Home";
    private static String P000017520 = "P000017520";
    private static String P000017520_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/reactActivity/RNMineFragment/mine";
    private static String P000017530 = "P000017530";
    private static String P000017530_ = "/com/selvolia/mishu/activity/ApplyListActivity";
    private static String P000020859 = "P000020859";
    private static String P000020859_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/PositionFragment";
    private static String P000020860 = "P000020860";
    private static String P000020860_ = "/com/selvolia/mishu/activity/SearchResultActivity";
    private static String P000020873 = "P000020873";
    private static String P000020873_ = "/com/selvolia/mishu/activity/SettingsActivity";
    private static String P000020880 = "P000020880";
    private static String P000020880_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/LetterFragment";
    private static String P000020881 = "P000020881";
    private static String P000020881_ = "/com/selvolia/mishu/activity/JobDetailFragmentActivity/com/selvolia/mishu/fragment/jobdetail/CompanyPositionDetailFragment";
    private static String P000020882 = "P000020882";
    private static String P000020882_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/MyFragment";
    private static String P000020883 = "P000020883";
    private static String P000020883_ = "/com/calrero/login/activity/LoginAndRegisterActivity";
    private static String P000020886 = "P000020886";
    private static String P000020886_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/fragment/LetterFragment";
    private static String P000020887 = "P000020887";
    private static String P000020887_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/reactActivity/RNJobManagerFragment/JobManager";
    private static String P000020888 = "P000020888";
    private static String P000020888_ = "/com/calrero/recruit/reactActivity/RNContainerActivity/PublishJobDetail";
    /**
     * Second path for the same page id; both this and P000020888_ are registered, so a hit on
     * either path is reported under P000020888, each with its own path counter.
     */
    private static String P000020888_1 = "/com/calrero/recruit/reactActivity/RNContainerActivity/EditJobDetail";
    private static String P000020889 = "P000020889";
    private static String P000020889_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/JobDetail";
    private static String P000020890 = "P000020890";
    private static String P000020890_ = "/com/calrero/recruit/activity/OthersResumeForHireActivity";
    private static String P000020891 = "P000020891";
    private static String P000020891_ = "/com/selvolia/mishu/activity/TongDaoSecretaryActivity";

    //SubPageId
    private static String S000017528 = "S000017528";
    /**
     * This sub-page path begins with the full path of P000020881 and appends a dialog fragment
     * class, so it is a distinct key from the page itself.
     */
    private static String S000017528_ = "/com/selvolia/mishu/activity/JobDetailFragmentActivity/com/selvolia/mishu/fragment/jobdetail/CompanyPositionDetailFragment/com/selvolia/mishu/fragment/ChooseResumeDialogFragment";
    private static String S000020884 = "S000020884";
    private static String S000020884_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/MyFragment/com/calrero/widget/basedialogfragment/type/LPDialogStyleC";
    private static String S000020885 = "S000020885";
    /**
     * This path does not begin with any registered page path; it continues straight from the bare
     * activity segment.
     */
    private static String S000020885_ = "/com/selvolia/mishu/TabHomeFragmentActivity/LinearLayout[0]/privacy_setting_layout";
    private static String S000020892 = "S000020892";
    private static String S000020892_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/reactActivity/RNHomeFragment/Home/TLogCanFloat";

    //CtrlId
    private static String C000017522 = "C000017522";
    /**
     * Control paths continue a page path down the view tree with bracketed indexes; this one
     * extends the path of P000017516. Lookup is by exact string, so any change in the layout
     * produces a path that pushDataXpath ignores.
     */
    private static String C000017522_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/calrero/td/rn/FeedFragment/Feed/RelativeLayout[0]/myReact/ReactRootView[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactSmartRefreshLayout[0]/ReactScrollView[0]/ReactViewGroup[0]/ReactViewGroup[1]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[4]";
    private static String C000017523 = "C000017523";
    /**
     * Several control paths end in a hex-like segment after the view id; it is part of the exact
     * key and must be kept unchanged for lookups to match.
     */
    private static String C000017523_ = "/com/selvolia/mishu/activity/JobDetailFragmentActivity/com/selvolia/mishu/fragment/jobdetail/CompanyPositionDetailFragment/FrameLayout[0]/start_communication/2398c3f665030961b2c31222517b10bc";
    private static String C000017524 = "C000017524";
    private static String C000017524_ = "/com/selvolia/mishu/activity/JobDetailFragmentActivity/com/selvolia/mishu/fragment/jobdetail/CompanyPositionDetailFragment/com/selvolia/mishu/fragment/ChooseResumeDialogFragment/LinearLayout[0]/btn_right/370cb7c298db0d9c83b44a55f5202d61";
    private static String C000017529 = "C000017529";
    private static String C000017529_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/MyFragment/RelativeLayout[0]/mine_apply_history";
    private static String C000020862 = "C000020862";
    private static String C000020862_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/PositionFragment/FrameLayout[0]/search_parent";
    private static String C000020863 = "C000020863";
    private static String C000020863_ = "/com/selvolia/mishu/activity/SettingsActivity/LinearLayout[0]/btn_quit/44efd179aa7e6c204c751cfa6c958dd0";
    private static String C000020864 = "C000020864";
    private static String C000020864_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/MyFragment/RelativeLayout[0]/mine_kind_change_layout";
    private static String C000020865 = "C000020865";
    private static String C000020865_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/reactActivity/RNMineFragment/mine/RelativeLayout[0]/myReact/ReactRootView[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[1]/ReactViewGroup[0]";
    private static String C000020866 = "C000020866";
    private static String C000020866_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/reactActivity/RNHomeFragment/Home/RelativeLayout[0]/myReact/ReactRootView[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[3]";
    private static String C000020867 = "C000020867";
    private static String C000020867_ = "/com/calrero/recruit/activity/RecruitmentTabHomeActivity/com/calrero/recruit/reactActivity/RNMineFragment/mine/RelativeLayout[0]/myReact/ReactRootView[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactViewGroup[0]/ReactScrollView[0]/ReactViewGroup[0]/ReactViewGroup[3]/ReactViewGroup[0]";
    private static String C000020868 = "C000020868";
    private static String C000020868_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/MyFragment/RelativeLayout[0]/credit";
    private static String C000020869 = "C000020869";
    /**
     * Same trailing segments as C000017523_ but under the other job detail fragment, so the two
     * controls are counted separately.
     */
    private static String C000020869_ = "/com/selvolia/mishu/activity/JobDetailFragmentActivity/com/selvolia/mishu/fragment/jobdetail/SelvoliaPositionDetailFragment/FrameLayout[0]/start_communication/2398c3f665030961b2c31222517b10bc";
    private static String C000020870 = "C000020870";
    private static String C000020870_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/PositionFragment/FrameLayout[0]/pull_to_refresh_parent/scrollable_layout/tab_select/LinearLayout[0]/TextView[1]/8818d4830dac5e2ade9f9587fc9ba1a4";
    private static String C000020871 = "C000020871";
    private static String C000020871_ = "/com/calrero/recruit/activity/OthersResumeForHireActivity/LinearLayout[0]/btn_submit/2398c3f665030961b2c31222517b10bc";
    private static String C000020872 = "C000020872";
    private static String C000020872_ = "/com/selvolia/mishu/TabHomeFragmentActivity/com/selvolia/mishu/fragment/tabhome/PositionFragment/FrameLayout[0]/pull_to_refresh_parent/scrollable_layout/tab_select/LinearLayout[0]/TextView[2]/41716f87c3755bab459a2cbc7219e60c";

    static {
        // Each registration writes three entries: the id with count 0, the path with count 0, and
        // the path-to-id link. getData needs all three, since a path without a mapToPath entry
        // would print null as its id and an id missing from map would print null as its count.
        map.put(C000017522, 0);
        mapPath.put(C000017522_, 0);
        mapToPath.put(C000017522_, C000017522);
        map.put(P000017516, 0);
        mapPath.put(P000017516_, 0);
        mapToPath.put(P000017516_, P000017516);

        map.put(C000017523, 0);
        mapPath.put(C000017523_, 0);
        mapToPath.put(C000017523_, C000017523);
        map.put(C000017524, 0);
        mapPath.put(C000017524_, 0);
        mapToPath.put(C000017524_, C000017524);
        map.put(C000017529, 0);
        mapPath.put(C000017529_, 0);
        mapToPath.put(C000017529_, C000017529);

        map.put(P000017517, 0);
        mapPath.put(P000017517_, 0);
        mapToPath.put(P000017517_, P000017517);
        map.put(P000017518, 0);
        mapPath.put(P000017518_, 0);
        mapToPath.put(P000017518_, P000017518);
        map.put(P000017530, 0);
        mapPath.put(P000017530_, 0);
        mapToPath.put(P000017530_, P000017530);

        map.put(S000017528, 0);
        mapPath.put(S000017528_, 0);
        mapToPath.put(S000017528_, S000017528);

        map.put(P000017519, 0);
        mapPath.put(P000017519_, 0);
        mapToPath.put(P000017519_, P000017519);
        map.put(P000017520, 0);
        mapPath.put(P000017520_, 0);
        mapToPath.put(P000017520_, P000017520);

        map.put(P000020859, 0);
        mapPath.put(P000020859_, 0);
        mapToPath.put(P000020859_, P000020859);
        map.put(P000020860, 0);
        mapPath.put(P000020860_, 0);
        mapToPath.put(P000020860_, P000020860);

        map.put(C000020862, 0);
        mapPath.put(C000020862_, 0);
        mapToPath.put(C000020862_, C000020862);
        map.put(C000020870, 0);
        mapPath.put(C000020870_, 0);
        mapToPath.put(C000020870_, C000020870);
        map.put(C000020872, 0);
        mapPath.put(C000020872_, 0);
        mapToPath.put(C000020872_, C000020872);

        map.put(P000020873, 0);
        mapPath.put(P000020873_, 0);
        mapToPath.put(P000020873_, P000020873);
        map.put(C000020863, 0);
        mapPath.put(C000020863_, 0);
        mapToPath.put(C000020863_, C000020863);

        map.put(P000020880, 0);
        mapPath.put(P000020880_, 0);
        mapToPath.put(P000020880_, P000020880);

        map.put(P000020881, 0);
        mapPath.put(P000020881_, 0);
        mapToPath.put(P000020881_, P000020881);
        map.put(C000020869, 0);
        mapPath.put(C000020869_, 0);
        mapToPath.put(C000020869_, C000020869);

        map.put(P000020882, 0);
        mapPath.put(P000020882_, 0);
        mapToPath.put(P000020882_, P000020882);
        map.put(P000020883, 0);
        mapPath.put(P000020883_, 0);
        mapToPath.put(P000020883_, P000020883);
        map.put(C000020868, 0);
        mapPath.put(C000020868_, 0);
        mapToPath.put(C000020868_, C000020868);
        map.put(C000020864, 0);
        mapPath.put(C000020864_, 0);
        mapToPath.put(C000020864_, C000020864);
        map.put(S000020884, 0);
        mapPath.put(S000020884_, 0);
        mapToPath.put(S000020884_, S000020884);
        map.put(S000020885, 0);
        mapPath.put(S000020885_, 0);
        mapToPath.put(S000020885_, S000020885);
        map.put(P000020891, 0);
        mapPath.put(P000020891_, 0);
        mapToPath.put(P000020891_, P000020891);

        map.put(P000020886, 0);
        mapPath.put(P000020886_, 0);
        mapToPath.put(P000020886_, P000020886);
        map.put(P000020887, 0);
        mapPath.put(P000020887_, 0);
        mapToPath.put(P000020887_, P000020887);
        map.put(C000020867, 0);
        mapPath.put(C000020867_, 0);
        mapToPath.put(C000020867_, C000020867);
        map.put(C000020866, 0);
        mapPath.put(C000020866_, 0);
        mapToPath.put(C000020866_, C000020866);
        // P000020888 goes into map once but into mapPath and mapToPath twice, so getData prints
        // two lines with this id that share one id count.
        map.put(P000020888, 0);
        mapPath.put(P000020888_, 0);
        mapPath.put(P000020888_1, 0);
        mapToPath.put(P000020888_, P000020888);
        mapToPath.put(P000020888_1, P000020888);
        map.put(P000020889, 0);
        mapPath.put(P000020889_, 0);
        mapToPath.put(P000020889_, P000020889);
        map.put(C000020865, 0);
        mapPath.put(C000020865_, 0);
        mapToPath.put(C000020865_, C000020865);
        map.put(P000020890, 0);
        mapPath.put(P000020890_, 0);
        mapToPath.put(P000020890_, P000020890);
        map.put(C000020871, 0);
        mapPath.put(C000020871_, 0);
        mapToPath.put(C000020871_, C000020871);
        map.put(S000020892, 0);
        mapPath.put(S000020892_, 0);
        mapToPath.put(S000020892_, S000020892);
    }

    /**
     * Adds one to the counter of a registered id; an unknown id, a path string, or null fails
     * containsKey and is dropped without error. For example, two calls with P000020891 move its
     * count from 0 to 2; the count is an int, so past Integer.MAX_VALUE it wraps to a negative
     * value.
     */
    public static void pushData(String PageId) {
        if (map.containsKey(PageId)) {
            // The containsKey check comes first so get never returns null here, since the static
            // block stores 0 for every registered id.
            map.put(PageId, map.get(PageId) + 1);
        }
    }

    /**
     * Works like pushData but against mapPath: the xpath must equal a registered path character
     * for character, including case and any trailing segment, or the call does nothing. It does
     * not touch the id counter in map.
     */
    public static void pushDataXpath(String xpath) {
        if (mapPath.containsKey(xpath)) {
            mapPath.put(xpath, mapPath.get(xpath) + 1);
        }
    }

    /**
     * Builds one line per registered path in the form id:idCount, two spaces, pathCount, then a
     * newline. HashMap iteration order is unspecified, so lines need not follow registration
     * order. For example, after pushData("P000020888") twice and one pushDataXpath with
     * P000020888_1, the report holds P000020888:2  0 and P000020888:2  1.
     */
    public static String getData() {
        StringBuffer data = new StringBuffer();
        for (Map.Entry<String, Integer> entry : mapPath.entrySet()) {
            // Looks up the owning id so that its id count can be printed beside the path count.
            String s = mapToPath.get(entry.getKey());
            data.append(s);
            data.append(":");
            // Reads the id count through the looked-up id, so paths that share an id repeat the
            // same number.
            data.append(map.get(s));
            data.append("  ");
            data.append(entry.getValue());
            data.append("\n");
        }
        return data.toString();
    }
}
