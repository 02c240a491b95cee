package com.q1.common.logsys.apm;

/**
 * Upload hook handed to the file logger (com.iget.flog.Flog.setUploadImp); log files are not
 * uploaded anywhere.
 */
public class UploadImp {
}
