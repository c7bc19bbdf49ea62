/*
 * Robolectric tests that click through the settings, Bluetooth, microphone and floating-widget
 * screens and check the effects on system services, shared preferences, started and stopped
 * services, toasts, dialogs, drawables and text colors. The helpers openSettings, floatingWidget
 * and switchWidgetOn are shared: switchWidgetOn turns the widget switch on and returns the
 * overlay-permission request, which two tests then answer in different ways. colorOf and
 * drawableOf come from MainScreenTest.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import static com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.MainScreenTest.colorOf;
import static com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.MainScreenTest.drawableOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Service.FloatingViewServiceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * JUnit builds a new instance for each test, so app and audio are fetched again for every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /**
     * setup() takes the activity through create, start, resume and visible; each call yields a new
     * activity, which lets the tests check that switch states are read back from saved state.
     */
    private merciful_SettingActivity openSettings() {
        return Robolectric.buildActivity(merciful_SettingActivity.class).setup().get();
    }

    /** The floating widget's window, or null when none is shown. */
    private View floatingWidget() {
        // Scans every view added through the window manager and returns the first one that
        // contains btnVolumeUp.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windowManager.getViews()) {
            if (window.findViewById(R.id.btnVolumeUp) != null) {
                return window;
            }
        }
        return null;
    }

    /** Turns the widget switch on with no overlay permission, which asks for it. */
    private ShadowActivity.IntentForResult switchWidgetOn(merciful_SettingActivity settings) {
        // Overlays are denied so that the click has to go through the permission request rather
        // than drawing at once.
        ShadowSettings.setCanDrawOverlays(false);
        settings.findViewById(R.id.swVolumeWidget).performClick();
        // The preference must already be true before any permission is granted; the default false
        // makes a missing key fail the check.
        assertTrue(app.getSharedPreferences("settingPrf", Context.MODE_PRIVATE).getBoolean("isChecked", false));
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(2084, request.requestCode);
        return request;
    }

    @Test
    public void volumeWidgetShowsOnceOverlayIsAllowedAndStopsWhenSwitchedOff() {
        merciful_SettingActivity settings = openSettings();
        // The click also starts FloatingViewServiceClass, and that intent is taken below to build
        // the service with start id 1.
        ShadowActivity.IntentForResult request = switchWidgetOn(settings);
        // Started before the permission came back: nothing may be drawn yet.
        ServiceController<FloatingViewServiceClass> widget = Robolectric.buildService(
                FloatingViewServiceClass.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNull(floatingWidget());

        // The permission screen answers RESULT_CANCELED even when the user allows drawing.
        ShadowSettings.setCanDrawOverlays(true);
        // Overlays are now allowed, so the cancelled result must lead to a second start of the
        // service, checked by its class name.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(FloatingViewServiceClass.class.getName(), restart.getComponent().getClassName());
        // The same controller takes the new intent with start id 2, so the service instance from
        // the first start handles it.
        widget.withIntent(restart).startCommand(0, 2);
        View floatingWidget = floatingWidget();
        // Worked numbers: volume 5, one up gives 6, two downs give 4, so each button press moves
        // the music stream by one step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        floatingWidget.findViewById(R.id.btnVolumeUp).performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        floatingWidget.findViewById(R.id.btnVolumeDown).performClick();
        floatingWidget.findViewById(R.id.btnVolumeDown).performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A fresh settings screen must show both switches checked; swJackPause is checked as well
        // here.
        merciful_SettingActivity reopened = openSettings();
        assertTrue(((Switch) reopened.findViewById(R.id.swVolumeWidget)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.swJackPause)).isChecked());

        // Switching off must stop the service and write false; the default true makes a missing
        // key fail the check.
        reopened.findViewById(R.id.swVolumeWidget).performClick();
        assertEquals(FloatingViewServiceClass.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("settingPrf", Context.MODE_PRIVATE).getBoolean("isChecked", true));
        // The test destroys the service itself, and only after that must the widget window be
        // gone.
        widget.destroy();
        assertNull(floatingWidget());
        assertFalse(((Switch) openSettings().findViewById(R.id.swVolumeWidget)).isChecked());
    }

    @Test
    public void overlayPermissionRefusedShowsTheToast() {
        merciful_SettingActivity settings = openSettings();
        ShadowActivity.IntentForResult request = switchWidgetOn(settings);
        // Overlays are still denied from switchWidgetOn, so a cancelled result must show the
        // refusal toast.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Draw over other app permission not available. Closing the application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adDialogClosesWhenItsScreenIsDestroyed() {
        // Each screen shows a dialog during setup; it is captured before teardown and must no
        // longer be showing once the screen is destroyed.
        for (Class<? extends Activity> screen : Arrays.asList(merciful_BluetoothActivity.class, merciful_SettingActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            controller.pause().stop().destroy();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void bluetoothRowsTurnTheAdapterOnAndOff() {
        // The adapter starts disabled, so the screen must open with the disable row marked ic_on.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        Activity screen = Robolectric.buildActivity(merciful_BluetoothActivity.class).setup().get();
        assertEquals(R.drawable.ic_on, drawableOf(screen, R.id.ivBluetoothDisable));

        screen.findViewById(R.id.rlBluetoothEnable).performClick();
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.ic_on, drawableOf(screen, R.id.ivBluetoothEnable));
        assertEquals(R.drawable.ic_off, drawableOf(screen, R.id.ivBluetoothDisable));
        // Green #02c12a marks the text of the active row and grey #ababab the inactive one.
        assertEquals(Color.parseColor("#02c12a"), colorOf(screen, R.id.tvBluetoothEnable));
        assertEquals(Color.parseColor("#ababab"), colorOf(screen, R.id.tvBluetoothDisable));

        screen.findViewById(R.id.rlBluetoothDisable).performClick();
        assertFalse(adapter.isEnabled());
        // The marks swap back once the adapter is turned off again.
        assertEquals(R.drawable.ic_on, drawableOf(screen, R.id.ivBluetoothDisable));
        assertEquals(Color.parseColor("#02c12a"), colorOf(screen, R.id.tvBluetoothDisable));
    }

    @Test
    public void microphoneRowsUnmuteAndMute() throws Exception {
        // The microphone starts muted, and the screen is built from the exact intent that the main
        // screen's button starts.
        audio.setMicrophoneMute(true);
        merciful_MainActivity main = AppHost.startApp().get();
        main.findViewById(R.id.btnMicrophone).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(merciful_MicrophoneActivity.class, intent).setup().get();
        assertEquals(R.drawable.ic_on, drawableOf(screen, R.id.ivMicrophoneDisable));

        screen.findViewById(R.id.rlMicrophoneEnable).performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.ic_on, drawableOf(screen, R.id.ivMicrophoneEnable));
        assertEquals(Color.parseColor("#02c12a"), colorOf(screen, R.id.tvMicrophoneEnable));

        screen.findViewById(R.id.rlMicrophoneDisable).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.ic_on, drawableOf(screen, R.id.ivMicrophoneDisable));
        // After muting, the enable row's text turns grey again.
        assertEquals(Color.parseColor("#ababab"), colorOf(screen, R.id.tvMicrophoneEnable));
    }
}
