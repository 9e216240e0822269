// Stand-in for JD Kepler's ActionCallBck (not served): answer of a login state check.
package com.kepler.jd.Listener;

public interface ActionCallBck {
    /** Signed in; data describes the session. */
    boolean onDateCall(int key, String data);

    /** Not signed in, or the check failed. */
    boolean onErrCall(int key, String error);
}
