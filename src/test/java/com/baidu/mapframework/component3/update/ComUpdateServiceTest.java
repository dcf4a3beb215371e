/*
 * run() builds the service from an intent queued by one of the static start helpers, runs one
 * start command and idles the main looper. It returns the service so each test can check that it
 * stopped itself. installed() gives the path where an added component file lands in the app's
 * private components directory, so add and delete are checked by that file's content and presence.
 */
package com.baidu.mapframework.component3.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapframework.component3.manager.Component;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The update service runs the update, add and delete actions it is started with and stops itself
 * when its tasks are done.
 */
@RunWith(RobolectricTestRunner.class)
public class ComUpdateServiceTest {

    private static final String ID = "map.android.baidu.demo";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private ComUpdateService run(Intent intent) {
        // startCommand(0, 1) passes start id 1; idling afterwards lets the tasks finish and the
        // stop happen before the return.
        ComUpdateService service = Robolectric.buildService(ComUpdateService.class, intent).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        return service;
    }

    private File installed(String name) {
        // The file keeps the source file's name, the id plus an underscore and the version, for
        // example map.android.baidu.demo_1.2.3.apk.
        return new File(app.getDir("components", Context.MODE_PRIVATE), name);
    }

    @Test
    public void updateFailsAtTheServerAndTheServiceStops() {
        ComUpdateService.startServiceForUpdateCom(app, true, false);
        ComUpdateService service = run(shadowOf(app).getNextStartedService());

        assertTrue(shadowOf(service).isStoppedBySelf());
        // After the update run IS_CHECK_COM_SIGN reads false.
        assertFalse(ComUpdateService.IS_CHECK_COM_SIGN);
        // a background update does not make a new update due
        assertFalse(new ComUpdatePreference(app).isUpdateNeeded());
        // The static flag is set back to true so the value left by this run does not carry into
        // other tests.
        ComUpdateService.IS_CHECK_COM_SIGN = true;
    }

    @Test
    public void addInstallsTheComponentFileAndDeleteRemovesIt() throws Exception {
        String name = ID + "_1.2.3.apk";
        File source = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The component points at a local file URI, and the add copies that file into the
        // components directory.
        Component com = new Component(ID, "1.2.3", Uri.fromFile(source));

        // Action id 7 is nonzero; the next test shows that id 0 installs nothing.
        ComUpdateService.startServiceForAddCom(app, com, 7);
        assertTrue(shadowOf(run(shadowOf(app).getNextStartedService())).isStoppedBySelf());
        // The installed copy holds the same three bytes as the source.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(installed(name).toPath()));

        // Deleting the same component under another action id removes the installed file.
        ComUpdateService.startServiceForDeleteCom(app, com, 8);
        assertTrue(shadowOf(run(shadowOf(app).getNextStartedService())).isStoppedBySelf());
        assertFalse(installed(name).exists());
    }

    @Test
    public void addWithoutActionIdOrRemoteDownloadInstallsNothing() throws Exception {
        Component local = new Component(ID, "1.2.3", Uri.fromFile(new File(app.getCacheDir(), ID + "_1.2.3.apk")));
        // Action id 0 with a local URI whose file is never written in this test.
        ComUpdateService.startServiceForAddCom(app, local, 0);
        assertTrue(shadowOf(run(shadowOf(app).getNextStartedService())).isStoppedBySelf());

        Component remote = new Component(ID, "2.0.0", Uri.parse("https://maps.example/com/" + ID + "_2.0.0.apk"));
        // A remote URI under the nonzero id 9; the add does not download it.
        ComUpdateService.startServiceForAddCom(app, remote, 9);
        assertTrue(shadowOf(run(shadowOf(app).getNextStartedService())).isStoppedBySelf());

        // Neither version reached the components directory.
        assertFalse(installed(ID + "_1.2.3.apk").exists());
        assertFalse(installed(ID + "_2.0.0.apk").exists());
    }
}
