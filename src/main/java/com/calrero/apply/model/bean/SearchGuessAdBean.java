package com.calrero.apply.model.bean;

/**
 * A "guess you search" ad tag, parsed from the ad's scheme json: text, text color, icon, link.
 */
public class SearchGuessAdBean {

    private String tagText;
    private String textColor;
    private String img;
    private String link;

    public String getTagText() {
        return tagText;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
