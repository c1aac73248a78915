/*
 * Shows a two-column picker for an education level and a second option that depends on it, using
 * two of the base dialog's three wheels and hiding the third. initView loads the levels through
 * MemoryCacheManager's callback, fills list1 and eduMap, then builds the second column from the
 * chosen level's distUnitFlag via getNewList2Adapter, which rewrites list2 and eduMapWith2. The
 * Builder is the shared state. The wheel listeners write the current choices into nameCodeBean1,
 * nameCodeBean2 and hasSpecial, and the top-right button reads them back and passes the matching
 * map entries to OnSimpleListener before dismissing.
 */
package com.calrero.base.widget.dialog.picker;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.base.R;
import com.calrero.base.bean.EduResultChild;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.SelectBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleF;
import com.calrero.widget.verticalpicker.VerticalPickerChangedListener;
import com.calrero.widget.verticalpicker.VerticalPickerPopupWindowAdapter;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduMultiplePickerDialogFragment extends LPDialogStyleF<EduMultiplePickerDialogFragment.Builder> {


    public SinglePickerAdapter mAdapter1;
    public SinglePickerAdapter mAdapter2;

    public EduMultiplePickerDialogFragment() {
    }

    @Override
    protected void initView() {
        super.initView();
        //top 右边click监听
        builder.setTopRightClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialog, View btn) {
                if (builder.simpleListener != null) {
                    EduResultChild child = builder.eduMap.get(builder.nameCodeBean1.code);
                    EduResultChild child2 = builder.eduMapWith2.get(builder.nameCodeBean2.code);
                    builder.simpleListener.onClick(child, child2,builder.hasSpecial);
                }
                safeDismiss();//安全dismiss
            }
        });

        // Shrinks the text of both visible wheels to four fifths; for example, 40 becomes 32.
        getVP1().TEXT_SIZE = getVP1().TEXT_SIZE * 4 / 5;
        getVP2().TEXT_SIZE = getVP2().TEXT_SIZE * 4 / 5;
        getVP3().setVisibility(View.GONE);

        // The level list arrives through this callback, so all adapter setup, initial positions
        // and wheel listeners are put in place only when it fires.
        MemoryCacheManager.getInstance().getEduLevel(builder.isChinese, new ICommonCallback<List<EduResultChild>>() {
            @Override
            public void onCommonCallback(List<EduResultChild> responseEntity) {
                // The response is used only if list1 is still empty. A list1 filled in beforehand
                // is kept, and in that case eduMap is not filled from the response.
                if (ListUtils.isEmpty(builder.list1)) {
                    for (EduResultChild child : responseEntity) {
                        builder.list1.add(child);
                        builder.eduMap.put(child.code, child);
                    }
                }
                // 通过 json 复制一份 list1
                try {
                    Gson gson = new Gson();
                    String json = NBSGsonInstrumentation.toJson(gson, builder.list1);
                    Gson gson2 = new Gson();
                    Type type = new TypeToken<List<EduResultChild>>() {
                    }.getType();
                    List<EduResultChild> list = (List<EduResultChild>) NBSGsonInstrumentation.fromJson(gson2, json, type);
                    builder.list1 = list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter1 = new SinglePickerAdapter(builder.list1);
                // With no preselected level, or a code missing from eduMap, the flag falls back to
                // true and the second column gets both options.
                EduResultChild child = builder.nameCodeBean1 == null ? null : builder.eduMap.get(builder.nameCodeBean1.code);
                if (child == null) {
                    mAdapter2 = getNewList2Adapter(true);
                } else {
                    mAdapter2 = getNewList2Adapter(child.distUnitFlag);
                }

                getVP1().setVisibleItems(5);
                getVP1().setAdapter(mAdapter1);


                getVP2().setVisibleItems(5);
                getVP2().setAdapter(mAdapter2);
                //设置初始显示的位置
                //VP1
                if (builder.nameCodeBean1 == null ){
                    getVP1().setCurrentItem(0);
                    if (!ListUtils.isEmpty(builder.list1)) {
                        builder.nameCodeBean1 = builder.list1.get(0);
                        builder.hasSpecial = builder.nameCodeBean1.hasSpecial;
                    }
                }else {
                    // Levels are matched by code, and the caller's bean is swapped for the list
                    // copy so its hasSpecial applies. If the code appears twice, the later row
                    // wins. With no match, the wheel keeps its default row and the caller's bean
                    // stays.
                    for (int i = 0; i < builder.list1.size(); i++) {
                        EduResultChild matchAddr = builder.list1.get(i);
                        if (matchAddr.code.equals(builder.nameCodeBean1.code)) {
                            getVP1().setCurrentItem(i);
                            builder.nameCodeBean1 = matchAddr;
                            builder.hasSpecial = matchAddr.hasSpecial;
                        }
                    }
                }

                //VP2
                if(ListUtils.isEmpty(builder.list2) || builder.nameCodeBean2 == null) {
                    getVP2().setCurrentItem(0);
                    if (builder.nameCodeBean2 == null) {
                        builder.nameCodeBean2 = ListUtils.isEmpty(builder.list2) ? new EduResultChild() : builder.list2.get(0);
                    }
                }else {
                    for (int i = 0; i < builder.list2.size(); i++) {
                        EduResultChild matchAddr = builder.list2.get(i);
                        if (matchAddr.code.equals(builder.nameCodeBean2.code)) {
                            getVP2().setCurrentItem(i);
                            builder.nameCodeBean2 = matchAddr;
                        }
                    }
                }

                //level监听
                getVP1().addChangingListener(new VerticalPickerChangedListener() {
                    @Override
                    public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                        Log.d("ws", "onChanged::itemHeight::" + picker.itemHeight);
                        builder.nameCodeBean1 = builder.list1.get(newVal);
                        builder.hasSpecial = builder.list1.get(newVal).hasSpecial;
                        EduResultChild child = builder.eduMap.get(builder.nameCodeBean1.code);
                        mAdapter2 = getNewList2Adapter(child.distUnitFlag);
                        getVP2().setAdapter(mAdapter2);
                        getVP2().setCurrentItem(0);
                        //当前vp2可能为空
                        if (!ListUtils.isEmpty(builder.list2)) {
                            builder.nameCodeBean2 = builder.list2.get(0);
                        } else {
                            builder.nameCodeBean2 = new EduResultChild();
                        }
                    }
                });

                // newVal indexes list2, which getNewList2Adapter keeps in step with the adapter's
                // data.
                getVP2().addChangingListener(new VerticalPickerChangedListener() {
                    @Override
                    public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                        builder.nameCodeBean2 = builder.list2.get(newVal);
                    }
                });
            }

        });

    }

    /**
     * With distUnitFlag true, this returns two options coded "1" and "0"; otherwise it returns an
     * empty list. list2 and eduMapWith2 are cleared and refilled in place, so the builder keeps
     * the same collection objects. The map holds separate instances from the list, so results must
     * be matched by code, not by identity.
     */
    private SinglePickerAdapter getNewList2Adapter(boolean distUnitFlag){
        List<EduResultChild> list = new ArrayList<>();
        builder.eduMapWith2.clear();
        if (distUnitFlag){
            list.add(new EduResultChild(getResources().getString(R.string.edu_style_all_day),"1"));
            list.add(new EduResultChild(getResources().getString(R.string.edu_style_not_all_day),"0"));
            builder.eduMapWith2.put("1",new EduResultChild(getResources().getString(R.string.edu_style_all_day),"1"));
            builder.eduMapWith2.put("0",new EduResultChild(getResources().getString(R.string.edu_style_not_all_day),"0"));
        }
        builder.list2.clear();
        builder.list2.addAll(list);
        return new SinglePickerAdapter(list);
    }

    public interface OnSimpleListener {

         void onClick(EduResultChild eduResultChild1,EduResultChild eduResultChild2,boolean hasSpecial);
    }

    /**
     * Serves as the fragment's mutable state: initView and the wheel listeners write selections
     * into its public fields, and the confirm handler reports whatever the last change left there.
     * hasSpecial starts true until a level is chosen.
     */
    public static class Builder extends SelectBuilder<Builder> {
        private boolean isChinese;
        public EduResultChild nameCodeBean1;
        public EduResultChild nameCodeBean2;
        private OnSimpleListener simpleListener;
        public boolean hasSpecial = true;

        public List<EduResultChild> list1 = new ArrayList<>();
        public List<EduResultChild> list2 = new ArrayList<>();

        public Map<String,EduResultChild> eduMap = new HashMap<>();
        public Map<String,EduResultChild> eduMapWith2 = new HashMap<>();


        public Builder setNameCodeBean1(EduResultChild nameCodeBean) {
            this.nameCodeBean1 = nameCodeBean;
            return this;
        }

        public Builder isChinese(boolean isChinese) {
            this.isChinese = isChinese;
            return this;
        }

        public Builder setNameCodeBean2(EduResultChild nameCodeBean2) {
            this.nameCodeBean2 = nameCodeBean2;
            return this;
        }


        public Builder setSimpleListener(OnSimpleListener simpleListener) {
            this.simpleListener = simpleListener;
            return this;
        }


        @Override
        public EduMultiplePickerDialogFragment createDialog() {
            return new EduMultiplePickerDialogFragment();
        }
    }


    /**
     * An inner class, since getItem needs the fragment's getContext.
     */
    public class SinglePickerAdapter implements VerticalPickerPopupWindowAdapter {

        public List<EduResultChild> data;

        public SinglePickerAdapter(List<EduResultChild> data){
            this.data = data;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            // Positions outside the list yield null.
            String content = null;

            if (position >= 0 && position < data.size()) {
                // When the current language is not Chinese, a name longer than 15 characters is
                // overwritten in place with its first 15 characters plus "...". For example, a
                // 20-character name becomes 18 characters. The contains check stops an already
                // shortened name from being cut again.
                if (!data.get(position).name.contains("...") && data.get(position).name.length() > getMaximumLength() && !LanguageUtils.currentIsChinese(getContext())) {
                    data.get(position).name = data.get(position).name.substring(0, 15) + "...";
                }
                content = data.get(position).name;
            }
            return content;
        }

        @Override
        public int getMaximumLength() {
            return 15;
        }
    }
}
