/*
 * Checks which icon the career-mark adapter puts on the agree image for a liked mark and for one
 * not yet liked. A helper builds a bare row holding one view for each id, binds one mark to it
 * through a view holder, and returns the agree image. Each test then asks Robolectric which
 * drawable resource that image was created from.
 */
package com.calrero.userhome.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.CareerMarkBean;
import com.calrero.userhome.R;
import com.calrero.widget.circleview.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The career marks on another user's home, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CareerMarkViewAdapterTest {

    /**
     * Builds the row in code rather than inflating a layout, so each view exists only under the id
     * it is given. Binds a mark labelled "靠谱" with three likes, where only the liked flag varies,
     * and returns the agree image, the one view the tests inspect.
     */
    private static ImageView bind(boolean liked) {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout row = new LinearLayout(context);
        TextView mark = new TextView(context);
        mark.setId(R.id.tv_mark);
        CircleImageView avatar = new CircleImageView(context);
        avatar.setId(R.id.iv_avatar);
        TextView number = new TextView(context);
        number.setId(R.id.tv_number);
        ImageView agree = new ImageView(context);
        agree.setId(R.id.iv_agree);
        View divider = new View(context);
        divider.setId(R.id.view_divider);
        row.addView(mark);
        row.addView(avatar);
        row.addView(number);
        row.addView(agree);
        row.addView(divider);

        CareerMarkBean mark1 = new CareerMarkBean();
        mark1.labelName = "靠谱";
        mark1.likeCount = 3;
        mark1.liked = liked;
        // The holder wraps the hand-built row, so convert writes into exactly these five views.
        new CareerMarkViewAdapter().convert(new BaseViewHolder(row), mark1);
        return agree;
    }

    @Test
    public void likedMarkShowsTheAgreedIcon() {
        // getCreatedFromResId names the resource the drawable was loaded from, so the check is on
        // which icon was chosen, not on pixels.
        assertEquals(R.drawable.icon_agreed, shadowOf(bind(true).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void markNotYetLikedShowsThePlainAgreeIcon() {
        assertEquals(R.drawable.icon_agree, shadowOf(bind(false).getDrawable()).getCreatedFromResId());
    }
}
