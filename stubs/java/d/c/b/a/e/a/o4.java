// Stand-in for the ads SDK's internal native ad (stubs/): a plain placeholder ad.
package d.c.b.a.e.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class o4 extends UnifiedNativeAd {
    /** The ad's remote side. */
    public final Remote a = new Remote();
    /** The ad's icon. */
    public final Image c = new Image(new ColorDrawable(Color.rgb(255, 152, 0)));

    public o4(Context context) {
    }

    @Override public String getHeadline() { return "Test ad"; }
    @Override public String getBody() { return "A placeholder native ad."; }
    @Override public String getCallToAction() { return "Install"; }
    @Override public String getAdvertiser() { return "Advertiser"; }
    @Override public Double getStarRating() { return 4.5; }
    @Override public MediaContent getMediaContent() { return new MediaContent(); }
    @Override public VideoController getVideoController() { return new VideoController(); }

    public static class Remote {
        public void destroy() throws RemoteException {
        }
    }

    public static class Image {
        public final Drawable b_3;

        public Image(Drawable drawable) {
            b_3 = drawable;
        }
    }
}
