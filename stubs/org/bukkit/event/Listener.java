// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
