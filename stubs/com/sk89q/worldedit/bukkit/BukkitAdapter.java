// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.world.World;

public final class BukkitAdapter {

    public static Player adapt(org.bukkit.entity.Player player) {
        return new Player(player);
    }

    /**
     * A null Bukkit world is wrapped here without complaint, where WorldEdit's adapter rejects
     * null with an exception.
     */
    public static World adapt(org.bukkit.World world) {
        return new World(world);
    }

    public static org.bukkit.World adapt(World world) {
        return world.bukkitWorld();
    }
}
