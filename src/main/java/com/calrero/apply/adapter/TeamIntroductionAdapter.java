/*
 * Pages through images in a ViewPager: setData stores a list of relative image paths, and
 * instantiateItem inflates one page per path and loads Global.IMG_URL plus that path into its
 * ImageView. Each page's view is itself the key object, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view from the container.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.util.glide.ImageLoader;

import java.util.List;

public class TeamIntroductionAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mData;

    public TeamIntroductionAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called the pager has zero pages, so instantiateItem never reads the
        // null list.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.include_team_introduction_img_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.include_team_introduction_pic);
        String url = mData.get(position);
        ImageLoader.download(mContext, Global.IMG_URL + url, iv);

        container.addView(view);
        return view;
    }

}
