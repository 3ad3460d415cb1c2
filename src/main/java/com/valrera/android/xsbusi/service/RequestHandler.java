package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.BaseRespBean;

/**
 * Receives the answer to one postRequest on the main thread; R is the type the answer is read into.
 */
public interface RequestHandler<R extends BaseRespBean> {
    /** extra is the answer's raw text. */
    void onPostRequestSuccess(String action, R bean, String extra);

    /** No answer or an HTTP error; httpStatus is -1 when no status came back. */
    void onPostRequestFail(String action, int httpStatus, String msg);

    /** The server answered with a code other than 0. */
    void onPostRequestServerError(String action, String errCode, String errMsg);
}
