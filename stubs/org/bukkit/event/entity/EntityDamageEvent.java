// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE, FALL, FIRE, VOID, SUICIDE, CUSTOM
    }

    private final DamageCause cause;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        super(entity);
        this.cause = cause;
    }

    public DamageCause getCause() {
        return cause;
    }
}
