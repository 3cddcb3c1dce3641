package com.raldezo.robot58.model;

/**
 * The signed-in user, stored as JSON by UserInfoUtils.
 */
public class UserModel {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
