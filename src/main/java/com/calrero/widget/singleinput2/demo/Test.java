/*
 * Demo activity that, as soon as it is created, configures a single-input component through one
 * chained builder and creates it with the activity's support fragment manager. Suggestions come
 * from TestModel, rows are drawn by TestAdapter, and the selection callbacks are wired inline.
 */
package com.calrero.widget.singleinput2.demo;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.singleinput.ICompleteListener;
import com.calrero.widget.singleinput.IRationale;
import com.calrero.widget.singleinput.IRationaleListener;
import com.calrero.widget.singleinput2.SingleInputFactory;

public class Test extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Input is capped at 30 characters, and the model class, not an instance, is handed over
        // as the data source.
        SingleInputFactory.newInstance().setHint("请输入文本")
                .setMaxLength(30)
                .setDataResource(TestModel.class)
                .setAdapter(new TestAdapter(this))
                .setCompleteListener(new ICompleteListener() {
                    @Override
                    public void onComplete(SuggestBaseModel selected) {

                    }
                })
                .setRationaleListener(new IRationaleListener() {
                    @Override
                    public void onRationale(SuggestBaseModel selected, IRationale iRationale) {
                        // No check of its own is done here; control goes straight back through
                        // resume.
                        iRationale.resume();
                    }
                }).create(getSupportFragmentManager());
    }
}
