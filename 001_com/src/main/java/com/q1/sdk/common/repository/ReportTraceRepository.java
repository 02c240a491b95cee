/*
 * Holds, in memory only, the state of the SDK flow that is being traced, so that later reports can
 * read which flow, stream, behavior and login type they belong to. Callers set each value as a
 * flow begins and read it back when reporting. Nothing in this class persists or resets a value,
 * so each one stays until it is overwritten.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.repository.base.AbsRepository;

/**
 * In-memory state of the current SDK flow trace (login, auth, bind): the flow, its stream id,
 * behavior id, the login type and where the flow was started from.
 */
public class ReportTraceRepository extends AbsRepository {
    private ILoginTypeUIEnum curLoginType;
    private String streamId;
    private String behaviorId;
    private EventFromTypeEnum curEventFromType = EventFromTypeEnum.unknown;
    private EventReportEnum curEventReportEnum;

    public void setCurLoginType(ILoginTypeUIEnum type) {
        this.curLoginType = type;
    }

    /**
     * Returns "" while no login type has been set, so callers can put the result into a report
     * without a null check; otherwise it returns the type's UI name.
     */
    public String getCurLoginType() {
        return curLoginType == null ? "" : curLoginType.getLoginTypeUI();
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public EventFromTypeEnum getCurEventFromType() {
        return curEventFromType;
    }

    public void setCurEventFromType(EventFromTypeEnum curEventFromType) {
        // A null argument is stored as unknown, the same value the field starts with, so
        // getCurEventFromType never returns null.
        this.curEventFromType = curEventFromType == null ? EventFromTypeEnum.unknown : curEventFromType;
    }

    public EventReportEnum getCurEventReportEnum() {
        return curEventReportEnum;
    }

    public void setCurEventReportEnum(EventReportEnum curEventReportEnum) {
        this.curEventReportEnum = curEventReportEnum;
    }
}
