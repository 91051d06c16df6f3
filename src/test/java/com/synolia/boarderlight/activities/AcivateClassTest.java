/*
 * Checks the home screen under Robolectric: the apps list fetched from a local MockWebServer, the
 * offline path, the buttons, the exit dialog and the update check. Static state outlives a single
 * test, so stop() resets AppUpdateManager.availability and shuts the server down. Each test that
 * starts a server sets ApiClient.BASE_URL again. install and resolveOnly change the shadow package
 * manager, so the activity sees an app as installed, or only one view intent can be resolved.
 */
package com.synolia.boarderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.synolia.boarderlight.Adds.Adds;
import com.synolia.boarderlight.Adds.ApiClient;
import com.synolia.boarderlight.Launch;
import com.synolia.boarderlight.R;
import com.synolia.boarderlight.Recycl.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class AcivateClassTest {
    /**
     * Null in tests that start no server; stop() checks for that.
     */
    MockWebServer server;

    @After
    public void stop() throws Exception {
        // Reset so an update marked available by one test does not start the update flow in the
        // next one.
        AppUpdateManager.availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        if (server != null) server.shutdown();
    }

    /**
     * Registers the package with the shadow package manager, so checks for installed apps find it;
     * packageName is set on both objects.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Lets Android resolve only this view intent, so that others throw ActivityNotFoundException. */
    static void resolveOnly(String url) {
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.browser";
        resolve.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), resolve);
        // With checkActivities on, startActivity throws ActivityNotFoundException for every intent
        // lacking a matching resolve info, the market: intent included.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void showsThePublishersAppsNotInstalledAndMovesOn() throws Exception {
        server = PublisherServer.start();
        ApiClient.BASE_URL = server.url("/").toString();
        // Marks one of the publisher's apps as installed, so it has to be left out of the pager.
        install("com.synolia.torch");
        AcivateClass home = Robolectric.buildActivity(AcivateClass.class).setup().get();
        RecyclerView pager = home.findViewById(R.id.pager);
        // Polls in real time, because the reply comes in on another thread and the adapter is set
        // only after it arrives.
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) Launch.idle(100);

        // takeRequest returns the first request the server received, so the list must have been
        // fetched from this path.
        assertEquals("/publisherApps", server.takeRequest().getPath());
        // Two pages remain once the installed app is left out.
        assertEquals(2, pager.getAdapter().getItemCount());
        // The installed package must not reach the shared list either.
        for (Adds.Cars app : Constants.notInstalledApps) assertFalse(app.getAppurl().equals("com.synolia.torch"));
        LinearLayoutManager layout = (LinearLayoutManager) pager.getLayoutManager();
        // Runs pending layout, so the first visible position can be read; the pager starts on page
        // 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layout.findFirstVisibleItemPosition());
        // Each span of 4000 ms covers one auto-run step: first from page 0 to 1, then from the
        // last page back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, layout.findFirstVisibleItemPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, layout.findFirstVisibleItemPosition());

        // Only the web page resolves, so the market: attempt throws and the adapter falls back to
        // the web address.
        resolveOnly("https://play.google.com/store/apps/details?id=" + Constants.notInstalledApps.get(0).getAppurl());
        // Child 0 is the visible first page, which is bound to the first app in the list.
        pager.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.synolia.bigclock",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineRequestsNothing() throws Exception {
        server = PublisherServer.start();
        ApiClient.BASE_URL = server.url("/").toString();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports offline, so the home screen must
        // neither call the server nor set an adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        AcivateClass home = Robolectric.buildActivity(AcivateClass.class).setup().get();
        // Half a second of real and looper time gives any request the chance to arrive before the
        // count is read.
        Launch.idle(500);
        assertEquals(0, server.getRequestCount());
        assertNull(home.recyclerViewPager.getAdapter());
    }

    @Test
    public void buttonsStartWhatTheyName() {
        AcivateClass home = Robolectric.buildActivity(AcivateClass.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.img_share.performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.synolia.boarderlight"));
        home.img_more.performClick();
        assertEquals("market://search?q=pub:Sample+Studio", shadow.getNextStartedActivity().getDataString());
        home.findViewById(R.id.img_privacy).performClick();
        assertEquals(Border_Privacy.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.img_rate.performClick();
        assertEquals("market://details?id=com.synolia.boarderlight", shadow.getNextStartedActivity().getDataString());

        // Only the http web page resolves, so the rate button's market: intent fails and its
        // fallback is started.
        resolveOnly("http://play.google.com/store/apps/details?id=com.synolia.boarderlight");
        home.img_rate.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.synolia.boarderlight", shadow.getNextStartedActivity().getDataString());

        // The edge button starts Notch_Help and also finishes the home screen.
        home.edge.performClick();
        assertEquals(Notch_Help.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        AcivateClass home = Robolectric.buildActivity(AcivateClass.class).setup().get();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to EXIT?", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The positive button starts the home intent and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAvailableUpdateStartsTheUpdateFlow() {
        AcivateClass home = Robolectric.buildActivity(AcivateClass.class).setup().get();
        // Lets the update check's callback run; with no update available, no intent sender is
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getLastIntentSenderRequest());

        // Set before a second activity is built, so that activity's update check sees an update.
        AppUpdateManager.availability = UpdateAvailability.UPDATE_AVAILABLE;
        home = Robolectric.buildActivity(AcivateClass.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The update flow must be started with MY_REQUEST_CODE, which is how its result is
        // recognised.
        assertEquals(AcivateClass.MY_REQUEST_CODE, shadowOf(home).getLastIntentSenderRequest().requestCode);
    }
}
