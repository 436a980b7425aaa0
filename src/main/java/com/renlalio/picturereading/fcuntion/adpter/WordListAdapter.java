/*
 * Shows recognized-text rows with image, date, an optional selection mark and a play button. A
 * play tap fetches an audio path for that row through gTTS4j on a new thread, caches it in
 * mediaPath by position, and plays it on one shared MediaPlayer. When a clip completes, the next
 * row is fetched and played until the list ends. index holds the active row and drives the stop
 * icon. setStop and the playing section of getPlay lock the same adapter monitor, so a stop during
 * a fetch cancels the pending playback.
 */
package com.renlalio.picturereading.fcuntion.adpter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.utils.client.gTTS4j;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends BaseAdapter {

    private Context context;
    private List<WordModel> list = new ArrayList<>();
    /**
     * Parallel to list; an empty string means that row's audio path has not been fetched yet.
     */
    private List<String> mediaPath = new ArrayList<>();
    private boolean isSelect = false;
    /**
     * Date strings of the selected entries; rows are matched by date, not by position.
     */
    private List<String> selectId = new ArrayList<>();
    /**
     * Position of the row being fetched or played, or -1 when none is.
     */
    private int index = -1;

    private CustomProgressDialog dialog;
    /**
     * Created on the first play tap and set to null by setStop; the next tap then creates a new
     * player.
     */
    private MediaPlayer mediaPlayer;

    public WordListAdapter(Context context) {
        this.context = context;
        dialog = new CustomProgressDialog(context, "", true);
    }

    /**
     * mediaPath caches one audio path per row by position; a new list starts with blanks only.
     */
    public void setList(List<WordModel> list) {
        this.list = list;
        mediaPath = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mediaPath.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the selection mark on every row; which mark image appears still depends on
     * selectId.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        notifyDataSetChanged();
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelectId(List<String> selectId) {
        this.selectId = selectId;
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
        if (view == null)
            view = Utils.LoadXmlView(context, R.layout.list_wordlist);
        try {
            ImageView iv_item = Utils.getListViewHolder(view, R.id.wordlist_item_iv);
            ImageView iv_selected = Utils.getListViewHolder(view, R.id.wordlist_item_selected);
            TextView tv_content = Utils.getListViewHolder(view, R.id.wordlist_item_content);
            TextView tv_date = Utils.getListViewHolder(view, R.id.wordlist_item_date);
            ImageView iv_play = Utils.getListViewHolder(view, R.id.wordlist_item_play);
            if (isSelect) {
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                iv_selected.setVisibility(View.GONE);
            }
            // Two entries with the same date string would both appear selected.
            if (selectId.contains(list.get(i).getDate())) {
                iv_selected.setImageResource(R.mipmap.icon_selectedtrue);
            } else {
                iv_selected.setImageResource(R.mipmap.icon_selectedfalse);
            }
            Glide.with(context).load(list.get(i).getImg_path()).error(R.mipmap.icon_err).placeholder(R.mipmap.icon_err).into(iv_item);
            //播放icon
            if (index == i) {
                iv_play.setImageResource(R.mipmap.icon_stop);
            } else {
                iv_play.setImageResource(R.mipmap.icon_play);
            }
            tv_content.setText(list.get(i).getContent());
            tv_date.setText(Utils.stampToDate(Long.parseLong(list.get(i).getDate())));
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The completion listener is attached only when the player is created, so
                        // it is attached once per player.
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // With 3 rows, finishing row 1 fetches row 2; finishing row 2
                                    // fails 3 < 3, so index returns to -1 and the icons reset.
                                    if (index + 1 < list.size()) {
                                        dialog.show();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getPlay(index + 1);
                                            }
                                        }).start();
                                    } else {
                                        index = -1;
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        // Tapping the playing row stops playback. Any other tap starts that row,
                        // and the reset in getPlay replaces the clip already playing.
                        if (mediaPlayer.isPlaying() && i == index) {
                            setStop();
                        } else {
                            dialog.show();
                            // Fetching and the blocking prepare run off the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getPlay(i);
                                }
                            }).start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void getPlay(int i) {
        try {
            // Set before the fetch so the requested row counts as active; it is set again under
            // the lock because another getPlay thread may have changed it meanwhile.
            index = i;
            //请求语音
            if (TextUtils.isEmpty(mediaPath.get(i))) {
                // A failed fetch leaves the cached entry empty. setDataSource then throws,
                // reaching the catch and its toast, and the next tap tries again.
                gTTS4j tts4j = new gTTS4j();
                tts4j.init(list.get(i).getContent(), list.get(i).getType(), true, false);
                String path = tts4j.exec();
                if (!TextUtils.isEmpty(path)) {
                    mediaPath.set(i, path);
                }
            }
            //播放语音
            // One row at a time uses the player, and setStop waits for it; a player released
            // while the audio was fetched plays nothing.
            synchronized (this) {
                if (mediaPlayer == null) {
                    dialog.dismiss();
                    return;
                }
                index = i;
                // reset returns the player to idle so it accepts a new data source, even
                // mid-playback.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mediaPath.get(i));
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            dialog.dismiss();
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
            MyToast.makeText("该功能正在维护中，请稍后！");
        }
    }

    /**
     * Locks the same adapter monitor as getPlay, so release cannot interleave with prepare or
     * start. Clearing index resets every play icon.
     */
    public synchronized void setStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            index = -1;
            mediaPlayer = null;
            notifyDataSetChanged();
        }
    }
}
