package com.q1.mender.parser;

import android.content.Context;

import java.io.File;

public interface IParser {
  /** @return the absolute path of what was unpacked, null on failure */
  String parse(Context context, File patchFile, String menderId, String version);
}
