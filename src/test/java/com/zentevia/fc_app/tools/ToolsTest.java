/*
 * Pins the small rules of the tools classes with fixed inputs and expected outputs. It covers
 * notifications, string subtraction, time formatting, input checks and masking, and string and URL
 * conversions. Most inputs are edge cases, such as unparseable parts, short strings, empty list
 * items and a count of 100 hours, so each assertion records a behaviour that callers may rely on.
 */
package com.zentevia.fc_app.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The rules of the tools classes, one test per class. */
public class ToolsTest extends AppTestBase {

    @Test
    public void notifyPostsAutoCancelNotificationReplacingSameId() {
        Context app = RuntimeEnvironment.getApplication();
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        ToolsNotify.showNotify(app, open, 7, R.drawable.logo_app, "开奖", "第一条");
        ToolsNotify.showNotify(app, open, 7, R.drawable.logo_app, "开奖", "第二条");
        // A null context posts nothing, so only id 7 is counted. The second post with id 7
        // replaced the first, leaving one notification with the second text.
        ToolsNotify.showNotify(null, open, 8, R.drawable.logo_app, "开奖", "第三条");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("第二条", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(open, notification.contentIntent);
    }

    @Test
    public void mathSubtractsNumbersCountingUnparseableAsZero() {
        // Unparseable and null operands count as zero, and the first argument is the one the rest
        // are subtracted from: 5.5 - 0 = 5.5 and 1 - 0 - 2.5 = -1.5.
        assertEquals(5.5, ToolsMath.strSubtraction("5.5", "x"), 1e-9);
        assertEquals(-1.5, ToolsMath.strSubtraction("1", null, "2.5"), 1e-9);
    }

    @Test
    public void timeFormatRules() {
        // 3725000 ms is 62 min 5 s, shown as 02:05, so whole hours are dropped and only the
        // minutes within the hour remain.
        assertEquals("02:05", ToolsTimeFormat.convertMsToMinutes(3725000));
        // A non-numeric part parses to 0, while a date with only two parts gives null.
        assertArrayEquals(new int[]{2024, 3, 0}, ToolsTimeFormat.convertStrToDateArr("2024-03-x"));
        assertNull(ToolsTimeFormat.convertStrToDateArr("2024-03"));
        Date morning = ToolsTimeFormat.convertStringToDate(ToolsTimeFormat.TIME_FORMAT_STANDARD, "2024-03-05 08:00:00");
        Date evening = ToolsTimeFormat.convertStringToDate(ToolsTimeFormat.TIME_FORMAT_STANDARD, "2024-03-05 23:59:59");
        Date nextDay = ToolsTimeFormat.convertStringToDate(ToolsTimeFormat.TIME_FORMAT_DATE, "2024-03-06");
        assertTrue(ToolsTimeFormat.isTheSameDay(morning, evening));
        assertFalse(ToolsTimeFormat.isTheSameDay(evening, nextDay));
        // The seamless format runs year to second with no separators: 2024-03-05 08:00:00 becomes
        // 20240305080000.
        assertEquals("20240305080000", ToolsTimeFormat.convertDateToString(ToolsTimeFormat.TIME_FORMAT_STANDARD_SEAMLESS, morning));
    }

    @Test
    public void dataValidateRules() {
        // A mobile number needs 11 digits (10 fails). The mask keeps the first three and last four
        // digits, and a string too short for that becomes ****.
        assertTrue(ToolsDataValidate.isStrMobile("13812345678"));
        assertFalse(ToolsDataValidate.isStrMobile("1381234567"));
        assertEquals("138****5678", ToolsDataValidate.showPartMobile("13812345678"));
        assertEquals("****", ToolsDataValidate.showPartMobile("123"));
        // The text null is rejected in any letter case and inside quotes, as is an empty string,
        // but "0" is valid. The number checks differ: a zero long is valid, a zero int is not, and
        // Double.MIN_VALUE, the smallest positive double, is invalid while 0.5 is valid.
        assertFalse(ToolsDataValidate.isValidStr("NULL"));
        assertFalse(ToolsDataValidate.isValidStr("\"null\""));
        assertFalse(ToolsDataValidate.isValidStr(""));
        assertTrue(ToolsDataValidate.isValidStr("0"));
        assertTrue(ToolsDataValidate.isValidLong(0L));
        assertFalse(ToolsDataValidate.isValidInteger(0));
        assertFalse(ToolsDataValidate.isValidDouble(Double.MIN_VALUE));
        assertTrue(ToolsDataValidate.isValidDouble(0.5));
        // The ID card mask keeps the first three characters and then shows 11 stars, fewer than
        // the 15 hidden characters of the 18-character input.
        assertEquals("110***********", ToolsDataValidate.showPartIdCard("110101199001011234"));
    }

    @Test
    public void classFormatRules() {
        // A version such as 1.10.2-beta gives 1, 10, 0: the third part is not a plain number and
        // becomes 0.
        assertArrayEquals(new int[]{1, 10, 0}, ToolsClassFormat.obtainVersionArr("1.10.2-beta"));
        // A ? is added only when the URL has none, otherwise the parameter follows the existing
        // query, and in both cases a trailing & is left.
        assertEquals("http://h/p?a=1&", ToolsClassFormat.urlAddParamMap("http://h/p", Collections.singletonMap("a", "1")));
        assertEquals("http://h/p?x=0&a=1&", ToolsClassFormat.urlAddParamMap("http://h/p?x=0", Collections.singletonMap("a", "1")));
        assertArrayEquals(new String[]{"10", "11", "12"}, ToolsClassFormat.obtainStrArr(10, 12));
        // A start above the end gives an empty array rather than an error.
        assertEquals(0, ToolsClassFormat.obtainStrArr(3, 1).length);
        // 1572864 bytes shows as 1.5MB. 1048576 bytes is exactly 1 MB yet shows as 1024.0KB, and
        // non-numeric input gives null.
        assertEquals("1.5MB", ToolsClassFormat.convertBytesToMB("1572864"));
        assertEquals("1024.0KB", ToolsClassFormat.convertBytesToMB("1048576"));
        assertNull(ToolsClassFormat.convertBytesToMB("1M"));
        // 3723000 ms is 1 h 2 min 3 s, while 360000000 ms, which is 100 hours, shows as 00:00:00.
        assertEquals("01:02:03", ToolsClassFormat.showTimeCount(3723000));
        assertEquals("00:00:00", ToolsClassFormat.showTimeCount(360000000L));
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("d", "4");
        // Pairs with no = (b) or with more than one = (c=2=3) are dropped, leaving only a and d.
        assertEquals(params, ToolsClassFormat.obtainParamByUrl("http://h/p?a=1&b&c=2=3&d=4"));
        assertEquals("http://h/p", ToolsClassFormat.obtainUrlByUrl("http://h/p?a=1"));
        // Empty and null entries do not survive the round trip through bytes.
        assertEquals(Arrays.asList("a", "b"), ToolsClassFormat.byteToList(ToolsClassFormat.listToByte(Arrays.asList("a", "", null, "b"))));
        // Items are split on commas and are not trimmed: " b", with its leading space, and the
        // empty item are both dropped, leaving a and c.
        assertEquals(Arrays.asList("a", "c"), ToolsClassFormat.convertStrToList("a, b,,c"));
        // The first 3 and last 4 characters are kept, and the 4 characters between become six
        // stars.
        assertEquals("abc******hijk", ToolsClassFormat.hideStr("abcdefghijk"));
    }
}
