// Stand-in for JD Kepler's KeplerAttachParameter (not served): the extra values sent with an opened
// page; none are set by the app.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
