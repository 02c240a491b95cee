/*
 * Tells BaseParser to unpack a patch's patch.jar into the dex patch directory that MenderFileUtils
 * gives for the menderId and version.
 */
package com.q1.mender.parser.impl;

import android.content.Context;

import com.q1.mender.util.MenderFileUtils;

import java.io.File;

/** Unpacks the dex patch jar of a patch. */
public class DexParser extends BaseParser {
  @Override
  protected File getPatchDirectory(Context context, String menderId, String version) {
    return MenderFileUtils.getDexPatchDirectory(context, menderId, version);
  }

  @Override
  protected String getPatchName() {
    return "patch.jar";
  }
}
