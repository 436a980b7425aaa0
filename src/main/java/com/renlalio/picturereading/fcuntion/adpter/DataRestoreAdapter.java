/*
 * Lists stored word entries with image, date and text, and restores one after the user confirms a
 * dialog. A restored entry gets a new timestamp and goes to the head of ConfigurationVariable's
 * word list. It is then removed from this adapter's list, and the remaining list is saved through
 * setWordDellList. The list is held by reference, so the removal also changes the list the caller
 * passed in.
 */
package com.renlalio.picturereading.fcuntion.adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class DataRestoreAdapter extends BaseAdapter {

    private List<WordModel> list = new ArrayList<>();
    private Context context;

    public DataRestoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so restores later edit that same list.
     */
    public void setList(List<WordModel> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused; only a new row inflates list_datarestore.
        if (view == null)
            view = Utils.LoadXmlView(context, R.layout.list_datarestore);
        try {
            ImageView iv_item = Utils.getListViewHolder(view, R.id.dr_item_iv);
            TextView tv_date = Utils.getListViewHolder(view, R.id.dr_item_date);
            TextView tv_content = Utils.getListViewHolder(view, R.id.dr_item_content);
            TextView tv_restore = Utils.getListViewHolder(view, R.id.dr_item_restore);
            Glide.with(context).load(list.get(i).getImg_path()).error(R.mipmap.icon_err).placeholder(R.mipmap.icon_err).into(iv_item);
            // The date string holds epoch milliseconds. A non-numeric value throws, and the catch
            // leaves the rest of the row unbound.
            tv_date.setText(Utils.stampToDate(Long.parseLong(list.get(i).getDate())));
            tv_content.setText(list.get(i).getContent());
            // A new listener is attached on every bind, capturing this row's position i.
            tv_restore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("是否恢复此条历史记录？");
                    // The negative-button slot carries the action that restores the entry; the
                    // positive slot only closes the dialog.
                    builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            List<WordModel> wordModelList = ConfigurationVariable.getWordModelList();
                            WordModel wordModel = list.get(i);
                            // The new timestamp makes the entry the newest and also changes its
                            // date, which WordListAdapter uses as the selection key.
                            wordModel.setDate(System.currentTimeMillis() + "");
                            // Index 0 keeps newest-first order, the same order WordListActivity
                            // uses when it prepends a batch.
                            wordModelList.add(0, wordModel);
                            ConfigurationVariable.setWordModelList(wordModelList);
                            // Later rows shift down by one. notifyDataSetChanged rebinds the rows,
                            // so their listeners capture the new positions.
                            list.remove(i);
                            ConfigurationVariable.setWordDellList(list);
                            MyToast.makeText("恢复成功！");
                            notifyDataSetChanged();
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
