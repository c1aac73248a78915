/*
 * Style tables for four component kinds, filled by Gson. Each table maps a group key to a map from
 * type name to model, and every getter reads only the "normal" group.
 */
package com.ellaria.xid.model;

import java.util.HashMap;

public class XIDComponentResultModel {
    public HashMap<String, HashMap<String, ButtonXidModel>> button;
    public HashMap<String, HashMap<String, AvatarXidModel>> avatar;
    public HashMap<String, HashMap<String, BadgeXidModel>> badge;
    public HashMap<String, HashMap<String, NavigationXidModel>> navigation;

    public XIDComponentResultModel() {
    }

    /**
     * Returns null when the kind is absent, when it has no "normal" group, or when the type is
     * missing. For example, JSON {"navigation":{"normal":{"dark":{...}}}} makes
     * getNavigation("dark") return that entry.
     */
    public NavigationXidModel getNavigation(String npType) {
        if (navigation != null) {
            HashMap<String, NavigationXidModel> map = navigation.get("normal");
            if (map != null) {
                return map.get(npType);
            }
        }
        return null;
    }

    public ButtonXidModel getButton(String btnType) {
        if (button != null) {
            HashMap<String, ButtonXidModel> map = button.get("normal");
            if (map != null) {
                return map.get(btnType);
            }
        }
        return null;
    }

    public AvatarXidModel getAvatar(String avtType) {
        if (avatar != null) {
            HashMap<String, AvatarXidModel> map = avatar.get("normal");
            if (map != null) {
                return map.get(avtType);
            }
        }
        return null;
    }

    public BadgeXidModel getBadge(String btgType) {
        if (badge != null) {
            HashMap<String, BadgeXidModel> map = badge.get("normal");
            if (map != null) {
                return map.get(btgType);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "XIDComponentResultModel{" +
                "button=" + button +
                ", avatar=" + avatar +
                ", badge=" + badge +
                ", navigation=" + navigation +
                '}';
    }
}
