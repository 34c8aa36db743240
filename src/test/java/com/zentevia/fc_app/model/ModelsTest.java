/*
 * Checks three model conversions without any server. A logged-in user, with a nested store number,
 * is rebuilt from an activity's saved state after the application field is cleared. An app version
 * written into an intent reads back field by field. A list of per-user chart settings folds into
 * one chart config.
 */
package com.zentevia.fc_app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.view.ActivityWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The models' conversions. */
public class ModelsTest extends AppTestBase {

    @Test
    public void loggedInUserWithStoreSurvivesScreenRecreation() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ModelAppUser user = new ModelAppUser();
        user.setId("7");
        user.setMobilePhone("13800000000");
        ModelBusUser busUser = new ModelBusUser();
        busUser.setStoreNum("S01");
        user.setBusUser(busUser);
        app.user = user;
        Intent intent = new Intent(app, ActivityWeb.class).putExtra(ActivityWeb.URL, "about:blank");
        Bundle state = new Bundle();
        // Saving state while app.user is still set is what gives the recreated activity something
        // to rebuild the user from.
        Robolectric.buildActivity(ActivityWeb.class, intent).setup().saveInstanceState(state);

        // With the field cleared, the saved bundle is the only source from which setup(state) can
        // restore the id, phone and nested store number.
        app.user = null;
        Robolectric.buildActivity(ActivityWeb.class, intent).setup(state);
        assertEquals("7", app.user.getId());
        assertEquals("13800000000", app.user.getMobilePhone());
        // No password was ever set, so null shows the restore adds nothing that was not saved.
        assertNull(app.user.getPassword());
        assertEquals("S01", app.user.getBusUser().getStoreNum());
    }

    @Test
    public void appVersionTravelsInIntent() {
        ModelAppVersion version = new ModelAppVersion();
        version.setLastestVersion("1.2.0");
        version.setFilePath("http://203.0.113.10/file/app/fc.apk");
        Intent intent = new Intent("update");
        version.saveIntent(intent);
        ModelAppVersion read = ModelAppVersion.readIntent(intent);
        assertEquals("1.2.0", read.getLastestVersion());
        assertEquals("http://203.0.113.10/file/app/fc.apk", read.getFilePath());
        // The file size was never set and reads back null, and an intent that never had saveIntent
        // called gives a null model rather than an empty one.
        assertNull(read.getFileSize());
        assertNull(ModelAppVersion.readIntent(new Intent("update")));
    }

    @Test
    public void configListConvertsToChartConfigLastEntryWinning() {
        ModelSharePlayWayConfig config = ModelSharePlayWayConfig.convertAppUserConfigListToChartConfig(Arrays.asList(
                new ModelAppUserConfig("7", ModelAppUserConfig.CONFIG_TYPE_CHART_PERIOD_NUM_COLOR_HEX, "期号", "#111111"),
                new ModelAppUserConfig("7", ModelAppUserConfig.CONFIG_TYPE_CHART_FONT_SIZE, "字体", "14"),
                new ModelAppUserConfig("7", ModelAppUserConfig.CONFIG_TYPE_CHART_H_NUM_COLOR_HEX, "百位", "#222222"),
                new ModelAppUserConfig("7", ModelAppUserConfig.CONFIG_TYPE_CHART_PERIOD_NUM_COLOR_HEX, "期号", "#333333")));
        // The period colour appears twice, and the later entry (#333333) wins, so entries are
        // applied in list order. The way-number colour has no entry and comes back as an empty
        // string, not null. A null list gives a null config.
        assertEquals("#333333", config.getPeriodNumColorHex());
        assertEquals("14", config.getFontSize());
        assertEquals("", config.getWayNumColorHex());
        assertNull(ModelSharePlayWayConfig.convertAppUserConfigListToChartConfig(null));
    }
}
