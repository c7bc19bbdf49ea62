/*
 * Shows a screen with two tappable rows that switch Bluetooth on or off, with full-screen and
 * native Audience Network ads around it. onCreate opens a blocking progress dialog, starts loading
 * both ads and reads the adapter's current state into bluetoothStatus. Each row tap changes the
 * adapter, updates bluetoothStatus and repaints both rows through
 * merciful_MicrophoneActivity.paintRows. The dialog, interstitialAd and nativeAd fields are shared
 * between onCreate, the ad callbacks and onDestroy, which releases them.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.atoms.AtomIndiaLLC_Const;

public class merciful_BluetoothActivity extends AppCompatActivity {
    private LinearLayout LinearLayoutadContainer;
    int ad_code;
    int ads_const;
    private ProgressDialog dialog;
    private InterstitialAd interstitialAd;
    ImageView ivBluetoothDisable;
    ImageView ivBluetoothEnable;
    RelativeLayout layout;
    public Toolbar mToolbar;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    RelativeLayout rlBluetoothDisable;
    RelativeLayout rlBluetoothEnable;
    SharedPreferences spref;
    TextView tvBluetoothDisable;
    TextView tvBluetoothEnable;
    /**
     * Mirrors the last known or requested adapter state; the rows are painted from this flag.
     */
    public boolean bluetoothStatus = false;

    /**
     * Reports the device as offline when there is no active network at all, and as online while a
     * network is connected or still connecting.
     */
    public boolean isOnline() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merciful_activity_bluetooth);
        this.mToolbar = findViewById(R.id.toolbar);
        // The dialog uses the app's own FbAdDialogStyle theme and blocks the screen while the
        // interstitial loads.
        this.dialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        this.dialog.setMessage("Loading Ads..");
        this.dialog.show();
        // The user cannot close the dialog by tapping outside or pressing back, so it only goes
        // away through the timer or the ad callbacks below.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        // Upper bound of six seconds on the loading dialog, so a slow or silent ad request never
        // leaves the screen blocked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                merciful_BluetoothActivity.this.dialog.dismiss();
            }
        }, 6000L);
        // Both ad requests start before the Bluetooth views are looked up; their results arrive
        // later through the listeners.
        showFbFullAd();
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        loadFBNativeAd(this, this.nativeAdContainer);
        // The starting state is read from the adapter once here; afterwards it changes only
        // through the two row taps.
        this.bluetoothStatus = BluetoothAdapter.getDefaultAdapter().isEnabled();
        this.rlBluetoothEnable = findViewById(R.id.rlBluetoothEnable);
        this.rlBluetoothDisable = findViewById(R.id.rlBluetoothDisable);
        this.ivBluetoothEnable = findViewById(R.id.ivBluetoothEnable);
        this.ivBluetoothDisable = findViewById(R.id.ivBluetoothDisable);
        this.tvBluetoothEnable = findViewById(R.id.tvBluetoothEnable);
        this.tvBluetoothDisable = findViewById(R.id.tvBluetoothDisable);
        // Any exception from the first paint is dropped, so onCreate still goes on to attach the
        // click listeners and read preferences.
        try {
            checkBluetooth(this.bluetoothStatus);
        } catch (Exception ignored) {
        }
        this.rlBluetoothEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set straight after the request rather than read back from the
                // adapter, so the rows show the requested state at once.
                BluetoothAdapter.getDefaultAdapter().enable();
                merciful_BluetoothActivity.this.bluetoothStatus = true;
                merciful_BluetoothActivity.this.checkBluetooth(merciful_BluetoothActivity.this.bluetoothStatus);
            }
        });
        this.rlBluetoothDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the enable row, with the flag set to false.
                BluetoothAdapter.getDefaultAdapter().disable();
                merciful_BluetoothActivity.this.bluetoothStatus = false;
                merciful_BluetoothActivity.this.checkBluetooth(merciful_BluetoothActivity.this.bluetoothStatus);
            }
        });
        // ads_const reads 0 until a value has been stored.
        this.spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        this.ads_const = this.spref.getInt("ads_const", 0);
        this.layout = findViewById(R.id.adView);
        if (!AtomIndiaLLC_Const.isActive_adMob) {
            return;
        }
    }

    /**
     * Hands the state and the four row views to the shared painter in merciful_MicrophoneActivity,
     * which this activity and that one both use for their two rows.
     */
    public void checkBluetooth(Boolean isEnabled) {
        merciful_MicrophoneActivity.paintRows(isEnabled, this.ivBluetoothEnable, this.ivBluetoothDisable, this.tvBluetoothEnable, this.tvBluetoothDisable);
    }

    private void showFbFullAd() {
        // The placement ID comes from the mainfbint string resource.
        this.interstitialAd = new InterstitialAd(this, getString(R.string.mainfbint));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad only when it is present and reports itself loaded; the dialog is
                // closed first so it does not cover the ad.
                if (merciful_BluetoothActivity.this.interstitialAd != null && merciful_BluetoothActivity.this.interstitialAd.isAdLoaded()) {
                    merciful_BluetoothActivity.this.dialog.dismiss();
                    merciful_BluetoothActivity.this.interstitialAd.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs the SDK's error code and message under the tag "ok".
                Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // On failure the dialog stays up for two more seconds before closing, unless the
                // six-second timer has already closed it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        merciful_BluetoothActivity.this.dialog.dismiss();
                    }
                }, 2000L);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Loading is asynchronous; every outcome reaches the listener built above.
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    protected void onDestroy() {
        // Both ads and a still showing loading dialog are released before the activity goes. The
        // null checks cover an onCreate that stopped before they were created.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void loadFBNativeAd(final Context context, final LinearLayout nativeAdContainer) {
        // The native placement ID comes from the splash_fb_native string resource.
        this.nativeAd = new NativeAd(this, getResources().getString(R.string.splash_fb_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("ok", " Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ok", " Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Builds a ready-made view from the loaded native ad using the container's
                // context.
                View adView = NativeAdView.render(context, merciful_BluetoothActivity.this.nativeAd);
                // This converts 250dp to pixels, rounded to the nearest whole pixel: density 2.75
                // gives 250 × 2.75 + 0.5 = 688.
                int convertDpToPx = (int) ((merciful_BluetoothActivity.this.getResources().getDisplayMetrics().density * 250.0f) + 0.5f);
                // The ad fills the container's width at a fixed height of about 250dp.
                nativeAdContainer.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, convertDpToPx));
                Log.d("ok", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("ok", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("ok", "Native ad impression logged!");
            }
        };
        // As with the interstitial, the result only arrives through the listener, so the container
        // stays empty if loading fails.
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }
}
