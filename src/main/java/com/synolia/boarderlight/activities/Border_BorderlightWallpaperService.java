/*
 * Runs a live wallpaper that draws a glowing border along the screen edge with a rotating color
 * sweep, blacks out everything outside that outline, and can show a centered image underneath.
 * onSurfaceChanged sets up the paints, the gradient and the preferences, builds the outline path
 * and loads the image. While the wallpaper is visible, drawFrame redraws and then reposts itself
 * through the handler, so frames keep coming until visibility is lost. Border width and image tone
 * blend between lock-screen and unlocked settings according to how far the unlock animation has
 * progressed. Preference changes rebuild the path or reload the image while the wallpaper runs.
 */
package com.synolia.boarderlight.activities;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.synolia.boarderlight.R;
import com.synolia.boarderlight.adapter.Adapter1;

public class Border_BorderlightWallpaperService extends WallpaperService {
    /**
     * A new engine is created for each wallpaper instance, and each keeps its own drawing state.
     */
    public WallpaperService.Engine onCreateEngine() {
        return new BorderEngine(this);
    }

    public class BorderEngine extends WallpaperService.Engine {

        public Runnable drawTask = new RedrawTask(this);
        /**
         * Created with no looper argument, so posted frames run on the looper of the thread that
         * builds the engine.
         */
        public Handler handler = new Handler();

        public int width, height;

        public Bitmap image;

        public Paint fillPaint;
        public Paint strokePaint;
        public Paint imagePaint;

        /**
         * locked mirrors the keyguard state. unlockedNow records that the wallpaper became visible
         * while already unlocked. rotated means width and height were swapped for landscape.
         */
        public boolean locked;
        public boolean unlockedNow;
        public boolean rotated;
        public boolean visible;

        public long startTime = 0;
        public long unlockTime = 0;   // set to when display was unlocked

        public SurfaceHolder surfaceHolder;
        public ColorMatrix saturationMatrix, alphaMatrix;
        public ColorMatrixColorFilter colorFilter;
        public SweepGradient sweepShader;
        public Path outerClipPath;
        public Path borderPath;
        public SharedPreferences prefs;
        public SharedPreferences.OnSharedPreferenceChangeListener prefListener;

        public final Border_BorderlightWallpaperService service;

        public BorderEngine(Border_BorderlightWallpaperService service) {
            super();
            this.service = service;
        }

        /**
         * Returns a when pos is 0 and b when pos is 1. For example, a=20, b=40, pos=0.5 gives 30.
         */
        private float lerp(float a, float b, float pos) {
            return (b - a) * pos + a;
        }

        /**
         * Progress of the lock-to-unlock blend, from 0 to 1. If the unlock came within 200 ms (in
         * nanoseconds) of becoming visible, the blend lasts 120 ms, otherwise 500 ms. For example,
         * 60 ms after a quick unlock the progress is 60/120 = 0.5.
         */
        private float getAnimationProgress() {
            if (locked) return 0f;
            if (unlockedNow) return 1f;

            final long ANIMATION_DELAY = 200000000L;   // 200ms
            final long ANIMATION_PERIOD = 120;   // mills
            final long ANIMATION_PERIOD_FULL = 500;

            long unlockOffset = unlockTime - startTime;
            long timeOffset = (System.nanoTime() - unlockTime) / 1000000;
            long period = (unlockOffset < ANIMATION_DELAY) ? ANIMATION_PERIOD : ANIMATION_PERIOD_FULL;

            return Math.min(1, (timeOffset / (float) period));
        }

        private void updateLockState() {
            KeyguardManager keyguard = (KeyguardManager)service.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            // unlockTime is set only on the change from locked to unlocked, so the animation timer
            // starts once for each unlock.
            if (keyguard.inKeyguardRestrictedInputMode()) {
                locked = true;
            } else if (locked) {
                locked = false;
                unlockTime = System.nanoTime();
            }
        }

        public void rebuildBorderPath() {
            float radiusTop = prefs.getInt("com.synolia.boarderlight.borderlightwall.radiustop", 0);
            float radiusBottom = prefs.getInt("com.synolia.boarderlight.borderlightwall.radiusbottom", 0);

            float notchHeight = prefs.getInt("com.synolia.boarderlight.borderlightwall.notchheight", 0);
            // The preference stores half the notch width, so it is doubled here.
            float notchWidth = prefs.getInt("com.synolia.boarderlight.borderlightwall.notchwidth", 0) * 2;
            float notchRadiusTop = prefs.getInt("com.synolia.boarderlight.borderlightwall.notchradiustop", 0);
            float notchRadiusBottom = prefs.getInt("com.synolia.boarderlight.borderlightwall.notchradiusbottom", 0);

            // Working one pixel beyond every edge puts the centre of the stroke just off-screen,
            // so only the inner half of the border shows.
            float wInset = width + 2;
            float hInset = height + 2;
            // The straight run on each side of the notch. For example, width 1080, radiusTop 40
            // and notchWidth 200 give (1082 - 80 - 200) / 2 = 401, and 40+401+200+401+40 = 1082.
            float notchGap = (wInset - radiusTop * 2 - notchWidth) / 2f;
            // The fullness percentage moves the notch's lower corner control point. At 0 it sits
            // at (-r, 0); at 100 it sits at (0, r), which is a plain rounded corner. With r=20 and
            // 50 percent, fullness is 10 and the control point is (-10, 10).
            float fullness = notchRadiusBottom * (1f - (prefs.getInt("com.synolia.boarderlight.borderlightwall.notchfullnessbottom", 0) / 100f));

            borderPath = new Path();
            borderPath.moveTo(wInset - 1, radiusTop - 1);
            // top right corner
            borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);
            // In landscape the notch is never drawn, and the top edge becomes one straight line.
            if (!rotated && prefs.getBoolean("com.synolia.boarderlight.borderlightwall.enablenotch", false)) {
                borderPath.rLineTo(-notchGap + notchRadiusTop, 0);
                borderPath.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
                borderPath.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);
                borderPath.rQuadTo(-fullness, notchRadiusBottom - fullness, -notchRadiusBottom, notchRadiusBottom);
                borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
                borderPath.rQuadTo(fullness - notchRadiusBottom, -fullness, -notchRadiusBottom, -notchRadiusBottom);
                borderPath.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
                borderPath.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
                borderPath.rLineTo(-notchGap + notchRadiusTop, 0);
            } else {
                borderPath.rLineTo(-wInset + radiusTop + radiusTop, 0f);
            }
            // top left corner
            borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
            borderPath.rLineTo(0, hInset - radiusTop - radiusBottom);
            // bottom left corner
            borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
            // bottom
            borderPath.rLineTo(wInset - radiusBottom - radiusBottom, 0);
            // bottom right corner
            borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);

            borderPath.rLineTo(0, -hInset + radiusTop + radiusBottom);
            // close
            borderPath.close();

            outerClipPath = new Path(borderPath);
            // Inverse even-odd fill covers everything outside the outline, so filling it with the
            // black fillPaint masks the area beyond the rounded screen shape.
            outerClipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        public void drawFrame() {
            // Returning here also stops the redraw loop, because the repost at the end is never
            // reached.
            if (!visible) return;

            updateLockState();

            // In landscape the path is still built in portrait coordinates. Rotating by -90
            // degrees and shifting down by the portrait width maps a point (x, y) to (y, width -
            // x) on the landscape surface.
            Canvas canvas = surfaceHolder.getSurface().lockHardwareCanvas();
            if (rotated) {
                Matrix rotationMatrix = new Matrix();
                rotationMatrix.preRotate(-90f);
                rotationMatrix.postTranslate(0f, width);
                canvas.setMatrix(rotationMatrix);
            }

            // Milliseconds since becoming visible, less a 300 ms delay. Clamped to 0..1000, it
            // drives the overshoot grow-in. For example, 800 ms after becoming visible, time is
            // 500, so the interpolation input is 0.5. The factor rises past 1 before it settles at
            // exactly 1 when the input reaches 1.
            int time = (int) ((System.nanoTime() - (startTime + 300000000L)) / 1000000);
            OvershootInterpolator scaleInterp = new OvershootInterpolator();
            float borderSize = lerp(prefs.getInt("com.synolia.boarderlight.borderlightwall.bordersizelockscreen", 20), prefs.getInt("com.synolia.boarderlight.borderlightwall.bordersize", 20), getAnimationProgress()) * scaleInterp.getInterpolation(Math.max(Math.min(time, 1000), 0) / 1000f);

            // Clears the previous frame, because the surface keeps its old pixels between posts.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (image != null && prefs.getBoolean("com.synolia.boarderlight.borderlightwall.enableimage", false)) {
                float x = (width - image.getWidth()) / 2;
                float y = (height - image.getHeight()) / 2;

                // A desaturation preference of 50 gives a saturation of 0.5; 0 keeps full color
                // and 100 gives grayscale.
                final float invSatLock = 1f - (prefs.getInt("com.synolia.boarderlight.borderlightwall.imagedesaturationlocked", 50) / 100f);
                final float invSatUnlock = 1f - (prefs.getInt("com.synolia.boarderlight.borderlightwall.imagedesaturationunlocked", 50) / 100f);
                final float fadeAlpha = lerp(prefs.getInt("com.synolia.boarderlight.borderlightwall.imagevisibilitylocked", 50) / 100f,
                        prefs.getInt("com.synolia.boarderlight.borderlightwall.imagevisibilityunlocked", 50) / 100f, getAnimationProgress());

                // setSaturation resets the whole matrix, so the alpha scale concatenated below
                // does not build up from frame to frame.
                saturationMatrix.setSaturation(lerp(invSatLock, invSatUnlock, getAnimationProgress()));
                // Only the RGB channels are scaled, so lower visibility darkens the image toward
                // black rather than making it transparent.
                alphaMatrix.setScale(fadeAlpha, fadeAlpha, fadeAlpha, 1.0f);
                saturationMatrix.postConcat(new ColorMatrix(alphaMatrix));
                imagePaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));

                canvas.drawBitmap(image, x, y, imagePaint);   // imagePaint contains matrix filter
            }

            // Higher cyclespeed rotates faster. At 10, msPerDegree = 11^1.3 ≈ 22.6 (about 44°/s);
            // at 20, it is 1 ms per degree.
            double msPerDegree = Math.pow(21.0f - prefs.getInt("com.synolia.boarderlight.borderlightwall.cyclespeed", 10), 1.3);
            Matrix transformMatrix = new Matrix();
            // Turns the elapsed time into degrees and rotates the sweep gradient around the screen
            // centre.
            transformMatrix.preRotate((float)(time / msPerDegree), width / 2, height / 2);

            sweepShader.setLocalMatrix(transformMatrix);

            strokePaint.setStrokeWidth(borderSize);
            // Skipping the stroke when it is near zero lets the grow-in start from nothing. The
            // black outer fill is still drawn every frame.
            if (borderSize > 0.001f) canvas.drawPath(borderPath, strokePaint);
            canvas.drawPath(outerClipPath, fillPaint);
            surfaceHolder.getSurface().unlockCanvasAndPost(canvas);

            // Posting the next frame right away gives a continuous loop;
            // onVisibilityChanged(false) removes the pending task.
            handler.post(drawTask);
        }

        public void loadBackgroundImage() {
            image = new Adapter1().loadBitmap(service.getApplicationContext());
        }

        @Override public WallpaperColors onComputeColors() {
            Resources res = service.getResources();
            // The colors reported to the system come from a fixed drawable resource, not from the
            // frames being drawn.
            Bitmap icon = BitmapFactory.decodeResource(res, R.drawable.icon);
            return WallpaperColors.fromBitmap(icon);
        }

        @Override public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            this.surfaceHolder = surfaceHolder;
        }

        @Override public void onDestroy() {
            super.onDestroy();

            // Stops any pending frame and detaches the listener so neither keeps reaching this
            // engine after destruction.
            handler.removeCallbacks(drawTask);
            if (prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        }

        @Override public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            Resources res = service.getResources();
            // In landscape the sizes are swapped, so the engine always keeps portrait width and
            // height and draws through the rotation in drawFrame.
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.width = height;
                this.height = width;
                rotated = true;
            } else {
                this.width = width;
                this.height = height;
                rotated = false;
            }

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xff000000);

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(0xffffffff);

            imagePaint = new Paint();
            imagePaint.setColor(0xffffffff);

            saturationMatrix = new ColorMatrix();
            alphaMatrix = new ColorMatrix();
            saturationMatrix.postConcat(alphaMatrix);
            colorFilter = new ColorMatrixColorFilter(saturationMatrix);
            imagePaint.setColorFilter(colorFilter);

            // The first and last colors are the same, so the sweep has no visible seam where it
            // wraps around.
            sweepShader = new SweepGradient(this.width / 2, this.height / 2, new int[]{0xff0000ff, 0xffff0000, 0xff00ff00, 0xff0000ff}, null);
            strokePaint.setShader(sweepShader);

            prefs = service.getSharedPreferences("com.synolia.boarderlight.borderlightwall", Context.MODE_PRIVATE);
            // Only the newest listener stays registered.
            if (prefListener != null) prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
            prefListener = new PrefsListener(this);
            prefs.registerOnSharedPreferenceChangeListener(prefListener);

            // The path and image depend on the swapped sizes and on prefs, so they are rebuilt
            // only after both are set above.
            rebuildBorderPath();
            loadBackgroundImage();
        }

        @Override public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                startTime = System.nanoTime();
                updateLockState();
                // If the wallpaper appears while already unlocked, progress is 1 at once and no
                // unlock blend runs.
                unlockedNow = !locked;
                if (unlockedNow) unlockTime = 0;
                handler.post(drawTask);
            } else {
                handler.removeCallbacks(drawTask);
            }
        }

        public class PrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
            public final BorderEngine engine;

            public PrefsListener(BorderEngine engine) {
                this.engine = engine;
            }

            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("com.synolia.boarderlight.borderlightwall.enablenotch") || key.equals("com.synolia.boarderlight.borderlightwall.radiustop") || key.equals("com.synolia.boarderlight.borderlightwall.radiusbottom") ||
                        key.equals("com.synolia.boarderlight.borderlightwall.notchwidth") || key.equals("com.synolia.boarderlight.borderlightwall.notchheight") || key.equals("com.synolia.boarderlight.borderlightwall.notchradiustop") || key.equals("com.synolia.boarderlight.borderlightwall.notchradiusbottom") || key.equals("com.synolia.boarderlight.borderlightwall.notchfullnessbottom")) {
                    synchronized (this) {
                        engine.rebuildBorderPath();
                    }
                } else if (key.equals("com.synolia.boarderlight.borderlightwall.hasnewimage")) {
                    // The flag is set back to false before loading. The write fires this listener
                    // again with the same key, but the check then reads false, so the image loads
                    // only once.
                    if (engine.prefs.getBoolean("com.synolia.boarderlight.borderlightwall.hasnewimage", false)) {
                        engine.prefs.edit().putBoolean("com.synolia.boarderlight.borderlightwall.hasnewimage", false).apply();
                        engine.loadBackgroundImage();
                    }
                }
            }
        }

        public class RedrawTask implements Runnable {
            public final BorderEngine engine;

            public RedrawTask(BorderEngine engine) {
                this.engine = engine;
            }

            public void run() {
                engine.drawFrame();
            }
        }
    }
}
