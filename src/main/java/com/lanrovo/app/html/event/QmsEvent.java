/*
 * Immutable carrier for a bus message: two int keys and a generic payload. There are no setters,
 * so receivers read type and code to choose a branch and then cast getEvent() to the payload they
 * expect.
 */
package com.lanrovo.app.html.event;

/**
 * 总线事件：type 事件类型（见 commons/EventType），code 类型内的结果码，event 携带的数据；发送方 tag 不保存
 */
public class QmsEvent<T> {

    private int type;
    private int code;
    private T event;

    public QmsEvent(int type, int code, String tag, T event) {
        this.type = type;
        this.code = code;
        this.event = event;
    }

    /**
     * The shorter form delegates to the four-argument constructor, passing null for tag.
     */
    public QmsEvent(int type, int code, T event) {
        this(type, code, null, event);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public T getEvent() {
        return event;
    }
}
