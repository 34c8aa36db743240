/*
 * Places each custom widget on its own as the content of a plain Activity and drives it through
 * its public methods, clicks, touches and the paused main looper's clock. place sets the view at
 * full size and runs pending work so that it is attached. idle(ms) advances the clock, which is
 * how the timed widgets are moved on: the image and text browsers, the count button and the round
 * progress bar. Assertions reach inner views through their layout ids, so renaming those ids
 * breaks these tests.
 */
package com.zentevia.fc_app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each widget placed in an activity's layout does what its public methods say. */
public class WidgetsTest extends AppTestBase {
    private Activity activity;

    @Before
    public void openActivity() {
        // Every test gets a fresh activity, so no widget from an earlier test stays attached.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends View> T place(T view) {
        // Setting new content detaches the previous view, which the browser tests use to stop
        // their timers and start them again.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A zero duration runs the work due now, such as attach and layout, without moving time
        // forward.
        idle(0);
        return view;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TextView badgeOf(View numImg) {
        // The badge is child 1 of the icon's frame.
        return (TextView) ((FrameLayout) numImg.findViewById(R.id.v_jz_num_img_parent_l)).getChildAt(1);
    }

    @Test
    public void entranceTabReportsChangeThenRepeatClickAndShowsPositiveBadgeOnly() {
        JzEntranceTab tab = place(new JzEntranceTab(activity));
        List<String> calls = new ArrayList<>();
        tab.setOnTabClickListener(new JzEntranceTab.OnTabClickListener() {
            public void onTabChanged(JzEntranceTab v, int index) { calls.add("changed" + index); }
            public void onTabClick(JzEntranceTab v, int index) { calls.add("click" + index); }
        });
        // The first click on the mall tab moves the index to 2 and reports a change; the second
        // click on the same tab reports only a click.
        tab.findViewById(R.id.entrance_tab_mall_iv).performClick();
        tab.findViewById(R.id.entrance_tab_mall_iv).performClick();
        // Setting the index in code also notifies onTabChanged.
        tab.setCurrentIndex(4);
        assertEquals(Arrays.asList("changed2", "click2", "changed4"), calls);
        TextView badge = badgeOf(tab.findViewById(R.id.entrance_tab_doctor_iv));
        // The tip number goes to tab 1, the doctor tab; text that is not a number such as abc
        // hides the badge again.
        tab.setTipNumber("3", 1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        tab.setTipNumber("abc", 1);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void autoBrowserImgCyclesPagesWithDotsAndReportsClickedImage() {
        JzAutoBrowserImgL browser = place(new JzAutoBrowserImgL(activity));
        Object[] clicked = new Object[1];
        // The listener receives the clicked page's data, which is the drawable id that also serves
        // as the page's tag.
        browser.setOnImgClickListener((v, data) -> clicked[0] = data);
        int[] images = {R.drawable.logo_app, R.drawable.bg_welcome, R.drawable.bg_login};
        browser.setImgList(images);
        idle(0);
        ViewPager pager = browser.findViewById(R.id.v_jz_auto_browser_img_l_vp);
        ViewGroup dots = browser.findViewById(R.id.v_jz_auto_browser_img_l_pc);
        // There is one dot and one page per image.
        assertEquals(3, dots.getChildCount());
        assertEquals(3, pager.getChildCount());

        // One 5 s step moves from page 0 to page 1 and highlights the second dot.
        idle(5000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.icon_page_highlighted, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        pager.findViewWithTag(images[1]).performClick();
        assertEquals(images[1], clicked[0]);
        // Two more steps go from 1 to 2 and then wrap back to 0 after the last page.
        idle(5000);
        idle(5000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void autoBrowserImgShowsANewListInPlaceOfTheOld() {
        JzAutoBrowserImgL browser = place(new JzAutoBrowserImgL(activity));
        browser.setImgList(new int[]{R.drawable.logo_app, R.drawable.bg_welcome, R.drawable.bg_login});
        idle(0);
        // The second list replaces the first, so three images followed by two leave exactly two
        // pages.
        browser.setImgList(new int[]{R.drawable.icon_no_net, R.drawable.icon_user_head});
        idle(0);
        ViewPager pager = browser.findViewById(R.id.v_jz_auto_browser_img_l_vp);
        assertEquals(2, pager.getChildCount());
        assertNotNull(pager.findViewWithTag(R.drawable.icon_no_net));
        assertNotNull(pager.findViewWithTag(R.drawable.icon_user_head));
    }

    @Test
    public void autoBrowserImgStopsWhileDetachedAndGoesOnWhenAttachedAgain() {
        JzAutoBrowserImgL browser = place(new JzAutoBrowserImgL(activity));
        browser.setImgList(new int[]{R.drawable.logo_app, R.drawable.bg_welcome, R.drawable.bg_login});
        ViewPager pager = browser.findViewById(R.id.v_jz_auto_browser_img_l_vp);
        // While detached, 10 s (two periods) pass and the pager stays on page 0.
        place(new View(activity));
        idle(10000);
        assertEquals(0, pager.getCurrentItem());
        // Once attached again, the cycle resumes and one 5 s step reaches page 1.
        place(browser);
        idle(5000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void autoBrowserTextCyclesTextsAndReportsClickedText() {
        JzAutoBrowserTextL textL = place(new JzAutoBrowserTextL(activity));
        Object[] clicked = new Object[1];
        textL.setOnTextClickListener((v, data) -> clicked[0] = data);
        textL.setTextList(Arrays.asList("开奖了", "新推荐"));
        TextSwitcher switcher = textL.findViewById(R.id.v_jz_auto_browser_text_l_ts);
        // Clicking the shown view reports its text; after one 5 s step the switcher shows the next
        // text.
        switcher.getCurrentView().performClick();
        assertEquals("开奖了", clicked[0]);
        idle(5000);
        switcher.getCurrentView().performClick();
        assertEquals("新推荐", clicked[0]);
    }

    @Test
    public void autoBrowserTextStopsWhileDetachedAndGoesOnWhenAttachedAgain() {
        JzAutoBrowserTextL textL = place(new JzAutoBrowserTextL(activity));
        textL.setTextList(Arrays.asList("开奖了", "新推荐", "中奖了"));
        TextSwitcher switcher = textL.findViewById(R.id.v_jz_auto_browser_text_l_ts);
        place(new View(activity));
        idle(10000);
        // The switcher's tag holds the shown text, which stays on the first entry while the view
        // is detached.
        assertEquals("开奖了", switcher.getTag());
        place(textL);
        idle(5000);
        assertEquals("新推荐", switcher.getTag());
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, x is fixed at 10 and there are no meta keys;
        // the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void loadingListRefreshesOnPullAndLoadsMoreAtEnd() {
        JzLoadingLV lv = place(new JzLoadingLV(activity));
        lv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        idle(0);
        int[] calls = {0, 0};
        lv.setOnRefreshListener(new JzLoadingLV.OnRefreshListener() {
            public void onHeaderRefresh(JzLoadingLV v) { calls[0]++; }
            public void onFooterRefresh(JzLoadingLV v) { calls[1]++; }
        });
        JzLoadingLVHeader header = lv.findViewById(R.id.v_jz_loading_lv_header);
        int h = header.getHeaderHeight();
        // A pull of three header heights (damped by 3) shows the header fully.
        touch(lv, MotionEvent.ACTION_DOWN, 10);
        touch(lv, MotionEvent.ACTION_MOVE, 10 + h);
        touch(lv, MotionEvent.ACTION_MOVE, 10 + 4 * h);
        touch(lv, MotionEvent.ACTION_MOVE, 10 + 4 * h);
        assertEquals(JzLoadingLVHeader.STATE_LOOSEN_REFRESH, header.getState());
        // Releasing while the header is in the loosen state fires onHeaderRefresh once, and the
        // header stays in the refreshing state until headerRefreshComplete.
        touch(lv, MotionEvent.ACTION_UP, 10 + 4 * h);
        assertEquals(1, calls[0]);
        assertEquals(JzLoadingLVHeader.STATE_IS_REFRESHING, header.getState());
        lv.headerRefreshComplete();
        assertEquals(JzLoadingLVHeader.STATE_PULL_CAN_REFRESH, header.getState());

        // Load more fires at the list's end once more data is announced, once per load.
        ListView list = lv.findViewById(R.id.v_jz_loading_lv_lv);
        // Until footerHasMore is called, reaching idle at the end loads nothing.
        lv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, calls[1]);
        lv.footerHasMore();
        lv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle event arrives while the first load has not been completed, so it fires
        // nothing.
        lv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, calls[1]);
    }

    @Test
    public void loadingListPullsAgainAfterAPullIsCancelled() {
        JzLoadingLV lv = place(new JzLoadingLV(activity));
        lv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        idle(0);
        int[] calls = {0};
        lv.setOnRefreshListener(new JzLoadingLV.OnRefreshListener() {
            public void onHeaderRefresh(JzLoadingLV v) { calls[0]++; }
            public void onFooterRefresh(JzLoadingLV v) { }
        });
        int h = ((JzLoadingLVHeader) lv.findViewById(R.id.v_jz_loading_lv_header)).getHeaderHeight();
        // Touches go through the parent, which passes a gesture on only to the view that took its down.
        View parent = (View) lv.getParent();
        touch(parent, MotionEvent.ACTION_DOWN, 10);
        touch(parent, MotionEvent.ACTION_MOVE, 10 + h);
        touch(parent, MotionEvent.ACTION_MOVE, 10 + 2 * h);
        // The pull is cancelled part way; idle(1000) lets the header settle before a new gesture
        // begins.
        touch(parent, MotionEvent.ACTION_CANCEL, 10 + 2 * h);
        idle(1000);
        // The same full pull is replayed through the parent, with y equal to 10 marking the down.
        for (float y : new float[]{10, 10 + h, 10 + 4 * h, 10 + 4 * h}) {
            touch(parent, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
        }
        touch(parent, MotionEvent.ACTION_UP, 10 + 4 * h);
        // Only the second pull refreshes; the cancelled one fires nothing.
        assertEquals(1, calls[0]);
    }

    @Test
    public void countButtonStartedWithoutLoadCountGetsItsLabelBack() {
        JzAutoCountBtn btn = place(new JzAutoCountBtn(activity));
        btn.setText("获取验证码");
        // Without a load count, the button is still disabled once counting starts.
        btn.startCount();
        idle(1000);
        assertFalse(btn.isEnabled());
        // After another 60 s of clock the count has ended, and the button is enabled again with
        // its original label.
        idle(60000);
        assertTrue(btn.isEnabled());
        assertEquals("获取验证码", btn.getText().toString());
    }

    @Test
    public void loadingListShowsItsFooterOnce() {
        JzLoadingLV lv = place(new JzLoadingLV(activity));
        lv.showFooterView();
        // Exactly one footer is counted on the inner list.
        assertEquals(1, ((ListView) lv.findViewById(R.id.v_jz_loading_lv_lv)).getFooterViewsCount());
    }

    @Test
    public void selectItemTogglesItsMark() {
        JzLISelectL item = place(new JzLISelectL(activity));
        View mark = item.findViewById(R.id.v_jz_li_select_l_selected_iv);
        // Each click toggles the selection; the mark becomes INVISIBLE rather than GONE, so it
        // keeps its space.
        item.click();
        assertTrue(item.getIsSelected());
        assertEquals(View.VISIBLE, mark.getVisibility());
        item.click();
        assertFalse(item.getIsSelected());
        assertEquals(View.INVISIBLE, mark.getVisibility());
    }

    @Test
    public void roundProgressStopsAtMaxInHighColour() {
        JzRoundPB pb = new JzRoundPB(activity);
        // A fixed size of 300 by 300 gives draw real bounds.
        activity.setContentView(pb, new ViewGroup.LayoutParams(300, 300));
        // The value 150 lies past the range that ends at 100; after 1.5 s of animation the text
        // reads 100%, and the second arc drawn sweeps a full 360 degrees in pColorHigh.
        pb.setAllParam(160, 360, 0, 100, 150, 30, 70, "%", "");
        idle(1500);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        pb.draw(canvas);
        assertEquals("100%", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals(360f, shadowOf(canvas).getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals(pb.pColorHigh, shadowOf(canvas).getDrawnArc(1).paint.getColor());
    }

    @Test
    public void roundProgressWithoutUnitDrawsItsValue() {
        JzRoundPB pb = new JzRoundPB(activity);
        activity.setContentView(pb, new ViewGroup.LayoutParams(300, 300));
        // With null as the last argument, only one text is drawn: the value 50 followed by its %
        // sign.
        pb.setAllParam(160, 360, 0, 100, 50, 30, 70, "%", null);
        idle(1500);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        pb.draw(canvas);
        assertEquals("50%", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals(1, shadowOf(canvas).getTextHistoryCount());
    }

    @Test
    public void marqueeAlwaysSelectedAndNoLongClickSwallowsLongPress() {
        JzMarqueeTV marquee = new JzMarqueeTV(activity);
        // The marquee reports itself selected even after setSelected(false), because a TextView
        // marquee scrolls only while selected.
        marquee.setSelected(false);
        assertTrue(marquee.isSelected());
        JzNoLongClickTV text = new JzNoLongClickTV(activity);
        boolean[] longClicked = {false};
        text.setOnLongClickListener(v -> longClicked[0] = true);
        // performLongClick returns true, so the long press counts as handled, but the listener
        // never runs.
        assertTrue(text.performLongClick());
        assertFalse(longClicked[0]);
    }
}
