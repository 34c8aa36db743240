/*
 * Tests the version-check service from request to install. The main screen starts it, a clock tick
 * makes it query the server, and a newer version opens an update dialog even while the main screen
 * is stopped. Confirming the dialog downloads the package and fires an install intent through a
 * file provider. Another test checks that a tick during a pending request does not wait for it.
 * The last feeds one parsed server answer through handleMessage under several installed versions
 * to see which broadcast, if any, is sent.
 */
package com.zentevia.fc_app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.constant.ConstantApp;
import com.zentevia.fc_app.model.ModelAppVersion;
import com.zentevia.fc_app.view.ActivityEntrance;
import com.zentevia.fc_app.view.EntranceTestBase;
import com.zentevia.fc_app.view.FragmentAppUpdate;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The version check that the main screen starts, the update dialog, the download and the install. */
public class ServiceAppVersionCheckTest extends EntranceTestBase {

    @Test
    public void newerVersionOpensUpdateDialogWhoseDownloadEndsInInstall() {
        ActivityEntrance entrance = launchEntrance();
        // The first started service is skipped, because the version check is the second service
        // the main screen starts.
        shadowOf(app).getNextStartedService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceAppVersionCheck.ACTION_START_APP_VERSION_CHECK, started.getAction());
        ServiceController<ServiceAppVersionCheck> controller =
                Robolectric.buildService(ServiceAppVersionCheck.class, started).create().startCommand(0, 1);
        // the user has gone to the desktop: the main screen is stopped when the check finds the update
        entranceController.pause().stop();
        // The wait runs while the screen is still stopped, so it shows the update fragment is
        // added even then, not only after the screen resumes.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor(() -> entrance.findFragmentByTag(FragmentAppUpdate.TAG) != null);
        controller.destroy();
        entranceController.start().resume();

        FragmentAppUpdate dialog = (FragmentAppUpdate) entrance.findFragmentByTag(FragmentAppUpdate.TAG);
        View view = dialog.getDialog().findViewById(R.id.fragment_app_update_content_fl);
        // The dialog can be cancelled and shows its cancel button. Its size line starts with the
        // latest version, 1.0.1.
        assertTrue(dialog.isCancelable());
        assertEquals(View.VISIBLE, view.findViewById(R.id.dialog_fragment_app_update_cancel_btn).getVisibility());
        String sizeText = ((TextView) view.findViewById(R.id.dialog_fragment_app_update_file_size_tv)).getText().toString();
        assertTrue(sizeText, sizeText.startsWith("最新版本： 1.0.1"));

        File apk = new File(ConstantApp.obtainAppRootPath() + "fc_app_1.0.1.apk");
        // Any file left by an earlier run is deleted, so the install must follow a new download
        // and the length compared below belongs to that download.
        apk.delete();
        view.findViewById(R.id.dialog_fragment_app_update_ensure_btn).performClick();
        waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null);
        Intent install = shadowOf(entrance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent goes through the app's file provider authority to a file named
        // fc_app_ plus the version.
        assertEquals("com.zentevia.fc_app.fileprovider", install.getData().getAuthority());
        assertEquals("fc_app_1.0.1.apk", install.getData().getLastPathSegment());
        // The size shown in the dialog before the download must equal the downloaded file's length
        // in bytes.
        assertTrue(sizeText, sizeText.endsWith("文件大小：" + apk.length() + "B"));
    }

    @Test
    public void tickDuringTheVersionRequestDoesNotWaitForIt() throws Exception {
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        System.setProperty("fc.server", stallingServer(requested, answer, 5000, "{\"resultState\":\"ERROR\"}"));
        ServiceController<ServiceAppVersionCheck> controller = Robolectric.buildService(ServiceAppVersionCheck.class).create();
        try {
            // timeTurnClock is called directly. The second call happens while the server still
            // holds the first reply and must return without waiting for it.
            controller.get().timeTurnClock();
            assertTrue(requested.await(10, TimeUnit.SECONDS));
            controller.get().timeTurnClock();
            // the second tick returned while the server still holds its answer
            assertEquals(1, answer.getCount());
        } finally {
            // Releasing answer and restoring fc.server in finally keeps a failure here from
            // affecting later tests.
            answer.countDown();
            controller.destroy();
            System.setProperty("fc.server", server.baseUrl());
        }
    }

    @Test
    public void canMustOrNoUpdateFromTheVersionNumbers() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        ServiceAppVersionCheck service = Robolectric.buildService(ServiceAppVersionCheck.class).create().get();
        Map<String, String> params = new HashMap<>();
        params.put("appId", "FC_APP_ANDROID");
        Message msg = Message.obtain();
        // The server's answer is parsed once and the same message is reused, so only the installed
        // versionName changes between cases.
        msg.obj = WebHttpAnalyse.analyseQueryAppVersionRespData(WebHttpReq.sendPostWebReq(
                "http://203.0.113.10/app/queryAppVersion.do", params));
        // Each pair is an installed version and the expected broadcast, measured against the
        // server's 1.0.1. 1.0.0 can update, 0.9.9 must update, and an equal or newer version sends
        // nothing.
        String[][] cases = {{"1.0.0", "FC_APP_APP_CAN_UPDATE"}, {"0.9.9", "FC_APP_APP_MUST_UPDATE"},
                {"1.0.1", null}, {"1.0.2", null}};
        for (String[] c : cases) {
            // versionName is changed in place in the package manager's record, so handleMessage
            // sees it without rebuilding the service.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = c[0];
            // Clearing broadcasts before each case makes sent.get(0) belong to this case.
            shadowOf(app).clearBroadcastIntents();
            service.handleMessage(service, msg);
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            if (c[1] == null) {
                assertTrue(c[0], sent.isEmpty());
            } else {
                assertEquals(c[0], c[1], sent.get(0).getAction());
                // The broadcast carries the server's version in its extras, which readIntent reads
                // back.
                assertEquals("1.0.1", ModelAppVersion.readIntent(sent.get(0)).getLastestVersion());
            }
        }
    }
}
