/*
 * Robolectric tests that drive the app from its manifest launcher: Kigogo's rows, Cat5's pager,
 * share, copy and drawer actions, the About dialog, store links and back handling, and
 * FirstActivity's layout. launch builds whatever the manifest names as launcher. openCat5 taps a
 * row, takes the intent that was recorded and builds Cat5 from it. frame and click move the looper
 * and draw a frame so animations end before the assertions. Every start goes into the shared
 * Application shadow's queue, and getNextStartedActivity takes them out in order.
 */
package com.alvinor.tamthilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens, started as the manifest joins them: the launcher first, Cat5 from its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The Application shadow records started activities and package-manager entries. The tests
     * read these and also add entries to them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Brings up the manifest's launcher as the host does. */
    static Activity launch() throws Exception {
        // launch is static so Start can call it, and so it reads the Application itself instead of
        // the field.
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher from the manifest rather than naming Kigogo, so the first test
        // checks what the manifest picks. With no launcher declared this intent is null and the
        // next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and visible, so the list has laid out its
        // rows before callers read its children.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps row {@code row} of the launcher's list and brings up the screen that it starts. */
    private ActivityController<Cat5> openCat5(int row) throws Exception {
        ListView list = launch().findViewById(R.id.categories);
        // Fires the list's click listener with the row index as position. Robolectric records the
        // resulting start instead of running it, so the next lines take the intent and build Cat5
        // from it.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Cat5.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Cat5.class, started).setup();
    }

    /**
     * Lets a pager or drawer animation run to its end: the clock moves on, and a frame is drawn,
     * which Robolectric does not do by itself.
     */
    private static void frame(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // Draws the decor into an off-screen bitmap of its own size to run a draw pass.
        // createBitmap throws if the decor's width or height is zero.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs whatever the draw pass posted, such as a further animation step or a listener
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets a smooth pager scroll or drawer slide finish, so getCurrentItem or isDrawerOpen
        // reads the final state.
        frame(activity);
    }

    private static String pageText(Cat5 cat5) {
        int page = ((ViewPager) cat5.findViewById(R.id.viewPage)).getCurrentItem();
        // Finds the page fragment by the tag FragmentPagerAdapter gives it: "android:switcher:",
        // then the pager id, then the item id. This matches only while item ids equal positions,
        // and requireView throws if the page has no view.
        return ((TextView) cat5.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + page)
                .requireView().findViewById(R.id.ppn)).getText().toString();
    }

    private static void selectDrawerItem(Cat5 cat5, int id) {
        NavigationView nav = cat5.findViewById(R.id.quote_view);
        // Calls Cat5's listener directly rather than tapping the drawer. Idling then runs posted
        // work such as a fragment commit or an activity start.
        cat5.onNavigationItemSelected(nav.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherListsTheContentsHeadings() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof Kigogo);
        ListView list = home.findViewById(R.id.categories);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // The headings must appear in this exact order.
        assertEquals(List.of("Tashbihi", "Sitiari", "Tashihisi", "Chuku", "Kejeli"), rows);
    }

    @Test
    public void tappingAHeadingOpensCat5AtThatPage() throws Exception {
        // Row 1 is the second heading, so the pager starts at index 1 and shows the Tamathali text
        // of _id 2.
        Cat5 cat5 = openCat5(1).get();
        assertEquals(1, ((ViewPager) cat5.findViewById(R.id.viewPage)).getCurrentItem());
        assertEquals(new DataBaseHelper(app).TamathaliZenyewe(2), pageText(cat5));
        assertEquals(app.getString(R.string.Stylistic), cat5.getTitle().toString());
    }

    @Test
    public void nextAndBackMoveThePagerAndStopAtTheEnds() throws Exception {
        Cat5 cat5 = openCat5(0).get();
        ViewPager pager = cat5.findViewById(R.id.viewPage);
        // back on the first page leaves the pager at 0.
        click(cat5, R.id.back);
        assertEquals(0, pager.getCurrentItem());
        click(cat5, R.id.next);
        assertEquals(1, pager.getCurrentItem());
        // The toast is checked after the first next, right after the move to page 1.
        assertEquals("Swipe To Left", ShadowToast.getTextOfLatestToast());
        click(cat5, R.id.next);
        assertEquals(2, pager.getCurrentItem());
        click(cat5, R.id.back);
        assertEquals(1, pager.getCurrentItem());

        // Row 4 is the last of the five headings, so next must leave the pager at 4.
        Cat5 last = openCat5(4).get();
        click(last, R.id.next);
        assertEquals(4, ((ViewPager) last.findViewById(R.id.viewPage)).getCurrentItem());
    }

    @Test
    public void shareSendsTheCurrentPageText() throws Exception {
        Cat5 cat5 = openCat5(2).get();
        click(cat5, R.id.send);
        // Share goes through a chooser, and the real ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(pageText(cat5), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheCurrentPageTextOnTheClipboard() throws Exception {
        Cat5 cat5 = openCat5(3).get();
        click(cat5, R.id.copyText);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        // The copied text must equal the visible page text of row 3's page.
        assertEquals(pageText(cat5), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied to ClipBoard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerAboutOpensTheDialogAndItsButtonClosesIt() throws Exception {
        Cat5 cat5 = openCat5(0).get();
        selectDrawerItem(cat5, R.id.aboutMe);
        // Cat5 shows the dialog under this tag. It stays findable until dismissed.
        DialogFragment about = (DialogFragment) cat5.getSupportFragmentManager().findFragmentByTag("About_Developer");
        assertTrue(about instanceof About);
        assertTrue(about.requireDialog().isShowing());
        ((AlertDialog) about.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the removal that the dismiss posted; before it, the fragment would still be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cat5.getSupportFragmentManager().findFragmentByTag("About_Developer"));
    }

    @Test
    public void drawerAllQuotesReturnsToTheLauncher() throws Exception {
        Cat5 cat5 = openCat5(0).get();
        selectDrawerItem(cat5, R.id.allQuotes);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Kigogo.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    private void handle(String scheme) {
        // Registers a viewer activity whose filter accepts VIEW intents with the given scheme, so
        // links of that scheme resolve.
        ComponentName component = new ComponentName("viewer." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void drawerStoreItemsOpenTheStoreOrFallBackToTheWeb() throws Exception {
        Cat5 cat5 = openCat5(0).get();
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. So while only http is handled, each item must end on its web
        // URL.
        shadowOf(app).checkActivities(true);
        handle("http");
        int[] items = {R.id.rate, R.id.pro, R.id.more};
        String[] web = {"http://play.google.com/store/apps/details?id=com.alvinor.tamthilia",
                "http://play.google.com/store/apps/details?id=com.example.tamthilia_pro",
                "http://play.google.com/store/dev?id=YOUR_DEVELOPER_ID"};
        // items and web pair up by index: rate, pro, more.
        for (int i = 0; i < items.length; i++) {
            selectDrawerItem(cat5, items[i]);
            assertEquals(web[i], shadowOf(app).getNextStartedActivity().getDataString());
        }
        // Once market links also resolve, rate must start the market link instead of the web one.
        handle("market");
        selectDrawerItem(cat5, R.id.rate);
        assertEquals("market://details?id=com.alvinor.tamthilia", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void backFinishesCat5WithNoAdShown() throws Exception {
        Cat5 cat5 = openCat5(0).get();
        // InterstitialAd here reports every load as an error and never shows. So back must finish
        // Cat5, the log must hold the load failure, and it must never hold the displayed line.
        cat5.onBackPressed();
        assertTrue(cat5.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Cat5").stream()
                .anyMatch(log -> log.msg.startsWith("Interstitial ad failed to load: ")));
        assertFalse(ShadowLog.getLogsForTag("Cat5").stream()
                .anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
    }

    @Test
    public void stoppingCat5ClosesAnOpenDrawer() throws Exception {
        ActivityController<Cat5> controller = openCat5(0);
        DrawerLayout drawer = controller.get().findViewById(R.id.eachQuoteDrawer);
        // Opens without animation, so isDrawerOpen is already true on the next line.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // pause then stop is the order Android uses. frame then lets any closing slide end before
        // the check.
        controller.pause().stop();
        frame(controller.get());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void firstActivityShowsItsLayout() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The content frame's first child is the layout's root, read here as a TextView.
        TextView text = (TextView) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.first_text), text.getText().toString());
    }
}
