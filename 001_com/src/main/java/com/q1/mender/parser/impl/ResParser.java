/*
 * Tells BaseParser to unpack a patch's resources.apk into the resource patch directory that
 * MenderFileUtils gives for the menderId and version.
 */
package com.q1.mender.parser.impl;

import android.content.Context;

import com.q1.mender.util.MenderFileUtils;

import java.io.File;

/** Unpacks the resources.apk of a patch. */
public class ResParser extends BaseParser {
  @Override
  protected File getPatchDirectory(Context context, String menderId, String version) {
    return MenderFileUtils.getResPatchDirectory(context, menderId, version);
  }

  @Override
  protected String getPatchName() {
    return "resources.apk";
  }
}
