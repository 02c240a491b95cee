/*
 * Has one callback for each stage of a patch: update check, then download, parse and install, each
 * with success or failure, plus uninstall, which takes no ReportParams.
 */
package com.q1.mender.patch.reporter;

import com.q1.mender.patch.entity.ReportParams;

/** Steps of the hot-update flow, for reporting. */
public interface PatchReporter {
  void onUpdateCheck(ReportParams reportParams);

  void onDownloadSucceed(ReportParams reportParams);

  void onDownloadFailed(ReportParams reportParams);

  void onParseSucceed(ReportParams reportParams);

  void onParseFailed(ReportParams reportParams);

  void onInstallSucceed(ReportParams reportParams);

  void onInstallFailed(ReportParams reportParams);

  void onUnInstall();
}
