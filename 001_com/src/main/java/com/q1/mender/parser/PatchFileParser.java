/*
 * Reads a patch file into a PatchInfo that describes it.
 */
package com.q1.mender.parser;

import com.q1.mender.entity.PatchInfo;

import java.io.File;

public interface PatchFileParser {
  PatchInfo parse(File patchFile);
}
