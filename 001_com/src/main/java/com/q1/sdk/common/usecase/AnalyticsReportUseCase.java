/*
 * Collects SDK analytics in static, process-wide lists and a map, and sends them through
 * ReportApi. UI actions from addUiAction and local tip ids from addLocalAction build up until
 * uploadSdkActions is called with the matching event-type code. actionsUpload then wraps each
 * string in an UploadActionEntity and serialises the list as "sdkdata=<json>", and uploadInfo
 * tracks it and clears both lists for that type. topDialogMap keeps dialog classes in insertion
 * order, so the page id of the latest surviving entry counts as the top page. Local tip text is
 * mapped back to a two-digit key through a string-resource table, and HTTP request details are
 * reported separately.
 */
package com.q1.sdk.common.usecase;

import android.app.Dialog;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.SmallDialogEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.entity.UploadActionEntity;
import com.q1.sdk.common.usecase.interf.IAnalyticsReportUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据上传数据统计
 *
 */

public class AnalyticsReportUseCase implements IUseCase ,IAnalyticsReportUseCase{

  public static final String TAG = "ReportDataMangerImpl";
  /**
   * Holds the wrapped copies built from userActionList at upload time; being static, it is shared
   * by every instance and emptied in uploadInfo after tracking.
   */
  public static final ArrayList<UploadActionEntity> uploadUserActionList = new ArrayList<>();
  public static final ArrayList<String> userActionList = new ArrayList<>();  //上传的用户行为数据

  /**
   * The local-tip counterpart of uploadUserActionList, filled from localActionList and emptied in
   * uploadInfo the same way.
   */
  public static final ArrayList<UploadActionEntity> uploadLocalActionList = new ArrayList<>();
  public static final ArrayList<String> localActionList = new ArrayList<>();

  //最顶层的dialog，记录是哪个页面的动作
  public static final LinkedHashMap<Class<? extends Dialog>, String> topDialogMap = new LinkedHashMap<>();//<弹窗,pageId>

  /**
   * Any eventType other than USER_ACTION_CODE or LOCAL_ACTION_CODE is only logged and sends
   * nothing.
   */
  private void actionsUpload(int eventType) {
    Q1LogUtils.i(getTag(), "uploadSdkActions eventType：" + eventType);

    StringBuilder formatExtra = new StringBuilder();
    // 经过整理的用户行为数据
    if (eventType == CommConstants.USER_ACTION_CODE) {
      for (int i = 0; i < userActionList.size(); i++) {
        UploadActionEntity uploadActionEntity = new UploadActionEntity();
        uploadActionEntity.setViewID(userActionList.get(i));
        uploadUserActionList.add(uploadActionEntity);
      }

      // This JSON reaches the report only as ext through decomposeExtra; the "sdkdata" param
      // carries the raw string list's toString instead.
      formatExtra.append("sdkdata").append("=")
          .append(GsonUtils.toJson(uploadUserActionList));

      // An empty list only logs a warning; since the loop above added nothing, there is nothing
      // left to clear.
      if (userActionList.size() > 0) {
        uploadInfo(eventType, "userAction", formatExtra.toString(), userActionList);
      } else {
        Q1LogUtils.w(getTag(), "uploadSdkActions 用户行为数据集为空，不上报：");
      }
    }

    //本地提示消息上传
    if (eventType == CommConstants.LOCAL_ACTION_CODE) {
      for (int i = 0; i < localActionList.size(); i++) {
        UploadActionEntity uploadActionEntity = new UploadActionEntity();
        uploadActionEntity.setViewID(localActionList.get(i));
        uploadLocalActionList.add(uploadActionEntity);
      }

      formatExtra.append("sdkdata").append("=")
          .append(GsonUtils.toJson(uploadLocalActionList));

      if (localActionList.size() > 0) {
        uploadInfo(eventType, "localAtion", formatExtra.toString(), localActionList);
      } else {
        Q1LogUtils.w(getTag(), "uploadSdkActions 本地提示数据集为空，不上报：");
      }
    }
  }

  /**
   * 获取目标消息的 key
   */
  private String findLocalMsgId(final String target) {
    // The whole resource map is rebuilt on each call, and the first key whose text equals target
    // is returned, or "" when none matches. HashMap order is unspecified, so if two resources
    // shared the same text, which key is returned is not fixed.
    Set<Map.Entry<String, String>> entry = addLocalMap().entrySet();
    for (Map.Entry<String, String> e : entry) {
      if (e.getValue().equals(target)) {
        return e.getKey();
      }
    }

    return "";
  }

  private Q1Tag getTag() {
    return Q1Object.Q1ReportObject.getTag();
  }

  /**
   * 分割
   */
  private String split(String apiName, String regex) {
    // Returns the second piece of the regex split, cut at its first "?". With regex "/", "a/b?c=1"
    // gives "b" and "a/b/c" gives "b". "a/b?" gives "", because splitting "b?" on "?" leaves a
    // single part, and any text without a regex match also gives "".
    String uploadApi = "";
    String[] result = apiName.split(regex);
    if (result.length >= 2) {
      Q1LogUtils.d(getTag(), "getHttpUploadApi split:" + result[1]);
      if (result[1].contains("?")) {
        String[] result1 = result[1].split("\\?");
        if (result1.length > 1) {
          uploadApi = result1[0];
        }
      } else {
        uploadApi = result[1];
      }
    }
    return uploadApi;
  }

  /**
   * @param eventType  事件类型
   * @param apiName    接口名称
   * @param extra      参数
   * @param actionList 上传的行为列表数据
   */
  private void uploadInfo(int eventType, String apiName, String extra, ArrayList<String> actionList) {
    Q1LogUtils.d(getTag(), "uploadInfo extra：" + extra + ",actionList:" + actionList.toString());
    // The "sdkdata=<json>" string is turned into the ext map by ReportUtils.decomposeExtra.
    Map<String, Object> map = ReportUtils.decomposeExtra(extra);
    ReportApi.action(apiName)
        .params("eventType", eventType)
        .params("sdkdata", actionList.toString())
        .params("TypeName", "SdkDataLog")
        .ext(map)
        .target(ReportTarget.BC_USER)
        .target(ReportTarget.THINKING_SDK)
        .track();

    // The lists are cleared only after track returns, so an exception from track leaves the queued
    // actions in place.
    if (eventType == CommConstants.USER_ACTION_CODE) {
      uploadUserActionList.clear();
      userActionList.clear();
    }
    if (eventType == CommConstants.LOCAL_ACTION_CODE) {
      uploadLocalActionList.clear();
      localActionList.clear();
    }
  }

  /**
   * HTTP 请求信息上报
   * @param transferEntity
   */
  @Override
  public void actionsUploadHttp(HttpUploadEntity transferEntity) {
    //必传字段：api
    if (transferEntity != null){
      // Only a non-null entity with an empty api is dropped here.
      String api = transferEntity.getApi();
      if (TextUtils.isEmpty(api)) {
        Q1LogUtils.d(getTag(),"当前url非预定上报的url :"+api);
        return;
      }
    }

    // The single entity is wrapped in a list so that the sdkdata JSON is an array.
    List<HttpUploadEntity> transferList = new ArrayList<>();
    transferList.add(transferEntity);
    ReportApi.action("requestInfo")
        .ext("sdkdata", GsonUtils.toJson(transferList))
        .params("eventType", CommConstants.REQUEST_INFO_CODE)
        .params("sdkdata", transferList.toString())
        .params("TypeName", "SdkDataLog")
        .target(ReportTarget.THINKING_SDK)
        .track();
  }

  @Override
  public void addLocalAction(String action) {
    // Null or empty actions are ignored.
    if (TextUtils.isEmpty(action)) {
      return;
    }
    localActionList.add(action);
  }

  /**
   * 获取本地文本消息数据源
   */
  @Override
  public Map<String, String> addLocalMap() {
    // Builds 14 entries with keys "01" to "15", with no "11", fresh on each call from string
    // resources.
    Map<String, String> map = new HashMap<>();
    map.put("01", ResUtils.getString(R.string.q1_common_agreement));
    map.put("02", ResUtils.getString(R.string.q1_enter_phone_number));
    map.put("03", ResUtils.getString(R.string.q1_phone_number_format_error));
    map.put("04", ResUtils.getString(R.string.q1_enter_verification_code));
    map.put("05", ResUtils.getString(R.string.q1_enter_correct_verification_code));
    map.put("06", ResUtils.getString(R.string.q1_enter_account));
    map.put("07", ResUtils.getString(R.string.q1_account_format_err));
    map.put("08", ResUtils.getString(R.string.q1_enter_pass));
    map.put("09", ResUtils.getString(R.string.q1_pass_verify_tip));
    map.put("10", ResUtils.getString(R.string.q1_six_sixteen));
    map.put("12", ResUtils.getString(R.string.q1_enter_real_name));
    map.put("13", ResUtils.getString(R.string.q1_enter_id_card));
    map.put("14", ResUtils.getString(R.string.q1_wrong_format_id_card));
    map.put("15", ResUtils.getString(R.string.q1_enter_existing_account));
    return map;
  }

  /**
   * 尝试添加最顶层的 dialog
   *
   * @param clazz
   */
  @Override
  public void addTopDialogMap(Class<? extends Dialog> clazz) {
    // Classes for which SmallDialogEnum.obtain returns null are not recorded.
    SmallDialogEnum smallDialogEnum = SmallDialogEnum.obtain(clazz);
    if (smallDialogEnum != null) {
      topDialogMap.put(clazz, smallDialogEnum.getPageId());
    }
  }

  /**
   * 想录制哪里就加哪里，不必在当前域功能内
   *
   * @param clazz
   * @param pageId
   */
  @Override
  public void addTopDialogMap(Class<? extends Dialog> clazz, String pageId) {
    // No enum lookup is done, so any class and page id are accepted; an existing key gets the new
    // page id but keeps its position.
    topDialogMap.put(clazz, pageId);
  }


  /**
   * 返回 msgId 与本地消息 key 拼接后的结果
   *
   * @param msgId
   * @param msgDesc
   */
  @Override
  public String getLocalErrMsgState(String msgId, String msgDesc) {
    Q1LogUtils.d(getTag(), "get LocalErrMsgState errMsg：" + msgDesc);
    if (TextUtils.isEmpty(msgDesc)) {
      return "";
    }
    String localMsgId = findLocalMsgId(msgDesc);
    Q1LogUtils.d(getTag(), "当前吐司为非预定上报的：" + msgDesc);
    // Text that matches no local resource yields "" rather than a bare msgId.
    if (TextUtils.isEmpty(localMsgId)) {
      return "";
    }
    Q1LogUtils.d(getTag(), "get LocalErrMsgState：" + localMsgId);
    // For example, msgId "A" with a desc equal to the resource under key "03" returns "A03".
    return msgId + localMsgId;
  }

  @Override
  public String getTopDialogPageId() {
    // Returns "" when no dialog is registered; otherwise the loop leaves the value of the last
    // entry in insertion order.
    String topPageId = "";
    Set<Map.Entry<Class<? extends Dialog>, String>> set = topDialogMap.entrySet();
    for (Map.Entry<Class<? extends Dialog>, String> entry : set) {
      // 取最后加入的那一项
      topPageId = entry.getValue();
    }

    return topPageId;
  }

  /**
   * 返回命令的路径
   *
   * @param cmd
   */
  public String makeUrl(Router.Cmd cmd) {
    // Returns only the command's path, with nothing prepended.
    return cmd.getPath();
  }

  /**
   * 尝试移除顶层dialog信息
   *
   * @param clazz
   */
  @Override
  public void removeTopDialogMap(Class<? extends Dialog> clazz) {
    // Removing the top entry makes the previously added surviving entry the top one.
    topDialogMap.remove(clazz);
  }

  /**
   * @param eventType
   */
  @Override
  public void uploadSdkActions(int eventType) {
    //userActionList  上报
    Q1LogUtils.i(getTag(), "uploadSdkActions 开始上报：" + userActionList.toString());
    // The call is passed on to actionsUpload, which picks the list for this eventType.
    actionsUpload(eventType);
  }

  @Override
  public void addUiAction(String action) {
    if (TextUtils.isEmpty(action)) {
      return;
    }
    Q1LogUtils.i(getTag(), "uploadSdkActions 添加行为：" + action);
    // Each UI action is queued for the batch upload and also forwarded at once to
    // ReportTraceUseCase.
    userActionList.add(action);
    CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportUiUserAction(action);
  }

}
