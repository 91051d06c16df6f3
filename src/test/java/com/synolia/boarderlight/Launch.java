/*
 * Runs the app end to end in Robolectric with native graphics. It points ApiClient at a local
 * MockWebServer, starts the launcher intent, and keeps starting whatever activity the current one
 * launched until the home screen appears. After the pager has an adapter, it taps the edge button,
 * starts the activity that opens, then drives the wallpaper engine through Host and saves the
 * frame. idle pairs a real sleep with advancing the paused main looper, because network replies
 * arrive in real time while scheduled tasks run on looper time.
 */
package com.synolia.boarderlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.synolia.boarderlight.Adds.ApiClient;
import com.synolia.boarderlight.activities.AcivateClass;
import com.synolia.boarderlight.activities.Border_BorderlightWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;
import publisher.PublisherServer;

/**
 * The start (mvn -q test -Dtest=Launch): does the host's part. It starts the apps-list stand-in,
 * launches the launcher activity, follows each activity started until the home screen shows, taps
 * its edge button, then runs the live wallpaper as the system's wallpaper host does. Each screen
 * is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MockWebServer server = PublisherServer.start();
        // Set before any activity starts, because ApiClient reads BASE_URL each time it builds a
        // client.
        ApiClient.BASE_URL = server.url("/").toString();
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Each pass either idles 100 ms when nothing new was started or starts the next intent, so
        // a screen that moves on after a timer gets the time to do so.
        while (!(screen instanceof AcivateClass)) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) idle(100);
            else screen = start(next);
        }
        RecyclerView pager = screen.findViewById(R.id.pager);
        // Waits up to 100 rounds of 100 ms, about 10 s, for the network reply to set the adapter,
        // then goes on either way.
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) idle(100);
        // One more second of real and looper time before the screenshot, so pending work such as
        // icon loads can finish.
        idle(1000);
        write(screen, "AcivateClass");
        screen.findViewById(R.id.edge).performClick();
        // Starts the activity the edge button launched; its screen is written like the others.
        start(shadowOf(screen).getNextStartedActivity());

        // Portrait phone-sized frame, 1080 wide and 2340 high.
        Host host = new Host(1080, 2340);
        host.run(1500);
        write(host.frame, "wallpaper");
        System.out.println("Border_BorderlightWallpaperService: target/screens/wallpaper.png "
                + host.frame.getWidth() + "x" + host.frame.getHeight());
        server.shutdown();
    }

    /** Starts an activity as Android does, prints its class and writes its screen. */
    public static Activity start(Intent intent) throws Exception {
        // Only explicit intents work here: the intent must name a component, and asSubclass throws
        // ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println(type.getSimpleName());
        idle(100);
        write(activity, type.getSimpleName());
        return activity;
    }

    /** Lets real time pass (timers and the network run on it) and the main looper catch up. */
    public static void idle(long ms) throws InterruptedException {
        // The sleep lets network threads receive replies; idleFor then runs the main-looper tasks
        // due within the same span, such as posted Retrofit callbacks.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the laid-out size of the decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        write(bitmap, name);
    }

    static void write(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        // mkdirs does nothing when the folder already exists, and a file with the same name is
        // overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The system's wallpaper host: binds the service, takes an engine, hands it this holder, whose
     * Surface draws into the bitmap frame, and makes it visible.
     */
    public static class Host extends ShadowSurfaceView.FakeSurfaceHolder {
        public final Bitmap frame;
        public final Border_BorderlightWallpaperService.BorderEngine engine;
        public int frames;
        /**
         * Each lockHardwareCanvas returns a fresh Canvas on the same bitmap, so every frame draws
         * over the last one, and frames counts the posts.
         */
        private final Surface surface = new Surface() {
            @Override
            public Canvas lockHardwareCanvas() {
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                frames++;
            }
        };

        public Host(int width, int height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Border_BorderlightWallpaperService service = Robolectric.setupService(Border_BorderlightWallpaperService.class);
            engine = (Border_BorderlightWallpaperService.BorderEngine) service.onCreateEngine();
            // The engine gets the system's order of calls: it is created with this holder, told
            // the surface size, then made visible.
            engine.onCreate(this);
            engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            engine.onVisibilityChanged(true);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        /** Runs the engine's tasks one at a time for ms of real time, as the engine times itself. */
        public void run(long ms) {
            // Real time bounds the loop; runOneTask runs the next queued main-looper task and
            // advances the looper clock to it when it is scheduled later.
            long end = System.nanoTime() + ms * 1000000L;
            while (System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }
}
