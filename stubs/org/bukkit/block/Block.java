// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}
