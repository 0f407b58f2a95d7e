/*
 * Single callback through which ad display hands control back to its caller.
 */
package ads;

/**
 * Told when an interstitial or rewarded ad is over: closed, failed to show, or never ready. The
 * caller goes on from here.
 */
public interface AdCallback {

    void onAdClosed();
}
