/*
 * Serializable holder of one image address; getUrl returns an empty string instead of null when no
 * address was set.
 */
package com.sollalix.android.zoo.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private String url;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
