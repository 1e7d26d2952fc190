/*
 * Stand-in for the ad network. The real network is not part of this project and has no ad to
 * show here: this class only counts the app-open ad requests, so that a run can see that the app
 * asked, and shows nothing.
 */
package ads;

public final class AppOpenAdService {
    private static int requests;

    private AppOpenAdService() {
    }

    public static void showAppOpenAd() {
        requests++;
    }

    public static int getRequests() {
        return requests;
    }
}
