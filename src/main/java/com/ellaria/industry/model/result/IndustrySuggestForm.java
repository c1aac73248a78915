/*
 * Suggestion entries that build highlighted display text for the search keyword on demand. The
 * name and parent name get a colored span over the first case-insensitive match. Each keyword tag
 * also gets a clickable span in a fixed color, drawn bold with no underline, whose clicks do
 * nothing. Each styled value is built once and then cached, so the keyword field has to be set
 * before the first getter call.
 */
package com.ellaria.industry.model.result;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ellaria.uicomponent.widget.cascade.CascadeGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索建议结果表单。
 *
 */
public class IndustrySuggestForm {

    public static class IndustrySuggestData {
        public String code;
        public String name;
        public String parentCode;
        public String parentName;
        public List<String> keywords;

        private CharSequence attrName;
        private CharSequence attrParentName;
        private List<CharSequence> attrKeywords;

        /**
         * Set by the presenter when the response arrives; the getters read it only on their first
         * call.
         */
        public String keyword; // 搜索关键。
        /**
         * Built on the first call and cached; a later change to keyword or name does not update
         * the returned text.
         */
        public CharSequence getName() {
            if (attrName == null) {
               attrName = attribute(name, keyword, hightlightColor);
            }
            return attrName;
        }

        public CharSequence getParentName() {
            if (attrParentName == null) {
                attrParentName = attribute(parentName, keyword, hightlightColor);
            }
            return attrParentName;
        }

        /**
         * The theme color is read when the entry is constructed, not when the text is styled.
         */
        private int hightlightColor = CascadeGlobal.get().textThemeColor;

        /**
         * Returns the plain string when either input is null or nothing matches; otherwise it
         * colors the first match. For example, the name "Retail Banking" with prefix "bank"
         * matches at index 7, so indices 7 to 11 are colored.
         */
        private final CharSequence attribute(String name, String prefix, int color) {
            if (name == null || prefix == null) {
                return name;
            }

            // 不区分大小写
            int start = name.toLowerCase().indexOf(prefix.toLowerCase());
            if (start < 0) {
                return name;
            }
            CharSequence sp = new SpannableString(name);
            ((SpannableString) sp).setSpan(new ForegroundColorSpan(color), start, start + prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return sp;
        }

        /**
         * Same matching as attribute. It adds a clickable span over the match, whose draw state
         * makes the match bold in the given color with no underline.
         */
        private final CharSequence attributeKeywords(String name, String prefix, int color) {
            if (name == null || prefix == null) {
                return name;
            }
            // 不区分大小写
            int start = name.toLowerCase().indexOf(prefix.toLowerCase());
            if (start < 0) {
                return name;
            }
            SpannableString sp = new SpannableString(name);
            sp.setSpan(new ForegroundColorSpan(color), start, start + prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // ignore.
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                    // Set before super, which copies linkColor into the paint color.
                    ds.linkColor = color;
                    super.updateDrawState(ds);
                    // Must follow super, which turns the underline on.
                    ds.setUnderlineText(false);
                }
            }, start, start + prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return sp;
        }

        /**
         * Returns null when keywords is null or empty. Otherwise it builds one styled tag per
         * keyword on the first call and returns the same list afterwards.
         */
        public List<CharSequence> getTags() {
            if (attrKeywords == null && keywords != null && keywords.size() > 0) {
                // Tags use this fixed color, not the theme highlight color.
                int color = Color.parseColor("#344258");
                attrKeywords = new ArrayList<>();
                for (String tagText : keywords) {
                    CharSequence tag = attributeKeywords(tagText, keyword, color);
                    attrKeywords.add(tag);
                }
            }
            return attrKeywords;
        }
    }

    public List<IndustrySuggestData> data;
}
