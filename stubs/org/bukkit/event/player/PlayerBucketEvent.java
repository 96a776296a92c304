// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class PlayerBucketEvent extends PlayerEvent {

    private final Block clicked;

    protected PlayerBucketEvent(Player player, Block clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Block getBlockClicked() {
        return clicked;
    }
}
