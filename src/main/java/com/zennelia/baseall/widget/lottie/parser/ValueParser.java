package com.zennelia.baseall.widget.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Turns the JSON value at the reader's current position into a V; scale is passed to every parser
 * so values can be scaled as they are read.
 */
interface ValueParser<V> {
  V parse(JsonReader reader, float scale) throws IOException;
}
