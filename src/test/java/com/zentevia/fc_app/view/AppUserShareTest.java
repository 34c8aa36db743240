/*
 * Drives the user centre's share features against the test server: the install-code page that
 * totals the users a phone has recommended and their points, the share dialog's SMS, copy-link and
 * Weibo targets, and the WeChat and QQ targets when those apps are absent. Each test registers and
 * logs in through the base class helpers, opens the user centre, clicks a row, and then acts on
 * the JzDialogShare that the activity shows. Both clickInDialog and the base's click idle the main
 * looper after clicking. This lets dismissals and started intents happen before the assertions
 * run.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.dialog.JzDialogShare;
import com.zentevia.fc_app.share.ShareOper;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Share install code (FragmentAppUserShare), the share dialog (JzDialogShare + ShareOper) and sharing the chart. */
public class AppUserShareTest extends AppUserTestBase {

    /**
     * Finds the JzDialogShare that is currently added and clicks a view in its content; if no
     * dialog is shown, the lookup returns null and the call throws, so the dialog must be opened
     * first.
     */
    private static void clickInDialog(ActivityAppUserData activity, int id) {
        shown(activity, JzDialogShare.class).getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void installCodePageSumsThePointsOfRecommendedUsersAndSharesBySms() {
        // The first phone recommends the next two, so the page should report 2 users with 20
        // points between them.
        String phone = register(null);
        register(phone);
        register(phone);
        login(phone);
        ActivityAppUserData activity = openUserCentre();
        click(activity, R.id.activity_app_user_data_share_l);
        // The totals come from a server answer after the page opens, so the test polls for the
        // point count before reading the other fields.
        waitFor(() -> "20积分".equals(text(activity.findViewById(R.id.fragment_app_user_share_total_point_count_tv))));
        assertEquals("2人", text(activity.findViewById(R.id.fragment_app_user_share_total_user_count_tv)));
        assertEquals("我的邀请码：" + phone, text(activity.findViewById(R.id.fragment_app_user_share_recommender_tv)));

        click(activity, R.id.fragment_app_user_share_share_btn);
        clickInDialog(activity, R.id.jz_dialog_share_sms_tv);
        // getNextStartedActivity consumes the recorded intent, so a later call sees only
        // activities started after this one.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(ShareOper.APP_SHARE_DESC + ShareOper.APP_SHARE_URL, sms.getStringExtra("sms_body"));
        // Choosing a target also dismisses the dialog.
        assertNull(shown(activity, JzDialogShare.class));
    }

    @Test
    public void chartOfTheUsersStoreIsSharedAsLinkAndToWeibo() throws Exception {
        login(register(null));
        ActivityAppUserData activity = openUserCentre();
        click(activity, R.id.activity_app_user_data_share_chart_l);
        // Both the clipboard and the Weibo content must carry exactly this link.
        String url = "http://203.0.113.10/app/queryAppUserSharePlayWayChartMV.do?sharePlayWayChartId=2001&";

        clickInDialog(activity, R.id.jz_dialog_share_copy_link_tv);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link places the bare URL as the first item of the primary clip and confirms it with
        // a toast.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("信息已成功复制到剪切板", latestToastText());

        clickInDialog(activity, R.id.jz_dialog_share_sina_weibo_tv);
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        // Weibo is opened through its URL scheme, with the title followed directly by the link and
        // URL-encoded as UTF-8.
        assertEquals("sinaweibo://sendweibo?content=" + URLEncoder.encode("五华福彩3D共享走势图" + url, "UTF-8"),
                weibo.getDataString());
    }

    @Test
    public void weChatAndQqReportFailureWhenTheyAreNotInstalled() {
        // No one is logged in; the dialog is opened directly through showShareDialog, with null
        // for the other arguments and a listener that records each message.
        ActivityAppUserData activity = openUserCentre();
        List<String> states = new ArrayList<String>();
        // Each pass reopens the dialog because the previous click dismissed it.
        for (int id : new int[]{R.id.jz_dialog_share_wx_tv, R.id.jz_dialog_share_qq_tv}) {
            activity.showShareDialog("共享走势图", null, null, null, (dialog, msg) -> states.add(msg));
            idle();
            clickInDialog(activity, id);
            assertNull(shown(activity, JzDialogShare.class));
        }
        // WeChat and QQ report different messages, recorded in click order, and neither one starts
        // an activity.
        assertEquals(Arrays.asList("微信分享失败", "分享失败"), states);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
