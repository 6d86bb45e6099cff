package cn.norrovia.events;

/**
 * One dispatch of an event: the data handed to each listener, and the flag that stops the rest.
 */
public class ULEvent {
    /**
     * This is shared by all listeners of one dispatch, so a listener that replaces it changes what
     * later ones get.
     */
    public Object data;
    private boolean stopped = false;

    public ULEvent(Object data) {
        this.data = data;
    }

    /**
     * The listeners after the current one do not get this event.
     */
    public void stopImmediatePropagation() {
        // The flag is checked after each listener returns, so the current one still finishes.
        stopped = true;
    }

    boolean isStopped() {
        return stopped;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
