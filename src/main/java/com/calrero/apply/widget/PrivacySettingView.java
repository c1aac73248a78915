/*
 * Shows one check box per option of a PrivacySettingItem in a vertical list and maps the checked
 * box to that option's int value or its label. setItem must run first, because it stores the item
 * and creates the options array that all the other methods index. setValue and setName check the
 * matching box or boxes and uncheck all the others. getValue and getName return the first checked
 * box's entry.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PrivacySettingView extends FrameLayout {

    public static class PrivacySettingItem{
        /**
         * Values are matched to labels by index, so itemValues[i] belongs to items[i].
         */
        public int[] itemValues;
        public String[] items;
    }

    private CheckBox[] options;

    private PrivacySettingItem mItem;

    public PrivacySettingView(Context context) {
        super(context);
    }

    public PrivacySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onSelectItem{

    }
    public onSelectItem mOnSelectItem;

    public void setOnSelectItem(onSelectItem onSelectItem) {
        this.mOnSelectItem = onSelectItem;
    }

    /**
     * Shows one check box per entry of item.items, in that order, so that options[i] stands for
     * items[i] and itemValues[i].
     */
    public void setItem(PrivacySettingItem item) {
        mItem = item;
        // Any earlier list is discarded, so calling setItem again replaces all the boxes.
        removeAllViews();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        options = new CheckBox[item.items.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = new CheckBox(getContext());
            options[i].setText(item.items[i]);
            list.addView(options[i]);
        }
    }


    public void setValue(int itemValue){
        // Loops over itemValues but indexes options, so itemValues must not be longer than items.
        for(int i =0; i< mItem.itemValues.length; i++){

            // Every box whose value matches is checked. If two options share a value, both end up
            // checked.
            if(itemValue ==  mItem.itemValues[i] ){
                if(!options[i].isChecked()){
                    options[i].setChecked(true);
                }
            }else{
                if(options[i].isChecked()) options[i].setChecked(false);
            }


        }
    }

    public void setName(String  itemName){
        for(int i =0; i< mItem.items.length; i++){

            // Labels are compared with equals, so itemName must not be null.
            if(itemName.equals(  mItem.items[i])){
                if(!options[i].isChecked()){
                    options[i].setChecked(true);
                }
            }else{
                if(options[i].isChecked()) options[i].setChecked(false);
            }


        }
    }




    public int getValue(){
        // Returns 0 when there are no values, and also when no box is checked.
        if(mItem.itemValues == null) return 0;
        int value = 0;
        for(int i =0; i< options.length; i++){
            // Boxes past the end of itemValues are skipped, so a checked box with no value yields
            // 0.
            if(options[i].isChecked() && mItem.itemValues.length>i ){
                value =  mItem.itemValues[i];
                break;
            }
        }
        return value;
    }

    public String  getName(){
        // Returns an empty string when there are no labels or nothing is checked.
        if(mItem.items == null) return "";
        String itemName = "";
        for(int i =0; i< options.length; i++){
            if(options[i].isChecked() && mItem.items.length>i ){
                itemName =  mItem.items[i];
                break;
            }
        }
        return itemName;
    }




}
