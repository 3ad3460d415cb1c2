/*
 * Holds one animal entry (name, introduction text, image address and a numeric type) and
 * implements Serializable; each string getter returns "" in place of null.
 */
package com.sollalix.android.zoo.bean;

import java.io.Serializable;

public class AnimalBean implements Serializable {

    private String name;
    private String introduce;
    private String imageUrl;
    /**
     * Defaults to 0; SecondFragment puts type 1 entries into birdData and type 2 into beastData,
     * and leaves out any other value.
     */
    private int type;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
