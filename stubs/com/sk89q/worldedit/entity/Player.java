// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit.entity;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.session.SessionOwner;
import com.sk89q.worldedit.world.World;

/** WorldEdit's view of a Bukkit player; equal for the same player. */
public record Player(org.bukkit.entity.Player bukkitPlayer) implements SessionOwner {

    public World getWorld() {
        return BukkitAdapter.adapt(bukkitPlayer.getLocation().getWorld());
    }
}
