// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
