/*
 * Tests the revise password page of the user centre. revise logs in a fresh user, opens the page,
 * types into the inner EditText of each JzClearET and presses ensure; saved reads a key from the
 * user file. The tests cover a success, two new passwords that differ and are caught before
 * sending, and a wrong old password refused by the server.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.widget.JzClearET;

import org.junit.Test;

/** Revise password (FragmentAppUserRevisePassword, /app/reviseAppUserPassword.do). */
public class AppUserRevisePasswordTest extends AppUserTestBase {

    /**
     * Both fields are set by revise, so each test calls it before reading them.
     */
    private ModelAppUser user;
    private ActivityAppUserData activity;

    /** Opens the revise password page of a fresh user and fills its three fields. */
    private void revise(String oldPassword, String newPassword, String ensurePassword) {
        user = login(register(null));
        activity = openUserCentre();
        click(activity, R.id.activity_app_user_data_revise_password_l);
        type(R.id.fragment_app_user_revise_password_old_password_et, oldPassword);
        type(R.id.fragment_app_user_revise_password_new_password_et, newPassword);
        type(R.id.fragment_app_user_revise_password_ensure_new_password_et, ensurePassword);
        click(activity, R.id.fragment_app_user_revise_password_ensure_btn);
    }

    private void type(int id, String text) {
        ((JzClearET) activity.findViewById(id)).obtainContentET().setText(text);
    }

    private String saved(String key) {
        return ToolsContext.obtainStringValueByKey(app(), "FILE_NAME_APP_USER", key);
    }

    @Test
    public void newPasswordIsSavedOnServerAndInTheApp() {
        // A newly registered user's password is 123456, as the server checks in the other tests
        // show.
        revise("123456", "abc123", "abc123");
        waitFor(() -> shown(activity, FragmentAppUserRevisePassword.class) == null);
        assertEquals("密码修改成功", latestToastText());
        // The server stores the MD5 of the new password. The app clears the plain saved password
        // and keeps only the MD5, both in the user file and in the local user data.
        assertEquals(ToolsMD5.Md5_32("abc123"), server.appUser(user.getMobilePhone()).getString("password"));
        assertEquals("", saved("KEY_USER_PASSWORD"));
        assertEquals(ToolsMD5.Md5_32("abc123"), saved("KEY_USER_PASSWORD_MD5"));
        assertEquals(ToolsMD5.Md5_32("abc123"), ToolsLocalAppUser.readLocalUserData(app()).getPassword());
    }

    @Test
    public void twoNewPasswordsThatDifferAreNotSent() {
        revise("123456", "abc123", "abc124");
        // The check happens in the app, so the toast is read at once without waiting, and the
        // server still holds the old MD5.
        assertEquals("两次新密码输入不一致", latestToastText());
        assertEquals(ToolsMD5.Md5_32("123456"), server.appUser(user.getMobilePhone()).getString("password"));
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheServer() {
        revise("654321", "abc123", "abc123");
        waitFor(() -> "旧密码不正确".equals(latestToastText()));
        assertEquals(ToolsMD5.Md5_32("123456"), server.appUser(user.getMobilePhone()).getString("password"));
        // A refusal changes nothing locally: the plain saved password stays and the page remains
        // open.
        assertEquals("123456", saved("KEY_USER_PASSWORD"));
        assertNotNull(shown(activity, FragmentAppUserRevisePassword.class));
    }
}
