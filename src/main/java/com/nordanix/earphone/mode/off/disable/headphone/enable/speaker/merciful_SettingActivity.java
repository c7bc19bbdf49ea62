/*
 * Settings screen with two switches saved in the "settingPrf" preferences. The "isChecked" switch
 * starts or stops FloatingViewServiceClass, and the "media" switch stores a flag mirrored into the
 * static mediaSwithIs. On create, a loading dialog the user cannot cancel covers the screen while
 * an interstitial ad and a native ad load; the interstitial is shown as soon as it loads. Turning
 * the widget on checks draw-over-other-apps permission on Android M and later, and
 * onActivityResult starts the service once that permission is present.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Service.FloatingViewServiceClass;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.atoms.AtomIndiaLLC_Const;

public class merciful_SettingActivity extends AppCompatActivity {

    public Toolbar mToolbar;

    SharedPreferences spref;
    private ProgressDialog dialog;
    int ads_const, ad_code;
    RelativeLayout layout;

    /**
     * Static, so these outlive the activity and hold the last restored or toggled switch state for
     * other code to read.
     */
    public static boolean isWidgetAwailable = false, mediaSwithIs = false;

    SharedPreferences settingPrefrences;

    SharedPreferences.Editor editor;

    Switch swVolumeWidget, swJackPause;

    /**
     * Returns false when there is no active network at all. Otherwise it is true only while that
     * network is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public Bundle getNonPersonalizedAdsBundle() {

        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merciful_activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The user cannot close this dialog. It closes on the 6 s timer below, 2 s after an
        // interstitial error, when the interstitial loads, or in onDestroy, whichever comes first.
        dialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        dialog.setMessage("Loading Ads..");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final Handler h = new Handler();
        final int delay = 6000; //milliseconds

        h.postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, delay);

        // Both ad requests run asynchronously and report back through their listeners, so the
        // screen setup below continues without waiting.
        showFbFullAd();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        loadFBNativeAd(merciful_SettingActivity.this, nativeAdContainer);

        mToolbar = toolbar;
        swVolumeWidget = findViewById(R.id.swVolumeWidget);
        swJackPause = findViewById(R.id.swJackPause);

        settingPrefrences = getApplicationContext().getSharedPreferences("settingPrf", MODE_PRIVATE);
        editor = settingPrefrences.edit();

        mediaSwithIs = settingPrefrences.getBoolean("isChecked", false);
        // The widget defaults to off. When the setting is off, the service is stopped here so a
        // running widget matches the saved value.
        if (settingPrefrences.getBoolean("isChecked", false)) {
            swVolumeWidget.setChecked(true);
            isWidgetAwailable = true;
        } else {
            stopService(new Intent(getApplicationContext(), FloatingViewServiceClass.class));
            swVolumeWidget.setChecked(false);
            isWidgetAwailable = false;
        }

        // The media switch defaults to on when it was never saved, and mediaSwithIs ends up
        // holding this value.
        if (settingPrefrences.getBoolean("media", true)) {
            swJackPause.setChecked(true);
            mediaSwithIs = true;
        } else {
            swJackPause.setChecked(false);
            mediaSwithIs = false;
        }

        // Listeners are attached only after both switches are restored. The setChecked calls above
        // therefore neither write preferences nor start or stop the service.
        swVolumeWidget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton btn, boolean choose) {
                if (choose) {

                    isWidgetAwailable = true;

                    // commit writes synchronously, so the flag is saved before the permission
                    // screen opens or the service starts.
                    editor.putBoolean("isChecked", choose);
                    editor.commit();

                    // Before Android M no runtime check is made. From M on, a missing grant opens
                    // the system overlay settings for this package with request code 2084.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(merciful_SettingActivity.this)) {
                            String packageName = getPackageName();
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + packageName)),
                                    2084);
                        }
                    }
                    // The service is started whether or not the permission screen was just opened.
                    // If the permission is granted there, onActivityResult calls initializeView
                    // again.
                    initializeView();
                } else {

                    isWidgetAwailable = false;
                    // Turning the switch off stops the service and saves false under the same key.
                    stopService(new Intent(merciful_SettingActivity.this, FloatingViewServiceClass.class));
                    editor.putBoolean("isChecked", choose);
                    editor.commit();
                }
            }
        });

        swJackPause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton btn, boolean choose) {
                if (choose) {
                    editor.putBoolean("media", true);
                    editor.commit();
                    mediaSwithIs = true;
                } else {
                    editor.putBoolean("media", false);
                    editor.commit();
                    mediaSwithIs = false;
                }
            }
        });

        // ads_const comes from the separate "pref_ads" file and is 0 when it was never stored.
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        layout = findViewById(R.id.adView);
        if (!AtomIndiaLLC_Const.isActive_adMob) {
            return;
        }
    }


    /**
     * Called from the widget switch and from onActivityResult after Settings.canDrawOverlays
     * confirms the grant.
     */
    public void initializeView() {

        startService(new Intent(merciful_SettingActivity.this, FloatingViewServiceClass.class));
    }

    /**
     * Opens the same overlay permission screen as the switch listener, with the same request code
     * 2084 that onActivityResult checks.
     */
    private void askPermission() {
        String packageName = getPackageName();
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + packageName)),
                2084);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2084 is handled here. Other codes go to the superclass. The permission
        // screen answers RESULT_CANCELED even when drawing is allowed, so the grant itself is read.
        // Without it only a toast shows.
        if (requestCode == 2084)
            if (Settings.canDrawOverlays(this)) {
                initializeView();
            } else {
                Toast toast = Toast.makeText(
                        getApplicationContext(),
                        "Draw over other app permission not available. Closing the application", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    private InterstitialAd interstitialAd;

    /**
     * Builds the interstitial with the unit id from R.string.mainfbint and starts loading it. The
     * listener decides when the dialog closes and when the ad appears.
     */
    private void showFbFullAd() {

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(merciful_SettingActivity.this, getString(R.string.mainfbint));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // After a load error the dialog closes 2 s later, without waiting for the 6 s
                // timer started in onCreate.
                final Handler h = new Handler();
                final int delay = 2000; //milliseconds

                h.postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, delay);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    dialog.dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    protected void onDestroy() {
        // Both ads and a still showing loading dialog are released here along with the activity.
        // The null checks cover a destroy that happens before they were created.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Assigned in onCreate before loadFBNativeAd runs; the rendered native ad view is appended to
     * it once it loads.
     */
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;

    /**
     * Requests a native ad with the unit id from R.string.splash_fb_native and keeps it in
     * nativeAd so onDestroy can release it. Failures are only logged, so the container stays
     * empty.
     */
    private void loadFBNativeAd(Context context, LinearLayout linearLayout) {
        nativeAd = new NativeAd(merciful_SettingActivity.this, getResources().getString(R.string.splash_fb_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Render the ad with the SDK template, 250dp tall
                View view = NativeAdView.render(context, nativeAd);
                // Converts 250 dp to pixels, rounded to the nearest pixel. At density 2.0 this
                // gives 500.5, cast to 500 px; at 1.5 it gives 375.5, cast to 375 px.
                int height = (int) (getResources().getDisplayMetrics().density * 250.0F + 0.5F);
                linearLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
                Log.d("ok", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ok", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ok", "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }
}
