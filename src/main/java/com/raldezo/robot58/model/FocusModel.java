/*
 * One banner; its pic is the picture that ActionWorldBannerAdapter loads into the strip.
 */
package com.raldezo.robot58.model;

/**
 * A banner.
 */
public class FocusModel {
    private String pic;

    public String getPic() {
        return pic;
    }
}
