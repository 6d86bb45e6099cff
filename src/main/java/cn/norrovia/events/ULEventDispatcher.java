package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Named events between the game and the SDK: listeners of a name run highest priority first, in
 * the order added among equal priorities, until one stops the propagation.
 */
public class ULEventDispatcher {
    /**
     * Made on the first getInstance; removeAllEventListeners empties it but keeps the instance.
     */
    private static ULEventDispatcher instance;
    private final HashMap<String, ArrayList<Listener>> listeners = new HashMap<>();

    public static ULEventDispatcher getInstance() {
        if (instance == null) {
            instance = new ULEventDispatcher();
        }
        return instance;
    }

    public void addEventListener(String eventName, int priority, ULEvent.EventCallBack callBack) {
        ArrayList<Listener> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        int index = 0;
        // ">=" places a new listener after all with equal priority, which keeps the add order.
        // Priorities 5,0,0 plus a new 0 give 5,0,0,0 with the new one last.
        while (index < list.size() && list.get(index).priority >= priority) {
            index++;
        }
        // Adding the same callback twice registers it twice.
        list.add(index, new Listener(priority, callBack));
    }

    public void dispatchEvent(String eventName, Object data) {
        ArrayList<Listener> list = listeners.get(eventName);
        // An event with no listeners is dropped, not kept for later listeners.
        if (list == null) {
            return;
        }
        // One event serves the whole dispatch, so a stop or a data change carries to the later
        // listeners.
        ULEvent event = new ULEvent(data);
        // A copy, so a listener that adds listeners does not disturb this dispatch.
        for (Listener listener : new ArrayList<>(list)) {
            listener.callBack.callEvent(event);
            if (event.isStopped()) {
                return;
            }
        }
    }

    /**
     * Drops every listener; the SDK's dispose calls it when the game activity goes.
     */
    public void removeAllEventListeners() {
        listeners.clear();
    }

    private static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }
}
