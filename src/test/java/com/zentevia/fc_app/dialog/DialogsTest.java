/*
 * Tests the dialogs the base activity offers, using ActivityWeb opened on about:blank as the host.
 * Each dialog is found again by its fragment tag after the main looper is idled, and its buttons
 * are clicked directly. The tests check the text shown, what the listener receives, and that the
 * dialog is gone afterwards; the loading dialog is read through ShadowDialog and toasts through
 * ShadowToast.
 */
package com.zentevia.fc_app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.share.ShareOper;
import com.zentevia.fc_app.view.ActivityWeb;
import com.zentevia.fc_app.widget.JzToast;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dialogs BaseActivity offers, the loading dialog and JzToast, on a small BaseActivity screen. */
public class DialogsTest extends AppTestBase {
    private ActivityWeb host;

    @Before
    public void openHost() {
        // about:blank gives the host a page that needs no server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeb.class).putExtra(ActivityWeb.URL, "about:blank");
        host = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
    }

    /** The content of the dialog shown under the tag, or null when none is showing. */
    private View shown(String tag) {
        // Fragment transactions are posted, so the looper is idled before the lookup; otherwise a
        // dialog just shown might not be found yet, or a closed one might still be found.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when its dialog is no longer showing,
        // so assertNull covers either way of closing.
        return dialog == null || !dialog.getDialog().isShowing() ? null : dialog.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ensureDialogHandsItsObjectToListener() {
        // One-element arrays let the lambdas record what the listener got, since captured locals
        // must be effectively final.
        JzDialogEnsure[] got = new JzDialogEnsure[1];
        host.showEnsureDialog("确定退出登录?", "退出", "ensure", d -> got[0] = d, "logout", true);
        View v = shown("ensure");
        assertEquals("确定退出登录?", text(v, R.id.jz_dialog_ensure_content_tv));
        assertEquals("退出", text(v, R.id.jz_dialog_ensure_ensure_btn));
        v.findViewById(R.id.jz_dialog_ensure_ensure_btn).performClick();
        // The object passed as the fifth argument comes back in the obj field of the dialog handed
        // to the listener.
        assertEquals("logout", got[0].obj);
        assertNull(shown("ensure"));
    }

    @Test
    public void selectDialogReportsChosenItem() {
        String[] got = new String[1];
        host.showSelectDialog("字体大小", "select", new String[]{"10", "11", "12"}, (d, item) -> got[0] = item, true);
        ListView list = shown("select").findViewById(R.id.jz_dialog_select_lv);
        // Position 2 of the three items is the third item, so the listener must get "12".
        list.performItemClick(null, 2, 0);
        assertEquals("12", got[0]);
        assertNull(shown("select"));
    }

    @Test
    public void toastDialogUpdatesOpenDialogAndCallsListenerOnEnsure() {
        int[] clicks = {0};
        host.showToastDialog("提示", "第一条", "toast", d -> clicks[0]++, true);
        assertEquals("第一条", text(shown("toast"), R.id.jz_dialog_toast_content_tv));
        // Showing again under the same tag updates the dialog that is already open. This call
        // passes a null listener, and the later clicks check expects the first listener to still
        // be the one called.
        host.showToastDialog("中奖", "第二条", "toast", null, true);
        View v = shown("toast");
        assertEquals("第二条", text(v, R.id.jz_dialog_toast_content_tv));
        v.findViewById(R.id.jz_dialog_toast_ensure_btn).performClick();
        assertEquals(1, clicks[0]);
        assertNull(shown("toast"));
    }

    @Test
    public void editDialogReportsEditedTextOnEnsureOnly() {
        String[] got = new String[1];
        host.showEditDialog("站点编号", "edit", InputType.TYPE_CLASS_NUMBER, null, "12", (d, s) -> got[0] = s);
        View v = shown("edit");
        EditText edit = v.findViewById(R.id.jz_dialog_edit_et);
        assertEquals("12", edit.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        // Cancel closes the dialog without calling the listener, so got stays null.
        v.findViewById(R.id.jz_dialog_edit_cancel_btn).performClick();
        assertNull(shown("edit"));
        assertNull(got[0]);

        host.showEditDialog(null, "edit", InputType.TYPE_CLASS_TEXT, null, null, (d, s) -> got[0] = s);
        v = shown("edit");
        // A null title hides the title view with GONE.
        assertEquals(View.GONE, v.findViewById(R.id.jz_dialog_edit_title_tv).getVisibility());
        ((EditText) v.findViewById(R.id.jz_dialog_edit_et)).setText("345");
        v.findViewById(R.id.jz_dialog_edit_ensure_btn).performClick();
        assertEquals("345", got[0]);
    }

    @Test
    public void colorPickerReportsCurrentColourOnEnsure() {
        String[] got = new String[1];
        // Ensure without touching the picker returns the starting colour as the same hex string.
        host.showColorPickerDialog("#00ff00", "color", (d, hex) -> got[0] = hex, null, true);
        shown("color").findViewById(R.id.jz_dialog_color_picker_ensure_btn).performClick();
        assertEquals("#00ff00", got[0]);
    }

    @Test
    public void shareDialogReportsMissingWeChatAndCopiesLink() {
        String[] got = new String[1];
        host.showShareDialog("共享走势图", "推荐", "http://share.example/a", null, (d, msg) -> got[0] = msg);
        // Here the first share item reports a failure message to the listener and closes the
        // dialog.
        shown(JzDialogShare.TAG).findViewById(R.id.jz_dialog_share_wx_tv).performClick();
        assertEquals("微信分享失败", got[0]);
        assertNull(shown(JzDialogShare.TAG));

        host.showShareDialog("共享走势图", "推荐", "http://share.example/a", null, null);
        shown(JzDialogShare.TAG).findViewById(R.id.jz_dialog_share_copy_link_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the share URL on the clipboard and confirms with a JzToast.
        assertEquals("http://share.example/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("信息已成功复制到剪切板", text(ShadowToast.getLatestToast().getView(), R.id.v_jz_toast_msg_tv));
    }

    @Test
    public void weiboSharesFillTheMissingContentOrLink() {
        host.showShareDialog("共享走势图", "推荐", null, null, null);
        shown(JzDialogShare.TAG).findViewById(R.id.jz_dialog_share_sina_weibo_tv).performClick();
        Uri sina = shadowOf(host).getNextStartedActivity().getData();
        // With a null share URL, the content parameter is the given content followed by
        // ShareOper.APP_SHARE_URL.
        assertEquals("推荐" + ShareOper.APP_SHARE_URL, sina.getQueryParameter("content"));

        ShareOper oper = new ShareOper(host);
        oper.shareUrl = "http://share.example/a";
        oper.shareToTencentWeiBo();
        // The opposite case: with a URL set but no content, the text is ShareOper.APP_SHARE_DESC
        // followed by the URL.
        assertEquals(ShareOper.APP_SHARE_DESC + "http://share.example/a",
                shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loadingDialogShowsTextAndCloses() {
        host.showLoadingDialog("正在登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在登录", text(dialog.findViewById(android.R.id.content), R.id.v_jz_loading_dialog_msg_tv));
        // A second call with null reuses the same dialog and hides its message.
        host.showLoadingDialog(null);
        assertEquals(View.GONE, dialog.findViewById(R.id.v_jz_loading_dialog_msg_tv).getVisibility());
        host.closeLoadingDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastReusesOneJzToastWithLatestText() {
        host.showToast("第一条");
        Toast first = ShadowToast.getLatestToast();
        host.showToast("第二条");
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(toast instanceof JzToast);
        // The same instance: showToast reuses one JzToast and only replaces its text.
        assertTrue(first == toast);
        assertEquals("第二条", text(toast.getView(), R.id.v_jz_toast_msg_tv));
        // The toast sits at the bottom and is centred horizontally.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, toast.getGravity());
    }
}
