// Part of the host's stand-in: Robolectric 4.18.1's WallpaperManager shadow names this class,
// which the SDK 35 android-all lacks.
package android.app.wallpaper;

/**
 * Has no members; only the class name has to resolve when it is loaded.
 */
public class WallpaperDescription {
}
