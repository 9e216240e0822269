// Stand-in for JD Kepler's LoginListener (not served): result of a JD sign-in.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object token);

    void authFailed(int errorCode);
}
