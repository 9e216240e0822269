package com.torririx.quickutils.core;

/**
 * Base class of holders of shared static state.
 */
public class BaseHolder {
}
