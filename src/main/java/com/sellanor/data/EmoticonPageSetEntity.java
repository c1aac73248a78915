/*
 * Holds the pages and tab icon of one emoticon set, made through Builder. The builder gathers the
 * grid size, the emoticon list, the page view listener and the icon. build wraps the grid size,
 * emoticons and listener into one page, appends it to the builder's page list and gives that list
 * to the new set.
 */
package com.sellanor.data;

import com.sellanor.interfaces.PageViewInstantiateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One emoticon set (a tab of the keyboard) and its pages.
 */
public class EmoticonPageSetEntity<T> {

    private final List<EmoticonPageEntity<T>> mPageEntityList;
    private final String mIconUri;

    private EmoticonPageSetEntity(Builder<T> builder) {
        // The list is taken as it is, not copied, so the set and its builder share it.
        mPageEntityList = builder.pages;
        mIconUri = builder.iconUri;
    }

    public List<EmoticonPageEntity<T>> getPageEntityList() {
        return mPageEntityList;
    }

    /**
     * PageSetAdapter adds these counts together to map pager positions to pages.
     */
    public int getPageCount() {
        return mPageEntityList.size();
    }

    /** The tab icon: a uri, or a file path. */
    public String getIconUri() {
        return mIconUri;
    }

    public static class Builder<T> {
        private int line;
        private int row;
        private List<T> emoticonList = new ArrayList<>();
        private PageViewInstantiateListener pageViewInstantiateListener;
        private String iconUri;
        private final List<EmoticonPageEntity<T>> pages = new ArrayList<>();

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            // Null becomes an empty list, so the page built later never receives a null emoticon
            // list.
            this.emoticonList = emoticonList == null ? new ArrayList<T>() : emoticonList;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
            this.pageViewInstantiateListener = listener;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        /**
         * Paths and uris share one field, so whichever setter is called last wins.
         */
        public Builder<T> setIconPath(String iconPath) {
            this.iconUri = iconPath;
            return this;
        }

        /** The set is one page whose grid (line x row cells in view) scrolls. */
        public EmoticonPageSetEntity<T> build() {
            // A new page is made on each build and takes the builder's values as they are at that
            // moment.
            EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
            page.setLine(line);
            page.setRow(row);
            page.setEmoticonList(emoticonList);
            page.setIPageViewInstantiateItem(pageViewInstantiateListener);
            pages.add(page);
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
