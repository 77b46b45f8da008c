/*
 * Drives the home screen's firmware check against DimoServer, which reports the highest
 * VERSION.apk in its framework/downloads folder as the new firmware, here 1.1. Each test opens
 * home through AppTest. It then reads the update AlertDialog, the progress dialog, the started
 * install intent or the toast through Robolectric's shadows. Constants.version is shared static
 * state, so the test that changes it puts 1.0 back in a finally, and the other tests still see an
 * older version than the server's.
 */
package com.elvaren.dimo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elvaren.dimo.store.UpdateDialogs;
import com.elvaren.dimo.ui.MainActivity;

import app.util.FileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The firmware check on home start, and the update that the dialog starts. */
public class FirmwareTest extends AppTest {

    /**
     * Polls through AppTest's await until Robolectric has recorded an AlertDialog, then returns
     * the latest one, so a dialog shown after the server's reply is still found.
     */
    private static AlertDialog updateDialog() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerFirmwareShowsTheDialogAndIsSaved() throws Exception {
        home();
        assertTrue(updateDialog().isShowing());
        // The newer version the server reported is kept in the dimo_saved_data preferences under
        // frm_version.
        assertEquals("1.1", app.getSharedPreferences("dimo_saved_data", 0).getString("frm_version", null));
    }

    @Test
    public void sameFirmwareShowsNoDialog() throws Exception {
        Constants.version = "1.1";
        try {
            home();
            // With no dialog to wait for, the test gives the check a second of real time and one
            // idle pass before asserting that no AlertDialog was ever created.
            Thread.sleep(1000);
            idle(java.time.Duration.ZERO);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Constants.version = "1.0";
        }
    }

    @Test
    public void okDownloadsTheFirmwareAndHandsItToTheInstaller() throws Exception {
        MainActivity home = home();
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(java.time.Duration.ZERO);
        // The latest dialog after the click is taken as the download's ProgressDialog, and the
        // cast fails if the click showed no other dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        // The download is saved at FileUtil.getPath("dimo") + "_frm_1.1.apk", and its bytes must
        // match the data folder's framework/downloads/1.1.apk exactly.
        File apk = new File(FileUtil.getPath("dimo") + "_frm_1.1.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/framework/downloads/1.1.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        // Max and progress are both equal to the file length, which shows the bar was sized from
        // the download and ran to the end before the dialog was dismissed.
        assertEquals(apk.length(), progress.getMax());
        assertEquals(apk.length(), progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aVersionTheServerLacksToastsTheFailure() throws Exception {
        MainActivity home = home();
        // Asks for version 9.9 directly. DimoServer has no firmware file for it, so its file
        // handler answers 404, the toast carries that status and no installer is started.
        UpdateDialogs.showUpdateDialog(home, "9.9");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败,原因是： 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
