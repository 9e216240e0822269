// Stand-in for JD Kepler's AsyncInitListener (not served): result of the SDK set-up.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
