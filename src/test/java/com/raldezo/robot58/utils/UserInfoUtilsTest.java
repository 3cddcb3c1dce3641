/*
 * Checks that UserInfoUtils keeps the signed-in user beyond the copy BaseApplication holds in
 * memory, clears it on sign-out, keeps the registration id, and reads a stored user that isn't
 * valid JSON as signed out.
 */
package com.raldezo.robot58.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldezo.robot58.base.BaseApplication;
import com.raldezo.robot58.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {

    static UserModel user(String id) {
        // Gson sets only userId from this JSON.
        return new Gson().fromJson("{\"userId\":\"" + id + "\"}", UserModel.class);
    }

    @Test
    public void theSignedInUserSurvivesARestartUntilSignOut() {
        UserInfoUtils.setUserInfo(user("42"));
        // setLoginUser(null) drops the application's copy, as a restart would, so isLogin and
        // getUid must find the user that setUserInfo saved.
        BaseApplication.getInstance().setLoginUser(null);
        assertTrue(UserInfoUtils.isLogin());
        assertEquals("42", UserInfoUtils.getUid());

        UserInfoUtils.updateUserInfo(user("7"));
        BaseApplication.getInstance().setLoginUser(null);
        assertEquals("7", UserInfoUtils.getUserInfo().getUserId());

        UserInfoUtils.signOut();
        assertFalse(UserInfoUtils.isLogin());
        // Once signed out, getUid gives an empty string rather than null.
        assertEquals("", UserInfoUtils.getUid());

        UserInfoUtils.setRegisterationId("reg-1");
        assertEquals("reg-1", UserInfoUtils.getRegisterationId());
    }

    @Test
    public void anUnreadableStoredUserReadsAsSignedOut() {
        // Written under the key UserInfoUtils reads, a value that isn't valid JSON must give null
        // without throwing.
        BaseApplication.getInstance().sp.setString(UserInfoUtils.USERINFO, "{not json");
        assertNull(UserInfoUtils.getUserInfo());
        assertFalse(UserInfoUtils.isLogin());
    }
}
