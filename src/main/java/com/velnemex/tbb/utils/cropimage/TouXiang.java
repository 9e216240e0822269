/*
 * Starts the two ways of getting a picture: opening a gallery activity, or launching a camera
 * capture that writes to a new timestamped file under external storage. The capture path is handed
 * to the callback right after the camera activity starts, before any result returns, so the caller
 * must keep it until the activity result arrives. Both ways cast the context to Activity.
 */
package com.velnemex.tbb.utils.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.torririx.quickutils.utils.ToastUtil;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.TBBApplication;

import java.io.File;

public class TouXiang {

    private Context context;
    private Activity activity;
    private String imagePath;
    private PhotoFilePathCallBack callBack;

    public TouXiang(Context context) {
        this.context=context;
    }

    public void setCallBack(PhotoFilePathCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the absolute path the camera is asked to write to.
     */
    public interface PhotoFilePathCallBack{
        void photoPath(String path);
    }

    public void pickFromGallery(){
        activity = (Activity) context;
        GalleryActivity.openActivity(activity, true,TbbRequestCode.CORE_ALBUM);
    }

    public void takePhoto(){
        // present the camera activity
        String state = Environment.getExternalStorageState();
        File storePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tbb/image");
        if (!storePath.exists()){
            storePath.mkdirs();
        }
        // A millisecond timestamp names the file, so each call targets a different file.
        imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tbb/image/" + System.currentTimeMillis() + ".jpg";
        File img = new File(imagePath);
        if (state.equals(Environment.MEDIA_MOUNTED)){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //允许进行自动对焦
            intent.putExtra("autofocus", true);
            //在拍照的界面上显示缩略图
            intent.putExtra("fullScreen", false);
            //在捕捉界面上显示出用于取消和确认的图标
            intent.putExtra("showActionIcons", false);
            // Proceeds only when some app can handle the capture intent; otherwise nothing starts
            // and the callback is not called.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,getFileUri(context, img));
                activity = (Activity) context;
                activity.startActivityForResult(intent,TbbRequestCode.CORE_CAMERA);
                if (callBack!=null){
                    callBack.photoPath(imagePath);
                }
            }
        }else{
            ToastUtil.showShort(context,"SDCard not exist！");
        }
    }

    /**
     * From Android N on, the file is exposed through the app's FileProvider with authority package
     * name plus ".utils.GenericFileProvider"; older versions get a plain file URI.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, TBBApplication.getInstance().getPackageName() + ".utils.GenericFileProvider", file);
        }
        return Uri.fromFile(file);
    }

}
