// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();
}
