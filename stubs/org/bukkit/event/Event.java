// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event;

public abstract class Event {

    /**
     * Every event can be cancelled here; Bukkit uses Cancellable.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
