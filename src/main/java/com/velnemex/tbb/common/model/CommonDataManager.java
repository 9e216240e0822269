/*
 * Groups app-wide network calls: a version check, server time, code mapping and short-URL requests
 * sent through TbbHttpManager, plus a blocking lookup of the device's public IP. Each request
 * method wraps the caller's DefaultHttpCallback in an HttpCallBack. That callback sends success
 * data to onSuccess, a login-required reply to onNoLogin, and any other reply or transport error
 * to onFail. The manager is a lazily built singleton that clearInstance drops. getOutNetIP uses
 * HttpURLConnection directly and blocks the calling thread, so on Android it has to run off the
 * main thread.
 */
package com.velnemex.tbb.common.model;

import android.content.Context;

import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.common.model.request.CodeMappingRequestModel;
import com.velnemex.tbb.common.model.request.ServerTimeRequestModel;
import com.velnemex.tbb.common.model.request.ShortUrlRequestModel;
import com.velnemex.tbb.common.model.request.VersionRequestModel;
import com.velnemex.tbb.common.model.response.CodeMappingResponseModel;
import com.velnemex.tbb.common.model.response.ShortUrlResponseModel;
import com.velnemex.tbb.common.model.response.VersionResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONObject;

public class CommonDataManager extends BaseManager {

    /**
     * Created by the first getInstance and set back to null by clearInstance, after which the next
     * getInstance builds a fresh manager.
     */
    private static CommonDataManager _instance;

    private CommonDataManager() {

    }

    /**
     * The unlocked check avoids taking the lock once the manager exists. The second check inside
     * the lock stops two threads that both saw null from each creating a manager.
     */
    public static CommonDataManager getInstance() {

        if (_instance == null) {
            synchronized (CommonDataManager.class) {

                if (_instance == null) {
                    _instance = new CommonDataManager();
                }
            }
        }
        return _instance;
    }

    /**
     * The next getInstance creates a new manager, which also gets a new singleThread executor.
     */
    public static void clearInstance() {

        _instance = null;
    }

    /**
     * Created with each instance; tasks submitted to it run one at a time, in order.
     */
    public ExecutorService singleThread = Executors.newSingleThreadExecutor();
    /**
     * Tried in array order by getOutNetIP; both entries are parsed the same way.
     */
    private String[] platforms = {"http://pv.sohu.com/cityjson", "http://pv.sohu.com/cityjson?ie=utf-8"};

    /**
     * The platform tag is fixed here, so callers pass only a callback; the result arrives through
     * that callback, not as a return value.
     */
    public void getVersion(Context context, final DefaultHttpCallback<VersionResponseModel> tbbHttpInterface) {
        VersionRequestModel model = new VersionRequestModel();
        model.setPlatform("com.velnemex.tbb.android");

        TbbHttpManager.getInstance().get(context, model, new HttpCallBack<BasicResponse<VersionResponseModel>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // Transport failures reach onFail with the exception's message, which can be null.
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<VersionResponseModel> response, int id) {

                // Success is tested before the login flag, so a reply flagged both ways goes to
                // onSuccess.
                if (response.isSuccess()) {

                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {

                    tbbHttpInterface.onNoLogin();
                } else {

                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Routes replies like getVersion, but uses the caller's model and delivers the data as a Long.
     */
    public void getServerTime(Context context, ServerTimeRequestModel model, final DefaultHttpCallback<Long> tbbHttpInterface) {

        TbbHttpManager.getInstance().get(context, model, new HttpCallBack<BasicResponse<Long>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {

                if (response.isSuccess()) {

                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {

                    tbbHttpInterface.onNoLogin();
                } else {

                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Sent with postString instead of get; replies are routed like getVersion.
     */
    public void getCodeMapping(Context context, CodeMappingRequestModel model, final DefaultHttpCallback<CodeMappingResponseModel> tbbHttpInterface) {

        TbbHttpManager.getInstance().postString(context, model, new HttpCallBack<BasicResponse<CodeMappingResponseModel>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<CodeMappingResponseModel> response, int id) {

                if (response.isSuccess()) {

                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {

                    tbbHttpInterface.onNoLogin();
                } else {

                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Also sent with postString, with the same three-way routing.
     */
    public void getShortUrl(Context context, ShortUrlRequestModel model, final DefaultHttpCallback<ShortUrlResponseModel> tbbHttpInterface) {

        TbbHttpManager.getInstance().postString(context, model, new HttpCallBack<BasicResponse<ShortUrlResponseModel>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<ShortUrlResponseModel> response, int id) {
                if (response.isSuccess()) {

                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {

                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    // Tries each service in turn until one yields the outside IP
    public String getOutNetIP(int index) {
        // End of the recursion: past the last endpoint the result is an empty string, so with two
        // endpoints there are at most three calls.
        if (index >= platforms.length)
            return "";

        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(platforms[index]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Each attempt gets at most 5 s to connect and 5 s per read before it fails and the
            // next endpoint is tried.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // getResponseCode performs the request; any status other than 200 skips parsing and
            // moves to the next endpoint.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                conn.disconnect();
                if (index == 0 || index == 1) {
                    // Keeps the text from the first { through the first }. If a brace is missing,
                    // indexOf gives -1 and substring throws, which the catch turns into a try of
                    // the next endpoint.
                    String content = sb.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
                    JSONObject object = new JSONObject(content);
                    // getString throws when cip is absent, which also moves on to the next
                    // endpoint.
                    return object.getString("cip");
                }
            }
        } catch (Exception e) {
            // Failures, parse errors included, are only logged before the next endpoint is tried.
            e.printStackTrace();
        } finally {
            // Runs on every path; on success the return value has already been taken before
            // cleanup.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached after a non-200 status or any exception.
        return getOutNetIP(index + 1);
    }

}
