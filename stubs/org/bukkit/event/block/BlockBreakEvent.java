// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {

    public BlockBreakEvent(Block block, Player player) {
        super(block, player);
    }
}
