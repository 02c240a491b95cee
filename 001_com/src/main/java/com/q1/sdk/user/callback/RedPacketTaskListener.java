/*
 * Callback that receives the list of red packet task details once they are loaded.
 */
package com.q1.sdk.user.callback;

import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.List;

public interface RedPacketTaskListener {
    void onTaskListLoaded(List<RedPacketTaskDetailEntity> data);
}
