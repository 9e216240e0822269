/*
 * An empty FileProvider subclass; all of its behavior comes from the support library's
 * FileProvider.
 */
package com.velnemex.tbb.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
