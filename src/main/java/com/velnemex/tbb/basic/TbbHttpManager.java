package com.velnemex.tbb.basic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicRequest;
import com.torririx.quickutils.core.http.serializer.BoolDefault0Adapter;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the request models to the backend. get and delete carry the model's fields as query
 * parameters, postString and put as a JSON body; the logged-in user's token goes in the "token"
 * header. The answer is parsed into the callback's type argument and handed to the callback on
 * the main thread. An HTTP status other than 2xx, like a network failure, goes to onError. Each
 * request is tagged with its context, so OkHttpUtils.cancelTag(context) drops it when the screen
 * goes away.
 * <p>
 * The system property "tbb.server" (e.g. http://127.0.0.1:8080), when set, replaces the scheme,
 * host and port of every request URL.
 */
public class TbbHttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static TbbHttpManager instance;

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BoolDefault0Adapter())
            .registerTypeAdapter(boolean.class, new BoolDefault0Adapter())
            .create();

    private TbbHttpManager() {
    }

    public static synchronized TbbHttpManager getInstance() {
        if (instance == null) {
            instance = new TbbHttpManager();
        }
        return instance;
    }

    public <T> void get(Context context, BasicRequest model, HttpCallBack<T> callBack) {
        send(context, new Request.Builder().url(queryUrl(model)), callBack);
    }

    public <T> void delete(Context context, BasicRequest model, HttpCallBack<T> callBack) {
        send(context, new Request.Builder().url(queryUrl(model)).delete(), callBack);
    }

    public <T> void postString(Context context, BasicRequest model, HttpCallBack<T> callBack) {
        send(context, new Request.Builder().url(url(model.getHttpRequestPath())).post(jsonBody(model)), callBack);
    }

    public <T> void put(Context context, BasicRequest model, HttpCallBack<T> callBack) {
        send(context, new Request.Builder().url(url(model.getHttpRequestPath())).put(jsonBody(model)), callBack);
    }

    /**
     * 下载文件：保存到 callBack 给定的目录和文件名
     */
    public void downLoadFile(Context context, String url, FileCallBack callBack) {
        OkHttpUtils.getInstance().execute(new Request.Builder().url(url(url)).tag(context).build(), callBack);
    }

    private <T> void send(Context context, Request.Builder builder, final HttpCallBack<T> callBack) {
        String token = LoginUserHolder.getInstance().getToken();
        if (token != null) {
            builder.header("token", token);
        }
        OkHttpUtils.getInstance().execute(builder.tag(context).build(), new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response, int id) throws Exception {
                return gson.fromJson(response.body().string(), callBack.getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(call, e, id);
            }

            @Override
            public void onResponse(T response, int id) {
                callBack.onResponse(response, id);
            }
        });
    }

    private RequestBody jsonBody(BasicRequest model) {
        return RequestBody.create(JSON, gson.toJson(model));
    }

    /**
     * The model's path with each non-null field added as a query parameter.
     */
    private HttpUrl queryUrl(BasicRequest model) {
        HttpUrl.Builder builder = url(model.getHttpRequestPath()).newBuilder();
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(model).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            builder.addQueryParameter(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return builder.build();
    }

    private HttpUrl url(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        String server = System.getProperty("tbb.server");
        if (server == null) {
            return httpUrl;
        }
        HttpUrl serverUrl = HttpUrl.parse(server);
        return httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
    }
}
