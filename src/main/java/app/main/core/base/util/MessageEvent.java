/*
 * An event carried on EventBus. BaseActivity.postEventBus builds one, and listeners switch on type
 * and cast data as that type requires.
 */
package app.main.core.base.util;

/**
 * EventBus消息，type区分事件类型
 */
public class MessageEvent {
    public final int type;
    public final Object data;

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
