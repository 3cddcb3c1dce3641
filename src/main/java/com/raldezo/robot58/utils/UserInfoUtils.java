/*
 * Keeps the logged-in user in the application object and mirrors it as JSON under the userinfo key
 * in the application's sp store, alongside a separately stored registration id. Reads fall back
 * from the in-memory user to the stored JSON, which is parsed with Gson and then set as the login
 * user.
 */
package com.raldezo.robot58.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldezo.robot58.base.BaseApplication;
import com.raldezo.robot58.model.UserModel;

import java.lang.reflect.Type;

public class UserInfoUtils {
    public final static String USERINFO = "userinfo";
    public final static String REGISTERATIONID = "registerationId";

    /**
     * Returns null when nothing is stored, the string is blank, or parsing throws; a successful
     * parse also sets the application's login user.
     */
    public static UserModel getUserInfo() {
        String json = BaseApplication.getInstance().sp.getString(USERINFO, null);
        UserModel result = null;
        if (!StringUtils.isBlank(json)) {
            Gson g = new Gson();
            Type type = new TypeToken<UserModel>() {
            }.getType();
            try {
                result = g.fromJson(json, type);
                BaseApplication.getInstance().setLoginUser(result);
            } catch (Exception e) {
                LogUtil.ErrorLog(e);
                result = null;
            }
        }
        return result;
    }

    public static void setUserInfo(UserModel info) {
        Gson gson = new Gson();
        String json = gson.toJson(info);
        BaseApplication.getInstance().sp.setString(USERINFO, json);
        BaseApplication.getInstance().setLoginUser(info);
    }


    /**
     * True when a user is in memory or can be restored from storage; restoring sets the login user
     * as a side effect of getUserInfo.
     */
    public static boolean isLogin() {
        if (BaseApplication.getInstance().getLoginUser() != null) {
            return true;
        } else {
            // 本地读取
            UserModel info = getUserInfo();
            if (info != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 账号登出
     */
    public static void signOut() {
        // Clears the in-memory user and the stored JSON, so a later isLogin finds neither.
        BaseApplication.getInstance().setLoginUser(null);
        BaseApplication.getInstance().sp.removeParam(USERINFO);
    }

    /**
     * Clears the old user before writing and setting the new one.
     */
    public static void updateUserInfo(UserModel info) {
        signOut();
        setUserInfo(info);
    }


    public static String getUid() {
        // Empty string when isLogin is false; otherwise reads the id from the login user, which
        // isLogin may just have restored from storage.
        return isLogin() ? BaseApplication.getInstance().getLoginUser().getUserId() : "";
    }

    public static String getRegisterationId() {
        // Passes null as the default when no id has been stored.
        return BaseApplication.getInstance().sp.getString(REGISTERATIONID, null);
    }

    public static void setRegisterationId(String RegisterationId) {
        BaseApplication.getInstance().sp.setString(REGISTERATIONID, RegisterationId);
    }
}
