/*
 * Drives the main screen with push-service broadcasts. After launch it waits until the server has
 * stored the push channel id as the user's binding. It then sends pass-through JSON messages and
 * checks what each message type changes on screen. The second test sends the same prize and
 * recommend types with ids other than 2001 and 1001, and nothing on screen changes.
 */
package com.zentevia.fc_app.sdk.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.view.ActivityEntrance;
import com.zentevia.fc_app.view.EntranceTestBase;
import com.zentevia.fc_app.view.FragmentPrizeAnim;

import org.junit.Test;

/** The push service's intents reach the main screen through BdPushMsgReceiver. */
public class BdPushMsgReceiverTest extends EntranceTestBase {

    /** A pass-through message as the push service delivers it to the app's receiver. */
    private void push(String msgType, String id) {
        // setPackage limits the broadcast to this app's receivers. The message extra is a JSON
        // string with msgType and id fields. Idling the main looper afterwards runs the receiver
        // and the UI work it posts before the caller asserts.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", "{\"msgType\":\"" + msgType + "\",\"id\":\"" + id + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsDeviceThenShowsNumbersPrizeChartInfoAndRecommendTip() {
        ActivityEntrance entrance = launchEntrance();
        // The channel id comes from the push service's own preferences, so the server's
        // bdChannelId must match whatever that service stored.
        String channelId = app.getSharedPreferences("pushservice", Context.MODE_PRIVATE).getString("channel_id", null);
        waitFor(() -> "Y".equals(app.user.getIsBinding()));
        assertEquals(channelId, server.appUser(app.user.getMobilePhone()).getString("bdChannelId"));

        TextView notifyTV = entrance.findViewById(R.id.activity_entrance_notify_tv);
        TextView forecastBtn = entrance.findViewById(R.id.v_jz_app_title_sp_forecast_btn);
        waitFor(() -> notifyTV.length() > 0 && forecastBtn.length() > 0);
        // Both update types must refill the notice text and the forecast button. Blanking them
        // before each push makes the wait prove that this message, not the initial load, produced
        // the text.
        for (String msgType : new String[]{"LOTTERY_NUM_UPDATE", "CHART_INFO_UPDATE"}) {
            notifyTV.setText("");
            forecastBtn.setText("");
            push(msgType, "2001");
            waitFor(() -> notifyTV.length() > 0 && forecastBtn.length() > 0);
        }

        push("LOTTERY_NUM_PRIZE", "2001");
        // No wait is needed here, because push has already idled the looper by the time the prize
        // animation fragment is looked up.
        assertNotNull(entrance.findFragmentByTag(FragmentPrizeAnim.TAG));

        push("BUS_RECOMMEND_UPDATE", "1001");
        assertEquals(View.VISIBLE, entrance.findViewById(R.id.v_jz_app_title_sp_option_tip_btn).getVisibility());
    }

    @Test
    public void messageForAnotherChartIsIgnored() {
        ActivityEntrance entrance = launchEntrance();
        push("LOTTERY_NUM_PRIZE", "2002");
        assertNull(entrance.findFragmentByTag(FragmentPrizeAnim.TAG));
        push("BUS_RECOMMEND_UPDATE", "1002");
        assertEquals(View.INVISIBLE, entrance.findViewById(R.id.v_jz_app_title_sp_option_tip_btn).getVisibility());
    }
}
