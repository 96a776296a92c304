/*
 * Enforces spawn protection by cancelling or trimming Bukkit events whose location falls inside a
 * region from the plugin's spawn manager. Every handler first resolves a location to a region
 * through getSpawn and acts only on a match. Block breaking and placing, buckets, item drops and
 * player-thrown ender pearls are blocked outright. Liquid flow and PvP are allowed only within one
 * region. Players who walk into a region are healed, fed and greeted.
 */
package spawn.listener;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import spawn.Main;
import spawn.SpawnData;

public class SpawnListener implements Listener {

    private final Main plugin;

    /**
     * Built once per listener and put in front of every chat message sent to players.
     */
    private final String prefix = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "SpawnProtect" + ChatColor.DARK_AQUA + "] " + ChatColor.RESET;

    public SpawnListener(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the first region in the manager's iteration order whose isInside accepts the
     * location, so where regions overlap the earlier one wins; a null location or world gives
     * null, meaning unprotected.
     */
    private SpawnData getSpawn(Location loc) {
        if (loc == null || loc.getWorld() == null) return null;
        for (SpawnData spawn : plugin.getSpawnManager().getAllSpawns()) {
            if (spawn.isInside(loc)) {
                return spawn;
            }
        }
        return null;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        SpawnData spawn = getSpawn(e.getBlock().getLocation());
        if (spawn != null) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(prefix + ChatColor.RED + "You cannot break blocks inside a protected spawn.");
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent e) {
        SpawnData spawn = getSpawn(e.getBlock().getLocation());
        if (spawn != null) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(prefix + ChatColor.RED + "You cannot place blocks inside a protected spawn.");
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockFromTo(BlockFromToEvent e) {
        SpawnData src = getSpawn(e.getBlock().getLocation());
        SpawnData dst = getSpawn(e.getToBlock().getLocation());
        // Both regions null means the flow is entirely outside any spawn and is left alone.
        if (src != null || dst != null) {
            // Cancel flows that cross spawn boundaries
            if (src == null || dst == null || !Objects.equals(src.getName(), dst.getName())) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityExplode(EntityExplodeEvent e) {
        Location loc = e.getLocation();
        // Only the explosion's centre decides full cancellation; one centred outside still goes
        // off.
        if (loc != null && getSpawn(loc) != null) {
            // Explosion happens inside spawn: cancel entirely
            e.setCancelled(true);
            return;
        }
        // Remove affected blocks that are inside protected spawns
        e.blockList().removeIf(block -> getSpawn(block.getLocation()) != null);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent e) {
        // Only players are shielded; mobs and other entities inside a region take damage normally.
        if (!(e.getEntity() instanceof Player)) return;
        Player player = (Player) e.getEntity();
        SpawnData spawn = getSpawn(player.getLocation());
        if (spawn == null) return;

        // Leave VOID, SUICIDE and CUSTOM damage untouched
        switch (e.getCause()) {
            case VOID, SUICIDE, CUSTOM -> {
                return;
            }
        }

        // If damaging event is by another entity, try to resolve the source entity
        Entity damager = null;
        // Damage with no entity source, such as falling or fire, leaves damager null and is not
        // cancelled below.
        if (e instanceof EntityDamageByEntityEvent edbe) {
            damager = edbe.getDamager();
        }
        // A projectile is not a LivingEntity, so damage whose reported damager is the projectile
        // itself is not cancelled here.
        if (damager instanceof LivingEntity) {
            // Players inside the same spawn can still hurt each other; mobs do not
            if (damager instanceof Player) {
                Player attacker = (Player) damager;
                SpawnData attackerSpawn = getSpawn(attacker.getLocation());
                // Both players must be in regions with the same name; an attacker standing outside
                // or in another region is blocked.
                if (attackerSpawn != null && attackerSpawn.getName().equals(spawn.getName())) {
                    return; // same spawn PvP allowed
                }
            }
            e.setCancelled(true);
            player.sendMessage(prefix + ChatColor.YELLOW + "You are protected from external damage inside the spawn.");
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent e) {
        // The check uses the clicked block, not the block next to it where the liquid would be
        // placed or taken.
        if (getSpawn(e.getBlockClicked().getLocation()) != null) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(prefix + ChatColor.RED + "You cannot empty buckets inside a protected spawn.");
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerBucketFill(PlayerBucketFillEvent e) {
        if (getSpawn(e.getBlockClicked().getLocation()) != null) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(prefix + ChatColor.RED + "You cannot fill buckets inside a protected spawn.");
        }
    }

    /**
     * Has default priority and no ignoreCancelled, so it also runs for moves already cancelled by
     * other listeners.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        // Cheap guard: only process when player actually moves to a new block
        if (e.getFrom().getBlockX() == e.getTo().getBlockX()
                && e.getFrom().getBlockY() == e.getTo().getBlockY()
                && e.getFrom().getBlockZ() == e.getTo().getBlockZ()) {
            return;
        }
        Player p = e.getPlayer();
        SpawnData fromSpawn = getSpawn(e.getFrom());
        SpawnData toSpawn = getSpawn(e.getTo());

        // Only act when transitioning into a spawn region
        if (toSpawn != null && (fromSpawn == null || !fromSpawn.getName().equals(toSpawn.getName()))) {
            applyEnterEffects(p, toSpawn);
        }
    }

    private void applyEnterEffects(Player p, SpawnData spawn) {
        // Heal and feed to full
        p.setHealth(Objects.requireNonNull(p.getAttribute(Attribute.GENERIC_MAX_HEALTH)).getValue());
        // 20 is the full vanilla hunger bar; saturation is set to the same value.
        p.setFoodLevel(20);
        p.setSaturation(20f);

        // Title + Action bar
        p.sendTitle(ChatColor.GOLD + "Welcome to Spawn", ChatColor.YELLOW + spawn.getName(), 10, 70, 20);
        String action = ChatColor.AQUA + "Spawn: " + ChatColor.WHITE + spawn.getName()
                + ChatColor.AQUA + " | World: " + ChatColor.WHITE + spawn.getWorld().getName()
                + ChatColor.AQUA + " | Radius: " + ChatColor.WHITE + spawn.getRadius();
        p.sendActionBar(action);

        // Sound feedback
        p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        // Uses the player's position, so a player just outside a region can still drop items that
        // land inside.
        if (getSpawn(p.getLocation()) != null) {
            e.setCancelled(true);
            p.sendMessage(prefix + ChatColor.RED + "You cannot drop items inside a protected spawn.");
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onProjectileLaunch(ProjectileLaunchEvent e) {
        if (!(e.getEntity() instanceof EnderPearl pearl)) return;
        // At launch the pearl sits near its shooter, so this tests where it was thrown from, not
        // where it lands.
        if (getSpawn(pearl.getLocation()) != null) {
            // Pearls whose shooter is not a player, such as those from a dispenser, are not
            // cancelled.
            if (pearl.getShooter() instanceof Player p) {
                e.setCancelled(true);
                p.sendMessage(prefix + ChatColor.RED + "Ender pearls cannot be used inside a protected spawn.");
            }
        }
    }
}
