// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

/** One player's selection: two cuboid corners, each set in a world. */
public class LocalSession {

    private final World[] worlds = new World[2];
    private final BlockVector3[] corners = new BlockVector3[2];

    public void setCorner(int index, World world, BlockVector3 position) {
        worlds[index] = world;
        corners[index] = position;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (corners[0] == null || corners[1] == null || !world.equals(worlds[0]) || !world.equals(worlds[1]))
            throw new IncompleteRegionException();
        return new CuboidRegion(world, corners[0], corners[1]);
    }
}
