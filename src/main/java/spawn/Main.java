/*
 * Plugin entry point: on enable it builds and loads the spawn store, then wires the /spawn command
 * and a listener. On disable it writes all spawns back to disk.
 */
package spawn;

import org.bukkit.plugin.java.JavaPlugin;

import spawn.command.SpawnCommand;
import spawn.listener.SpawnListener;

public final class Main extends JavaPlugin {

    private SpawnManager spawnManager;

    @Override
    public void onEnable() {

        // Created and loaded before the command and listener are built, so they see existing
        // spawns from the first call.
        spawnManager = new SpawnManager(this);
        spawnManager.loadSpawns();

        getCommand("spawn").setExecutor(new SpawnCommand(this));

        getServer().getPluginManager().registerEvents(new SpawnListener(this), this);

        getLogger().info("§a✓ SpawnProtect enabled!");
    }

    @Override
    public void onDisable() {
        spawnManager.saveSpawns();
        getLogger().info("§c✗ SpawnProtect disabled.");
    }

    public SpawnManager getSpawnManager() {
        return spawnManager;
    }
}
