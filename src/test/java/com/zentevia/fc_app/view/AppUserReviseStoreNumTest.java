/*
 * Tests the store number page of the user centre, including the web store picker in ActivityWeb.
 * openPage logs in a fresh user and opens the page, and storeNumET returns the field holding the
 * number. The first test walks the picker round trip by hand. It captures the started-for-result
 * intent, builds ActivityWeb from it and calls the page's JS interface. It then hands the web
 * screen's result back to the user centre.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.widget.JzClearET;
import com.zentevia.fc_app.widget.JzWebV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Revise store number with the web store picker (FragmentAppUserReviseStoreNum, /app/reviseAppUserStoreNum.do). */
public class AppUserReviseStoreNumTest extends AppUserTestBase {

    private ModelAppUser user;
    private ActivityAppUserData activity;

    private JzClearET storeNumET() {
        return activity.findViewById(R.id.fragment_app_user_revise_store_num_store_num_et);
    }

    private void openPage() {
        user = login(register(null));
        activity = openUserCentre();
        click(activity, R.id.activity_app_user_data_binding_store_num_l);
    }

    @Test
    public void storePickedOnTheWebPageIsSaved() {
        openPage();
        // A fresh user is bound to store 53010001, which belongs to bus user 1001.
        assertEquals("53010001", storeNumET().obtainContent());

        click(activity, R.id.fragment_app_user_revise_store_num_sign_btn);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric only records the started activity, so the test builds ActivityWeb from the
        // captured intent to play the picker.
        ActivityWeb web = Robolectric.buildActivity(ActivityWeb.class, picker.intent).setup().get();
        WebView webView = web.findViewById(R.id.v_jz_web_wv);
        assertEquals(server.baseUrl() + "/app/queryRecommendBusUserMV.do", shadowOf(webView).getLastLoadedUrl());
        ((JzWebV.JzJsInterface) shadowOf(webView).getJavascriptInterface(JzWebV.JS_INTERFACE_NAME)).ensureStoreNum("53020003");
        idle();
        assertTrue(web.isFinishing());
        // receiveResult delivers the web screen's result code and intent back to the user centre,
        // which writes the picked number into the field.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("53020003", storeNumET().obtainContent());

        click(activity, R.id.fragment_app_user_revise_store_num_ensure_btn);
        waitForBroadcast("FC_APP_REVISE_STORE_NUM");
        // Store 53020003 belongs to bus user 1003 and chart 2002. After ensure, the server, the
        // screen's row, app.user and the local data all hold the new store, and the page closes.
        assertEquals("1003", server.appUser(user.getMobilePhone()).getString("busUserId"));
        assertEquals("53020003", desc(activity, R.id.activity_app_user_data_binding_store_num_l));
        assertEquals("1003", app().user.getBusUserId());
        assertEquals("2002", ToolsLocalAppUser.readLocalUserData(app()).getBusUser().getSharePlayWayChartId());
        assertNull(shown(activity, FragmentAppUserReviseStoreNum.class));
    }

    @Test
    public void emptyStoreNumberIsNotSent() {
        openPage();
        storeNumET().setContent("");
        click(activity, R.id.fragment_app_user_revise_store_num_ensure_btn);
        // An empty number is refused before any request, so the toast is checked at once and the
        // page stays open.
        assertEquals("请输入站点编号", latestToastText());
        assertNotNull(shown(activity, FragmentAppUserReviseStoreNum.class));
    }

    @Test
    public void unknownStoreNumberIsRefusedByTheServer() {
        openPage();
        storeNumET().setContent("53999999");
        click(activity, R.id.fragment_app_user_revise_store_num_ensure_btn);
        waitFor(() -> "站点编号不存在".equals(latestToastText()));
        // A refused number leaves the server, the user centre row and the open page as they were.
        assertEquals("1001", server.appUser(user.getMobilePhone()).getString("busUserId"));
        assertEquals("53010001", desc(activity, R.id.activity_app_user_data_binding_store_num_l));
        assertNotNull(shown(activity, FragmentAppUserReviseStoreNum.class));
    }
}
