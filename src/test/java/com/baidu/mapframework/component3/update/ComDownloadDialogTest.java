/*
 * Each test starts the home map and wraps DownloadCallback in a Recorder that keeps the dialog it
 * is attached to and the failure it receives. It then starts the download dialog for a remote
 * component. With the accepted id the download starts, fails and closes the dialog. With another
 * id nothing starts and no error arrives; the dialog stays up until it is cancelled. The
 * callback's inherited started, showing and cancelled flags record which path ran.
 */
package com.baidu.mapframework.component3.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.component3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The component download dialog shows a progress bar while it downloads; the server cannot be
 * reached, so the download fails and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ComDownloadDialogTest {

    /**
     * The component id this test expects the app to accept; the second test uses a different id.
     */
    private static final String ID = "map.android.baidu.demo";

    /** Counts the dialogs the callback was given and whether the download failed. */
    private static class Recorder extends DownloadCallback {
        Dialog dialog;
        Throwable error;

        /**
         * super runs first so the base callback also gets the dialog; the copy lets the test
         * inspect the dialog after it closes.
         */
        @Override
        public void attachDialog(ComDownloadProgressDlg dialog) {
            super.attachDialog(dialog);
            this.dialog = dialog;
        }

        @Override
        public void onFailed(Throwable e) {
            // The error is recorded before super.onFailed runs, so it is kept whatever the base
            // handling does next.
            error = e;
            super.onFailed(e);
        }
    }

    @Test
    public void downloadFailsAtTheServerAndTheDialogCloses() {
        MapsActivity activity = HomeScreenStarter.start();
        Recorder callback = new Recorder();
        ComDownloadDialog dialog = new ComDownloadDialog();
        dialog.setComponentInfo(new RemoteComponent(ID, "1.2.3", "https://maps.example/com/demo.apk"), callback);

        dialog.startDownloadAndShowDialog(activity);
        // Idles the main looper so the queued download result and its failure handling run before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(callback.started);
        assertNotNull(callback.error);
        assertNotNull(callback.dialog);
        assertFalse(callback.dialog.isShowing());
        // The progress bar can still be found on the closed dialog, and its maximum is 100.
        ProgressBar bar = callback.dialog.findViewById(R.id.progress);
        assertNotNull(bar);
        assertEquals(100, bar.getMax());
    }

    @Test
    public void componentTheAppDoesNotAcceptIsNotDownloaded() {
        MapsActivity activity = HomeScreenStarter.start();
        Recorder callback = new Recorder();
        ComDownloadDialog dialog = new ComDownloadDialog();
        dialog.setComponentInfo(new RemoteComponent("other.demo", "1.2.3", "https://maps.example/com/demo.apk"), callback);

        dialog.startDownloadAndShowDialog(activity);
        ShadowLooper.idleMainLooper();

        // An id the app does not accept never starts a download and never reports an error, but
        // the dialog is still shown.
        assertFalse(callback.started);
        assertNull(callback.error);
        assertTrue(callback.showing);
        assertTrue(callback.dialog.isShowing());

        // The cancel reaches the callback as cancelled only once the looper has run.
        callback.dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(callback.cancelled);
    }
}
