/*
 * Tests the user centre screen, ActivityAppUserData, against the test server and the app's saved
 * settings. select clicks the row of the shown JzDialogSelect whose text matches the item, and
 * config reads a value from the app config file. The pull helpers drag the JzLoadingSV through the
 * window's decor view, so the gesture reaches it as a real touch would. The tests cover the shown
 * data and saved choices, a refresh by pull, a cancelled pull, a user the server does not know,
 * logout and the about page.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.dialog.JzDialogEnsure;
import com.zentevia.fc_app.dialog.JzDialogSelect;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.widget.JzLoadingSV;

import org.junit.Test;

import java.util.Arrays;

/** The user centre: user data, pull to refresh, choices, logout, and about us. */
public class AppUserDataTest extends AppUserTestBase {

    /** Picks the item in the select dialog the screen shows. */
    private static void select(ActivityAppUserData activity, String item) {
        JzDialogSelect dialog = shown(activity, JzDialogSelect.class);
        ListView listView = dialog.getView().findViewById(R.id.jz_dialog_select_lv);
        // The item must equal an entry of the dialog's data array exactly. Its index in that array
        // is used as both the position and the id of the click.
        int position = Arrays.asList(dialog.dataArr).indexOf(item);
        listView.performItemClick(null, position, position);
        idle();
    }

    private static String config(String key) {
        return ToolsContext.obtainStringValueByKey(app(), "FILE_NAME_APP_CONFIG", key);
    }

    @Test
    public void showsUserDataAndSavesChoices() {
        ModelAppUser user = login(register(null));
        ActivityAppUserData activity = openUserCentre();
        assertEquals(user.getMobilePhone(), text(activity.findViewById(R.id.activity_app_user_data_mobile_phone_tv)));
        // A fresh user shows 0 points, the default head image and font size 12.
        assertEquals("当前积分：0", text(activity.findViewById(R.id.activity_app_user_data_point_count_tv)));
        assertEquals(R.drawable.icon_user_head, shadowOf(((ImageView) activity.findViewById(
                R.id.activity_app_user_data_head_img_iv)).getDrawable()).getCreatedFromResId());
        assertEquals("12", desc(activity, R.id.activity_app_user_data_font_size_l));

        click(activity, R.id.activity_app_user_data_font_size_l);
        select(activity, "20");
        // Font size is a server config, so the test waits for the server to hold 20 and for the
        // chart reload broadcast. Sound, chart type and recommendation are only saved in the local
        // config file, so they are read back at once.
        waitFor(() -> "20".equals(server.appUserConfig(user.getId(), "CHART_FONT_SIZE")));
        waitForBroadcast("FC_APP_UPDATE_CHART_MV");
        assertEquals("20", desc(activity, R.id.activity_app_user_data_font_size_l));

        click(activity, R.id.activity_app_user_data_sound_l);
        select(activity, "关闭");
        assertEquals("OFF", config("KEY_SOUND_ON_OR_OFF"));
        click(activity, R.id.activity_app_user_data_chart_type_l);
        select(activity, "双色球走势图");
        assertEquals("2C", config("KEY_CHART_TYPE"));
        click(activity, R.id.activity_app_user_data_chart_recommend_l);
        select(activity, "隐藏");
        assertEquals("OFF", config("KEY_CHART_RECOMMEND_ON_OR_OFF"));
        // Hiding the recommendation also sends a broadcast carrying the new value as an extra.
        assertEquals("OFF", waitForBroadcast("FC_APP_CHART_RECOMMEND_HIDE").getStringExtra("chartRecommendOnOrOff"));

        // A second user centre reads all four choices back, so they must outlive the first screen.
        ActivityAppUserData again = openUserCentre();
        assertEquals("20", desc(again, R.id.activity_app_user_data_font_size_l));
        assertEquals("关闭", desc(again, R.id.activity_app_user_data_sound_l));
        assertEquals("双色球走势图", desc(again, R.id.activity_app_user_data_chart_type_l));
        assertEquals("隐藏", desc(again, R.id.activity_app_user_data_chart_recommend_l));
    }

    /** Drags the pull-to-refresh view down by more than its header and lets go. */
    private static void pull(ActivityAppUserData activity) {
        // Four header heights with a release by ACTION_UP make the full pull that the refresh
        // tests expect to start a load.
        pull(activity, 4, MotionEvent.ACTION_UP);
    }

    /** Drags the pull-to-refresh view down by the given number of header heights and ends with the given action. */
    private static void pull(ActivityAppUserData activity, int headers, int end) {
        JzLoadingSV loadingSV = activity.findViewById(R.id.activity_app_user_data_loading_sv);
        // For example, a 60 px header and 4 headers give a distance of 240, so ys is 0, 30, 240,
        // 240.
        float distance = headers * activity.getResources().getDimensionPixelSize(R.dimen.loading_view_header_height);
        long time = SystemClock.uptimeMillis();
        float[] ys = {0, distance / 8, distance, distance};
        // Touches go through the window, which passes a gesture on only to the views that took its down.
        int[] at = new int[2];
        loadingSV.getLocationInWindow(at);
        // The loop runs ys.length + 1 times, five here. Step 0 is the down at offset 0, steps 1 to
        // 3 move to ys[1] to ys[3], and step 4 sends the end action. Math.min makes that last step
        // reuse the final y instead of reading past the array.
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? end : MotionEvent.ACTION_MOVE;
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(time, time, action, at[0] + 10, at[1] + 10 + ys[Math.min(i, ys.length - 1)], 0));
        }
        idle();
    }

    @Test
    public void pullToRefreshShowsAndSavesTheServersUser() {
        String phone = register(null);
        login(phone);
        ActivityAppUserData activity = openUserCentre();
        // Registering the logged in phone again leaves the server's user with 10 points while the
        // screen still shows 0, so only a refresh can show the change.
        register(phone);

        pull(activity);
        waitFor(() -> "当前积分：10".equals(text(activity.findViewById(R.id.activity_app_user_data_point_count_tv))));
        // The refreshed user is also written to local storage, not only shown.
        assertEquals("10", ToolsLocalAppUser.readLocalUserData(app()).getPointCount());
    }

    @Test
    public void pullToRefreshStartsAgainAfterAPullIsCancelled() {
        String phone = register(null);
        login(phone);
        ActivityAppUserData activity = openUserCentre();
        register(phone);

        // A one-header pull ended by ACTION_CANCEL must leave the view ready, so the full pull
        // after it still refreshes.
        pull(activity, 1, MotionEvent.ACTION_CANCEL);
        pull(activity);
        waitFor(() -> "当前积分：10".equals(text(activity.findViewById(R.id.activity_app_user_data_point_count_tv))));
    }

    @Test
    public void refreshOfAUserTheServerDoesNotKnowGoesBackToLogin() {
        ModelAppUser user = new ModelAppUser();
        // An id the server does not know is set straight on the app, with no login.
        user.setId("999999");
        app().user = user;
        ActivityAppUserData activity = openUserCentre();

        pull(activity);
        // A refresh for this user finishes the screen and starts the login screen.
        waitFor(activity::isFinishing);
        assertEquals(ActivityAppUserLogin.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsThePasswordAndOpensLogin() {
        login(register(null));
        ActivityAppUserData activity = openUserCentre();

        click(activity, R.id.activity_app_user_data_logout_btn);
        // Logout asks for confirmation first; only the dialog's ensure button logs the user out.
        shown(activity, JzDialogEnsure.class).getView().findViewById(R.id.jz_dialog_ensure_ensure_btn).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(ActivityAppUserLogin.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the user in memory, the local user data and both saved password keys.
        assertNull(app().user);
        assertNull(ToolsLocalAppUser.readLocalUserData(app()));
        assertEquals("", ToolsContext.obtainStringValueByKey(app(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD"));
        assertEquals("", ToolsContext.obtainStringValueByKey(app(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5"));
    }

    @Test
    public void aboutUsShowsAppNameAndVersionName() {
        login(register(null));
        ActivityAppUserData activity = openUserCentre();

        click(activity, R.id.activity_app_user_data_about_us_l);
        assertEquals("共享走势图", text(activity.findViewById(R.id.fragment_about_us_app_name_tv)));
        // The about page shows the app name and a version name of 1.0.0.
        assertEquals("版本号：1.0.0", text(activity.findViewById(R.id.fragment_about_us_app_version_name_tv)));
    }
}
