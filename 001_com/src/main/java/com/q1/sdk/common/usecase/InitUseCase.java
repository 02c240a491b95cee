/*
 * Reports an SDK init failure as a "q1SdkInit" event under the init log tag. The event holds an
 * init_error status entity, the given message and the error code.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.HashMap;
import java.util.Map;

public class InitUseCase implements IUseCase {

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 初始化失败上报
     *
     * @param errorCode
     * @param errorMsg
     */
    public void reportInitError(String errorCode, String errorMsg) {
        InitModuleEntity initModuleEntity = new InitModuleEntity("init_error", true, "Q1SDK初始化错误", true);
        Map<String, Object> json = new HashMap<>();
        json.put("initStatus", initModuleEntity);
        json.put("message", errorMsg);
        json.put("error_code", errorCode);
        // Both arguments go into the HashMap as given, so a null message or code is sent as a null
        // value.
        Q1Logger.report("q1SdkInit", json, getTag());
    }

}
