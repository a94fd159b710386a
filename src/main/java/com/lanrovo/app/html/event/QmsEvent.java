package com.lanrovo.app.html.event;

/**
 * 总线事件：type 事件类型（见 commons/EventType），code 类型内的结果码，tag 发送方，event 携带的数据
 */
public class QmsEvent<T> {

    private int type;
    private int code;
    private String tag;
    private T event;

    public QmsEvent(int type, int code, String tag, T event) {
        this.type = type;
        this.code = code;
        this.tag = tag;
        this.event = event;
    }

    public QmsEvent(int type, int code, T event) {
        this(type, code, null, event);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

    public T getEvent() {
        return event;
    }
}
