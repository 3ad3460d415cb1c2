/*
 * Gives subclasses a config of type T fetched from the game server, plus a generic JSON POST.
 * updateConfig reads T from the subclass declaration and posts to getRequestAction. On code 0 it
 * stores the parsed answer in config and calls onUpdateConfigSuccess. loadIfExpired starts this
 * only when an action exists, isExpired holds and isUpdateBlocked is false. Each request runs on a
 * new thread, and every handler callback is posted to the main thread.
 */
package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.module.BaseRespBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A service whose config T comes from the game server (action getRequestAction()).
 */
public abstract class BaseService<T> {
    protected T config;
    /**
     * Set when a config request starts and cleared in every callback.
     */
    private boolean updating;

    protected boolean isExpired() {
        // The default is expired until the first successful load. Subclasses may keep their own
        // flag instead.
        return config == null;
    }

    protected void onUpdateConfigSuccess() {
    }

    protected boolean isUpdateBlocked() {
        return false;
    }

    protected String getRequestAction() {
        return null;
    }

    public void loadIfExpired() {
        // A blocked service is not loaded again by itself when it expires; only updateConfig() loads it.
        if (getRequestAction() != null && isExpired() && !isUpdateBlocked()) {
            updateConfig();
        }
    }

    /**
     * Asks the server for the config, reads the answer into T and calls onUpdateConfigSuccess().
     */
    public void updateConfig() {
        // A second call while a request is in flight returns at once, so each service has at most
        // one config request running.
        if (updating) {
            return;
        }
        updating = true;
        // This works only when the concrete class extends BaseService with a fixed type, as
        // InitConfigService extends BaseService<InitConfig>. Deeper subclassing makes this cast
        // throw.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        post(getRequestAction(), new HashMap<>(), type, new RequestHandler<BaseRespBean>() {
            @Override
            public void onPostRequestSuccess(String action, BaseRespBean bean, String extra) {
                updating = false;
                // The answer was parsed into T, so this unchecked cast matches the stored type.
                config = (T) bean;
                onUpdateConfigSuccess();
            }

            @Override
            public void onPostRequestFail(String action, int httpStatus, String msg) {
                // config keeps its previous value, so the next loadIfExpired tries again while it
                // is still expired.
                updating = false;
            }

            @Override
            public void onPostRequestServerError(String action, String errCode, String errMsg) {
                updating = false;
            }
        });
    }

    /**
     * POSTs params as JSON to the server off the main thread and answers on the main thread,
     * reading the answer into the handler's type argument.
     */
    protected <B extends BaseRespBean> void postRequest(String action, Map<String, Object> params, RequestHandler<B> handler) {
        // handler must be an anonymous class with a concrete type argument, as in new
        // RequestHandler<BaseRespBean>() {...}. Otherwise the cast to ParameterizedType throws.
        Type type = ((ParameterizedType) handler.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        post(action, params, type, handler);
    }

    private <B extends BaseRespBean> void post(String action, Map<String, Object> params, Type type, RequestHandler<B> handler) {
        Handler main = new Handler(Looper.getMainLooper());
        // The URL is the server base from resources followed by the action, for example base +
        // "base/deep/report".
        String url = XSBusi.context.getString(R.string.xsbusi_server_url) + action;
        // The params are serialised on the calling thread. {keyLevel=3} becomes {"keyLevel":3},
        // and an empty map becomes {}.
        byte[] body = JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            // Stays -1 when the failure happens before a response code is read, which matches
            // RequestHandler's contract.
            int status = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                status = connection.getResponseCode();
                // A non-200 status is thrown so that it reaches onPostRequestFail with that
                // status.
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + status);
                }
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
                String answer = text.toString("UTF-8");
                B bean = JSON.parseObject(answer, type);
                main.post(() -> {
                    // A nonzero code becomes a server error with the code as text. Code 0 is a
                    // success, with the raw answer text passed as extra.
                    if (bean.code != 0) {
                        handler.onPostRequestServerError(action, String.valueOf(bean.code), bean.msg);
                    } else {
                        handler.onPostRequestSuccess(action, bean, answer);
                    }
                });
            } catch (Exception e) {
                // Copied to an effectively final local so the lambda can capture it.
                int httpStatus = status;
                main.post(() -> handler.onPostRequestFail(action, httpStatus, e.toString()));
            }
        }).start();
    }
}
