/*
 * Profile screen that shows the cached user's avatar and nickname, switches between logged-in and
 * logged-out views, and routes taps to the login, about, feedback, member centre and data restore
 * screens. The UserModel held in ConfigurationVariable is the shared state. initData reads it and
 * logout replaces it with an empty model. Login results, nickname edits, VIP-day lookups and
 * avatar uploads change it and write it back. Changing the avatar is a chain of steps: the image
 * picker (request 102), then a square UCrop crop, then a multipart upload, after which the new
 * local path is displayed and stored. Network calls subscribe on the io scheduler and deliver
 * their results on the main thread.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.constants.Constants;
import com.renlalio.picturereading.model.MessgeEvent;
import com.renlalio.picturereading.model.UserModel;
import com.renlalio.picturereading.network.ApiService;
import com.renlalio.picturereading.network.NetUtils;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.FileUtil;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.GlideCircleTransform;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomDialog;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;
import com.renlalio.picturereading.widget.dialog.NumberInputBoxDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalActivty extends BaseActivity {
    @BindView(R.id.main_layout)
    LinearLayout main_layout;
    @BindView(R.id.main_rl)
    RelativeLayout main_rl;
    @BindView(R.id.personal_avatar)
    ImageView personal_avatar;
    @BindView(R.id.personal_name)
    TextView personal_name;
    @BindView(R.id.personal_getout)
    TextView personal_getout;
    @BindView(R.id.personal_login)
    LinearLayout personal_login;

    /**
     * Current user. A null model or an empty id is treated as logged out by the avatar, member
     * centre and data restore branches, which send the user to login instead.
     */
    private UserModel userModel;
    /**
     * Progress dialog built in initData and shown only while an avatar upload runs, so UploadImg
     * relies on initData having created it.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void initView() {
        try {
            // The top is padded by the status bar height and main_rl gets a bottom margin equal to
            // the navigation bar height, so the content clears both system bars.
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main_rl.getLayoutParams();
            params.setMargins(0, 0, 0, navigationBarHeight);
            main_rl.setLayoutParams(params);
            main_layout.setPadding(0, statusBarHeight, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            userModel = ConfigurationVariable.getUserModel();
            dialog = new CustomProgressDialog(this, "", true);
            // The user counts as logged in only when a model exists and its id is non-empty;
            // otherwise the views keep the visibility the layout gives them.
            if (userModel != null && !TextUtils.isEmpty(userModel.getId())) {
                personal_getout.setVisibility(View.VISIBLE);
                personal_name.setText(userModel.getNickName());
                personal_name.setVisibility(View.VISIBLE);
                personal_login.setVisibility(View.GONE);
                // Glide crops the avatar into a circle and shows the default avatar icon while
                // loading and if loading fails.
                Glide.with(this).load(userModel.getUser_Img()).transform(new GlideCircleTransform(this))
                        .error(R.mipmap.icon_personal_avatar).placeholder(R.mipmap.icon_personal_avatar).into(personal_avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseMemory() {

    }

    /**
     * A single handler serves all nine clickable views and dispatches on the view id; the binding
     * class calls it through debouncing listeners.
     */
    @OnClick({R.id.personal_getout, R.id.personal_login, R.id.personal_colse, R.id.personal_avatar, R.id.personal_name, R.id.personal_about, R.id.personal_membercentre, R.id.personal_feedback, R.id.personal_dr})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.personal_getout:
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("是否退出登录？");
                    // Per the labels, the negative slot carries the confirm action that logs out,
                    // and the positive slot only cancels.
                    builder.setNegativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    personal_getout.setVisibility(View.GONE);
                                    personal_name.setVisibility(View.GONE);
                                    personal_login.setVisibility(View.VISIBLE);
                                    Glide.with(PersonalActivty.this).load(R.mipmap.icon_personal_avatar)
                                            .transform(new GlideCircleTransform(PersonalActivty.this))
                                            .error(R.mipmap.icon_personal_avatar)
                                            .placeholder(R.mipmap.icon_personal_avatar)
                                            .into(personal_avatar);
                                    // Logout stores an empty UserModel rather than null, so later
                                    // checks see it as logged out through the TextUtils.isEmpty id
                                    // test, which covers both null and empty ids.
                                    userModel = new UserModel();
                                    ConfigurationVariable.setUserModel(userModel);
                                }
                            });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    break;
                case R.id.personal_login:
                    // Login is started for a result so that onActivityResult can refresh this
                    // screen once login completes.
                    openActivityResult(LoginActivity.class);
                    break;
                case R.id.personal_colse:
                    finish();
                    break;
                case R.id.personal_avatar:
                    if (userModel == null || TextUtils.isEmpty(userModel.getId())) {
                        openActivityResult(LoginActivity.class);
                        return;
                    }
                    // Opens the picker in single mode with a camera entry; request code 102 routes
                    // its result to the crop step in onActivityResult.
                    if (Utils.isPermission(PersonalActivty.this)) {
                        MultiImageSelector.create().showCamera(true).single().start(PersonalActivty.this, 102);
                    } else {
                        MyToast.makeText("请打开调用相机的相关权限！");
                    }
                    break;
                case R.id.personal_name:
                    editNick();
                    break;
                case R.id.personal_about:
                    openActivity(AboutActivity.class);
                    break;
                case R.id.personal_membercentre:
                    if (userModel == null || TextUtils.isEmpty(userModel.getId())) {
                        openActivityResult(LoginActivity.class);
                        return;
                    }
                    // The member centre needs READ_PHONE_STATE. Without it, a request is made with
                    // code 101 and the method returns, so the user must tap again after granting.
                    if (ContextCompat.checkSelfPermission(PersonalActivty.this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PersonalActivty.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
                        MyToast.makeText("请打开您的获取手机识别码权限！");
                        return;
                    }
                    openActivity(MemberCentreActivity.class);
                    break;
                case R.id.personal_feedback:
                    openActivity(FeedbackActivity.class);
                    break;
                case R.id.personal_dr:
                    if (userModel == null || TextUtils.isEmpty(userModel.getId())) {
                        openActivityResult(LoginActivity.class);
                        return;
                    }
                    openActivity(DataRestoreActivity.class);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A result code of 101 is taken as a completed login. Because it is tested before any
            // request code, it wins over the other branches. The model is reloaded, the VIP days
            // are fetched in the background, and the logged-in views are shown.
            if (resultCode == 101) {
                userModel = ConfigurationVariable.getUserModel();
                personal_getout.setVisibility(View.VISIBLE);
                isVip();
                personal_name.setText(userModel.getNickName());
                personal_name.setVisibility(View.VISIBLE);
                personal_login.setVisibility(View.GONE);
                Glide.with(this).load(userModel.getUser_Img()).transform(new GlideCircleTransform(this))
                        .error(R.mipmap.icon_personal_avatar).placeholder(R.mipmap.icon_personal_avatar).into(personal_avatar);
            } else if (requestCode == 102) {
                if (data != null) {
                    // The picker returns its paths under "select_result"; only the first is used
                    // because the picker ran in single mode.
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    Uri sourceUri = Uri.fromFile(new File(path.get(0)));
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                    String filename = timeStampFormat.format(new Date());
                    // The crop output goes to a png temp file in the cache directory, with the
                    // timestamp as its prefix. createTempFile adds random characters, so two crops
                    // in the same second still get separate files.
                    File tempFile = File.createTempFile(filename, ".png", new File(Constants.CACHE_PATH));
                    Uri destinationUri = Uri.fromFile(tempFile);
                    // Forces a 1:1 crop no larger than screen width by screen width. For example,
                    // a 1080-pixel-wide screen gives at most a 1080×1080 result, which comes back
                    // with UCrop.REQUEST_CROP.
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(Utils.getScreenWidth(), Utils.getScreenWidth())
                            .start(this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                if (data != null && resultCode == RESULT_OK) {
                    Uri output = UCrop.getOutput(data);
                    // The crop output URI is turned into a file path because UploadImg builds a
                    // File from a path.
                    String realFilePathFromUri = FileUtil.getRealFilePath(this, output);
                    UploadImg(realFilePathFromUri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取会员剩余天数
     */
    private void isVip() {
        if (userModel == null || userModel.getId().equals("")) {
            return;
        }
        ApiService service = NetUtils.createService(ApiService.class, "http://203.0.113.1:9060/");
        // Asks the server for VIP information by account; the reply is parsed on the main thread.
        service.GetVIpInfo(userModel.getAccount(), "拍图读字").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = new JSONObject(string);
                        // The day count is read from the first element of the "list" array, and an
                        // empty body means 0 days. A missing or empty list throws, the exception
                        // is caught, and the model is not saved.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        JSONObject object = jsonArray.getJSONObject(0);
                        userModel.setDay(object.getInt("day"));
                    } else {
                        userModel.setDay(0);
                    }
                    // Writes the updated model back to the shared store so the day count outlives
                    // this screen.
                    ConfigurationVariable.setUserModel(userModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 修改昵称
     */
    private void editNick() {
        NumberInputBoxDialog.Builder builder = new NumberInputBoxDialog.Builder(this);
        builder.create().show();
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The text is read when the positive button is clicked; an empty nickname only
                // shows a toast and sends no request.
                final String nick = builder.getInputText();
                if (TextUtils.isEmpty(nick)) {
                    MyToast.makeText("昵称不能为空！");
                } else {
                    ApiService service = NetUtils.createService(ApiService.class, "http://203.0.113.1:9060/");
                    service.EditNickName(userModel.getId(), nick, "拍图读字")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<ResponseBody>() {
                                @Override
                                public void onNext(@NonNull ResponseBody value) {
                                    try {
                                        String s = value.string();
                                        JSONObject jsonObject = new JSONObject(s);
                                        // Only code 1 counts as success; only then are the model
                                        // and the name label updated and the model saved.
                                        int code = jsonObject.getInt("code");
                                        if (code == 1) {
                                            MyToast.makeText("昵称修改成功！");
                                            userModel.setNickName(nick);
                                            personal_name.setText(userModel.getNickName());
                                            ConfigurationVariable.setUserModel(userModel);
                                        } else {
                                            MyToast.makeText("昵称修改失败！");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MyToast.makeText("数据异常！");
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    MyToast.makeText("服务器异常！");
                                    // The dialog is closed on a server error or after completion,
                                    // never in the empty-nickname branch.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onComplete() {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    /**
     * 上传头像
     */
    private void UploadImg(final String path) {
        File file = new File(path);
        // The file is sent as a multipart part named "image" under its own file name, together
        // with the account.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // The progress dialog stays visible until onNext or onError dismisses it.
        dialog.show();
        ApiService service = NetUtils.createService(ApiService.class, "http://203.0.113.1:9060/");
        service.UploadImg(userModel.getAccount(), "拍图读字", body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    dialog.dismiss();
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // Only code 1 changes anything. The avatar is reloaded from the local cropped
                    // file, and that local path, not a server address, is stored as the user's
                    // image. Any other code just closes the dialog without a message.
                    if (code == 1) {
                        MyToast.makeText("修改成功");
                        Glide.with(PersonalActivty.this).load(path)
                                .transform(new GlideCircleTransform(PersonalActivty.this)).into(personal_avatar);
                        userModel.setUser_Img(path);
                        ConfigurationVariable.setUserModel(userModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.makeText("数据异常！");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                MyToast.makeText("服务器异常！");
                dialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any first result other than denied posts MessgeEvent(0). The request code is not
        // checked, so this covers the READ_PHONE_STATE request (101) and any other request made
        // from this screen.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            EventBus.getDefault().post(new MessgeEvent(0));
        }
    }
}
