/*
 * Runs under Robolectric against the app's ad code, reading and writing the static fields of
 * AdManager, RewardedAdManager and MyApplication. It checks that the ad SDK starts only for
 * installs from Google Play, that a failed interstitial load drops the held ad, that showing with
 * no ad ready closes at once, that a native ad counts as usable for under an hour, how missing
 * native fields are hidden, and that a failed rewarded load tells a waiting user. Because those
 * fields are static, reset() restores them after each test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A field initializer, so JUnit builds a fresh, fully started Activity for every test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * An InterstitialAd whose two methods do nothing; tests place it in AdManager.interstitialAd
     * and then check whether a load keeps or clears that very object.
     */
    private static final InterstitialAd CACHED = new InterstitialAd() {
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity) {
        }
    };

    /**
     * Headline and call to action are set while body, icon and media return null, which drives the
     * hiding rules in populateNativeAdView and gives isAdAvailable a non-null ad.
     */
    private static NativeAd adWithoutBodyOrIcon() {
        return new NativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public MediaContent getMediaContent() { return null; }
            public void destroy() { }
        };
    }

    @After
    public void reset() {
        // These fields are static and outlive the test instance, so without this reset a Play
        // Store install or a cached ad from one test would carry into the next.
        MyApplication.fromPlayStore = false;
        AdManager.interstitialAd = null;
        AdManager.callback = null;
    }

    @Test
    public void playStoreInstallStartsSdkAndFailedLoadClearsCachedAd() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // "com.android.vending" is the Google Play Store's package name; the application is
        // expected to read the installer and set fromPlayStore from it.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // onCreate is called again by hand because the application already ran it before the
        // installer name was set.
        app.onCreate();
        assertTrue(MyApplication.fromPlayStore);

        AdManager.interstitialAd = CACHED;
        AdManager.loadInterstitialAd(activity);
        // Runs the tasks posted to the main looper, so the load's result callback arrives before
        // the assertion; the test expects that load to fail and clear the held ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void otherInstallSendsNoRequestAndKeepsCachedAd() {
        // Not a Play Store install here, so the load is expected to send nothing and leave the
        // held ad as it was.
        assertFalse(MyApplication.fromPlayStore);
        AdManager.interstitialAd = CACHED;
        AdManager.loadInterstitialAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(CACHED, AdManager.interstitialAd);
    }

    @Test
    public void showInterstitialWithoutReadyAdClosesAtOnce() {
        // A one-slot array, because a lambda may only capture effectively final locals but can
        // still write into an array.
        boolean[] closed = {false};
        InterstitialHelper.showInterstitialAd(activity, () -> closed[0] = true);
        // Checked straight after the call with no looper idle, so the close must happen
        // synchronously.
        assertTrue(closed[0]);
    }

    @Test
    public void nativeAdIsAvailableForOneHourOnly() {
        long now = System.currentTimeMillis();
        // Three cases around the limit: a null ad is never available, one stamped a minute ago is,
        // and one stamped exactly 3,600,000 ms (one hour) ago is not, so the limit is strictly
        // below one hour.
        assertFalse(AdManager.isAdAvailable(null, now));
        assertTrue(AdManager.isAdAvailable(adWithoutBodyOrIcon(), now - 60_000L));
        assertFalse(AdManager.isAdAvailable(adWithoutBodyOrIcon(), now - 3_600_000L));
    }

    @Test
    public void populateHidesMissingBodyAndIcon() {
        // Inflated with no parent, so the small template's ids are found directly on the returned
        // view.
        NativeAdView view = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.am_small_template_view, null);
        AdManager.populateNativeAdView(adWithoutBodyOrIcon(), view);
        assertEquals("Headline", ((TextView) view.findViewById(R.id.primary)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(R.id.cta)).getText().toString());
        // A missing body becomes INVISIBLE, which keeps its space in the layout, while a missing
        // icon becomes GONE and gives its space up.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.body).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void rewardedLoadFailureTellsWaitingUser() {
        MyApplication.fromPlayStore = true;
        // With true passed, a progress dialog is expected to show before any result arrives.
        RewardedAdManager.loadRewardedAd(activity, true);
        assertTrue(RewardedAdManager.progressDialog.isShowing());
        // Idling delivers the failed load, which must dismiss the progress dialog and show an
        // alert with the cannot_load_ad text.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RewardedAdManager.progressDialog.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.cannot_load_ad), shadowOf(dialog).getMessage().toString());
    }
}
