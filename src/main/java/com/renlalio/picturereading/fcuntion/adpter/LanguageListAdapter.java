/*
 * Shows language names as rows and displays the mark image only on the row whose text equals the
 * selected value given at construction. Selection cannot change after construction because no
 * setter exists.
 */
package com.renlalio.picturereading.fcuntion.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LanguageListAdapter extends BaseAdapter {

    private List<String> list = new ArrayList<>();
    private Context context;
    private String selected;

    public LanguageListAdapter(Context context, String selected, List<String> list) {
        this.context = context;
        this.selected = selected;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = Utils.LoadXmlView(context, R.layout.list_languagelist);
        try {
            TextView tv_item = Utils.getListViewHolder(view, R.id.language_item_tv);
            ImageView iv_item = Utils.getListViewHolder(view, R.id.language_item_iv);
            // equals is an exact, case-sensitive match; if selected is null, no row shows the
            // mark.
            if (list.get(i).equals(selected)) {
                iv_item.setVisibility(View.VISIBLE);
            } else {
                // The visibility is set in both branches because a recycled row may still carry
                // VISIBLE from another position.
                iv_item.setVisibility(View.GONE);
            }
            tv_item.setText(list.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
