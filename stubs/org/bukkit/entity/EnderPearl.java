// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderPearl implements Entity {

    private final Location location;
    private final LivingEntity shooter;

    public EnderPearl(Location location, LivingEntity shooter) {
        this.location = location;
        this.shooter = shooter;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /**
     * Typed LivingEntity here; Bukkit's getShooter returns ProjectileSource.
     */
    public LivingEntity getShooter() {
        return shooter;
    }
}
