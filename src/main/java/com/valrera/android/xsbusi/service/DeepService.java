/*
 * Reports a count to the server under the key keyLevel and ignores every outcome. getRequestAction
 * stays null, so loadIfExpired never requests a config for it.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.BaseRespBean;

import java.util.HashMap;
import java.util.Map;

public class DeepService extends BaseService<BaseRespBean> {

    /** Reports the user's packet count to the server. */
    public void onKeyLevel(int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyLevel", count);
        // postRequest parses the answer into BaseRespBean, this handler's type argument. Success
        // and both failure callbacks are empty, so errors pass silently.
        postRequest("base/deep/report", params, new RequestHandler<BaseRespBean>() {
            @Override
            public void onPostRequestSuccess(String action, BaseRespBean bean, String extra) {
            }

            @Override
            public void onPostRequestFail(String action, int httpStatus, String msg) {
            }

            @Override
            public void onPostRequestServerError(String action, String errCode, String errMsg) {
            }
        });
    }
}
