/*
 * Holds a static reference to the running Application, set in onCreate, so code without a Context
 * can use getInstance. It also keeps the preference store and the signed-in user; the user lives
 * in memory only.
 */
package com.raldezo.robot58.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.raldezo.robot58.model.UserModel;
import com.raldezo.robot58.utils.SharedPreferencesUtils;

/**
 * The manifest's application class. Holds the preference store and the signed-in user in memory.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public SharedPreferencesUtils sp;
    /**
     * Null until setLoginUser is called, and lost when the process ends.
     */
    private UserModel loginUser;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        sp = new SharedPreferencesUtils(this);
        // Initialises the blankj utilcode library with the application context.
        Utils.init(this);
    }

    public UserModel getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(UserModel loginUser) {
        this.loginUser = loginUser;
    }
}
