/*
 * Test helper that boots the app under Robolectric as a launch would, then lets tests send
 * headset-plug broadcasts and drain the main looper. Each test calls startApp first, since it
 * clears the static fields that an earlier test could leave set.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Reciver.PlugInReceiver;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Service.MediaPlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part of a start, as Android would: a fresh process, the launcher activity found
 * through the manifest, and its foreground service created and bound.
 */
final class AppHost {
    private AppHost() {
    }

    @SuppressWarnings("unchecked")
    static ActivityController<merciful_MainActivity> startApp() throws ClassNotFoundException {
        // Static fields outlive any activity instance, so they are reset first. Otherwise a mode,
        // bound service, track or plugged headset from an earlier test would carry into this one.
        merciful_MainActivity.state = 0;
        merciful_MainActivity.mediaPlaybackService = null;
        merciful_MainActivity.currentPlayTrack = null;
        PlugInReceiver.isPlugged = false;

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is resolved from the manifest rather than named, and the cast assumes it is
        // merciful_MainActivity.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        ActivityController<merciful_MainActivity> controller =
                (ActivityController<merciful_MainActivity>) Robolectric.buildActivity(activityClass, launch).create();

        // Robolectric only records startForegroundService and hands bindService a null binder.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        // The intent is read after create(), so it is the one recorded by then. The service is
        // built and started by hand from it, and its real binder is registered for later
        // bindService calls.
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class, serviceIntent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(serviceIntent.getComponent(), service.onBind(serviceIntent));
        // The binder is registered before start(), so a bind made in start or resume gets the
        // service. postCreate(null) means no saved state.
        controller.start().postCreate(null).resume().visible();
        // Idling runs the work posted to the main thread, such as Robolectric's delivery of the
        // bound connection, before the controller is returned.
        idle();
        return controller;
    }

    /** The headset plugged (1) or pulled (0). */
    static void plug(int state) {
        // The broadcast reaches every registered ACTION_HEADSET_PLUG receiver. idle() delivers it
        // before the caller checks the result.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
