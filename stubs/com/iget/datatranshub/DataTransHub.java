// Stand-in for the iget upload hub's constants (com.iget.datatranshub.DataTransHub).
package com.iget.datatranshub;

public class DataTransHub {
    public static final int UploadTriggerWayWayAuto = 1;
}
