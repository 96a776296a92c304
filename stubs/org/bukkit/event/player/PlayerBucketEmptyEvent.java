// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerBucketEvent {

    public PlayerBucketEmptyEvent(Player player, Block clicked) {
        super(player, clicked);
    }
}
