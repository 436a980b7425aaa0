/*
 * Shows one row per image path with that image's source text and translated text. Row count
 * follows pathList, while the text comes from the TextTranslationModel at the same position in a
 * separately supplied list.
 */
package com.renlalio.picturereading.fcuntion.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageTranslationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor; it alone sets the number of rows.
     */
    private List<String> pathList = new ArrayList<>();
    private List<TextTranslationModel> list = new ArrayList<>();

    public ImageTranslationAdapter(Context context, List<String> pathList) {
        this.context = context;
        this.pathList = pathList;
    }

    public void setList(List<TextTranslationModel> list) {
        // Copies the contents, so later changes to the caller's list do not show until setList
        // runs again.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int i) {
        return pathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = Utils.LoadXmlView(context, R.layout.list_imagetranslation);
        try {
            ImageView iv_item = Utils.getListViewHolder(view, R.id.it_item_iv);
            TextView tv_sl = Utils.getListViewHolder(view, R.id.it_item_sl);
            TextView tv_tl = Utils.getListViewHolder(view, R.id.it_item_tl);
            Glide.with(context).load(pathList.get(i)).error(R.mipmap.icon_err).placeholder(R.mipmap.icon_err).into(iv_item);
            // Position i in the model list pairs with path i. While that list is shorter, get
            // throws, and the catch leaves the text views unset or showing a recycled row's text.
            tv_sl.setText("原文：" + list.get(i).getSl_text());
            tv_tl.setText("译文：" + list.get(i).getTl_text());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
