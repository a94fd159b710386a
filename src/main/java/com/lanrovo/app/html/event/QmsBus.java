/*
 * Wraps LiveEventBus so components exchange QmsEvent objects on string channels. Senders use
 * either DEFAULT_KEY or the string inside an EventKey, and receivers register a Receiver, tied to
 * a LifecycleOwner, on the same string. The Main send methods call setValue, which must run on the
 * main thread. The Back methods call postValue, which may be called from any thread. Sticky
 * registration also hands the receiver the last event already sent on that key, while plain
 * registration waits for new ones.
 */
package com.lanrovo.app.html.event;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;

// 对 LiveEventBus 的封装
public class QmsBus {
    /**
     * Channel shared by all the default send and accept methods; any EventKey built from this same
     * string would share the channel too.
     */
    public static final String DEFAULT_KEY="key_default";
    public static class EventKey {
        /**
         * Only the string from getKey reaches LiveEventBus, so two EventKey objects made from the
         * same string address the same channel.
         */
        public final static EventKey KEY1 = EventKey.generateKey("key_key1");
        public final static EventKey KEY2 = EventKey.generateKey("key_key2");
        public final static EventKey KEY3 = EventKey.generateKey("key_key3");
        public final static EventKey KEY4 = EventKey.generateKey("key_key4");

        private EventKey() {
        }

        private String key;

        public static EventKey generateKey(String key) {
            return new EventKey(key);
        }

        private EventKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * Calling this on a shared constant such as KEY1 moves every later send and registration
         * that uses it to the new string. Observers already registered stay on the old channel.
         */
        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Created once when the class loads; getDefault always returns this same instance, and the
     * class keeps no other state.
     */
    private static QmsBus bus = new QmsBus();
    // 获取总线对象
    public static QmsBus getDefault() {
        return bus;
    }

    // 接收器
    public interface Receiver<T>{
         /**
          * Raw Receiver types are passed to the accept methods, so T is not checked and event may
          * be null.
          */
         void onReceive(QmsEvent<T> event);
    }

    // -------------------------------------------------- send -----------------------------------

    /**
     * 发送 默认事件（非粘性） -- 主线程发送
     * @param event
     */
     public void sendDefaultEventMain(QmsEvent event){
        // Unlike sendEventMain, nothing is caught here, so an IllegalStateException from setValue
        // off the main thread reaches the caller.
        LiveEventBus.get().with(DEFAULT_KEY).setValue(event);
     }

    /**
     *  （非粘性） -- 主线程发送
     * @param eventKey 该事件对应的事件 key
     * @param event
     */
     public void sendEventMain(EventKey eventKey,QmsEvent event){
         try {
             LiveEventBus.get().with(eventKey.getKey()).setValue(event);
         }catch (IllegalStateException e){
             // The event is dropped after logging, and the caller gets no sign that it was not
             // sent.
             Logger.e(e," IllegalStateException：Cannot invoke setValue on a background thread");
         }

     }

    /**
     * 发送 默认事件（非粘性） -- 无关主线程
     * @param event
     */
     public void sendDefaultEventBack(QmsEvent event){
        // postValue hands the value over for delivery on the main thread, so this may be called
        // from worker threads.
        LiveEventBus.get().with(DEFAULT_KEY).postValue(event);
     }

    /**
     * 发送（非粘性） -- 无关主线程
     * @param eventKey 该事件对应的事件 key
     * @param event
     */
     public void sendEventBack(EventKey eventKey,QmsEvent event){
         LiveEventBus.get().with(eventKey.getKey()).postValue(event);


     }

    // --------------------------------------------------- accept --------------------------------

    /**
     * 注册 默认事件（非粘性）
     * @param owner
     */
    public void acceptDefaultEvent(LifecycleOwner owner,final Receiver receiver ){
        // Receives only events sent after this registration. Delivery follows the owner's
        // lifecycle.
        LiveEventBus.get()
                .with(DEFAULT_KEY, QmsEvent.class).observe(owner, new Observer<QmsEvent>() {
            @Override
            public void onChanged(@Nullable QmsEvent event) {
                // A ClassCastException thrown inside the receiver, for example when it reads the
                // payload as the wrong type, is logged and swallowed. Other exceptions still
                // propagate.
                try {
                    receiver.onReceive(event);
                }catch (ClassCastException e){
                    Logger.e("onReceive: ClassCastException:"+e.getMessage());
                }

            }
        });
    }

    /**
     * 注册 默认事件（粘性事件，接收着会收到过去已发生的最后一条事件）
     * @param owner
     */
    public void acceptDefaultEventSticky(LifecycleOwner owner,final Receiver receiver ){
        // Same as acceptDefaultEvent, but observeSticky also replays the latest event already sent
        // on DEFAULT_KEY as soon as the owner is active.
        LiveEventBus.get()
                .with(DEFAULT_KEY, QmsEvent.class).observeSticky(owner, new Observer<QmsEvent>() {
            @Override
            public void onChanged(@Nullable QmsEvent event) {
                try {
                    receiver.onReceive(event);
                }catch (ClassCastException e){
                    Logger.e(e,"onReceive: ClassCastException");
                }

            }
        });

    }

    /**
     * 注册  事件（非粘性）
     * @param owner
     */
    public void acceptEvent(EventKey eventKey, LifecycleOwner owner, final Receiver receiver ){
        // Receives only events sent on eventKey's current string after this call.
        LiveEventBus.get()
                .with(eventKey.getKey(), QmsEvent.class).observe(owner, new Observer<QmsEvent>() {
            @Override
            public void onChanged(@Nullable QmsEvent event) {
                try {
                    receiver.onReceive(event);
                }catch (ClassCastException e){
                    Logger.e(e,"onReceive: ClassCastException");
                }

            }
        });
    }

    /**
     * 注册  事件（粘性）
     * @param owner
     */
    public void acceptEventSticky(EventKey eventKey,LifecycleOwner owner, final Receiver receiver ){
        // Like acceptEvent, but observeSticky also replays the last event already sent on this
        // key.
        LiveEventBus.get()
                .with(eventKey.getKey(), QmsEvent.class).observeSticky(owner, new Observer<QmsEvent>() {
            @Override
            public void onChanged(@Nullable QmsEvent event) {
                try {
                    receiver.onReceive(event);
                }catch (ClassCastException e){
                    Logger.e(e,"onReceive: ClassCastException");
                }

            }
        });
    }
}
