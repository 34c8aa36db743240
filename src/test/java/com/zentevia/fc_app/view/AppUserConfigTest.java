/*
 * Tests the colour settings page of the user centre, and the way ModelAppUserConfig builds and
 * fills its list. rowColor builds a row through the adapter and reads the background colour of its
 * content view, so any row can be checked without scrolling. The first test picks a colour in
 * JzDialogColorPicker and follows it to the server, the broadcast and the row. The second loads
 * the page again after a failed first load. The third checks fillConfigVal without any screen.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.dialog.JzDialogColorPicker;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.model.ModelAppUserConfig;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Colour settings (FragmentAppUserConfig + JzDialogColorPicker) and the filling of their values. */
public class AppUserConfigTest extends AppUserTestBase {

    private static int rowColor(ListView listView, int position) {
        // A null convertView makes the adapter build a fresh row bound to its current data. The
        // cast below holds only while the background is a ColorDrawable.
        View row = listView.getAdapter().getView(position, null, listView);
        return ((ColorDrawable) row.findViewById(R.id.li_app_user_config_content_tv).getBackground()).getColor();
    }

    @Test
    public void tapOpensPickerAndTheChosenColourIsSaved() {
        ModelAppUser user = login(register(null));
        ActivityAppUserData activity = openUserCentre();
        click(activity, R.id.activity_app_user_data_app_config_l);
        ListView listView = activity.findViewById(R.id.fragment_app_user_config_config_lv);
        waitFor(() -> listView.getAdapter() != null);
        // A new user's page lists 23 settings; row 0 starts as #333333 and row 15 as #E53935.
        assertEquals(23, listView.getAdapter().getCount());
        assertEquals(0xFF333333, rowColor(listView, 0));
        assertEquals(0xFFE53935, rowColor(listView, 15));

        listView.performItemClick(null, 0, 0);
        idle();
        JzDialogColorPicker picker = shown(activity, JzDialogColorPicker.class);
        View pickerV = picker.getView().findViewById(R.id.jz_dialog_color_picker_color_picker_v);
        long time = SystemClock.uptimeMillis();
        // Touching down and up at x 0 and the picker view's full height picks the colour at its
        // bottom left corner. The test then expects black, #000000, to be saved.
        pickerV.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, pickerV.getHeight(), 0));
        pickerV.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, pickerV.getHeight(), 0));
        picker.getView().findViewById(R.id.jz_dialog_color_picker_ensure_btn).performClick();
        idle();

        // The saved colour is checked on the server under the config type of row 0, and the
        // broadcast tells the main screen to reload its chart.
        waitFor(() -> "#000000".equals(server.appUserConfig(user.getId(), "CHART_PERIOD_NUM_COLOR_HEX")));
        waitForBroadcast("FC_APP_UPDATE_CHART_MV");
        assertEquals(0xFF000000, rowColor(listView, 0));
    }

    @Test
    public void reloadAfterAFailedLoadFillsTheList() {
        login(register(null));
        ActivityAppUserData activity = openUserCentre();
        // The server address points at a failing target for the first load only. The finally block
        // restores it so the reload and later tests reach the test server.
        System.setProperty("fc.server", "http://127.0.0.1:1");
        try {
            click(activity, R.id.activity_app_user_data_app_config_l);
            waitFor(() -> "网络请求失败, 请检查网络状态".equals(latestToastText()));
        } finally {
            System.setProperty("fc.server", server.baseUrl());
        }
        View page = shown(activity, FragmentAppUserConfig.class).getView();
        // The reload button of the no-network view retries with the restored address and must fill
        // all 23 rows.
        page.findViewById(R.id.v_jz_loading_l_no_net_l_reload_btn).performClick();
        ListView listView = page.findViewById(R.id.fragment_app_user_config_config_lv);
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 23);
    }

    @Test
    public void valuesAreFilledByTypeAndAMissingTypeIsCleared() {
        List<ModelAppUserConfig> list = ModelAppUserConfig.genAppUserConfigList();
        // Entry 0 gets a value before the fill to show that fillConfigVal clears entries with no
        // matching type.
        list.get(0).setColorHex("#123456");
        ModelAppUserConfig.fillConfigVal(list, Arrays.asList(
                new ModelAppUserConfig("1", "CHART_KL8_LOTTERY_NUM_BG_COLOR_HEX", "", " #FFF3E0 "),
                new ModelAppUserConfig("1", "CHART_H_NUM_COLOR_HEX", "", "#E53935")));
        // Entry 0 has no match and is cleared. Entries 14 and 15 both take the
        // CHART_H_NUM_COLOR_HEX value. The KL8 value arrives padded with spaces and lands trimmed
        // in entry 22, while entry 21 has no match and stays empty.
        assertEquals("", list.get(0).getColorHex());
        assertEquals("#E53935", list.get(14).getColorHex());
        assertEquals("#E53935", list.get(15).getColorHex());
        assertEquals("#FFF3E0", list.get(22).getColorHex());
        assertEquals("", list.get(21).getColorHex());
    }
}
