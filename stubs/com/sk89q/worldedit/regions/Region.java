// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.world.World;

public interface Region {
    World getWorld();
}
