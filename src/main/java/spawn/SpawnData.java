/*
 * Holds one named spawn as a block box in a Bukkit world plus a radius buffer, and tells whether a
 * Location falls in the grown box. The world and the ordered min and max corners are read once
 * from a WorldEdit CuboidRegion, so only the radius changes later. serialize flattens the spawn
 * into a map for spawns.yml, and deserialize rebuilds it through a new CuboidRegion and the same
 * constructor.
 */
package spawn;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * A named spawn: a cuboid cut from a WorldEdit selection, grown on every side by its radius buffer.
 */
public class SpawnData {

    private final String name;
    private final World world;
    private final BlockVector3 min;
    private final BlockVector3 max;
    /**
     * The only field that changes after construction; isInside reads it on each call, so a new
     * radius applies to the next check.
     */
    private double radius;

    public SpawnData(String name, CuboidRegion region, double radius) {
        this.name = name;
        this.world = BukkitAdapter.adapt(region.getWorld());
        this.min = region.getMinimumPoint();
        this.max = region.getMaximumPoint();
        this.radius = radius;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public BlockVector3 getMin() {
        return min;
    }

    public BlockVector3 getMax() {
        return max;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * A block's coordinates span [min, max + 1), so on each axis the spawn covers
     * min - radius <= coordinate < max + 1 + radius.
     */
    public boolean isInside(Location loc) {
        return world.equals(loc.getWorld())
                && within(loc.getX(), min.x(), max.x())
                && within(loc.getY(), min.y(), max.y())
                && within(loc.getZ(), min.z(), max.z());
    }

    private boolean within(double coordinate, int min, int max) {
        // With min 10, max 13 and radius 2, x passes for 8 <= x < 16, so block 15 is in and 16 is
        // out; at radius 0 the span is 10 <= x < 14.
        return coordinate >= min - radius && coordinate < max + 1 + radius;
    }

    // --------------------------------------------------------
    // YAML section of spawns.yml
    // --------------------------------------------------------

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        // Only the world's name is kept; deserialize finds the World again by that name.
        map.put("world", world.getName());
        map.put("minX", min.x());
        map.put("minY", min.y());
        map.put("minZ", min.z());
        map.put("maxX", max.x());
        map.put("maxY", max.y());
        map.put("maxZ", max.z());
        map.put("radius", radius);
        return map;
    }

    /**
     * Throws when the server has no such world or a value is missing, so loadSpawns skips the entry.
     */
    public static SpawnData deserialize(Map<String, Object> map) {
        World world = Bukkit.getWorld((String) map.get("world"));
        if (world == null)
            throw new IllegalArgumentException("Unknown world: " + map.get("world"));

        // The CuboidRegion reorders the saved corners, so corners swapped by hand in the file
        // still give a proper min and max.
        CuboidRegion region = new CuboidRegion(BukkitAdapter.adapt(world), vector(map, "min"), vector(map, "max"));
        return new SpawnData((String) map.get("name"), region, ((Number) map.get("radius")).doubleValue());
    }

    private static BlockVector3 vector(Map<String, Object> map, String prefix) {
        // intValue drops any fraction, so a coordinate written as 10.7 loads as 10.
        return BlockVector3.at(((Number) map.get(prefix + "X")).intValue(), ((Number) map.get(prefix + "Y")).intValue(),
                ((Number) map.get(prefix + "Z")).intValue());
    }
}
