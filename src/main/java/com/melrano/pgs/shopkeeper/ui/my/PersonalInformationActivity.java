/*
 * Shows the user's profile and lets them replace the avatar and the WeChat and Alipay payment QR
 * codes. Name, phone, area and avatar come from the locally saved user, while the QR codes and
 * their version numbers come from the presenter's requestPayCode reply. An image change runs
 * through shared state. photoType records the chosen target, and a storage-permission check either
 * proceeds at once or resumes in onRequestPermissionsResult. A camera shot (request 1) or an image
 * returned under request 11 goes to a crop screen that answers under request 2. The cropped bitmap
 * is compressed to one file and handed to the presenter, and the upload callbacks close the
 * progress dialog and update the saved user or the code version.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.contract.PersonalInfoActyContract;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.net.bean.StoreQrcodeDTO;
import com.melrano.pgs.shopkeeper.net.bean.UserBean;
import com.melrano.pgs.shopkeeper.presenter.PersonalInfoActyPresenter;
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity;
import com.melrano.pgs.shopkeeper.upgrade.FileUtil;
import com.melrano.pgs.shopkeeper.upgrade.SpinnerProgressDialog;
import com.melrano.pgs.shopkeeper.utils.CircleDialog;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.FileUtils;
import com.melrano.pgs.shopkeeper.utils.IOUtils;
import com.melrano.pgs.shopkeeper.utils.ImageUtils;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.PhotoUtils;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.zenvelix.common_base.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PersonalInformationActivity extends MvpActivity<PersonalInfoActyPresenter> implements PersonalInfoActyContract.View {

    private ImageView iv_user_head_icon;
    private TextView tv_user_name_value;
    private TextView tv_tel_value;
    private TextView tv_region_value;
    /**
     * URI the crop screen writes to; it is set just before each crop and read back when request 2
     * returns.
     */
    private Uri cropImageUri;
    /**
     * Fixed crop output file, shared by every crop, so each crop overwrites the previous one.
     */
    private File fileCropUri = new File(IOUtils.getExternalDirForRecord().toString() + "/crop_head.jpg");
    private int photoType;// 拍照类型  0:修改头像  1:微信收款码 2:支付宝收款码
    /**
     * Holds the camera's output path and is cleared when the gallery is chosen. After a crop it
     * holds the compressed upload file, and all three targets write to the same head_portrait.jpg.
     */
    private String filePath = "";
    private String fileName;
    private String mobile;

    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;

    private SpinnerProgressDialog sDialog;
    /**
     * Current QR code versions, 0 until requestPayCodeSuccess sets them. Each upload sends the
     * version for its code type, and a successful upload raises it by one.
     */
    private int wechatCodeVersion;
    private int aliPayCodeVersion;

    @Override
    public int setLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("个人信息");
        iv_user_head_icon = (ImageView) findViewById(R.id.iv_user_head_icon);
        tv_user_name_value = (TextView) findViewById(R.id.tv_user_name_value);
        tv_tel_value = (TextView) findViewById(R.id.tv_tel_value);
        tv_region_value = (TextView) findViewById(R.id.tv_region_value);
        sDialog = new SpinnerProgressDialog(this);
    }

    @Override
    protected void initdata() {
        // Fills the fields from the locally saved user, then asks the presenter for the payment
        // codes, whose reply arrives in requestPayCodeSuccess.
        UserBean user = UserUtil.getUser(context);
        MainApplication.getInstance().imageLoader.displayImage(user.getUserIcon(), iv_user_head_icon, Constants.headOptions);
        tv_user_name_value.setText(user.getFullname());
        tv_tel_value.setText(user.getMobile());
        tv_region_value.setText(user.getAreaName());
        mvpPresenter.requestPayCode();
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void button(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_photo:
                photoType = 0;
                // The chooser opens here only when both setPermission calls return false.
                // Otherwise request code 1 lets onRequestPermissionsResult reopen the flow, using
                // the photoType set just above.
                if (!ToolUtils.setPermission(context, this, Manifest.permission.READ_EXTERNAL_STORAGE, 1)) {
                    if (!ToolUtils.setPermission(context, this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                        remindReplyInfo();
                    }
                }
                break;
        }
    }

    /**
     * 返回图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        L.d(PersonalInformationActivity.class, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only a cancelled result is skipped. Request 1 is the camera, 11 a returned image and 2
        // the crop, and any exception in these steps ends in a failure toast.
        if (resultCode != RESULT_CANCELED) {
            try {
                switch (requestCode) {
                    case 1:
                        // filePath is the camera output file set in camera(), and the crop starts
                        // only when FileUtils.getFilePath accepts it.
                        if (FileUtils.getFilePath(filePath)) {
                            cropImageUri = Uri.fromFile(fileCropUri);
                            Uri imageUri = Uri.fromFile(new File(filePath));
                            PhotoUtils.cropImageUri(this, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.melrano.pgs.shopkeeper.fileprovider", new File(imageUri.getPath())) : imageUri, cropImageUri, 1, 1, 300, 300, 2);
                        }
                        break;
                    case 2:
                        if (intent != null) {
                            // A null bitmap returns without touching the preview, the file or the
                            // progress dialog.
                            Bitmap bitmapc = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                            if (bitmapc == null) {
                                return;
                            }
                            // photoType from the last click is the only link between that click
                            // and this callback, so it alone decides which target receives the
                            // crop.
                            if (photoType == 0) {
                                // For the avatar, the preview shows a framed copy while the raw
                                // crop is compressed to head_portrait.jpg, given a file name for
                                // the upload, and sent through the presenter.
                                iv_user_head_icon.setImageBitmap(ImageUtils.createFramedPhoto(140, 140, bitmapc, 300));
                                filePath = IOUtils.getExternalDirForRecord().toString() + "/head_portrait.jpg";
                                ImageUtils.setMinSize(context, bitmapc, 100, filePath);
                                fileName = FileUtils.getFileName(filePath) + ".jpg";
                                File image = new File(filePath);
                                updatePhotoImage(image);
                            } else if (photoType == 1) {
                                // The WeChat and Alipay codes reuse the same head_portrait.jpg
                                // path and send the version currently held for that code type.
                                ivWechat.setImageBitmap(bitmapc);
                                filePath = IOUtils.getExternalDirForRecord().toString() + "/head_portrait.jpg";
                                ImageUtils.setMinSize(context, bitmapc, 100, filePath);
                                uploadPayCode(new File(filePath), wechatCodeVersion);
                            } else if (photoType == 2) {
                                ivAlipay.setImageBitmap(bitmapc);
                                filePath = IOUtils.getExternalDirForRecord().toString() + "/head_portrait.jpg";
                                ImageUtils.setMinSize(context, bitmapc, 100, filePath);
                                uploadPayCode(new File(filePath), aliPayCodeVersion);
                            }
                        }
                        break;
                    case 11:
                        if (intent != null && intent.getData() != null) {
                            cropImageUri = Uri.fromFile(fileCropUri);
                            // The returned content URI is resolved to a file path by
                            // PhotoUtils.getPath, then cropped the same way as a camera shot.
                            Uri uri = Uri.parse(PhotoUtils.getPath(this, intent.getData()));
                            PhotoUtils.cropImageUri(this, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.melrano.pgs.shopkeeper.fileprovider", new File(uri.getPath())) : uri, cropImageUri, 1, 1, 300, 300, 2);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.INSTANCE.showToast("图片处理失败", 0);
            }
        }
    }

    @NotNull
    @Override
    protected PersonalInfoActyPresenter createPresenter() {
        return new PersonalInfoActyPresenter(this);
    }

    @NotNull
    @Override
    public String getStoreCode() {
        return UserUtil.getStoreCode(context);
    }

    @Override
    public int getPhotoType() {
        return photoType;
    }

    @OnClick({R.id.tv_modify_pwd, R.id.tv_reset_pay_pwd, R.id.tv_modify_pay_pwd, R.id.ll_wechat, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_pwd:    // 更改登录密码
                startActivity(new Intent(context, ChangePasswordActivity.class).putExtra("from", 2));
                break;
            case R.id.tv_reset_pay_pwd: // 找回支付密码
                startActivity(new Intent(context, FindPayPasswordActivity.class));
                break;
            case R.id.tv_modify_pay_pwd:// 更改支付密码
                startActivity(new Intent(context, ChangePasswordActivity.class).putExtra("from", 1));
                break;
            case R.id.ll_wechat:
                photoType = 1;
                if (!ToolUtils.setPermission(context, this, Manifest.permission.READ_EXTERNAL_STORAGE, 1)) {
                    if (!ToolUtils.setPermission(context, this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                        ImageUtils.toGallery(context);
                    }
                }
                break;
            case R.id.ll_alipay:
                photoType = 2;
                if (!ToolUtils.setPermission(context, this, Manifest.permission.READ_EXTERNAL_STORAGE, 1)) {
                    if (!ToolUtils.setPermission(context, this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                        ImageUtils.toGallery(context);
                    }
                }
                break;

        }
    }

    @Override
    public void requestPayCodeSuccess(@NotNull String msg) {
        JSONObject jsonObject = JSONObject.parseObject(msg);
        // Only a "00000" code is read; any other reply leaves the images and versions as they
        // were.
        if ("00000".equals(jsonObject.getString("code"))) {
            List<StoreQrcodeDTO> qrCodeList = JSON.parseArray(jsonObject.getString("qrCodeList"), StoreQrcodeDTO.class);
            if (qrCodeList != null && qrCodeList.size() > 0) {
                for (StoreQrcodeDTO data : qrCodeList) {
                    // codeType 1 fills the Alipay slot and 2 the WeChat slot, and other types are
                    // ignored. A later entry of the same type overwrites an earlier one.
                    if (data.getCodeType() == 1) {
                        aliPayCodeVersion = data.getQrCodeVersion();
                        MainApplication.getInstance().imageLoader.displayImage(data.getQrCodeDownloadUrl(), ivAlipay, Constants.logoQuadrateOptions);
                    } else if (data.getCodeType() == 2) { //微信
                        wechatCodeVersion = data.getQrCodeVersion();
                        MainApplication.getInstance().imageLoader.displayImage(data.getQrCodeDownloadUrl(), ivWechat, Constants.logoQuadrateOptions);
                    }
                }
            }
        }
    }

    @Override
    public void uploadPayCodeSuccess(String msg) {

        // An empty reply counts as failure and "00000" means success. A reply carrying errorCode
        // shows its errorMessage, and anything else shows the raw reply.
        if (TextUtils.isEmpty(msg)) {
            sDialog.cancelProgressDialog("上传失败" + msg);
        } else {
            //初步解析
            JSONObject jsonObject = JSON.parseObject(msg);
            String code = jsonObject.getString("code");
            if ("00000".equals(code)) {
                sDialog.cancelProgressDialog("上传成功");
                //设置版本号+1
                if (photoType == 1) {
                    wechatCodeVersion = wechatCodeVersion + 1;
                } else {
                    aliPayCodeVersion = aliPayCodeVersion + 1;
                }
            } else if (jsonObject.containsKey("errorCode")) { //异常情况
                sDialog.cancelProgressDialog(jsonObject.getString("errorMessage"));
            } else { //默认情况
                sDialog.cancelProgressDialog("上传失败" + msg);
            }
        }
    }

    @Override
    public void uploadPayCodeError() {
        sDialog.cancelProgressDialog("上传失败!");
    }

    private void uploadPayCode(File file, int version) {
        sDialog.showProgressDialog("正在上传中...");
        mvpPresenter.uploadPayCode(file, version);
    }

    /**
     * 提示上传方式
     */
    public void remindReplyInfo() {
        try {
            // Removes the previous head_portrait.jpg before a new pick; a failure here is only
            // printed, and the chooser still opens.
            FileUtils.deletePhoto(IOUtils.getExternalDirForRecord().toString() + "/head_portrait.jpg", context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CircleDialog.createDialog(this, new String[]{"相册", "拍照"}, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // case 1 starts the camera once the CAMERA check (request code 2) passes, and
                // after a later grant onRequestPermissionsResult calls camera() instead. case 0
                // clears filePath and opens the gallery.
                switch (v.getId()) {
                    case 1:
                        if (!ToolUtils.setPermission(context, PersonalInformationActivity.this, Manifest.permission.CAMERA, 2)) {
                            camera();
                        }
                        break;
                    case 0:
                        filePath = "";
                        ImageUtils.toGallery(context);
                        break;
                }
            }
        }).show();
    }


    /**
     * 更改头像
     */
    private void updatePhotoImage(File file) {
        sDialog.showProgressDialog("正在上传中...");
        mvpPresenter.updatePhotoImage(file, fileName);
    }

    @Override
    public void updatePhotoImageSuccess(@Nullable String msg) {

        if (TextUtils.isEmpty(msg)) {
            sDialog.cancelProgressDialog("上传失败");
        } else {
            PublicBean publicBean = JSON.parseObject(msg, PublicBean.class);
            // resultFlag is parsed as an int, so a non-numeric flag throws NumberFormatException
            // here.
            int resultCode = Integer.parseInt(publicBean.getResultFlag());
            switch (resultCode) {
                // Flag 1 means success, and the reply message is the new avatar URL. It is saved
                // into the stored user, MyFragment's static flag is set, and the image is
                // reloaded. Flag 11 calls userPastDue, and any other flag just shows the message.
                case 1:
                    String message = publicBean.getMessage();
                    UserBean user = UserUtil.getUser(context);
                    user.setUserIcon(message);
                    UserUtil.setUser(context, user);
                    ToastUtils.INSTANCE.showToast("头像修改成功", 0);
                    MyFragment.isChangeHeadIcon = true;
                    MainApplication.getInstance().imageLoader.displayImage(message, iv_user_head_icon, Constants.headOptions);
                    break;
                default:
                    ToastUtils.INSTANCE.showToast(publicBean.getMessage(), 0);
                    break;
                case 11:
                    UserUtil.userPastDue(context);
                    break;
            }
            // Closes the dialog after every parsed reply, with success text only for flag 1.
            sDialog.cancelProgressDialog(resultCode == 1 ? "上传成功" : "上传失败");
        }
    }

    @Override
    public void updatePhotoImageError() {
        sDialog.cancelProgressDialog("上传失败");
    }

    private void camera() {
        // filePath stays empty unless external storage is mounted. The camera writes its photo to
        // this file's URI, and onActivityResult reads it under request code 1.
        filePath = "";
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            filePath = IOUtils.getExternalDirForRecord().toString() + "/head_portrait.jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(context, new File(filePath)));
            startActivityForResult(intent, 1);
        } else {
            ToastUtils.INSTANCE.showToast("请确认已插入SD卡", 0);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 1 resumes the storage flow by photoType: the avatar reopens the camera/gallery
        // chooser, and the QR codes go straight to the gallery. Only this branch returns before
        // calling super.
        if (requestCode == 1) {//打开相册
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (photoType == 0) {
                    remindReplyInfo();
                } else if (photoType == 1 || photoType == 2) {
                    ImageUtils.toGallery(context);
                }
            } else {
                // Permission Denied
                ToastUtils.INSTANCE.showToast("权限被拒绝,无法使用此功能", 0);
            }
            return;
        } else if (requestCode == 2) {//打开相机
            // Request 2 comes from the CAMERA check in the chooser; granting it starts the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                camera();
            } else {
                // Permission Denied
                ToastUtils.INSTANCE.showToast("权限被拒绝,无法使用此功能", 0);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
