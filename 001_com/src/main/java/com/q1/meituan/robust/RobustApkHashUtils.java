package com.q1.meituan.robust;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Reads the build's hash from the asset robust.apkhash; empty when the asset is missing. */
public class RobustApkHashUtils {
    public static String readRobustApkHash(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("robust.apkhash")))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
