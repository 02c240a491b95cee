/*
 * Holds one RedPacketTaskListener and forwards a loaded task list to it. The list is always
 * logged. If no listener is set, the list is dropped after logging.
 */
package com.q1.sdk.user.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.List;

public class RedPacketTaskDispatcher {

    public RedPacketTaskListener listener;

    public void deliverTaskList(List<RedPacketTaskDetailEntity> list) {
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "getData");
        if (listener != null) {
            Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "getData mListener" + list.size());
            listener.onTaskListLoaded(list);

        }
    }

    public void setListener(RedPacketTaskListener listener) {
        // Replaces any earlier listener, since only one is held; passing null stops delivery. The
        // field is also public and can be assigned directly.
        this.listener = listener;
    }
}
