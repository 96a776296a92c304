/*
 * Keeps named cuboid spawn regions in memory and persists them to spawns.yml in the plugin's data
 * folder. loadSpawns reads each top-level section into a SpawnData, and saveSpawns rewrites the
 * whole file from the map. Add, remove and lookup are case-insensitive, while each SpawnData keeps
 * the name as typed. getSelection turns a player's WorldEdit selection into the CuboidRegion that
 * addSpawn takes.
 */
package spawn;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnManager {

    private final JavaPlugin plugin;
    /**
     * Key is the lower-cased name; the value keeps the original spelling.
     */
    public final Map<String, SpawnData> spawns = new HashMap<>();
    private final File file;
    // No name holds '\0', so a dot in a name stays part of its key instead of nesting it.
    private static final char PATH_SEPARATOR = '\0';

    public SpawnManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "spawns.yml");
    }

    // --------------------------------------------------------
    // Load / Save
    // --------------------------------------------------------

    public void loadSpawns() {
        // A missing file is created empty along with the data folder, so it loads with no keys and
        // yields zero spawns; if creation fails, nothing is loaded.
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (Exception e) {
                plugin.getLogger().severe("Could not create spawns.yml");
                e.printStackTrace();
                return;
            }
        }

        YamlConfiguration cfg = new YamlConfiguration();
        // Must match the separator set in saveSpawns, or names would not read back as the same
        // keys.
        cfg.options().pathSeparator(PATH_SEPARATOR);
        try {
            cfg.load(file);
        } catch (Exception e) {
            plugin.getLogger().severe("Could not load spawns.yml");
            e.printStackTrace();
        }

        for (String key : cfg.getKeys(false)) {

            if (cfg.getConfigurationSection(key) == null)
                continue;

            Map<String, Object> map = cfg.getConfigurationSection(key).getValues(false);
            // The section key is the spawn's name, so it is put back into the map before
            // deserializing.
            map.put("name", key);

            try {
                SpawnData data = SpawnData.deserialize(map);
                spawns.put(key.toLowerCase(), data);
            } catch (Exception e) {
                // One bad entry is logged and skipped; the rest still load.
                plugin.getLogger().warning("Could not deserialize spawn: " + key);
            }
        }

        plugin.getLogger().info("Loaded " + spawns.size() + " spawns.");
    }

    public void saveSpawns() {
        // A fresh config each time, so spawns removed from the map also vanish from the file.
        YamlConfiguration cfg = new YamlConfiguration();
        cfg.options().pathSeparator(PATH_SEPARATOR);

        for (SpawnData data : spawns.values()) {
            cfg.createSection(data.getName(), data.serialize());
        }

        try {
            cfg.save(file);
        } catch (Exception e) {
            plugin.getLogger().severe("Could not save spawns.yml");
            e.printStackTrace();
        }
    }

    // --------------------------------------------------------
    // Spawn Management
    // --------------------------------------------------------

    public boolean addSpawn(String name, CuboidRegion region) {
        // Names that differ only in case collide: with 'Hub' stored, addSpawn("hub", r) returns
        // false.
        String lower = name.toLowerCase();
        if (spawns.containsKey(lower))
            return false;

        // New spawns start with a radius of zero.
        SpawnData data = new SpawnData(name, region, 0.00D);
        spawns.put(lower, data);
        return true;
    }

    public boolean removeSpawn(String name) {
        return spawns.remove(name.toLowerCase()) != null;
    }

    public SpawnData getSpawn(String name) {
        return spawns.get(name.toLowerCase());
    }

    public Collection<SpawnData> getAllSpawns() {
        // Read-only view over the live map, so it reflects later changes but cannot be used to
        // edit them.
        return Collections.unmodifiableCollection(spawns.values());
    }

    // --------------------------------------------------------
    // Get Player WorldEdit Selection as a CuboidRegion
    // --------------------------------------------------------

    public CuboidRegion getSelection(Player bukkitPlayer) {

        com.sk89q.worldedit.entity.Player wePlayer = BukkitAdapter.adapt(bukkitPlayer);

        try {
            World weWorld = wePlayer.getWorld();

            Region region = WorldEdit.getInstance()
                    .getSessionManager()
                    .get(wePlayer)
                    .getSelection(weWorld);

            // Null for non-cuboid selections, such as polygonal ones.
            if (!(region instanceof CuboidRegion cuboid))
                return null;

            return cuboid;

        } catch (Exception e) {
            // Failures, such as an incomplete selection, are reported as null like a missing
            // selection.
            return null;
        }
    }
}
