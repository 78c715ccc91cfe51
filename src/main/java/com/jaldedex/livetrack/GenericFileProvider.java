/*
 * Subclasses the support FileProvider and adds no behaviour of its own.
 */
package com.jaldedex.livetrack;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider { }
