/*
 * Robolectric tests of the main screen, each starting from AppHost.startApp so the service is
 * bound and static state is reset. They click the screen's rows and buttons and plug or pull a
 * headset through a broadcast. They then check the mode, the AudioManager state, the painted
 * toggle rows, toasts, dialogs and the screens opened next. Mode rows and the music player only
 * act while a headset is reported plugged, so most tests call plug(1) first.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Reciver.PlugInReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The tests read AudioManager through the application context to check the speakerphone and
     * mode that the screen set.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Returns the resource id that the ImageView's current drawable was created from, for
     * comparison with ids such as R.drawable.ic_on.
     */
    static int drawableOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives the text colour as an ARGB int, compared against Color.parseColor of the same hex
     * string the code paints with.
     */
    static int colorOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /** The screen's "Loading Ads.." dialog closes 2 s after the ad stand-in reports no fill. */
    static void assertAdDialogCloses() {
        // The latest dialog must still be showing before the main looper is advanced by 2 seconds.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startShowsMainScreenAndRunsTheService() throws Exception {
        merciful_MainActivity main = AppHost.startApp().get();

        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(App.CHANNEL_ID));
        assertTrue(main.findViewById(R.id.llChangeModeEarphone).isShown());
        assertAdDialogCloses();
        Notification notification = shadowOf(merciful_MainActivity.mediaPlaybackService).getLastForegroundNotification();
        assertEquals(App.CHANNEL_ID, notification.getChannelId());
        assertEquals("Service Started", notification.extras.getString(Notification.EXTRA_TEXT));
        // One PlugInReceiver registered by the main screen, one by the service.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).size());
    }

    @Test
    public void leavingTheMainScreenUnbindsTheServiceAndClosesTheAdDialog() throws Exception {
        ActivityController<merciful_MainActivity> controller = AppHost.startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pause and stop alone are expected to unbind the connection. The dialog is checked only
        // after destroy.
        controller.pause().stop();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(controller.get().connection));
        controller.destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plugFollowsTheStateExtra() throws Exception {
        AppHost.startApp();
        AppHost.plug(1);
        assertTrue(PlugInReceiver.isPlugged);
        AppHost.plug(0);
        assertFalse(PlugInReceiver.isPlugged);
    }

    @Test
    public void earphoneModeWithHeadsetPlugged() throws Exception {
        merciful_MainActivity main = AppHost.startApp().get();
        AppHost.plug(1);
        // Switching to speaker and back makes earphone mode a real change, so this covers the
        // switch-back path and not just the starting state.
        main.findViewById(R.id.llChangeModeSpeaker).performClick();
        main.findViewById(R.id.llChangeModeEarphone).performClick();

        assertEquals(0, merciful_MainActivity.state);
        assertFalse(audio.isSpeakerphoneOn());
        // Earphone mode is expected to leave the audio in MODE_IN_CALL with the speakerphone off.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertEquals(R.drawable.ic_on, drawableOf(main, R.id.ivEarphoneToggle));
        assertEquals(R.drawable.ic_off, drawableOf(main, R.id.ivSpeakerToggle));
        assertEquals(Color.parseColor("#02c12a"), colorOf(main, R.id.tvEarphone));
    }

    @Test
    public void speakerModeWithHeadsetPluggedStaysShown() throws Exception {
        merciful_MainActivity main = AppHost.startApp().get();
        AppHost.plug(1);
        main.findViewById(R.id.llChangeModeSpeaker).performClick();

        assertEquals(1, merciful_MainActivity.state);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_on, drawableOf(main, R.id.ivSpeakerToggle));
        assertEquals(Color.parseColor("#02c12a"), colorOf(main, R.id.tvSpeaker));

        // A fresh activity built without AppHost still paints speaker as on. The mode lives in the
        // static state that this test set to 1, and nothing reset it in between.
        merciful_MainActivity reopened = Robolectric.buildActivity(merciful_MainActivity.class).setup().get();
        assertEquals(R.drawable.ic_on, drawableOf(reopened, R.id.ivSpeakerToggle));
        assertEquals(R.drawable.ic_off, drawableOf(reopened, R.id.ivEarphoneToggle));
    }

    @Test
    public void unpluggedShowsCentredToastAndChangesNothing() throws Exception {
        merciful_MainActivity main = AppHost.startApp().get();
        // No plug broadcast was sent, so isPlugged is still false from startApp's reset.
        main.findViewById(R.id.llChangeModeSpeaker).performClick();

        assertEquals("Headphone is not plugged", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals(0, merciful_MainActivity.state);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_off, drawableOf(main, R.id.ivSpeakerToggle));

        main.findViewById(R.id.btnMusicPlayer).performClick();
        // The music player button is refused too while unplugged: no activity is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void musicPlayerOpensWithHeadsetPlugged() throws Exception {
        merciful_MainActivity main = AppHost.startApp().get();
        AppHost.plug(1);
        main.findViewById(R.id.btnMusicPlayer).performClick();
        assertEquals(merciful_MusicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAndBluetoothScreensOpen() throws Exception {
        merciful_MainActivity main = AppHost.startApp().get();
        // Each pair holds a main-screen button and a view that must be shown on the screen that
        // button opens.
        int[][] buttons = {{R.id.btnSetting, R.id.swJackPause}, {R.id.btnBluetooth, R.id.rlBluetoothEnable}};
        for (int[] button : buttons) {
            main.findViewById(button[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The opened screen is built from the class named in the started intent, and that
            // intent is passed on so the screen gets the same extras.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertTrue(screen.findViewById(button[1]).isShown());
            // Each opened screen makes its own ad dialog, and assertAdDialogCloses checks the
            // latest one, which is this screen's.
            assertAdDialogCloses();
        }
    }
}
