/*
 * Shows a fullscreen home screen with a banner ad, an auto-scrolling pager of entries from a
 * server, and buttons for help, sharing, rating, privacy and a store search. In onCreate it asks
 * Play Core for update info. When the info arrives, onUpdateInfoReady may start an immediate
 * update, and onActivityResult only logs how that ended. If a connection is detected,
 * loadPublisherApps fetches the list with Retrofit, and removeInstalledApps drops entries that
 * match installed packages. The result then becomes the pager's adapter. Pressing back asks for
 * confirmation before sending the user to the home screen.
 */
package com.synolia.boarderlight.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.synolia.boarderlight.Adds.Adds;
import com.synolia.boarderlight.Adds.ApiClient;
import com.synolia.boarderlight.Adds.ApiService;
import com.synolia.boarderlight.Adds.ConnectionDetector;
import com.synolia.boarderlight.R;
import com.synolia.boarderlight.Recycl.Constants;
import com.synolia.boarderlight.Recycl.PagerAdapter;
import com.synolia.boarderlight.Recycl.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AcivateClass extends AppCompatActivity{
    public Button edge;
    public  AdView adView;
    public ImageView img_share;
    public  ImageView img_rate;
    public  ImageView img_more;
    public RecyclerViewPager recyclerViewPager;
    /**
     * After removeInstalledApps runs, this field refers to the same list object as appdata.
     */
    public List<Adds.Cars> notInstalledApps;
    public ConnectionDetector connectionDetector;
    public List<Adds.Cars> appdata;
    public List<Adds.Cars> appModelsicon;

    /**
     * The request code passed to startUpdateFlowForResult, so onActivityResult can tell the update
     * flow's result from others.
     */
    public static final int MY_REQUEST_CODE = 111;
    public Task<AppUpdateInfo> appUpdateInfoTask;
    public AppUpdateManager appUpdateManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is inflated.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        setContentView(R.layout.activate);
        // Both lists start empty so they are non-null until a successful response replaces
        // appdata.
        appdata = new ArrayList<>();
        notInstalledApps = new ArrayList<>();
        connectionDetector = new ConnectionDetector(this);

        edge = findViewById(R.id.edge);
        img_more = findViewById(R.id.img_more);
        img_share = findViewById(R.id.img_share);
        img_rate = findViewById(R.id.img_rate);

        recyclerViewPager = findViewById(R.id.pager);
        recyclerViewPager.animate();
        // The pager starts here without an adapter; loadPublisherApps attaches one later, once
        // the list has arrived.
        recyclerViewPager.setTime(4000);       //4sec
        recyclerViewPager.setAutoRun(true);
        recyclerViewPager.start();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Check for update
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The listener runs on the main thread because starting the update flow needs this
        // activity. No failure listener is added, so a failed lookup just means no update prompt.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, this::onUpdateInfoReady);

        // The list is requested only when a connection is detected at creation; otherwise the
        // pager has no adapter for the rest of this activity's life.
        if (connectionDetector.isConnectingToInternet()) {
            loadPublisherApps();
        }



        edge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AcivateClass.this, Notch_Help.class);
                startActivity(i);
                // Finishing here removes this screen from the back stack, so pressing back in
                // Notch_Help does not return to it.
                finish();
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Border Edge Lighting for your Mobile, https://play.google.com/store/apps/details?id=com.synolia.boarderlight" );
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        img_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme opens the store app; if no app handles it,
                // ActivityNotFoundException triggers the web-page fallback below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    String url = "http://play.google.com/store/apps/details?id="+getPackageName();
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(webIntent);
                }
            }
        });

        findViewById(R.id.img_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AcivateClass.this, Border_Privacy.class));
            }
        });

        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same pattern as rating: open the store app's publisher search, and fall
                // back to the web search page if no activity can handle the market scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+" +
                        "Studio"));
                try {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample+" +
                            "Studio")));
                }
            }
        });



    }

    private void loadPublisherApps() {

            // The full URL is built from ApiClient.BASE_URL plus the path and handed to getIcons,
            // so the request goes wherever that constant points.
            Retrofit retrofit = ApiClient.getClient();
            ApiService appAPI = retrofit.create(ApiService.class);
            Call<Adds> call = appAPI.getIcons(ApiClient.BASE_URL + "publisherApps");
            // enqueue runs the request in the background; Retrofit on Android delivers these
            // callbacks on the main thread, so the pager can be changed directly inside them.
            call.enqueue(new Callback<Adds>() {
                @Override
                public void onResponse(Call<Adds> call, Response<Adds> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            appdata = response.body().getData();
                            Log.d("adslistdata",""+appdata);
                            // The package manager is queried inside this callback, so filtering
                            // happens only after a non-null body has arrived.
                            Constants.notInstalledApps = removeInstalledApps();
                            Log.d("adslist",""+Constants.notInstalledApps);
                            // Constants.notInstalledApps, the field notInstalledApps and appdata
                            // are all the same list after filtering, so appdata.size() already
                            // equals the filtered count.
                            PagerAdapter adapter = new PagerAdapter(AcivateClass.this, Constants.notInstalledApps,appdata.size());
                            recyclerViewPager.setAdapter(adapter);
                            recyclerViewPager.setHasFixedSize(true);
                            // Keeps up to four off-screen item views so the auto-scroll can return
                            // to recent pages without rebinding them.
                            recyclerViewPager.setItemViewCacheSize(4);
                            recyclerViewPager.setDrawingCacheEnabled(true);
                            recyclerViewPager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                            // A grid with one span in horizontal orientation lays the items out in
                            // a single row that scrolls sideways.
                            recyclerViewPager.setLayoutManager(new GridLayoutManager(AcivateClass.this, 1,GridLayoutManager.HORIZONTAL,false));
                        }
                    } else {
                        Log.d("adslistError",""+response.body());
                    }
                }

                @Override
                public void onFailure(Call<Adds> call, Throwable t) {
                    // A network or parsing failure is only logged, and the pager stays without an
                    // adapter.
                    Log.d("requestdataerror",""+t.getMessage());
                }
            });
        }

    /**
     * Removes every entry whose getAppurl equals the package name of an installed application.
     * This works in place: notInstalledApps is appdata itself, so appdata shrinks too. An empty
     * list is returned untouched.
     */
    private List<Adds.Cars> removeInstalledApps() {
        notInstalledApps = appdata;
        if (notInstalledApps.size()!=0){
        // Each installed application's packageName is compared against every remaining entry.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {
            for (int j = 0; j < notInstalledApps.size(); j++) {
                // An entry only matches when getAppurl holds exactly a package name; any other
                // form of value keeps the entry in the list.
                if (packages.get(i).packageName.equals(notInstalledApps.get(j).getAppurl())){
                    notInstalledApps.remove(j);
                }
            }
        }
        return notInstalledApps;
        }
        return notInstalledApps;
    }

    /**
     * The immediate update flow starts under MY_REQUEST_CODE only when an update is available and
     * the immediate type is allowed. The outcome arrives in onActivityResult.
     */
    public void onUpdateInfoReady(AppUpdateInfo appUpdateInfo) {
        // Starts the update flow when the update info allows it
        if  (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
            Log.d("UpdateReq0","Start Download");
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                Log.d("UpdateReq1","Start Download");
            } catch (IntentSender.SendIntentException e) {
                Log.d("UpdateReq00","Start Download"+e.getMessage());
                e.printStackTrace();
            }
        } else {
            Log.d("UpdateReq1000","Not Available");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("UpdateReq2","Start Download");
        // Only the update flow uses MY_REQUEST_CODE, so other results go to the final branch;
        // every branch only logs.
        if (requestCode == MY_REQUEST_CODE) {
            Log.d("UpdateReq3","Start Download");
            if (resultCode != RESULT_OK) {
                Log.d("UpdateStatus", "Update flow failed! Result code: " + resultCode);
            } else {
                Log.d("UpdateReq0Fail","Start Download");
            }
        } else {
            Log.d("UpdateReq1Fail","Start Download");
        }
    }


    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(this)
                    .setTitle("Exit !!!")
                    .setMessage("Do you want to EXIT?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Yes starts the launcher's home screen and finishes this activity,
                            // instead of returning to whatever screen came before it.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("No", null);
            exitDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
