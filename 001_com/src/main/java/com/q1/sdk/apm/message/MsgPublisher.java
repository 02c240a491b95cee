/*
 * Routes Message objects to observers grouped by module. A single process-wide publisher lazily
 * creates one MsgBus per Module value and returns that same bus on later calls, so code that
 * registers an observer and code that publishes must use the same module to meet. Each bus keeps
 * its observers in registration order and calls them synchronously on the publishing thread.
 */
package com.q1.sdk.apm.message;

import com.q1.sdk.apm.bean.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgPublisher {

    public enum Module {
        CRASH, ANR, BLOCK, REPORT, ORDINARY
    }

    /**
     * One bus per module, added the first time with() is asked for that module and reused
     * afterwards.
     */
    private Map<Module, MsgBus> mMsgObservers = new HashMap<>();

    private MsgPublisher(){

    }

    /**
     * Holder idiom: the JVM creates the instance when get() first touches this class.
     */
    private static class SingleHolder{
        static MsgPublisher mInstance = new MsgPublisher();
    }

    public static final MsgPublisher get(){
        return SingleHolder.mInstance;
    }

    public static MsgBus getOrdinaryMsgBus(){
        return get().with(Module.ORDINARY);
    }

    public MsgBus anrMsgBus(){
        return with(Module.ANR);
    }

    public MsgBus blockMsgBus(){
        return with(Module.BLOCK);
    }

    public MsgBus crashMsgBus(){
        return with(Module.CRASH);
    }

    public MsgBus reportMsgBus(){
        return with(Module.REPORT);
    }

    public MsgBus with(Module module){
        MsgBus msgBus;
        if(!mMsgObservers.containsKey(module)){
            msgBus = new MsgBus();
            mMsgObservers.put(module, msgBus);
        }else{
            msgBus = mMsgObservers.get(module);
        }
        return msgBus;
    }


    /**
     * publish {@link Message} and traverse all observers you set.
     */
    public class MsgBus{
        private List<IMessageObserver> observerList = new ArrayList<>();

        private MsgBus(){

        }

        /**
         * Observers are called in registration order on the caller's thread; an observer
         * registered twice is called twice.
         */
        public void publishMsg(Message message){
            for(int index = 0; index < observerList.size(); index++){
                observerList.get(index).onReceiveMsg(message);
            }
        }

        public void registerObserver(IMessageObserver iObserver){
            observerList.add(iObserver);
        }

        /**
         * Removes only the first matching registration and returns false if the observer was never
         * registered.
         */
        public boolean unRegisterObserver(IMessageObserver iMessageObserver){
            return observerList.remove(iMessageObserver);
        }

    }
}
