package com.synolia.boarderlight.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.synolia.boarderlight.Adds.ConnectionDetector;
import com.synolia.boarderlight.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen. Online it waits up to about seven seconds for an interstitial, offline about one
 * second, and then opens the activation screen.
 */
public class First extends Activity {

    public ConnectionDetector connectionDetector;
    public InterstitialAd mInterstitialAd;
    public boolean loaded;
    public Handler handler,adHandler;
    public Timer timer,adTimer;
    public int offlineTicks=0,adTicks=0;
    public ProgressBar progressbar;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressbar=findViewById(R.id.progressbar);
        progressbar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.progressbar_color), PorterDuff.Mode.SRC_IN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        connectionDetector = new ConnectionDetector(this);
        // Without a connection no ad is requested, and only the short timer runs.
        if (connectionDetector.isConnectingToInternet()) {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The first tick is posted to the main thread and runs only after onCreate returns, so the
        // ad listener set below is already in place when loaded is first read.
        startAdTimer();

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
            mInterstitialAd.setAdUnitId(getString(R.string.interstrial_id));
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            // A failed load stops the polling timer and moves on at once, without an ad. Once the
            // timer has stopped, the activation screen is already open, or the splash was left.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (adTimer != null){
                    adTimer.cancel();
                    // set timer to null
                    adTimer = null;
                    Intent intent = new Intent(First.this, AcivateClass.class);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }




            }

            @Override
            public void onAdLoaded() {
                loaded=true;
            }
        });
    }else{
            startOfflineTimer();

        }

    }
    /**
     * Offline path. It ticks every second from the start: offlineTicks is 1 at first, 2 on the
     * second, so the activation screen opens about one second in.
     */
    private void startOfflineTimer() {
        timer = new Timer();
        offlineTicks=0;
        // The Handler is created on the main thread, so the posted runnables run there even though
        // TimerTask.run runs on the timer's own thread.
        handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        offlineTicks++;

                        if(offlineTicks>1){
                            // if timer is not null
                            if (timer != null){
                                // cancel timer
                                timer.cancel();
                                // set timer to null
                                timer = null;
                            }
                            Intent intent = new Intent(First.this, AcivateClass.class);
                            startActivity(intent);
                            overridePendingTransition(0,0);



                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000); //1 sec
    }
    /**
     * Online path, polled every second. A loaded ad opens the activation screen and shows the ad.
     * Otherwise adTicks reaches 8 on the eighth tick, about seven seconds in, and the screen opens
     * without an ad.
     */
    private void startAdTimer() {
        adTimer = new Timer();
        adTicks=0;
        adHandler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                adHandler.post(new Runnable() {
                    public void run() {
                        adTicks++;
                        if(loaded){
                            if (adTimer != null){
                                // cancel timer
                                adTimer.cancel();
                                // set timer to null
                                adTimer = null;
                            }
                            Intent intent = new Intent(First.this, AcivateClass.class);
                            startActivity(intent);
                            overridePendingTransition(0,0);
                            mInterstitialAd.show();
                        } else if(adTicks>7){
                            // if timer is not null
                            if (adTimer != null){
                                // cancel timer
                                adTimer.cancel();
                                // set timer to null
                                adTimer = null;
                            }
                            Intent intent = new Intent(First.this, AcivateClass.class);
                            startActivity(intent);
                            overridePendingTransition(0,0);



                        }
                    }
                });
            }
        };
        adTimer.schedule(timerTask, 0, 1000); //1 sec
    }

    /** Leaving the splash stops both timers, so neither opens the activation screen later. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
        if (adTimer != null) adTimer.cancel();
        timer = null;
        adTimer = null;
    }

}
