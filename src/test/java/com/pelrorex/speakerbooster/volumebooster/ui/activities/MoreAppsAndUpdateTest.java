/*
 * Checks how a remote configuration read from a properties file, named by the remote.config.file
 * system property, shapes the More apps page, the BoostsActivity list and the update dialog.
 * config writes the text to a temporary file and sets the property before MainActivity starts, and
 * tearDown clears it so the next test starts with no configuration. more_apps holds a JSON array
 * of name, package and url entries, and update holds a JSON object with title, message, priority,
 * status and forced.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.AppHost;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.RequestTask;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote configuration (README: more_apps, update) as MainActivity, the More apps page and BoostsActivity show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreAppsAndUpdateTest {
    private static final String PLAYER_URL = "https://play.google.com/store/apps/details?id=com.example.player";
    /**
     * Two entries, neither installed unless a test installs one; the second entry's url is the one
     * checked on the BoostsActivity list.
     */
    private static final String MORE_APPS = "more_apps=[{\"name\":\"Example Player\",\"package\":\"com.example.player\",\"url\":\""
            + PLAYER_URL + "\"},{\"name\":\"Example Radio\",\"package\":\"com.example.radio\",\"url\":\"https://example.com/radio\"}]\n";

    /**
     * Supplies a fresh folder for each test, removed afterwards, so the file name can repeat
     * across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppHost.setUp();
        AppHost.grantPermissions();
    }

    @After
    public void tearDown() {
        System.clearProperty("remote.config.file");
    }

    private void config(String text) throws IOException {
        // newFile fails if the name already exists, so config can be called only once per test.
        File file = tmp.newFile("remote.properties");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", file.getPath());
    }

    private MainActivity startMain() {
        AppHost.bindableService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        return main;
    }

    /** Opens the More apps page (page 5) and returns its root view. */
    private View moreAppsPage(MainActivity main) {
        // Jumps to page 5 without animation, so no scroll frames need to run.
        main.viewPager.setCurrentItem(5, false);
        AppHost.settle();
        return main.pagerAdapter.getItem(5).getView();
    }

    private BoostsActivity startBoosts() {
        BoostsActivity boosts = Robolectric.buildActivity(BoostsActivity.class).setup().get();
        AppHost.settle();
        return boosts;
    }

    /**
     * Checks one list row, by its position among the RecyclerView's laid-out children, for the app
     * name and the button label.
     */
    private static void assertRow(RecyclerView list, int index, String name) {
        View row = list.getChildAt(index);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name_app)).getText().toString());
        assertEquals("Try now", ((TextView) row.findViewById(R.id.btn_try_now_app)).getText().toString());
    }

    @Test
    public void configuredAppsAreListedAndTapOpensTheirUrl() throws IOException {
        config(MORE_APPS);
        MainActivity main = startMain();

        View page = moreAppsPage(main);
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_app).getVisibility());
        RecyclerView list = page.findViewById(R.id.rv_more_app_fragment);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Both configured apps are laid out as rows, in configuration order.
        assertEquals(2, list.getChildCount());
        assertRow(list, 0, "Example Player");
        assertRow(list, 1, "Example Radio");

        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        // On this page the row's button opens the url; on BoostsActivity the whole row is tapped.
        list.getChildAt(0).findViewById(R.id.btn_try_now_app).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PLAYER_URL, opened.getDataString());

        BoostsActivity boosts = startBoosts();
        // BoostsActivity shows the same configured list in its own section.
        assertEquals(View.VISIBLE, boosts.findViewById(R.id.rl_more_app_boost_activity).getVisibility());
        RecyclerView boostsList = boosts.findViewById(R.id.rv_more_app_boost_activity);
        assertEquals(2, boostsList.getChildCount());
        assertRow(boostsList, 1, "Example Radio");
        boostsList.getChildAt(1).performClick();
        assertEquals("https://example.com/radio", shadowOf(boosts).getNextStartedActivity().getDataString());
        shadowOf(AppHost.app()).checkActivities(true); // nothing opens links: a tap does nothing
        // With activity checks on, the view intent has no handler; reaching the end without an
        // exception shows the tap fails quietly.
        boostsList.getChildAt(0).performClick();
    }

    @Test
    public void installedListedAppHidesTheList() throws IOException {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.radio";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.radio";
        // Registers the second listed package as installed on the device.
        shadowOf(AppHost.app().getPackageManager()).installPackage(installed);
        config(MORE_APPS);
        MainActivity main = startMain();

        View page = moreAppsPage(main);
        // One installed entry is enough to hide the whole list and show the no-app text instead.
        assertEquals(View.GONE, page.findViewById(R.id.rv_more_app_fragment).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_app).getVisibility());
        assertEquals(View.GONE, startBoosts().findViewById(R.id.rl_more_app_boost_activity).getVisibility());
    }

    @Test
    public void withoutConfigNoAppShows() {
        MainActivity main = startMain();

        View page = moreAppsPage(main);
        TextView noApp = page.findViewById(R.id.tv_no_app);
        assertEquals(View.VISIBLE, noApp.getVisibility());
        assertEquals(main.getString(R.string.no_more_apps), noApp.getText().toString());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_more_app_fragment)).getChildCount());
        assertEquals(View.GONE, startBoosts().findViewById(R.id.rl_more_app_boost_activity).getVisibility());
        // Without an update entry, no update dialog appears at start.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void forcedUpdateRequestShowsUndismissibleDialog() throws IOException {
        // Priority 3 and status 1 pass the show rule tested below, and forced true removes the way
        // out.
        config("update={\"title\":\"New version\",\"message\":\"Please update.\",\"priority\":3,\"status\":1,\"forced\":true}\n");
        startMain();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.tv_update_dialog_title)).getText().toString());
        assertEquals("Please update.", ((TextView) dialog.findViewById(R.id.tv_update_dialog_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_dialog_later).getVisibility());
        // Back is ignored while the forced dialog is up.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void updateDialogShowsOnlyForPriorityAboveTwoAndStatusOne() {
        MainActivity main = startMain();
        // Calls showUpdateScreen directly, so each rule can be tested without a configuration
        // file.
        MainScreenListener listener = new MainScreenListener(main);
        // Kept so the test can prove the first two requests show nothing new.
        Dialog before = ShadowDialog.getLatestDialog();

        // Arguments follow the update JSON order: title, message, priority, status, forced.
        // Priority 2 fails the above-two rule, and status 0 fails the status rule.
        listener.showUpdateScreen(new RequestTask("Old", "Low priority", 2, 1, false));
        listener.showUpdateScreen(new RequestTask("Old", "Wrong status", 3, 0, false));
        assertEquals(before, ShadowDialog.getLatestDialog());

        listener.showUpdateScreen(new RequestTask("New", "Optional", 3, 1, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        View later = dialog.findViewById(R.id.btn_update_dialog_later);
        // Not forced, so a Later button is offered, and clicking it closes the dialog.
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertFalse(dialog.isShowing());
    }
}
