/*
 * Joins the pages of every emoticon set into one run of pager positions, where each set's pages
 * are numbered after the page counts of all earlier sets. getCount, getPageEntity and
 * getPageSetStartPosition all walk the list in the same order, so they agree on the numbering.
 * instantiateItem asks the page itself for its view and attaches that view to the pager.
 */
package com.sellanor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sellanor.data.EmoticonPageEntity;
import com.sellanor.data.EmoticonPageSetEntity;

import java.util.ArrayList;
import java.util.List;

/** All pages of all emoticon sets, one after another, for the keyboard's pager. */
public class PageSetAdapter extends PagerAdapter {

    private final List<EmoticonPageSetEntity> mPageSetEntityList = new ArrayList<>();

    public List<EmoticonPageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    public void add(EmoticonPageSetEntity pageSetEntity) {
        if (pageSetEntity != null)
            mPageSetEntityList.add(pageSetEntity);
    }

    /** The first pager position of the given set. */
    public int getPageSetStartPosition(EmoticonPageSetEntity pageSetEntity) {
        int count = 0;
        for (EmoticonPageSetEntity set : mPageSetEntityList) {
            // Sets are compared by identity. A set that is not in the list gives 0, the same
            // result as the first set.
            if (set == pageSetEntity)
                return count;
            count += set.getPageCount();
        }
        return 0;
    }

    public EmoticonPageEntity getPageEntity(int position) {
        for (EmoticonPageSetEntity set : mPageSetEntityList) {
            // Example: with sets of 1 and 3 pages, position 2 is past the first set. It becomes 1
            // and is read as page 1 of the second set.
            if (position < set.getPageCount())
                return (EmoticonPageEntity) set.getPageEntityList().get(position);
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (EmoticonPageSetEntity set : mPageSetEntityList)
            count += set.getPageCount();
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmoticonPageEntity page = getPageEntity(position);
        View view = page.instantiateItem(container, position, page);
        if (view == null)
            return null;
        // A kept view may still sit in an old parent. Detaching it first stops container.addView
        // from throwing because the child already has a parent.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the key that instantiateItem returns, so identity is enough here.
        return view == object;
    }
}
