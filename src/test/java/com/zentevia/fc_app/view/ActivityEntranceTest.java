/*
 * Drives a launched ActivityEntrance and checks what it loads and shows against the test server.
 * lastUrl reads the address a screen's web view loaded last. click performs a view click, then
 * drains the main looper so the work the click queued runs before any assertion. Each test starts
 * from launchEntrance, then changes saved config, server data or the logged in user, and tells the
 * screen through a broadcast, a new intent or a click. It then waits for the screen to catch up,
 * because the chart address, notify line and forecast count all depend on the user and the chart
 * of their store.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.web.WebHttpReq;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The main screen's chart, notify line and forecast count, the business card and the web overlays. */
public class ActivityEntranceTest extends EntranceTestBase {

    /**
     * The main screen and each overlay fragment hold their web view under the same id, so one
     * lookup serves both. Only the last loaded URL is kept, so a reload shows up as a change of
     * address.
     */
    private static String lastUrl(View parent) {
        return shadowOf((WebView) parent.findViewById(R.id.v_jz_web_wv)).getLastLoadedUrl();
    }

    /**
     * Idling the main looper runs the handlers and fragment commits the click posted. Without it,
     * the fragment lookups that follow a click could still find nothing.
     */
    private void click(ActivityEntrance entrance, int id) {
        entrance.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsChartNotifyLineAndForecastCountAndReloadsChart() {
        ActivityEntrance entrance = launchEntrance();
        String url = lastUrl(entrance.findViewById(R.id.activity_entrance_web_v));
        // The launch loads the shared chart of the user's store, passing the user id and the chart
        // id as query parameters. Here 2001 is the chart of the store the user has at launch.
        assertTrue(url, url.startsWith(server.baseUrl() + "/app/queryAppUserSharePlayWayChartMV.do?"));
        assertTrue(url, url.contains("appUserId=" + app.user.getId()) && url.contains("sharePlayWayChartId=2001"));

        TextView notifyTV = entrance.findViewById(R.id.activity_entrance_notify_tv);
        TextView forecastBtn = entrance.findViewById(R.id.v_jz_app_title_sp_forecast_btn);
        // The notify line and the forecast count are filled separately, so the test waits until
        // both texts are non-empty before checking either.
        waitFor(() -> notifyTV.length() > 0 && forecastBtn.length() > 0);
        assertTrue(notifyTV.getText().toString(), notifyTV.getText().toString().startsWith("五华福彩3D共享走势图 第"));
        // #FF5722 is the notify colour of a user with no colour saved; the second test expects it
        // again for a newly registered user.
        assertEquals(Color.parseColor("#FF5722"), notifyTV.getCurrentTextColor());
        // 共享推荐 and the two stores of chart 2001 that gave a forecast
        assertEquals("预测(3)", forecastBtn.getText().toString());

        // the user centre saves a hidden recommendation and tells the main screen
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_CONFIG", "KEY_CHART_RECOMMEND_ON_OR_OFF", "OFF");
        // The broadcast carries no extra, so the OFF in the reloaded address must come from the
        // value saved just before it; sending first would reload with the old value.
        entrance.sendBroadcast(new Intent("FC_APP_CHART_RECOMMEND_HIDE"));
        shadowOf(Looper.getMainLooper()).idle();
        url = lastUrl(entrance.findViewById(R.id.activity_entrance_web_v));
        assertTrue(url, url.contains("chartRecommendOnOrOff=OFF"));

        // a chart type chosen in the user centre shows after a click on the title
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_CONFIG", "KEY_CHART_TYPE", "KL8");
        // A click on the title centre reloads the chart using the saved chart type. For KL8 the
        // address moves to another endpoint, and app.chartType is updated to match.
        click(entrance, R.id.v_jz_app_title_sp_center_tv);
        url = lastUrl(entrance.findViewById(R.id.activity_entrance_web_v));
        assertTrue(url, url.startsWith(server.baseUrl() + "/app/queryAppUserKl8ChartMV?"));
        assertEquals("KL8", app.chartType);
    }

    @Test
    public void storeChangeColourChangeAndNewLoginReloadNotifyLineAndForecastCount() {
        ActivityEntrance entrance = launchEntrance();
        TextView notifyTV = entrance.findViewById(R.id.activity_entrance_notify_tv);
        TextView forecastBtn = entrance.findViewById(R.id.v_jz_app_title_sp_forecast_btn);
        // Waiting for the first count of 3 lets the launch's loads finish, so a later count of 1
        // can only come from the reload.
        waitFor(() -> "预测(3)".equals(forecastBtn.getText().toString()));

        // the user centre revises the store to 53020003 (chart 2002), keeps the server's user and tells the main screen
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", app.user.getId());
        params.put("storeNum", "53020003");
        WebHttpReq.sendPostWebReq("http://203.0.113.10/app/reviseAppUserStoreNum.do", params);
        login(app.user.getMobilePhone());
        entrance.sendBroadcast(new Intent("FC_APP_REVISE_STORE_NUM"));
        // The chart of the revised store gives a count of 1 instead of 3, and the notify line
        // changes to that store's chart.
        waitFor(() -> "预测(1)".equals(forecastBtn.getText().toString()));
        assertTrue(notifyTV.getText().toString(), notifyTV.getText().toString().startsWith("盘龙双色球共享走势图 第"));

        // the colour settings save a new notify colour and tell the main screen
        params = new HashMap<String, String>();
        params.put("userId", app.user.getId());
        params.put("configType", "NOTIFY_CONTENT_TEXT_COLOR_HEX");
        params.put("colorHex", "#2196F3");
        WebHttpReq.sendPostWebReq("http://203.0.113.10/app/reviseAppUserConfig.do", params);
        // The new colour is saved only on the server, so the broadcast must make the screen fetch
        // the config again. The wait ends when the notify text takes that colour.
        entrance.sendBroadcast(new Intent("FC_APP_UPDATE_CHART_MV"));
        waitFor(() -> notifyTV.getCurrentTextColor() == Color.parseColor("#2196F3"));

        // after a logout another user logs in, and the login screen brings the singleTask main screen forward
        login(register(null));
        // newIntent on the controller plays the singleTask screen being brought forward rather
        // than created again, so the screen must reload for the new app.user.
        entranceController.newIntent(new Intent(app, ActivityEntrance.class));
        // The new user has the first store and the default colour, so a count of 3 with #FF5722
        // proves the screen dropped the previous user's store and colour.
        waitFor(() -> "预测(3)".equals(forecastBtn.getText().toString())
                && notifyTV.getCurrentTextColor() == Color.parseColor("#FF5722"));
        String url = lastUrl(entrance.findViewById(R.id.activity_entrance_web_v));
        assertTrue(url, url.contains("appUserId=" + app.user.getId()) && url.contains("sharePlayWayChartId=2001"));
    }

    @Test
    public void optionButtonShowsBusinessCardOfTheUsersStore() {
        ActivityEntrance entrance = launchEntrance();
        // The option button adds the business card fragment into the screen's overlay container,
        // which the container id check confirms.
        click(entrance, R.id.v_jz_app_title_sp_option_btn);
        Fragment card = entrance.findFragmentByTag(FragmentBusUserInfo.TAG);
        assertEquals(R.id.activity_entrance_fl, card.getId());
        TextView storeNumTV = card.getView().findViewById(R.id.fragment_bus_user_info_store_num_tv);
        TextView shareTV = card.getView().findViewById(R.id.fragment_bus_user_info_share_recommend_num_tv);
        // The card fills both texts from a request, so the test waits until they are non-empty.
        waitFor(() -> storeNumTV.length() > 0 && shareTV.length() > 0);
        assertEquals("站点编号：53010001", storeNumTV.getText().toString());
        assertEquals("共享推荐：2 6 7", shareTV.getText().toString());

        // The close button removes the card, so a lookup by its tag finds nothing afterwards.
        click(entrance, R.id.fragment_bus_user_info_close_btn);
        assertNull(entrance.findFragmentByTag(FragmentBusUserInfo.TAG));
    }

    @Test
    public void titleButtonsOpenForecastCensusAndQueryAndBackClosesTopOverlayElseGoesHome() {
        // The chart type is saved before launch because the forecast and census addresses depend
        // on it. With 3D they point at the 3d endpoints in the table below.
        ToolsContext.saveKeyAndValue(RuntimeEnvironment.getApplication(),
                "FILE_NAME_APP_CONFIG", "KEY_CHART_TYPE", "3D");
        ActivityEntrance entrance = launchEntrance();
        // Each row holds a title button id, the tag of the overlay that button opens, and the path
        // that overlay's web view must load.
        Object[][] overlays = {
                {R.id.v_jz_app_title_sp_forecast_btn, FragmentForecast.TAG, "/fc/3d/server/ext/query3dExtYardChartMV?"},
                {R.id.v_jz_app_title_sp_census_btn, FragmentCensus.TAG, "/fc/3d/server/ext/query3dCensusMV?"},
                {R.id.v_jz_app_title_sp_query_btn, FragmentAiQuery.TAG, "/app/querySharePlayWayAiQueryMV.do?"}};
        for (Object[] overlay : overlays) {
            click(entrance, (Integer) overlay[0]);
            Fragment fragment = entrance.findFragmentByTag((String) overlay[1]);
            assertEquals(R.id.activity_entrance_fl, fragment.getId());
            String url = lastUrl(fragment.getView());
            assertTrue(url, url.startsWith(server.baseUrl() + overlay[2]) && url.contains("appUserId=" + app.user.getId()));

            // Back with an overlay open removes only that overlay and starts no activity, so the
            // main screen stays.
            entrance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(entrance.findFragmentByTag((String) overlay[1]));
            assertNull(shadowOf(entrance).getNextStartedActivity());
        }
        // With no overlay left, back starts the home screen intent instead.
        entrance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(entrance).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void queryPageOpensForAStoreWithoutShareChart() {
        ActivityEntrance entrance = launchEntrance();
        // Clearing the store's shared chart checks that the query overlay still opens and loads
        // when there is no chart to pass.
        app.user.getBusUser().setSharePlayWayChart(null);
        // The handler is called directly with a null view. Running the pending transactions at
        // once takes the place of idling the looper.
        entrance.onQueryBtnClick(null);
        entrance.getSupportFragmentManager().executePendingTransactions();
        String url = lastUrl(entrance.findFragmentByTag(FragmentAiQuery.TAG).getView());
        assertTrue(url, url.startsWith(server.baseUrl() + "/app/querySharePlayWayAiQueryMV.do?"));
    }
}
