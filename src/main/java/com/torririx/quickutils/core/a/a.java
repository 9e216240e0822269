package com.torririx.quickutils.core.a;

/**
 * Base class of holders of shared static state (the name is kept as the build left it).
 */
public class a {
}
