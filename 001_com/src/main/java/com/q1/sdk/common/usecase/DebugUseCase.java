/*
 * Sends a debug detection code to the server and acts on the answer: on success it opens the debug
 * main dialog, and on failure it shows the server message as a toast. In both cases it publishes
 * true or false on the checkDebugCode bus channel and reports the outcome through track.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class DebugUseCase implements IUseCase {

    /**
     * Values that track stores under ReportConstants.TYPE: 1 for an accepted code and 0 for a
     * rejected one.
     */
    public static final int SUC_TYPE = 1;
    public static final int FAIL_TYPE = 0;

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    public void checkDebugCode(String detectionCode) {
        CommonApiRequest.getInstance().checkDebugCode(detectionCode, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "checkDebugCode Success");
                UIManager.getInstance().show(CommonUIWindow.DebugMainDialog);
                LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(true);
                // Success reports code 0, since this callback receives no code; failure passes the
                // server's error code.
                track(SUC_TYPE, msg, 0, detectionCode);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "checkDebugCode Failure, errorCode:" + code + ", msg = " + msg);
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(false);
                track(FAIL_TYPE, msg, code, detectionCode);
            }
        });
    }

    // 调试码检测接口结果数据上报
    public void track(int type, String msg, int code, String codeStr) {
        // Starts from the properties that ReportUtils builds from msg and code, then adds the
        // result type and the checked code before reporting the detection result event.
        HashMap<String, Object> eventData = ReportUtils.getPropertiesMap(msg, code);
        eventData.put(ReportConstants.TYPE, type);
        eventData.put("detectionCode", codeStr);
        Q1Logger.report(ReportConstants.REQUEST_DEBUG_DETECTION_CODE_RESULT, eventData, getTag());
    }

}
