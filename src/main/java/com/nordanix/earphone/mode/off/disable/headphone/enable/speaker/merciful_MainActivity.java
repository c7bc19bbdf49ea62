/*
 * Main screen that switches audio output between a wired headset and the loudspeaker, and opens
 * the app's other screens. onCreate builds the UI, starts MediaPlaybackService in the foreground
 * and shows a blocking loading dialog while an interstitial ad loads beside a banner ad. onStart
 * registers PlugInReceiver for headset plug broadcasts and binds the service, and onStop undoes
 * both. The static audio manager, view fields and state are shared so the static methods
 * SpeakerOnFunction, HeadPhoneOnFunction and checkState can reroute audio and repaint the toggles.
 * Those static methods need onCreate to have assigned the manager and views first.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Reciver.PlugInReceiver;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Service.MediaPlaybackService;

public class merciful_MainActivity extends AppCompatActivity {
    /**
     * Runs after bindService in onStart succeeds. It casts the binder to
     * MediaPlaybackService.IDBinder, so the service must return that binder type, and keeps the
     * instance in the static mediaPlaybackService.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaPlaybackService.IDBinder idBinder = (MediaPlaybackService.IDBinder) service;
            mediaPlaybackService = idBinder.getService();
            isBinded = true;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }
    };
    public static Uri currentPlayTrack;
    /**
     * True between onServiceConnected and onServiceDisconnected. Unbinding through onStop does not
     * reset it, because onServiceDisconnected fires only when the connection is lost.
     */
    boolean isBinded = false;
    PlugInReceiver myReceiver;
    public static MediaPlaybackService mediaPlaybackService;
    public Toolbar mToolbar;
    RelativeLayout layout;
    IntentFilter intentFilter;
    CardView btnMusicPlayer;
    LinearLayout btnBluetooth, btnMicrophone, btnSetting;
    /**
     * Static so the static mode methods can repaint them. Each onCreate reassigns them to the
     * newest instance's views.
     */
    public static ImageView ivEarphone,ivEarphoneToggle, ivSpeakerToggle, ivSpeaker;
    static AudioManager manager;
    public static TextView tvEarphone ,tvSpeaker;
    /**
     * 1 means speaker mode and 0 means headphone mode, set by the mode buttons. As a static field
     * it starts at 0 and keeps its value across new instances of this activity within the same
     * process.
     */
    public static  int state;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    private LinearLayout LinearLayoutadContainer;
    LinearLayout llChangeModeEarphone,llChangeModeSpeaker;
    static String selected;
    SharedPreferences spref;
    /**
     * Set to 1 through 4 by the music, Bluetooth, microphone and settings buttons just before each
     * one navigates.
     */
    int ad_code,ads_const;
    private ProgressDialog dialog;
    /**
     * Static, so it outlives the instance that created it. onDestroy releases it only when its
     * context is the activity being destroyed.
     */
    private static AdView mAdView;



    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network, getActiveNetworkInfo gives null and the method returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Calls finish after the default back handling, so the activity is closed either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the layout
        // can draw under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.merciful_activity_main);

        mToolbar = findViewById(R.id.toolbar);
        // Uses the FbAdDialogStyle theme and cannot be cancelled by the user. It can close in
        // three ways: this 6000 ms timer, 2000 ms after an ad error, or at once when the
        // interstitial loads.
        dialog = new ProgressDialog(merciful_MainActivity.this,R.style.FbAdDialogStyle);
        dialog.setMessage("Loading Ads..");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 6000);


        // The interstitial load and the banner start here, while the dialog is already showing.
        // The banner is added to the banner_container layout.
        showFbFullAd();
        LinearLayoutadContainer = findViewById(R.id.banner_container);
        ShowBigBannerAds(merciful_MainActivity.this,LinearLayoutadContainer);


        // Only created here. Registration for ACTION_HEADSET_PLUG waits until onStart, and the
        // mode buttons read its static isPlugged flag.
        myReceiver = new PlugInReceiver();
        intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);


        // ContextCompat picks startForegroundService on API 26 and later and startService on
        // earlier versions. The extra carries the text "Service Started" to the service.
        Intent serviceIntent = new Intent(this, MediaPlaybackService.class);
        serviceIntent.putExtra("inputExtra", "Service Started");
        ContextCompat.startForegroundService(this, serviceIntent);

        manager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        ivEarphone = findViewById(R.id.ivEarphone);
        ivEarphoneToggle = findViewById(R.id.ivEarphoneToggle);
        ivSpeaker = findViewById(R.id.ivSpeaker);
        ivSpeakerToggle = findViewById(R.id.ivSpeakerToggle);

        tvEarphone = findViewById(R.id.tvEarphone);
        tvSpeaker =  findViewById(R.id.tvSpeaker);
        llChangeModeEarphone =  findViewById(R.id.llChangeModeEarphone);
        llChangeModeSpeaker =  findViewById(R.id.llChangeModeSpeaker);
        btnSetting = findViewById(R.id.btnSetting);

        // The "selected" key defaults to "speaker" when it has never been written. The editor is
        // kept in a static field so it can be written later.
        sharedPreferences = getApplicationContext().getSharedPreferences("recPfr", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        selected = sharedPreferences.getString("selected", "speaker");


        btnMusicPlayer = findViewById(R.id.btnMusicPlayer);
        btnBluetooth = findViewById(R.id.btnBluetooth);
        btnMicrophone = findViewById(R.id.btnMicrophone);

        // Restores the toggle images for the last mode. Speaker mode wins whenever state is 1;
        // otherwise the headphone look is shown only if a headset is plugged, and with neither the
        // layout's default images stay.
        if (state == 1) {
            ivSpeaker.setImageResource(R.drawable.ic_speaker_mode_off_icon);
            ivEarphone.setImageResource(R.drawable.ic_earphone_mode_icon);
            ivEarphoneToggle.setImageResource(R.drawable.ic_off);
            ivSpeakerToggle.setImageResource(R.drawable.ic_on);
            tvSpeaker.setTextColor(Color.parseColor("#02c12a"));
            tvEarphone.setTextColor(Color.parseColor("#ababab"));

        }else if (PlugInReceiver.isPlugged){
            ivSpeaker.setImageResource(R.drawable.ic_speaker_mode_off_icon);
            ivEarphone.setImageResource(R.drawable.ic_earphone_mode_icon);
            ivEarphoneToggle.setImageResource(R.drawable.ic_on);
            ivSpeakerToggle.setImageResource(R.drawable.ic_off);
            tvSpeaker.setTextColor(Color.parseColor("#ababab"));
            tvEarphone.setTextColor(Color.parseColor("#02c12a"));

        }



        // The "ads_const" count is read from the separate "pref_ads" file and defaults to 0.
        spref=getSharedPreferences("pref_ads",MODE_PRIVATE);
        ads_const=spref.getInt("ads_const",0);
        layout = findViewById(R.id.adView);


        btnMusicPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The music player opens only while a headset is plugged. Otherwise a centered
                // toast is shown and nothing navigates.
                if (PlugInReceiver.isPlugged){
                    ad_code=1;
                    Intent intent = new Intent(getApplicationContext(), merciful_MusicActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task,
                    // the activities above it are cleared instead of a second copy being stacked.
                    // The same flag is used for the Bluetooth, microphone and settings screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Headphone is not plugged", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });


        btnBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad_code=2;
                Intent intent = new Intent(getApplicationContext(), merciful_BluetoothActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad_code=3;
                Intent intent = new Intent(getApplicationContext(), merciful_MicrophoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad_code=4;
                Intent intent = new Intent(getApplicationContext(), merciful_SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });



        llChangeModeEarphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching modes is allowed only with a headset plugged. state is written before
                // the switch, so a later onCreate restores the same look.
                if (PlugInReceiver.isPlugged){
                    state = 0;
                    HeadPhoneOnFunction();
                }
                else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Headphone is not plugged", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });

        llChangeModeSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // state becomes 1 here, so the first branch of onCreate will show speaker mode on
                // the next start.
                if (PlugInReceiver.isPlugged){
                    state = 1;
                    SpeakerOnFunction();

                }
                else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Headphone is not plugged", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });


    }



    /**
     * Forces output to the loudspeaker and repaints the toggles to show speaker mode. It uses the
     * static manager and views assigned in onCreate, so calling it earlier fails on null.
     */
    public static void SpeakerOnFunction() {
            manager.setWiredHeadsetOn(false);
            // Steps through NORMAL, then IN_COMMUNICATION, then IN_CALL before turning the
            // speakerphone on. This leaves the manager in call mode, where setSpeakerphoneOn
            // controls the output.
            manager.setMode(AudioManager.MODE_NORMAL);
            manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            manager.setMode(AudioManager.MODE_IN_CALL);
            manager.setSpeakerphoneOn(true);
            ivSpeaker.setImageResource(R.drawable.ic_speaker_mode_off_icon);
            ivEarphone.setImageResource(R.drawable.ic_earphone_mode_icon);
            ivEarphoneToggle.setImageResource(R.drawable.ic_off);
            ivSpeakerToggle.setImageResource(R.drawable.ic_on);
            tvSpeaker.setTextColor(Color.parseColor("#02c12a"));
            tvEarphone.setTextColor(Color.parseColor("#ababab"));
            // Finishes with a routing request for the speaker on all routes in the current mode.
            manager.setRouting(AudioManager.MODE_CURRENT, AudioManager.ROUTE_SPEAKER, AudioManager.ROUTE_ALL);


    }

    /**
     * Mirror of SpeakerOnFunction for the headset. It turns the speakerphone off, switches to call
     * mode, highlights the earphone toggle and requests headset routing.
     */
    public static void HeadPhoneOnFunction() {
        manager.setWiredHeadsetOn(true);
        manager.setSpeakerphoneOn(false);
        manager.setMode(AudioManager.MODE_IN_CALL);
        ivSpeaker.setImageResource(R.drawable.ic_speaker_mode_off_icon);
        ivEarphone.setImageResource(R.drawable.ic_earphone_mode_icon);
        ivEarphoneToggle.setImageResource(R.drawable.ic_on);
        ivSpeakerToggle.setImageResource(R.drawable.ic_off);
        tvSpeaker.setTextColor(Color.parseColor("#ababab"));
        tvEarphone.setTextColor(Color.parseColor("#02c12a"));
        manager.setRouting(AudioManager.MODE_CURRENT,AudioManager.ROUTE_HEADSET, AudioManager.ROUTE_ALL);

    }


    /**
     * Any status other than 0 selects speaker mode. For example, checkState(0) routes to the
     * headset, while both checkState(1) and checkState(2) route to the speaker. The views painted
     * here are painted again by the mode function it calls.
     */
    public static void checkState(int status){

        if (status==0){
            ivSpeaker.setImageResource(R.drawable.ic_speaker_mode_off_icon);
            ivEarphone.setImageResource(R.drawable.ic_earphone_mode_icon);
            ivEarphoneToggle.setImageResource(R.drawable.ic_on);
            ivSpeakerToggle.setImageResource(R.drawable.ic_off);
            tvSpeaker.setTextColor(Color.parseColor("#ababab"));
            tvEarphone.setTextColor(Color.parseColor("#02c12a"));
            HeadPhoneOnFunction();
        }
        else {
            ivSpeaker.setImageResource(R.drawable.ic_speaker_mode_off_icon);
            ivEarphone.setImageResource(R.drawable.ic_earphone_mode_icon);
            ivEarphoneToggle.setImageResource(R.drawable.ic_off);
            ivSpeakerToggle.setImageResource(R.drawable.ic_on);
            tvSpeaker.setTextColor(Color.parseColor("#02c12a"));
            tvEarphone.setTextColor(Color.parseColor("#ababab"));
            SpeakerOnFunction();
        }

    }




    /**
     * Pairs with registerReceiver and bindService in onStart. The catch covers the
     * IllegalArgumentException that unregisterReceiver throws when the receiver is not registered,
     * so a stop without a matching start does not crash.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            unregisterReceiver(myReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("IlegalArgumentException", "" + e);
        }
        getApplicationContext().unbindService(connection);
    }


    private InterstitialAd interstitialAd;
    /**
     * Creates the interstitial from the mainfbint string resource and loads it with a listener.
     * The listener closes the loading dialog and shows the ad once it is ready.
     */
    private void showFbFullAd(){
        interstitialAd = new InterstitialAd(this, getString(R.string.mainfbint));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs the error code and message, then closes the loading dialog after 2000 ms,
                // which is sooner than the 6000 ms fallback timer.
                Log.i("ok", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 2000);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Guards against an ad field that has been cleared or replaced, or an ad that is
                // not actually ready, before the dialog is closed and show is called.
                if(interstitialAd == null || !interstitialAd.isAdLoaded()){
                    return;
                }
                // Show the ad
                dialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Loading is asynchronous. The result arrives only through the listener's onAdLoaded or
        // onError.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }
    @Override
    protected void onDestroy() {
        // Releases the interstitial, this screen's banner and a still showing loading dialog. The
        // null checks cover a destroy that happens before they were assigned.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        if (mAdView != null && mAdView.getContext() == this) {
            mAdView.destroy();
            mAdView = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }



    @Override
    public void onStart() {
        super.onStart();
        registerReceiver(myReceiver, intentFilter);


        // Binds through the application context, and onStop unbinds through it again.
        // BIND_AUTO_CREATE creates the service if it is not running.
        getApplicationContext().bindService(new Intent(getApplicationContext(), MediaPlaybackService.class), connection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Replaces the static mAdView with a new 50-dp-high banner tied to the given context and ad
     * unit from the fb_banner string. The banner starts loading and is appended to the given
     * container.
     */
    public static void ShowBigBannerAds(Context context, LinearLayout LinearLayoutadContainer){
        mAdView = new AdView(context, context.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        mAdView.loadAd();
        LinearLayoutadContainer.addView(mAdView);
    }

}
