// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ProjectileLaunchEvent extends EntityEvent {

    public ProjectileLaunchEvent(Entity projectile) {
        super(projectile);
    }
}
