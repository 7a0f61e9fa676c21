/*
 * Shows the main menu. Its buttons open the second activity, rate the app, share a store link,
 * open the privacy page, show a full-screen ad, and open a promoted app list that appears after a
 * delay. Three banners share one slot: AdMob is tried first, Pandora replaces it on failure when
 * Pandora has banner code ready, and AppBrain fills in otherwise. onResume reloads the AdMob
 * banner and resets the slot. Back presses alternate through the "counter" preference between an
 * interstitial and an exit dialog. The "dad" flag records that the user opened the store page,
 * which later hides the dialog's rate option.
 */
package com.pelribex.ahanghayelahe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

public class first extends AppCompatActivity {

    ImageView music, applist,ads;
    ImageView rate,share,privacy;
    View parentLayout;
    /**
     * The "setting" preferences hold the back-press "counter" and the "dad" flag; they are opened
     * in onCreate and read on each back press.
     */
    private SharedPreferences sp;
    ad pandora_banner;
    private AppBrainBanner appBrain;
    /**
     * AppBrain interstitial for the home-screen slot, rebuilt and preloaded whenever the AdMob
     * interstitial isn't loaded, then shown at once.
     */
    private InterstitialBuilder interstitialBuilder;

    @Override
    protected void onResume()
    {
        // Every ad request in this activity is capped at the content rating from resources.
        AdRequest adRequest = new AdRequest.Builder()        
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build();

     

        mAdView.loadAd(adRequest);
        // Picks the slot owner before the load result arrives. While AdMob is still loading it
        // keeps the slot; otherwise Pandora takes it if it has banner code. AppBrain is hidden
        // here and only comes back through the listeners below.
        if (Pandora.get().is_Banner_Code_Ready())
        {
            if (mAdView.isLoading())
            {
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }
            else
            {
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }
        }
        else
        {
            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_menu);
        // MODE_PRIVATE keeps this preferences file to this app.
        sp = getApplicationContext().getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        applist = (ImageView) findViewById(R.id.app);

        ads = (ImageView) findViewById(R.id.ads);
        rate = (ImageView) findViewById(R.id.rate);
        share = (ImageView) findViewById(R.id.share);
        privacy = (ImageView) findViewById(R.id.privacy);
        // The dialog's only button opens the app's store page, found by package name, and sets
        // "dad" so the exit dialog later hides its rate option.
        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(first.this);
                builder.setTitle(R.string.rate_name);
                builder.setMessage(R.string.message);

                builder.setNeutralButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goMarket);
                        sp.edit().putBoolean("dad", true).apply();

                    }
                });

                final AlertDialog al = builder.create();
                al.show();
            }
        });
        // Shows the loaded AdMob interstitial if there is one; otherwise it falls back to an
        // AppBrain interstitial.
        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(first.this);
                    interstitialBuilder.show(first.this);
                }
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = getString(R.string.privacyLink);
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse(url));
                startActivity(i1);

            }
        });
        // Shares a plain-text message with the store link built from the package name, offered
        // through a chooser.
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, " ");
                String sAux = "\n " + "من این برنامه را نصب کردم ... شما هم امتحان کنید " + "\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            }
        });

        // These views live in the activity_menu layout, so they can only be found after
        // setContentView.
        pandora_banner=(ad) findViewById(R.id.pandora_banner);

        appBrain = (AppBrainBanner) findViewById(R.id.appbrain);

        mAdView=(AdView) findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        // Loads the first interstitial now so it is ready for the ads button or a back press;
        // onAdClosed requests the next one after each showing.
        mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.

                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                        .build());
            }
        });

        // Settles the slot once AdMob reports. On failure Pandora takes it if ready, else
        // AppBrain. On success AdMob takes it back and both others are hidden.
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // Code to be executed when an ad request fails.
                if (Pandora.get().is_Banner_Code_Ready())
                {
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                }
                else
                {
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdLoaded()
            {
                appBrain.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        // AppBrain shows itself only when its own load succeeded and neither other banner holds
        // the slot, so a late AppBrain result never covers a visible banner.
        appBrain.setBannerListener(new BannerListener()
        {

            @Override
            public void onClick() {}

            @Override
            public void onAdRequestDone(boolean success)
            {
                if (success && mAdView.getVisibility() == View.GONE && pandora_banner.getVisibility() == View.GONE)
                    appBrain.setVisibility(View.VISIBLE);
            }
        });


        // After 10000 ms the promoted app list is checked. If Pandora has it ready and enabled,
        // the applist button appears and bounces. If it isn't ready, the button is hidden. If it
        // is ready but disabled, the layout's visibility is kept.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Pandora.get().is_SpacialApplist_Ready()) {
                    if (Pandora.get().get_spacialApplist()) {
                        applist.setVisibility(View.VISIBLE);
                        Animation myAnim = AnimationUtils.loadAnimation(first.this, R.anim.bounce);
                        applist.startAnimation(myAnim);
                    }
                } else
                    applist.setVisibility(View.GONE);
            }
        }, 10000);
        parentLayout = findViewById(android.R.id.content);
        music = (ImageView) findViewById(R.id.music);
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The music button opens the second activity.
                Intent intent = new Intent(getApplicationContext(), second.class);
                startActivity(intent);
            }
        });
        applist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pandora.get().displayAppList();
            }
        });


    }
    int mDoubleBackToExitPressed = 1;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    public void onBackPressed() {
        // apply updates the in-memory preferences at once, so the read below sees the new count.
        // From 0 it becomes 1 and an interstitial shows. From 1 it becomes 2, which takes the else
        // branch, resets it to 0 and opens the exit dialog. Presses therefore alternate ad,
        // dialog, ad, and the count persists across launches.
        sp.edit().putInt("counter", sp.getInt("counter", 0) + 1).apply();

        if (sp.getInt("counter",0) == 1){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(this);
                interstitialBuilder.show(this);
            }
        }else {
            sp.edit().putInt("counter", 0).apply();



            // The dialog can't be cancelled, so only its buttons close it.
            final Dialog dialog = showSingleOptionTextDialog(this);

            TextView tvDialogHeading = (TextView) dialog.findViewById(R.id.tvDialogHeading);
            TextView tvDialogText = (TextView) dialog.findViewById(R.id.tvDialogText);
            TextView tvDialogSubmit = (TextView) dialog.findViewById(R.id.tvDialogSubmit);
            TextView tvDialogdec = (TextView) dialog.findViewById(R.id.tvDialogdecline);
            TextView rate_us = (TextView) dialog.findViewById(R.id.rate_us);

            tvDialogHeading.setText(R.string.attention);
            // Once the user has opened the store page, the rate option is hidden.
            if (sp.getBoolean("dad", false)){
                rate_us.setVisibility(View.GONE);

            }
            tvDialogText.setText(R.string.exitt);
            rate_us.setText(R.string.rate_name);

            tvDialogSubmit.setText(R.string.Yes);
            tvDialogdec.setText(R.string.No);


            tvDialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On JELLY_BEAN and later, Pandora's end splash is shown and finishAffinity
                    // closes this task's activities. Older versions fall back to the default back
                    // handling. first.super calls that default and not this override, which would
                    // only loop back into the counter logic.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Pandora.get().displayEndSplash();
                        finishAffinity();
                    } else {
                        first.super.onBackPressed();
                    }
                    dialog.dismiss();


                }

            });
            tvDialogdec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();


                }

            });
            rate_us.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Sets the rated flag first, then opens the store page and closes the app as
                    // Yes does, but without the end splash.
                    sp.edit().putBoolean("dad", true).apply();

                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goMarket);
                    dialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity();
                    } else {
                        first.super.onBackPressed();
                    }





                }

            });
            dialog.show();
        }

    }
    /**
     * Builds the exit dialog with the DialogAnimation style, a transparent background and
     * wrap-content size. Back presses and outside taps don't dismiss it, and the caller fills in
     * its texts and listeners.
     */
    private Dialog showSingleOptionTextDialog(Context mContext) {
        Dialog textDialog = new Dialog(mContext, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_singleoption_final);
        textDialog.setCancelable(false);
        return textDialog;
    }

}
