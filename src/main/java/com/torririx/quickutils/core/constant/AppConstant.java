package com.torririx.quickutils.core.constant;

/**
 * Base class of the app's constant holder.
 */
public class AppConstant {
}
