// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit.world;

/** WorldEdit's view of a Bukkit world; equal for the same world. */
public record World(org.bukkit.World bukkitWorld) {
}
