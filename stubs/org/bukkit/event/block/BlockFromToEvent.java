// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockFromToEvent extends BlockEvent {

    private final Block to;

    public BlockFromToEvent(Block block, Block to) {
        super(block, null);
        this.to = to;
    }

    public Block getToBlock() {
        return to;
    }
}
