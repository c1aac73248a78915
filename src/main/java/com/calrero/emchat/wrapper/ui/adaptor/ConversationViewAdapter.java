/*
 * Fills a ListView of conversation items. Items of type 0 get the built-in row, inflated from the
 * custom layout id or the default layout and filled by a ConversationViewHolder kept in the view's
 * tag. Any other item type is delegated to the GetConversationViewListener, which receives the
 * recycled view, the position and the type.
 */
package com.calrero.emchat.wrapper.ui.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.listener.lpemchatlist.GetConversationInfoCompleteListener;
import com.calrero.emchat.wrapper.ui.listener.lpemchatlist.GetConversationViewListener;
import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;
import com.calrero.emchat.wrapper.ui.viewholder.ConversationViewHolder;

import java.util.List;

public class ConversationViewAdapter<T extends ItemModel>  extends ArrayAdapter<T> {

    private LayoutInflater inflater;
    /**
     * Custom row layout; when not positive the default emchat_default_item layout is used.
     */
    private int mLayoutId;
    public GetConversationInfoCompleteListener<T> mGetConversationInfoCompleteListener;
    private GetConversationViewListener mListener;
    Context mContext;

    public void setGetConversationInfoCompleteListener(GetConversationInfoCompleteListener<T> listener) {
        this.mGetConversationInfoCompleteListener = listener;
    }
    public void setGetConversationViewListener(GetConversationViewListener listener) {

        mListener = listener;
    }

    public ConversationViewAdapter(Context context, List<T> datas) {
        // Resource id 0 is passed because getView is overridden, so ArrayAdapter's own inflation
        // is never used.
        super(context, 0, datas);
        this.mContext = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        T itemModel = getItem(position);
        // A null item returns convertView unchanged, which may itself be null.
        if (itemModel==null){
            return convertView;
        }
        View cview = convertView;

        if(itemModel.getItemType()!=0) {

            // With no listener set, convertView is returned as is, possibly null.
            if(mListener!=null) {

                cview = mListener.getConversationView(cview,position, itemModel.getItemType());
            }
        } else {

            ConversationViewHolder holder = null;

            // A recycled view is reused only when its tag is a ConversationViewHolder, so a view
            // made by the listener for another type is inflated afresh instead.
            if(cview == null || !(cview.getTag() instanceof ConversationViewHolder)) {

                if(mLayoutId>0) {

                    cview = inflater.inflate(mLayoutId, parent, false);

                } else {

                    cview = inflater.inflate(R.layout.emchat_default_item, parent, false);
                }

                holder = new ConversationViewHolder(cview);
                cview.setTag(holder);
            } else {

                holder = (ConversationViewHolder)cview.getTag();
            }

            // The holder rebinds on every call, with the position, the total count and the
            // info-complete listener.
            holder.buildConversationView(mContext, cview, itemModel, position, getCount(), mGetConversationInfoCompleteListener);
        }

        return cview;
    }
}
