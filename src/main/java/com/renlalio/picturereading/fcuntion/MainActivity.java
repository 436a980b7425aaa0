/*
 * Home screen that gates each feature behind network and login checks, then runs a multi-step
 * capture flow: language picker, then camera or multi-image picker, then a UCrop crop, then a
 * result screen. onClick starts the chain with a request code, and onActivityResult routes each
 * return by that code. The operating field records which flow a crop result belongs to, because
 * UCrop always replies with its own request code. ttModel, path_takingpictures, select_results and
 * path_wordlist carry state between these asynchronous steps. On start, initData prunes saved word
 * records older than seven days and starts the account calls (jihuo chaining into UpdateBean, and
 * isVip), whose results are stored in ConfigurationVariable.
 */
package com.renlalio.picturereading.fcuntion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.mob.MobSDK;
import com.yalantis.ucrop.UCrop;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.base.MyApplication;
import com.renlalio.picturereading.constants.Constants;
import com.renlalio.picturereading.fcuntion.acquisition.HistoryRecordActivity;
import com.renlalio.picturereading.fcuntion.acquisition.WordDateilsActivity;
import com.renlalio.picturereading.fcuntion.acquisition.WordListActivity;
import com.renlalio.picturereading.fcuntion.personal.LoginActivity;
import com.renlalio.picturereading.fcuntion.personal.PersonalActivty;
import com.renlalio.picturereading.fcuntion.translation.ImageTranslationActivity;
import com.renlalio.picturereading.fcuntion.translation.PhotoTranslationActivity;
import com.renlalio.picturereading.fcuntion.translation.TextTranslationActivity;
import com.renlalio.picturereading.model.MessgeEvent;
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.model.UserModel;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.network.ApiService;
import com.renlalio.picturereading.network.NetUtils;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.FileUtil;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.MyToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Request codes for the four capture flows. Each code is sent first to the language picker and
     * then reused for the camera or image-picker step, so onActivityResult tells the two steps
     * apart by resultCode 101 (the picker's reply) and by whether data is present.
     */
    private static final int REQUEST_TAKINGPICTURES = 101;
    private static final int REQUEST_KNOWINGPICTURE = 102;
    private static final int REQUEST_PHOTOTRANSLATION = 103;
    private static final int REQUEST_PICTURETRANSLATION = 104;
    /**
     * Paths chosen in the multi-image picker; manyImg crops them in order and compares its count
     * of finished crops against this list's size to know when the sequence is done.
     */
    private List<String> select_results = new ArrayList<>();
    /**
     * Camera output file for the current capture: set just before the camera launches, checked for
     * existence when the camera returns, and reset to empty once the cropped image has been handed
     * on.
     */
    private String path_takingpictures = "";
    /**
     * Cropped image paths collected so far in a multi-image flow; replaced with a new list after
     * each hand-off so the next flow starts counting from zero.
     */
    private ArrayList<String> path_wordlist = new ArrayList<>();
    /**
     * Request code of the flow whose crop is pending, set right after uCrop starts and read when
     * UCrop.REQUEST_CROP returns; the initial 0 matches no case, so a stray crop result does
     * nothing.
     */
    private int operating = 0;
    @BindView(R.id.main_layout)
    LinearLayout main_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.title_right_iv)
    ImageView title_right_iv;
    @BindView(R.id.title_return)
    ImageView title_return;
    /**
     * Language settings read back from the language picker, kept across the camera or picker step
     * and the crop step; stays null until a picker result sets it.
     */
    private TextTranslationModel ttModel;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }
    @Override
    protected void initView() {
        try{
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarH = Utils.getNavigationBarHeight(this);
            // The cast assumes main_layout sits inside a RelativeLayout; the bottom margin keeps
            // content above the navigation bar and the top padding keeps it below the status bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationBarH);
            main_layout.setLayoutParams(params);
            main_layout.setPadding(0,statusBarHeight, 0,0);
            title_return.setVisibility(View.GONE);
            // Paired with the unregister in releaseMemory, so messageEventBus only receives
            // MessgeEvent posts while the activity is set up.
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try{
            title_text.setText("拍图读字");
            title_right_iv.setVisibility(View.VISIBLE);
            title_right_iv.setImageResource(R.mipmap.icon_personal);

            // Removes saved word records more than seven days old (7*24*60*60*1000 = 604,800,000
            // ms) and deletes each one's image file, then writes the shorter list back. Removing
            // through the iterator avoids a ConcurrentModificationException during the loop.
            long nowdate = System.currentTimeMillis();
            List<WordModel> list = ConfigurationVariable.getWordDellList();
            Iterator<WordModel> iterator = list.iterator();
            while(iterator.hasNext()){
                WordModel wm = iterator.next();
                // getDate is parsed as epoch milliseconds. A non-numeric value throws, and the
                // catch below then skips the rest of initData, including the network calls.
                if(nowdate - Long.parseLong(wm.getDate())> 7*24*60*60*1000){
                    FileUtil.delFile(wm.getImg_path());
                    iterator.remove();
                }
            }
            ConfigurationVariable.setWordDellList(list);
            // The result is ignored here; onClick repeats the check before each camera or picker
            // flow.
            Utils.isPermission(this);
            MyApplication.getKeyInfo();
            // jihuo registers and, only on success, requests update info; isVip runs independently
            // and refreshes the stored membership days that onClick's gate reads.
            jihuo();
            isVip();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One handler for the title icon and six feature buttons. Checks run in order: network first,
     * then login, then a permission and membership check for the four capture buttons only.
     */
    @OnClick({R.id.title_right_iv,R.id.main_knowingpicture,R.id.main_phototranslation,R.id.main_picturetranslation,R.id.main_takingpictures,R.id.main_tt,R.id.main_historyrecord})
    public void onClick(View view) {
        try{
            // Without a network connection every button is blocked, including history and the
            // personal page.
            if(!com.gtdev5.geetolsdk.mylibrary.util.Utils.isNetworkAvailable(this)){
                MyToast.makeText("网络连接超时，请检查您的网络连接！");
                return;
            }
            // Default language pair (Chinese source, English target) passed to the language picker
            // under key ttModel with isSl true. onActivityResult reads the chosen model back from
            // the same key. This local variable hides the field of the same name.
            TextTranslationModel ttModel = new TextTranslationModel();
            ttModel.setGsl_type("zh");
            ttModel.setGtl_type("en");
            ttModel.setBsl_type("zh");
            ttModel.setBaidu_img("CHN");
            ttModel.setBtl_type("en");
            ttModel.setSl_type("中文");
            ttModel.setTl_type("英文");

            Bundle bundle = new Bundle();
            bundle.putSerializable("ttModel",ttModel);
            bundle.putBoolean("isSl", true);

            //免费使用 判断使用天数时间
            long months = System.currentTimeMillis() - ConfigurationVariable.getOpenDate();

            //判断是否会员
            UserModel userModel = ConfigurationVariable.getUserModel();
            // Any button pressed without a stored user id opens LoginActivity instead of the
            // feature.
            if (userModel == null || TextUtils.isEmpty(userModel.getId())) {
                openActivityResult(LoginActivity.class);
                return;
            }
            // Only the four capture buttons go through the language picker with a request code;
            // history, text translation and the personal page open directly.
            switch (view.getId()) {
                case R.id.main_historyrecord:
                    openActivity(HistoryRecordActivity.class);
                    break;
                case R.id.main_tt:
                    openActivity(TextTranslationActivity.class);
                    break;
                case R.id.main_takingpictures:
                    // If permissions are not yet granted the tap is dropped, and the user has to
                    // tap again.
                    if (!Utils.isPermission(MainActivity.this))
                        return;
                    // Membership gate, shared by all four capture buttons: after more than one day
                    // (86,400,000 ms) since the open date, a user with fewer than 1 remaining day
                    // sees a prompt instead. For example, opened 2 days ago with getDay() 0 means
                    // blocked; opened 3 hours ago means allowed whatever the day count.
                    if (months > 24*60*60*1000) {
                        if (userModel.getDay() < 1) {
                            MyToast.makeText("开通会员享受更多特权！");
                            return;
                        }
                    }

                    openActivityResult(LanguageListActivity.class, bundle, REQUEST_TAKINGPICTURES);
                    break;
                case R.id.main_knowingpicture:
                    if (!Utils.isPermission(this))
                        return;
                    if (months > 24*60*60*1000) {
                        if (userModel.getDay() < 1) {
                            MyToast.makeText("开通会员享受更多特权！");
                            return;
                        }
                    }

                    openActivityResult(LanguageListActivity.class, bundle, REQUEST_KNOWINGPICTURE);
                    break;
                case R.id.main_phototranslation:
                    if (!Utils.isPermission(this))
                        return;
                    if (months > 24*60*60*1000) {
                        if (userModel.getDay() < 1) {
                            MyToast.makeText("开通会员享受更多特权！");
                            return;
                        }
                    }
                    openActivityResult(LanguageListActivity.class, bundle, REQUEST_PHOTOTRANSLATION);
                    break;
                case R.id.main_picturetranslation:
                    if (!Utils.isPermission(this))
                        return;
                    if (months > 24*60*60*1000) {
                        if (userModel.getDay() < 1) {
                            MyToast.makeText("开通会员享受更多特权！");
                            return;
                        }
                    }
                    openActivityResult(LanguageListActivity.class, bundle, REQUEST_PICTURETRANSLATION);
                    break;
                case R.id.title_right_iv:
                    openActivity(PersonalActivty.class);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void releaseMemory() {
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Called first so BaseActivity still sees every result before the routing below.
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Crop destination name from the current time, pattern yyyyMMdd_HHmmss plus .png,
            // placed under CACHE_WORD.
            String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".png";
            // Each capture code arrives twice: first from the language picker with resultCode 101
            // and the model in data, then from the camera or image picker itself.
            if (requestCode == REQUEST_TAKINGPICTURES) {
                // Picker reply: store the chosen model, then launch the camera writing to a new
                // timestamped cache file shared through the app's FileProvider authority, under
                // the same request code.
                if (resultCode == 101 && data!=null) {
                    ttModel = (TextTranslationModel) data.getSerializableExtra("ttModel");
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    path_takingpictures = Constants.CACHE_PATH + System.currentTimeMillis() + ".png";
                    File file = new File(path_takingpictures);
                    Uri uri = FileProvider.getUriForFile(MobSDK.getContext(), "com.renlalio.picturereading.fileProvider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_TAKINGPICTURES);
                } else {
                    // Camera reply: the crop only starts if the output file exists, so a capture
                    // that saved nothing is ignored.
                    if (new File(path_takingpictures).exists()){
                        uCrop(path_takingpictures, Constants.CACHE_WORD + file_name);
                        // Set after the crop is launched; this is safe because the crop result
                        // arrives later, on the main thread.
                        operating = REQUEST_TAKINGPICTURES;
                    }
                }
            } else if (requestCode == REQUEST_KNOWINGPICTURE) {
                // Both the picker reply and the gallery reply need data; a null intent is ignored.
                if(data!=null) {
                    if (resultCode == 101) {
                        ttModel = (TextTranslationModel) data.getSerializableExtra("ttModel");
                        // Opens a multi-select gallery of up to 9 images with the camera tile
                        // hidden, reusing the same request code.
                        MultiImageSelector.create()
                                .showCamera(false)
                                .count(9)
                                .multi()
                                .start(this, REQUEST_KNOWINGPICTURE);
                    } else {
                        // Only the first selected image is cropped now; manyImg crops the rest one
                        // at a time as each crop result returns.
                        select_results = data
                                .getStringArrayListExtra("select_result");
                        uCrop(select_results.get(0), Constants.CACHE_WORD + file_name);
                        operating = REQUEST_KNOWINGPICTURE;
                    }
                }
            } else if (requestCode == REQUEST_PHOTOTRANSLATION) {
                if (resultCode == 101 && data!=null) {
                    ttModel = (TextTranslationModel) data.getSerializableExtra("ttModel");
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    path_takingpictures = Constants.CACHE_PATH + System.currentTimeMillis() + ".png";
                    File file = new File(path_takingpictures);
                    Uri uri = FileProvider.getUriForFile(MobSDK.getContext(), "com.renlalio.picturereading.fileProvider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_PHOTOTRANSLATION);
                } else {
                    if (new File(path_takingpictures).exists()) {
                        uCrop(path_takingpictures, Constants.CACHE_WORD + file_name);
                        operating = REQUEST_PHOTOTRANSLATION;
                    }
                }
            } else if (requestCode == REQUEST_PICTURETRANSLATION) {
                if(data!=null) {
                    if (resultCode == 101) {
                        ttModel = (TextTranslationModel) data.getSerializableExtra("ttModel");
                        MultiImageSelector.create()
                                .showCamera(false)
                                .count(9)
                                .multi()
                                .start(this, REQUEST_PICTURETRANSLATION);
                    } else {
                        select_results = data
                                .getStringArrayListExtra("select_result");
                        uCrop(select_results.get(0), Constants.CACHE_WORD + file_name);
                        operating = REQUEST_PICTURETRANSLATION;
                    }
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                switch (operating) {
                    case REQUEST_TAKINGPICTURES:
                        if(data!=null) {
                            // getOutput gives the cropped file's Uri, which is turned into a
                            // filesystem path. The word model's type is the source language code
                            // from the picker.
                            Uri outputUri = UCrop.getOutput(data);
                            String img_path = FileUtil.getRealFilePath(MobSDK.getContext(), outputUri);
                            WordModel wordModel = new WordModel();
                            wordModel.setImg_path(img_path);
                            wordModel.setType(ttModel.getGsl_type());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("wordModel", wordModel);
                            bundle.putSerializable("ttModel", ttModel);
                            openActivity(WordDateilsActivity.class, bundle);
                            // Cleared so that a later camera return cannot re-crop this photo.
                            path_takingpictures = "";
                        }
                        break;
                    case REQUEST_KNOWINGPICTURE:
                        manyImg(data, Constants.CACHE_WORD + file_name, REQUEST_KNOWINGPICTURE);
                        break;
                    case REQUEST_PHOTOTRANSLATION:
                        // Normalises the model before translating. A source of 中文 gets target 英文
                        // with all codes set zh to en. Any other source gets target 中文 with zh
                        // target codes, and its own source codes stay as they are.
                        if (ttModel.getSl_type().equals("中文")) {
                            ttModel.setTl_type("英文");
                            ttModel.setBsl_type("zh");
                            ttModel.setGsl_type("zh");
                            ttModel.setBtl_type("en");
                            ttModel.setGtl_type("en");
                        } else {
                            ttModel.setTl_type("中文");
                            ttModel.setBtl_type("zh");
                            ttModel.setGtl_type("zh");
                        }
                        if(data!=null) {
                            Uri outputUri = UCrop.getOutput(data);
                            String img_path = FileUtil.getRealFilePath(MobSDK.getContext(), outputUri);
                            Bundle bundle = new Bundle();
                            bundle.putString("img_path", img_path);
                            bundle.putSerializable("ttModel", ttModel);
                            openActivity(PhotoTranslationActivity.class, bundle);
                            path_takingpictures = "";
                        }
                        break;
                    case REQUEST_PICTURETRANSLATION:
                        if (ttModel.getSl_type().equals("中文")) {
                            ttModel.setTl_type("英文");
                            ttModel.setBsl_type("zh");
                            ttModel.setGsl_type("zh");
                            ttModel.setBtl_type("en");
                            ttModel.setGtl_type("en");
                        } else {
                            ttModel.setTl_type("中文");
                            ttModel.setBtl_type("zh");
                            ttModel.setGtl_type("zh");
                        }
                        // Same normalisation as the photo case, then manyImg continues or finishes
                        // the multi-image sequence.
                        manyImg(data, Constants.CACHE_WORD + file_name, REQUEST_PICTURETRANSLATION);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /*
     * 处理多张图片截图
     * */
    private void manyImg(Intent data, String file_path, int type) {
        // Runs once per crop result in a multi-image flow. A successful crop appends its path.
        // When the count equals the number selected, all paths and ttModel go to
        // ImageTranslationActivity for picture translation and to WordListActivity otherwise. If
        // not, the image at index path_wordlist.size() is cropped next. For example, with 3
        // selected, after the first crop the size is 1, so index 1 is cropped; after the third the
        // sizes match and the screen opens.
        if (data != null) {
            Uri outputUri = UCrop.getOutput(data);
            String img_path = FileUtil.getRealFilePath(MobSDK.getContext(), outputUri);
            path_wordlist.add(img_path);
            if (path_wordlist.size() == select_results.size()) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("path_wordlist",
                        path_wordlist);
                bundle.putSerializable("ttModel", ttModel);
                if (type == REQUEST_PICTURETRANSLATION) {
                    openActivity(ImageTranslationActivity.class,
                            bundle);
                } else {
                    openActivity(WordListActivity.class,
                            bundle);
                }
                path_wordlist = new ArrayList<>();
            } else {
                // Reuses the same destination name for each image; file_path was built once per
                // onActivityResult call.
                uCrop(select_results.get(path_wordlist.size()),
                        file_path);
            }
        } else {
            // A crop with no data ends the sequence early: images already cropped are still handed
            // on, and if there are none, nothing opens.
            if (path_wordlist.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("path_wordlist",
                        path_wordlist);
                bundle.putSerializable("ttModel", ttModel);
                if (type == REQUEST_PICTURETRANSLATION) {
                    openActivity(ImageTranslationActivity.class,
                            bundle);
                } else {
                    openActivity(WordListActivity.class,
                            bundle);
                }
                path_wordlist = new ArrayList<>();
            }
        }
    }
    /*
     * 图片截图
     * */
    private void uCrop(String str_uri, String file_path) {
        // Starts UCrop on a local file and writes the result to file_path. Free-style cropping is
        // enabled alongside an initial 1:1 ratio, and output is capped at the screen width on both
        // sides. The result returns to onActivityResult as UCrop.REQUEST_CROP.
        try{
            // Uri.fromFile needs a filesystem path, which both the camera cache file and the
            // gallery selection give here.
            Uri sourceUri = Uri.fromFile(new File(str_uri));
            Uri destinationUri = Uri.fromFile(new File(file_path));
            UCrop.Options op = new UCrop.Options();
            op.setFreeStyleCropEnabled(true);
            UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(1, 1)
                    .withOptions(op)
                    .withMaxResultSize(
                            Utils.getScreenWidth(),
                            Utils.getScreenWidth())
                    .start(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. An event of type 0 re-runs the register and update chain;
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessgeEvent event) {
        if (event.getType() == 0) {
            jihuo();
        }
    }

    /**
     * Posts a register call through the SDK's HttpUtils. Only on success does it request update
     * info, so a failed register leaves the stored UpdateBean unchanged. Failures and errors are
     * only printed.
     */
    private void jihuo() {
        HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>(){
            @Override
            public void onRequestBefore() {
            }
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                try{
                    // The message is read and discarded; success alone triggers the next call.
                    resultBean.getMsg();
                    UpdateBean();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                e.printStackTrace();
            }
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches update info and stores it in ConfigurationVariable for other screens to read; errors
     * are only printed.
     */
    private void UpdateBean(){
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>(){
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                e.printStackTrace();
            }


            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                try{
                    ConfigurationVariable.setUpdateBean(updateBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Refreshes the stored user's remaining membership days, which the gate in onClick reads. Does
     * nothing when no user is stored.
     */
    private void isVip(){
        UserModel userModel = ConfigurationVariable.getUserModel();
        if (userModel == null || userModel.getId().equals("")) {
            return;
        }
        // The request runs on an IO thread and the observer runs on the main thread, so updating
        // the stored user happens on the UI thread.
        NetUtils.createService(ApiService.class, "http://203.0.113.1:9060/").GetVIpInfo(userModel.getAccount(),"拍图读字").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try{
                            // Takes the day count from the first entry of the JSON list array; an
                            // empty body counts as 0 days. A missing or empty array throws and is
                            // caught, leaving the stored user unchanged.
                            String body = responseBody.string();
                            if(!TextUtils.isEmpty(body)){
                                JSONObject jsonObject = new JSONObject(body);
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                JSONObject json = jsonArray.getJSONObject(0);
                                userModel.setDay(json.getInt("day"));
                            }else{
                                userModel.setDay(0);
                            }
                            // Saved back so later onClick checks see the new day count.
                            ConfigurationVariable.setUserModel(userModel);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Time of the last Back press that only showed the exit prompt; 0 at start.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Back press more than 2000 ms after the previous one only shows a prompt and returns
        // without calling super, so the activity stays open. A second press within 2 s finishes it
        // and ends the process. For example, presses at 0 and 1500 ms exit; presses at 0 and 2500
        // ms just prompt again. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MyToast.makeText("再按一次退出应用！");
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                finish();
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
