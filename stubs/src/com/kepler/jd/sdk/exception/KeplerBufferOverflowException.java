// Stand-in for JD Kepler's KeplerBufferOverflowException (not served): the attached values are too
// long.
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends Exception {
}
