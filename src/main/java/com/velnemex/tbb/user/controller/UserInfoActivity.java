/*
 * Shows the logged-in user's profile, lets the user change avatar, name and sex, opens
 * ModifyPswdActivity, ModifyPayPswdActivity and BindActivity, or logs out. loadUserInfo fills the
 * views from the user in LoginUserHolder. Each edit builds a ModifyUserInfoRequestModel holding
 * one changed value and hands it to saveUserInfo, which fills the rest, sends it, saves the result
 * and reloads the views. An avatar change chains activity results: camera or gallery, then the
 * crop screen under request code 153, then an object-storage upload whose key becomes the image
 * URL.
 */
package com.velnemex.tbb.user.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torririx.quickutils.core.controler.BaseActivity;
import com.torririx.quickutils.core.http.impl.HttpInterface;
import com.torririx.quickutils.utils.PermissionEnum;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.city.utils.CityUtil;
import com.velnemex.tbb.config.StsHolder;
import com.velnemex.tbb.goods.controler.activity.UserNameEditActivity;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnPasswordChangeListener;
import com.velnemex.tbb.user.model.request.DeleteLoginRequestModel;
import com.velnemex.tbb.user.model.request.ModifyUserInfoRequestModel;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.aliyun.AliyunUtils;
import com.velnemex.tbb.utils.aliyun.manager.AliyunDataManager;
import com.velnemex.tbb.utils.aliyun.manager.STSResponseModel;
import com.velnemex.tbb.utils.cropimage.CropImageActivity;
import com.velnemex.tbb.utils.cropimage.TouXiang;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class UserInfoActivity extends TbbBaseBarActivity
    implements OnPasswordChangeListener, TouXiang.PhotoFilePathCallBack {

  /**
   * Snapshot of the stored user taken by loadUserInfo; saveUserInfo reads its image URL and sex as
   * defaults.
   */
  private PostLoginResponseModel userInfo;

  /**
   * The fields below are assigned by the generated binding during ButterKnife.bind and nulled by
   * its unbind, which is why they are not private.
   */
  @BindView(R.id.iv_information_profile)
  CircleImageView ivInformationProfile;

  @BindView(R.id.iv_arrow_head)
  ImageView ivArrowHead;

  @BindView(R.id.rv_information_profile)
  RelativeLayout rvInformationProfile;

  @BindView(R.id.tv_information_name)
  TextView tvInformationName;

  @BindView(R.id.iv_arrow_name)
  ImageView ivArrowName;

  @BindView(R.id.rv_information_name)
  RelativeLayout rvInformationName;

  @BindView(R.id.tv_information_email)
  TextView tvInformationEmail;

  @BindView(R.id.iv_arrow_email)
  ImageView ivArrowEmail;

  @BindView(R.id.rv_information_email)
  RelativeLayout rvInformationEmail;

  @BindView(R.id.iv_arrow_pswd)
  ImageView ivArrowPswd;

  @BindView(R.id.rv_information_pswd)
  RelativeLayout rvInformationPswd;

  @BindView(R.id.bt_logout)
  TextView btLogout;
  @BindView(R.id.tv_information_district)
  TextView tvInformationDistrict;

  @BindView(R.id.rv_information_pswd_pay)
  RelativeLayout rvInformationPswdPay;
  /**
   * Path of the file the camera writes to, recorded by the photoPath callback and read when the
   * camera result arrives.
   */
  private String photoFilePath = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_info);
    // bind has to follow setContentView, because it looks the views up in the inflated layout.
    ButterKnife.bind(this);
    // Registered with the user data manager until onDestroy unregisters it; this activity
    // implements OnPasswordChangeListener, whose callback closes the screen.
    UserCenter.getInstance().getUserDataManager().register(this);
    setDefaultToolbar("", true);

    // Runs after binding, since loadUserInfo writes into the bound views.
    loadUserInfo();
  }

  /**
   * Rereads the user from LoginUserHolder on every call, so it also refreshes the screen after
   * saveUserInfo stores a changed copy; with no logged-in user the views keep their current
   * content.
   */
  private void loadUserInfo() {
    userInfo = LoginUserHolder.getInstance().getUser();
    if (userInfo != null) {
      tvInformationName.setText(userInfo.getName());
      GoodImageUtils.getInstance()
          .displayImageIcon(this, ivInformationProfile, userInfo.getImageUrl());
      // The nested conditional picks one label for sex 0, another for 1 and a third for any other
      // value.
      tvInformationEmail.setText(userInfo.getSex() == 0 ? ""
          : userInfo.getSex() == 1 ? ""
              : "");

      // The district id is resolved to a city record and then to province, city and district
      // names, which are joined with no separator.
      CityBean city = CitysDataManager.getInstance().findCity(userInfo.getDistrictId());
      CityCodeBean cityCodeBean = CityUtil.getInstance().getCityCodeBean(city);

      // When no code bean is found, the district view keeps whatever text it had.
      if (cityCodeBean != null) {
        tvInformationDistrict.setText(cityCodeBean.getProvinceName()
            + cityCodeBean.getCityName()
            + cityCodeBean.getDistrictName());
      }
    }
  }

  /**
   * One handler serves all seven rows; rv_information_third_login has no field and is bound for
   * its click only.
   */
  @OnClick({
      R.id.rv_information_profile, R.id.rv_information_name, R.id.rv_information_email, R.id.rv_information_pswd, R.id.bt_logout, R.id.rv_information_pswd_pay, R.id.rv_information_third_login
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rv_information_profile:
        // TouXiang receives this activity as its callback so the camera's file path reaches
        // photoFilePath.
        final TouXiang touXiang = new TouXiang(UserInfoActivity.this);
        touXiang.setCallBack(this);

        final String[] pickPhoto = { "", "" };
        // Items are matched by index in the listener below: position 0 takes a photo and position
        // 1 picks from the gallery.
        final ActionSheetDialog profileDialog = new ActionSheetDialog(this, pickPhoto, null);
        profileDialog.title("");
        profileDialog.isTitleShow(false)
            .show();

        profileDialog.setOnOperItemClickL(new OnOperItemClickL() {
          @Override
          public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
              case 0:
                // Camera permission is checked before taking a photo; on refusal nothing happens
                // and the screen stays as it was.
                checkHasSelfPermissions(new BaseActivity.PermissionListener() {

                  @Override
                  public void permissionForbid() {

                  }

                  @Override
                  public void permissionAllow() {
                    touXiang.takePhoto();
                  }
                }, PermissionEnum.CAMERA.permission());
                break;
              case 1:
                // Storage permission is checked before opening the gallery, with the same empty
                // refusal branch.
                checkHasSelfPermissions(new BaseActivity.PermissionListener() {

                  @Override
                  public void permissionForbid() {

                  }

                  @Override
                  public void permissionAllow() {
                    touXiang.pickFromGallery();
                  }
                }, PermissionEnum.EXTERNAL_STORAGE.permission());
                break;
            }
            // The sheet is dismissed after any item, even while a permission prompt may still be
            // pending.
            profileDialog.dismiss();
          }
        });
        break;
      case R.id.rv_information_name:
        // The current name is passed to the editor; its reply returns under UserInfoRequestCode
        // and is handled in onActivityResult.
        Intent intent = new Intent(UserInfoActivity.this, UserNameEditActivity.class);
        intent.putExtra("name", tvInformationName.getText()
            .toString());
        startActivityForResult(intent, TbbRequestCode.UserInfoRequestCode);
        break;
      case R.id.rv_information_email:
        final String[] genderString = { "", "" };
        final ActionSheetDialog emailDialog = new ActionSheetDialog(this, genderString, null);
        emailDialog.title("");
        emailDialog.isTitleShow(false)
            .show();

        emailDialog.setOnOperItemClickL(new OnOperItemClickL() {
          @Override
          public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 sends sex 1 and position 1 sends sex 2; sex stays null for any other
            // index, and then no request is sent.
            Integer sex = null;
            switch (position) {
              case 0:
                sex = 1;
                break;
              case 1:
                sex = 2;
                break;
            }
            if (sex != null) {
              ModifyUserInfoRequestModel model = new ModifyUserInfoRequestModel();
              model.setSex(sex);
              // Only sex is set here; saveUserInfo fills name and image URL from the screen and
              // the stored user.
              saveUserInfo(model);
            }
            emailDialog.dismiss();
          }
        });
        break;
      case R.id.rv_information_pswd:
        startActivity(new Intent(UserInfoActivity.this, ModifyPswdActivity.class));
        break;
      case R.id.bt_logout:
        // On confirmation a progress dialog is shown and the logout request is sent.
        DialogUtils.getInstance()
            .showAlertDialog(UserInfoActivity.this, "确定退出此账号？", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                showProgressDialog();
                UserCenter.getInstance()
                    .getUserDataManager()
                    .logout(UserInfoActivity.this, new DeleteLoginRequestModel(), new DefaultHttpCallback<Object>() {
                      // Success and the not-logged-in reply end the same way: after 1000 ms the
                      // dialog closes, a toast appears and the activity finishes; a failure only
                      // closes the dialog and the screen stays.
                      @Override
                      public void onSuccess(Object o) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                          public void run() {
                            dismissDialog();
                            ToastUtil.showCenterBigToast(UserInfoActivity.this, "",
                                R.mipmap.icon_collection);
                            finish();
                          }
                        }, 1000);
                      }

                      @Override
                      public void onFail(String s) {
                        dismissDialog();
                      }

                      @Override
                      public void onNoLogin() {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                          public void run() {
                            dismissDialog();
                            ToastUtil.showCenterBigToast(UserInfoActivity.this, "",
                                R.mipmap.icon_collection);
                            finish();
                          }
                        }, 1000);
                      }
                    });
              }
            });
        break;
      case R.id.rv_information_pswd_pay:

        // With a payment password already set, a dialog offers an ACTION_DIAL intent; otherwise
        // the screen for setting one opens.
        if (LoginUserHolder.getInstance()
            .getUser()
            .isPayPassword()) {
          DialogUtils.getInstance()
              .showAlertDialog(this, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent(Intent.ACTION_DIAL,
                      Uri.parse(""));
                  startActivity(intent);
                }
              });
        } else {
          startActivity(new Intent(UserInfoActivity.this, ModifyPayPswdActivity.class));
        }
        break;
      case R.id.rv_information_third_login:
        startActivity(new Intent(UserInfoActivity.this, BindActivity.class));
        break;
    }
  }


  /**
   * Fills each value the caller left unset: an empty name from the name view, an empty image URL
   * and a null sex from userInfo. A request built with one change thus sends the others as
   * currently shown or stored; for example a sex change to 2 sends the displayed name, the stored
   * image URL and sex 2.
   */
  private void saveUserInfo(final ModifyUserInfoRequestModel request) {
    if (StringUtils.isEmpty(request.getName())) {
      request.setName(tvInformationName.getText()
          .toString());
    }

    if (StringUtils.isEmpty(request.getImageUrl())) {
      request.setImageUrl(userInfo.getImageUrl());
    }

    if (request.getSex() == null) {
      request.setSex(userInfo.getSex());
    }
    // The reply is handled on the callback below; the request object is kept final so the callback
    // can read the values it sent.
    UserCenter.getInstance()
        .getUserDataManager()
        .editUserInfo(this, request, new DefaultHttpCallback<Object>() {

          // On success the request's three values are copied into the stored user and saved, then
          // loadUserInfo redraws the screen from it; the reply data itself is not read.
          @Override
          public void onSuccess(Object data) {
            super.onSuccess(data);
            // Closes the progress dialog opened for an avatar upload or token fetch.
            dismissDialog();

            PostLoginResponseModel model = LoginUserHolder.getInstance()
                .getUser();

            model.setImageUrl(request.getImageUrl());
            model.setName(request.getName());
            model.setSex(request.getSex());
            LoginUserHolder.getInstance()
                .saveUser(model);
            loadUserInfo();
          }

          @Override
          public void onFail(String msg) {
            // On failure the message is shown and the stored user is left unchanged.
            super.onFail(msg);
            dismissDialog();
            ToastUtil.showShort(UserInfoActivity.this, msg);
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UserCenter.getInstance()
        .getUserDataManager()
        .unregister(this);
  }

  /**
   * Invoked through OnPasswordChangeListener; the screen is closed.
   */
  @Override
  public void onPasswordChange() {
    finish();
  }

  /**
   * Called by TouXiang with the camera file path before the camera result is handled.
   */
  @Override
  public void photoPath(String photoFilePath) {
    this.photoFilePath = photoFilePath;
  }

  /**
   * Four request codes are handled: camera and gallery results lead to startCrop, the crop result
   * under 153 leads to an upload, and the name editor's result leads to saveUserInfo.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The camera result carries no data here; the photo is read from the path recorded earlier by
    // photoPath, and only RESULT_OK proceeds.
    if (TbbRequestCode.CORE_CAMERA == requestCode) {// 拍照
      if (resultCode == RESULT_OK) {
        File f = new File(photoFilePath);
        startCrop(f.getPath());
      }
    } else if (TbbRequestCode.CORE_ALBUM == requestCode) {// 从图片库选择
      // The gallery returns its selection as a serializable list under PHOTOS, and only its first
      // path is cropped.
      if (data != null) {
        List<String> select = (List<String>) data.getSerializableExtra("PHOTOS");
        startCrop(select.get(0));
      }
    } else if (153 == requestCode) {// 裁剪图片
      // The crop screen returns the cropped file's path under the extra path.
      if (data != null) {
        String filePath = data.getStringExtra("path");
        File imageFile = new File(filePath);
        showProgressDialog();
        // Upload credentials are cached in StsHolder.stsResponse: when it is null a token is
        // fetched and stored first, otherwise the upload starts at once.
        if (StsHolder.stsResponse == null) {
          AliyunDataManager.getInstance()
              .getAliyunToken(this, new HttpInterface() {
                @Override
                public void onSuccess(Object obj) {
                  STSResponseModel model = (STSResponseModel) obj;
                  saveStsAndUpload(model);
                }

                // The token must be stored before uploading because the upload success handler
                // builds the image URL from StsHolder.stsResponse.
                public void saveStsAndUpload(STSResponseModel model) {
                  StsHolder.stsResponse = model;
                  uploadAvatar(imageFile);
                }

                @Override
                public void onFail(String msg) {
                  // A failed token fetch closes the progress dialog opened above, shows the
                  // message and attempts no upload.
                  dismissDialog();
                  ToastUtil.showShort(UserInfoActivity.this, msg);
                }
              });
        } else {
          uploadAvatar(imageFile);
        }
      }
    } else if (requestCode == TbbRequestCode.UserInfoRequestCode) {
      // A cancelled editor returns no data, and then nothing is sent.
      if (data != null) {
        String name = data.getStringExtra("result_name");

        final ModifyUserInfoRequestModel model = new ModifyUserInfoRequestModel();
        model.setName(name);
        saveUserInfo(model);
      }
    }
  }

  /**
   * Uploads the cropped file through AliyunUtils; the progress dialog opened before it is closed
   * by saveUserInfo on success or by the failure handler.
   */
  private void uploadAvatar(File imageFile) {
    AliyunUtils aliyunUtils = new AliyunUtils(this);
    aliyunUtils.uploadFile(imageFile, new OSSCompletedCallback() {
      @Override
      public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
        handleUploadSuccess((PutObjectRequest) ossRequest, (PutObjectResult) ossResult);
      }

      // Builds a request holding only the new image URL; saveUserInfo adds the current name and
      // sex.
      public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        final ModifyUserInfoRequestModel model = new ModifyUserInfoRequestModel();
        // Hostname and object key are concatenated as they are, so any separator between them must
        // already be part of one of them.
        model.setImageUrl(StsHolder.stsResponse.getHostname() + request.getObjectKey());
        saveUserInfo(model);
      }

      @Override
      public void onFailure(OSSRequest ossRequest, ClientException e, ServiceException e1) {
        handleUploadFailure((PutObjectRequest) ossRequest, e, e1);
      }

      public void handleUploadFailure(PutObjectRequest request, ClientException e,
          ServiceException e1) {
        // On upload failure only the progress dialog closes; both exceptions are ignored and no
        // message is shown.
        dismissDialog();
      }
    });
  }

  /**
   * Request code 153 is shared with onActivityResult, which uses it to recognise the crop screen's
   * reply.
   */
  private void startCrop(String filePath) {
    Intent intent = new Intent(this, CropImageActivity.class);
    intent.putExtra("path", filePath);
    startActivityForResult(intent, 153);
  }
}
