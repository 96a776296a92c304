// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {

    public PlayerDropItemEvent(Player player) {
        super(player);
    }
}
