/*
 * Shows a launch screen with the cached ad image or video and a skip countdown, then opens
 * MainActivity. After the permission check, whether granted or denied, startSplash does four
 * things. It starts background work: importing cities from assets, fetching an Aliyun STS token
 * into StsHolder, and storing getOutNetIP(0) in lastCopyUrl. It shows the splash cached last time,
 * requests fresh splash data for the next launch, and starts a one-second tick on timerHandler.
 * The tick, the click handler, the video error listener and the lifecycle methods share
 * elapsedSeconds, totalSeconds, running and paused. New splash data is saved only once its file
 * has downloaded, or right away when the same file is already cached.
 */
package com.velnemex.tbb.splash.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.core.controler.BaseActivity;
import com.torririx.quickutils.core.http.impl.HttpInterface;
import com.torririx.quickutils.utils.FileUtils;
import com.torririx.quickutils.utils.LogUtil;
import com.torririx.quickutils.utils.PermissionEnum;
import com.torririx.quickutils.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.city.model.CitysDBManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.config.StsHolder;
import com.velnemex.tbb.goods.controler.activity.MainActivity;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.splash.SplashManager;
import com.velnemex.tbb.splash.model.response.SplashResponseModel;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.aliyun.manager.AliyunDataManager;
import com.velnemex.tbb.utils.aliyun.manager.STSResponseModel;
import com.velnemex.tbb.utils.view.CustomVideoView;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.layout_skip)
    LinearLayout layoutSkip;
    @BindView(R.id.videoview)
    CustomVideoView videoview;

    /**
     * Seconds counted by onSecondTick; the skip label shows totalSeconds minus this.
     */
    private int elapsedSeconds = 0;
    /**
     * Clearing it stops the timer from rescheduling. Each exit path sets it false, directly or
     * through finish.
     */
    private boolean running = true;//标记是否运行
    /**
     * Defaults to 5 and is replaced by the cached video's length in whole seconds. A length of 0,
     * when it can't be read, ends the splash on the first tick.
     */
    private int totalSeconds = 5;//要计几秒
    /**
     * Set in onPause and cleared in onResume. While true, ticks still reschedule but do not count.
     */
    private boolean paused = false;//标记是否暂停

    /**
     * The cached data shown on this launch, read by the click handler to open its link. It is null
     * when nothing is cached.
     */
    private SplashResponseModel splashData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Both outcomes call startSplash, so the splash runs whether or not the permissions are
        // granted.
        checkHasSelfPermissions(new BaseActivity.PermissionCallback() {
            @Override
            public void permissionAllow() {
                startSplash();
            }

            @Override
            public void permissionForbid() {
                startSplash();
            }
        }, PermissionEnum.EXTERNAL_STORAGE.permission(), PermissionEnum.LOCATION.permission(), PermissionEnum.CAMERA.permission(), PermissionEnum.PHONE.permission());
    }

    private void startSplash() {
        // showCachedSplash must run before the label is set below, because it may change
        // totalSeconds for a video.
        loadStartupData();//加载数据
        showCachedSplash();//显示缓存的开屏图片
        // Fresh data only updates the cache for the next launch; this screen keeps what
        // showCachedSplash loaded. A failed request is ignored.
        SplashManager.getInstance().getDataManager().getSplash(this, new DefaultHttpCallback<SplashResponseModel>() {
            @Override
            public void onSuccess(SplashResponseModel splashResponseModel) {
                cacheSplash(splashResponseModel);
            }

            @Override
            public void onFail(String message) {

            }
        });
        // The first label uses the full count, e.g. 5 with the default. The first tick follows one
        // second later.
        tvSecond.setText("跳过" + (totalSeconds - elapsedSeconds));
        // handleMessage never checks what, so the -1 is only a marker and any message counts as a
        // tick.
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(-1), 1000);
    }

    private void loadStartupData() {
        // Runs on the city manager's single thread, so reading the asset and inserting the rows
        // stay off the UI thread.
        CitysDBManager.getInstance().singleThread.submit(new Runnable() {
            @Override
            public void run() {
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("citys.json")));
                    String line;
                    String result = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined with their line breaks dropped before the whole text
                        // goes to Gson.
                        result += line;
                    }
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic list type Gson needs to build CityBean
                    // elements.
                    List<CityBean> cityBeanList = gson.fromJson(result, new TypeToken<ArrayList<CityBean>>() {
                    }.getType());
                    CitysDBManager.getInstance().insertOrReplaceList(cityBeanList);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // 获取阿里云授权
        AliyunDataManager.getInstance().getAliyunToken(SplashActivity.this, new HttpInterface<STSResponseModel>() {
            @Override
            public void onSuccess(STSResponseModel stsResponseModel) {
                saveStsResponse(stsResponseModel);
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showShort(SplashActivity.this, message);
            }

            private void saveStsResponse(STSResponseModel stsResponseModel) {
                StsHolder.stsResponse = stsResponseModel;
            }
        });
        // getOutNetIP runs on the common manager's single thread, and its result goes into the
        // application's lastCopyUrl field.
        CommonManager.getInstance().getDataManager().singleThread.submit(new Runnable() {
            @Override
            public void run() {
                TBBApplication.getInstance().lastCopyUrl = CommonManager.getInstance().getDataManager().getOutNetIP(0);
            }
        });
    }

    /**
     * Drives the countdown: each message is one tick, and the handler posts the next one a second
     * later while running is true.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A paused tick is skipped but the loop keeps going, so counting resumes from the same
            // value after onResume.
            if (!paused) {
                onSecondTick();
            }

            //若没要求停止，则每秒钟执行一次
            if (running) {
                // Checked after onSecondTick, so the tick that reaches totalSeconds clears running
                // and no further message is posted.
                timerHandler.sendMessageDelayed(timerHandler.obtainMessage(-1), 1000); //delay 1 second
            }
        }
    };

    //把要在定时器中做的事在这里做
    private void onSecondTick() {
        // Example: with totalSeconds 5, the ticks show 4, 3, 2, 1, 0, and the fifth tick opens
        // MainActivity.
        elapsedSeconds++;
        tvSecond.setText("跳过" + (totalSeconds - elapsedSeconds));
        // Uses >= rather than == so a totalSeconds of 0 still ends on the first tick.
        if (elapsedSeconds >= totalSeconds) {
            running = false;
            startMainActivity();
            finish();
        }
    }

    /**
     * Compares fresh data with the cached copy. Type 0 means image and any other type means video.
     * The file is downloaded when nothing is cached, the file is missing or its URL changed. Null
     * input does nothing.
     */
    private void cacheSplash(final SplashResponseModel splashResponseModel) {
        SplashResponseModel oldSplash = TBBApplication.getInstance().appPrefs.getObject("SP_KEY_SPLASH_DATA", SplashResponseModel.class);
        //缓存图片路径，跟保存最新数据
        if (splashResponseModel != null) {
            FileUtils.createOrExistsDir(AppHelper.getInstance().getCachePath());
            if (splashResponseModel.getType() == 0) {
                //判断是否是同一个图片，不是下载
                if (oldSplash == null || !FileUtils.isFileExists(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_IMAGE) || !oldSplash.getImageUrl().equals(splashResponseModel.getImageUrl())) {
                    //删除老图片，下载新图片
                    FileUtils.deleteFile(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_IMAGE);
                    // Downloads to the same fixed file name, so only one image is kept.
                    // Preferences are written only in onResponse, and download errors are only
                    // logged.
                    TbbHttpManager.getInstance().downLoadFile(this, splashResponseModel.getImageUrl(), new FileCallBack(AppHelper.getInstance().getCachePath(), FILE_NAME_IMAGE) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("");
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            saveSplashData(response, id);
                        }

                        private void saveSplashData(File file, int id) {
                            //保存数据
                            TBBApplication.getInstance().appPrefs.setObject("SP_KEY_SPLASH_DATA", splashResponseModel);
                        }
                    });
                    // The return skips the immediate save below, because the save happens after
                    // the download instead.
                    return;
                }
            } else {
                //判断是否是同一个视频，不是下载
                if (oldSplash == null || !FileUtils.isFileExists(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_VIDEO) || !oldSplash.getVideoUrl().equals(splashResponseModel.getVideoUrl())) {
                    //删除老视频，下载新视频
                    FileUtils.deleteFile(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_VIDEO);
                    // Same flow as the image branch, using the video URL and file name. Download
                    // errors are ignored.
                    TbbHttpManager.getInstance().downLoadFile(this, splashResponseModel.getVideoUrl(), new FileCallBack(AppHelper.getInstance().getCachePath(), FILE_NAME_VIDEO) {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(File response, int id) {
                            saveSplashData(response, id);
                        }

                        private void saveSplashData(File file, int id) {
                            //保存数据
                            TBBApplication.getInstance().appPrefs.setObject("SP_KEY_SPLASH_DATA", splashResponseModel);
                        }
                    });
                    return;
                }
            }
            // Reached only when the cached file already matches the new URL, so the data is saved
            // at once.
            TBBApplication.getInstance().appPrefs.setObject("SP_KEY_SPLASH_DATA", splashResponseModel);
        }
    }

    /**
     * Reads the last saved data and shows its image or video. The skip button is made visible here
     * only when the matching cached file exists.
     */
    private void showCachedSplash() {
        splashData = TBBApplication.getInstance().appPrefs.getObject("SP_KEY_SPLASH_DATA", SplashResponseModel.class);
        if (splashData != null) {
            if (splashData.getType() == 0) {
                videoview.setVisibility(View.GONE);
                ivAdvertising.setVisibility(View.VISIBLE);
                //显示缓存图片
                if (FileUtils.isFileExists(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_IMAGE)) {
                    layoutSkip.setVisibility(View.VISIBLE);
                    // The background is cleared so only the decoded bitmap shows.
                    ivAdvertising.setBackground(null);
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_IMAGE);
                        // decodeStream returns null for an unreadable file, and
                        // setImageBitmap(null) leaves the view empty.
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        ivAdvertising.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                if (FileUtils.isFileExists(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_VIDEO)) {
                    // The countdown follows the video's length. Example: 7500 ms gives 7 seconds,
                    // because getVideoDuration divides by 1000 and truncates.
                    totalSeconds = getVideoDuration(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_VIDEO);
                    layoutSkip.setVisibility(View.VISIBLE);
                    videoview.setVisibility(View.VISIBLE);
                    ivAdvertising.setVisibility(View.GONE);
                    videoview.setVideoURI(Uri.parse(AppHelper.getInstance().getCachePath() + "/" + FILE_NAME_VIDEO));
                    videoview.start();
                    // A playback error ends the splash at once and opens MainActivity. Returning
                    // true marks the error as handled, so VideoView shows no error dialog of its
                    // own.
                    videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            videoview.stopPlayback();
                            running = false;
                            startMainActivity();
                            finish();
                            return true;
                        }
                    });
                } else {
                    // No cached video file: falls back to the image view, and the countdown stays
                    // at its default.
                    videoview.setVisibility(View.GONE);
                    ivAdvertising.setVisibility(View.VISIBLE);
                }
            }
        } else {
            videoview.setVisibility(View.GONE);
            ivAdvertising.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only starts MainActivity; each caller calls finish itself.
     */
    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Fixed names under the cache path, so each new download overwrites the previous image or
     * video.
     */
    private static final String FILE_NAME_IMAGE = "launchImg";
    private static final String FILE_NAME_VIDEO = "launchVideo";


    /**
     * An image or video tap opens the cached link on top of MainActivity, so Back returns to the
     * main screen. With no cached data the tap does nothing and the countdown goes on. Skip leaves
     * at once.
     */
    @OnClick({R.id.iv_advertising, R.id.layout_skip, R.id.videoview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_advertising:
            case R.id.videoview:
                if (splashData != null) {
                    running = false;
                    startMainActivity();
                    Intent intent = new Intent(this, TbbWebViewActivity.class);
                    intent.putExtra("name", "");
                    intent.putExtra("url", splashData.getUrl().contains("http") ? splashData.getUrl() : ("http://" + splashData.getUrl()));
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.layout_skip:
                running = false;
                startMainActivity();
                finish();
                break;
        }
    }

    /**
     * Returns the length in whole seconds, truncated. Any failure, including missing metadata that
     * makes parseInt throw, returns 0.
     */
    private int getVideoDuration(String uri) {
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(uri);
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
        } finally {
            try {
                // release is wrapped so an error there cannot escape this method.
                mmr.release();
            } catch (Exception e) {
            }
        }
        return duration;
    }

    /**
     * Also stops the timer loop on every finish path, including ones that do not clear running
     * first.
     */
    @Override
    public void finish() {
        super.finish();
        running = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the counting stops; the tick loop keeps running in the background.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        running = false;
        // Removes pending ticks so the handler cannot run onSecondTick after the activity is
        // destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
