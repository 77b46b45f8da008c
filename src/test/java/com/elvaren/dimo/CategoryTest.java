/*
 * Drives a category screen from the home screen. A cell's click opens it, its page flipper fills
 * in the background, and tests read the current page's icons through their AppInfo tags. They
 * check which apps each category lists, how its pages step, and that icons load their images at
 * the grid's size. They also check what a click does for each state of an icon: download then
 * install, install an APK already on disk, launch an installed app, or show a dialog. The last
 * test delivers a package-added broadcast to the manifest's receivers and checks which stored APK
 * is deleted.
 */
package com.elvaren.dimo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.bitmap.ImageLoader;

import com.elvaren.dimo.model.AppInfo;
import com.elvaren.dimo.ui.MainActivity;
import com.elvaren.dimo.ui.ModularActivity;
import com.elvaren.dimo.widget.PageViewFlipper;
import com.elvaren.dimo.widget.ProgressImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A category's screen, its pages, its app icons, and the install receiver. */
public class CategoryTest extends AppTest {
    private ModularActivity screen;
    private PageViewFlipper pages;

    private void openCategory(int cell) throws Exception {
        MainActivity home = home();
        // Home cells use the category's drawable id as their view id.
        home.findViewById(cell).performClick();
        screen = next(home);
        pages = screen.findViewById(R.id.view_pager);
        // Pages appear after a background load, so the test waits for the first one.
        await(() -> pages.getChildCount() > 0);
    }

    /** The icons of the page shown, in order, placeholders left out. */
    private List<ProgressImageView> icons() {
        List<ProgressImageView> icons = new ArrayList<>();
        for (int row : new int[] {R.id.first_row, R.id.second_row}) {
            // Only the flipper's current page is read, top row first, then bottom row.
            ViewGroup rowView = pages.getCurrentView().findViewById(row);
            for (int i = 0; i < rowView.getChildCount(); i++) {
                // Untagged children are the placeholders that fill out a short page.
                if (rowView.getChildAt(i).getTag() != null) {
                    icons.add((ProgressImageView) rowView.getChildAt(i));
                }
            }
        }
        return icons;
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (ProgressImageView icon : icons()) {
            ids.add(((AppInfo) icon.getTag()).getAppId());
        }
        return ids;
    }

    /** The icon shows its image from the server, at the grid's size, not the loading one. */
    private static boolean loaded(ProgressImageView icon) {
        Drawable image = icon.getImageView().getDrawable();
        // A finished image is told from the placeholder by bitmap identity and by the grid width
        // of 180.
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != ImageLoader.Config.loadingBitmap
                && ((BitmapDrawable) image).getBitmap().getWidth() == 180;
    }

    private static byte[] stubApk(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/data/apps/downloads/" + name).toPath());
    }

    @Test
    public void aCategoryCellShowsThatCategorysAppsWithTheirIcons() throws Exception {
        openCategory(R.drawable.ic_english);
        // Ids come in grid order, and every icon then has to load its own image.
        assertEquals(List.of("e1", "e2", "e3", "e4"), shownIds());
        await(() -> icons().stream().allMatch(CategoryTest::loaded));
    }

    @Test
    public void theFairyTaleCategoryShowsItsStoriesOnTheirOwnButtons() throws Exception {
        openCategory(R.drawable.ic_fairy_tale);
        assertEquals(List.of("s1", "s2", "s3", "s4"), shownIds());
        // Story icons get a selector background by position: the first takes story 1, the third
        // takes story 3.
        assertEquals(R.drawable.selector_story_1, shadowOf(icons().get(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.selector_story_3, shadowOf(icons().get(2).getBackground()).getCreatedFromResId());
        // Only the fourth icon's image is awaited here.
        await(() -> loaded(icons().get(3)));
    }

    @Test
    public void theMoreCellToasts() throws Exception {
        MainActivity home = home();
        home.findViewById(R.drawable.ic_app_more).performClick();
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
        // The toast takes the place of navigation, and no activity starts.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pagingRightReachesEveryAppOnceAndBackCloses() throws Exception {
        openCategory(R.drawable.ic_math);
        // Nineteen apps fill three pages: m01 to m08, m09 to m16, and m17 to m19.
        await(() -> pages.getChildCount() == 3);
        // The pages are concatenated in the order visited, so each app has to appear once, in
        // catalog order.
        List<String> seen = new ArrayList<>(shownIds());
        for (int page = 2; page <= 3; page++) {
            screen.findViewById(R.id.right_btn).performClick();
            seen.addAll(shownIds());
        }
        List<String> catalog = new ArrayList<>();
        for (int i = 1; i <= 19; i++) {
            // %02d pads to two digits, giving m01 through m19.
            catalog.add(String.format("m%02d", i));
        }
        assertEquals(catalog, seen);
        screen.findViewById(R.id.left_btn).performClick();
        // Going left from the third page shows the second, catalog entries 8 to 15, which are m09
        // to m16.
        assertEquals(catalog.subList(8, 16), shownIds());
        screen.findViewById(R.id.back_btn).performClick();
        // The back button finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDownloadableIconDownloadsWithTheRingThenInstalls() throws Exception {
        openCategory(R.drawable.ic_math);
        ProgressImageView icon = icons().get(0);
        // Clicking a downloadable icon shows its progress ring at once, before any bytes arrive.
        icon.performClick();
        assertEquals(View.VISIBLE, icon.getRoundProgressBar().getVisibility());
        // The install intent marks the end of the download; peek leaves it in place for the
        // assertion below.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        File apk = new File(Constants.dataDir + "m01.apk");
        // The started activity views the stored APK's file URI.
        assertEquals(Uri.fromFile(apk), shadowOf(screen).getNextStartedActivity().getData());
        assertArrayEquals(stubApk("math01.apk"), Files.readAllBytes(apk.toPath()));
        // The ring is hidden again once the download has ended.
        assertEquals(View.GONE, icon.getRoundProgressBar().getVisibility());
    }

    @Test
    public void aDownloadLeftByAnEarlierProcessStartsAgain() throws Exception {
        openCategory(R.drawable.ic_math);
        File apk = new File(Constants.dataDir + "m01.apk");
        // A truncated file with its loading flag set is what a download cut off by an earlier
        // process leaves behind.
        Files.write(apk.toPath(), new byte[10]);
        app.getSharedPreferences("loading_apps", 0).edit().putBoolean("m01", true).commit();
        icons().get(0).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The stale bytes must be replaced by the full APK rather than kept as a finished
        // download.
        assertArrayEquals(stubApk("math01.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void anInstalledAppLaunchesAndADownloadedApkInstalls() throws Exception {
        ComponentName installed = new ComponentName("com.example.math02", "com.example.math02.Main");
        // An activity that answers MAIN in that package makes the second app count as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installed);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installed, new IntentFilter(Intent.ACTION_MAIN));
        openCategory(R.drawable.ic_math);
        icons().get(1).performClick();
        // An installed app launches instead of downloading.
        assertEquals(installed, shadowOf(screen).getNextStartedActivity().getComponent());

        File apk = new File(Constants.dataDir + "m03.apk");
        // An APK already on disk installs at once, with no download and no visible ring.
        Files.write(apk.toPath(), stubApk("math03.apk"));
        icons().get(2).performClick();
        assertEquals(Uri.fromFile(apk), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(View.GONE, icons().get(2).getRoundProgressBar().getVisibility());

        // Waits until a version value has been saved, so that the fourth icon's click can see it.
        await(() -> !app.getSharedPreferences("dimo_saved_data", 0).getString("frm_version", "").isEmpty());
        // Kept so that a new dialog can be told apart from whatever dialog was already showing.
        AlertDialog homesDialog = ShadowAlertDialog.getLatestAlertDialog();
        icons().get(3).performClick(); // neither installed nor downloadable: the firmware update
        assertNotSame(homesDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anAddedPackageLosesItsDownloadedApk() throws Exception {
        File added = new File(Constants.dataDir + "m01.apk");
        File other = new File(Constants.dataDir + "m02.apk");
        Files.write(added.toPath(), stubApk("math01.apk"));
        Files.write(other.toPath(), stubApk("math02.apk"));
        addPackage("com.example.math01");
        // Only the APK that belongs to the added package is deleted.
        assertFalse(added.exists());
        assertTrue(other.exists());

        other.delete();
        // With the folder gone, listing it fails, and the broadcast must still return without an
        // exception.
        new File(Constants.dataDir).delete(); // a folder that can't be listed
        try {
            addPackage("com.example.math02");
        } finally {
            // Recreated in finally so that later tests find the data folder.
            new File(Constants.dataDir).mkdirs();
        }
    }

    /** Delivered as the system does: to the receivers that the manifest registers for it. */
    private void addPackage(String name) throws Exception {
        // (Robolectric's own delivery drops the manifest filter's data scheme.)
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name));
        // Each receiver that the manifest registers for the intent is built with its no-arg
        // constructor and called directly on this thread.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }
}
