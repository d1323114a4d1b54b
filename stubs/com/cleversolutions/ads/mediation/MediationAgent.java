// Stand-in for the mediation host SDK (not to be had here): the base of an ad agent, recording
// what the host is told (events, price) and logging it. Java, because the agents override
// isAdReady() and read it as the property isAdReady, which Kotlin allows only over a Java getter.
package com.cleversolutions.ads.mediation;

import android.app.Activity;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public abstract class MediationAgent {
    public final List<String> events = new ArrayList<>();
    public double price;
    protected boolean ready;

    public String getVersionInfo() { return ""; }

    public void requestAd() {}

    public void showAd() {}

    public boolean isAdReady() { return ready; }

    public ContextService getContextService() { return ContextService.INSTANCE; }

    public Activity findActivity() { return ContextService.INSTANCE.getActivity(); }

    public void onAdLoaded() { ready = true; tell("loaded"); }

    public void onAdFailedToLoad(String message) { ready = false; tell("failed: " + message); }

    public void onAdShown() { tell("shown"); }

    public void showFailed(String message, int code) { tell("show failed: " + message + " " + code); }

    public void onAdClicked() { tell("clicked"); }

    public void onAdClosed() { tell("closed"); }

    public void onAdCompleted() { tell("completed"); }

    public void log(String message) { Log.d("Agent", message); }

    public void warning(String message) { Log.w("Agent", message); }

    private void tell(String event) {
        events.add(event);
        log(event);
    }
}
