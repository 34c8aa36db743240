/*
 * Checks where ActivityWelcome sends the app after its delay, both without and with a saved user.
 * It also checks that the image loader's disk cache keeps to its file limit. launch shows that
 * nothing starts by 1800 ms and that by 1900 ms the welcome screen is finishing and has started
 * one activity, whose intent it returns. The server field and waitFor come from AppTestBase.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import java.time.Duration;

/** The welcome screen opens the login screen or, with a saved user, the main screen. */
public class LaunchTest extends AppTestBase {

    private Intent launch() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // At 1800 ms nothing has started yet; 100 ms more must bring the next screen, which
        // brackets the welcome delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void withoutSavedUserOpensLogin() {
        assertEquals(ActivityAppUserLogin.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withSavedUserOpensEntranceWithChartOfSavedType() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ModelAppUser user = new ModelAppUser();
        // A user carrying only an id is enough for the welcome screen to treat someone as saved.
        user.setId("7");
        ToolsLocalAppUser.saveLocalUserData(app, user);
        // The saved chart type decides which chart the entrance loads, and it is copied to
        // app.chartType.
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_CONFIG", "KEY_CHART_TYPE", "3D");

        Intent next = launch();
        assertEquals(ActivityEntrance.class.getName(), next.getComponent().getClassName());
        ActivityEntrance entrance = Robolectric.buildActivity(ActivityEntrance.class, next).setup().get();
        String url = shadowOf((WebView) entrance.findViewById(R.id.v_jz_web_wv)).getLastLoadedUrl();
        // For 3D, the web view loads the 3D chart endpoint with the saved user's id as the
        // appUserId parameter.
        assertTrue(url, url.startsWith(server.baseUrl() + "/app/queryAppUser3dChartMV?"));
        assertTrue(url, url.contains("appUserId=7&"));
        assertEquals("3D", app.chartType);
    }

    @Test
    public void imageDiskCacheKeepsToItsFileCount() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("images").toFile();
        // The loader is a singleton; destroying it first lets initImageLoader configure it again
        // with the temporary directory.
        ImageLoader.getInstance().destroy();
        app.initImageLoader(app, dir.getPath());
        try {
            DiskCache cache = ImageLoader.getInstance().getDiskCache();
            // Writes 1001 one-byte entries (i runs from 0 to 1000), which is one more than the
            // expected limit.
            for (int i = 0; i <= 1000; i++) {
                cache.save("http://203.0.113.10/img/" + i + ".png", new ByteArrayInputStream(new byte[] {1}), null);
            }
            // Journal files are not counted, and the count is polled until exactly 1000 image
            // files remain, so eviction that finishes later is still caught.
            waitFor(() -> dir.list((d, name) -> !name.startsWith("journal")).length == 1000);
        } finally {
            // Destroying the loader again stops later tests from reusing this cache directory.
            ImageLoader.getInstance().destroy();
        }
    }
}
