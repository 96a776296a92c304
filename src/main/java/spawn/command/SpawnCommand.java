/*
 * Handles /spawn and its tab completion, dispatching on the first argument to set, list, remove,
 * info, radius or tp. Each branch checks its own spawn.<sub> permission first, then sender type
 * and argument count, and answers with a prefixed chat message. All spawn state goes through the
 * plugin's SpawnManager; branches that change a spawn call saveSpawns straight away so the file
 * tracks each edit. onCommand always returns true, so Bukkit never prints the command's usage text
 * itself.
 */
package spawn.command;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import spawn.Main;
import spawn.SpawnData;

public class SpawnCommand implements CommandExecutor, TabCompleter {

    /**
     * Source of the SpawnManager, fetched on each use rather than held here.
     */
    private final Main plugin;

    public SpawnCommand(Main plugin) {
        this.plugin = plugin;
        // Registers this object as tab completer too, so Main only needs to set the executor.
        plugin.getCommand("spawn").setTabCompleter(this);
    }

    /**
     * Shared chat prefix; RESET keeps the prefix colours from carrying into the message that
     * follows.
     */
    private String prefix() {
        return ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "SpawnProtect" + ChatColor.DARK_AQUA + "] "
                + ChatColor.RESET;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // A bare /spawn prints usage instead of running a subcommand.
        if (args.length == 0) {
            sender.sendMessage(prefix() + ChatColor.YELLOW + "Usage: /spawn <list|set|remove|info|radius|tp>");
            return true;
        }

        // Lower-cased so subcommands match in any case, e.g. /spawn SET.
        String sub = args[0].toLowerCase();

        // --------------------------------------------------------
        // /spawn set <name>
        // --------------------------------------------------------
        if (sub.equals("set")) {

            // Permission is checked before the player check, so a console without spawn.set sees
            // the permission message.
            if (!sender.hasPermission("spawn.set")) {
                sender.sendMessage(prefix() + ChatColor.RED + "You don't have permission (spawn.set)");
                return true;
            }

            // The region comes from a player's WorldEdit selection, so the console cannot create
            // spawns.
            if (!(sender instanceof Player player)) {
                sender.sendMessage(prefix() + ChatColor.RED + "Only players can use this command.");
                return true;
            }

            if (args.length < 2) {
                sender.sendMessage(prefix() + ChatColor.RED + "Usage: /spawn set <name>");
                return true;
            }

            String name = args[1];

            // Case-insensitive check that gives a clear message before the selection is read;
            // addSpawn repeats the check and returns false on a clash.
            if (plugin.getSpawnManager().getSpawn(name) != null) {
                sender.sendMessage(prefix() + ChatColor.RED + "A spawn with that name already exists.");
                return true;
            }

            // Null means no selection, an incomplete one or a non-cuboid shape.
            CuboidRegion region = plugin.getSpawnManager().getSelection(player);

            if (region == null) {
                sender.sendMessage(prefix() + ChatColor.RED
                        + "No WorldEdit region selected! Use //pos1 and //pos2 first.");
                return true;
            }

            boolean created = plugin.getSpawnManager().addSpawn(name, region);

            if (created) {
                sender.sendMessage(prefix() + ChatColor.GREEN + "Spawn '"
                        + ChatColor.AQUA + name + ChatColor.GREEN + "' created from your selection.");
                // Rewrites the whole file only when the spawn was actually added, so it survives a
                // crash before shutdown.
                plugin.getSpawnManager().saveSpawns();
            }

            return true;
        }

        // --------------------------------------------------------
        // /spawn list
        // --------------------------------------------------------
        if (sub.equals("list")) {

            if (!sender.hasPermission("spawn.list")) {
                sender.sendMessage(prefix() + ChatColor.RED + "You don't have permission (spawn.list)");
                return true;
            }

            sender.sendMessage(prefix() + ChatColor.GOLD + "=== Spawns ===");

            // Spawns are listed in HashMap order, neither sorted nor in creation order.
            if (plugin.getSpawnManager().getAllSpawns().isEmpty()) {
                sender.sendMessage(ChatColor.GRAY + "  (none)");
            } else {
                for (SpawnData data : plugin.getSpawnManager().getAllSpawns()) {
                    // Shows the name as originally typed plus its world.
                    sender.sendMessage(ChatColor.AQUA + "  • " + ChatColor.WHITE + data.getName()
                            + ChatColor.GRAY + " [" + data.getWorld().getName() + "]");
                }
            }

            return true;
        }

        // --------------------------------------------------------
        // /spawn remove <name>
        // --------------------------------------------------------
        if (sub.equals("remove")) {

            if (!sender.hasPermission("spawn.remove")) {
                sender.sendMessage(prefix() + ChatColor.RED + "You don't have permission (spawn.remove)");
                return true;
            }

            if (args.length < 2) {
                sender.sendMessage(prefix() + ChatColor.RED + "Usage: /spawn remove <name>");
                return true;
            }

            String name = args[1];

            // The lookup lower-cases the name, so /spawn remove HUB removes 'Hub'.
            boolean removed = plugin.getSpawnManager().removeSpawn(name);

            if (removed) {
                // Echoes the name as typed, which may differ in case from the stored one.
                sender.sendMessage(prefix() + ChatColor.GREEN + "Spawn '" + ChatColor.AQUA + name
                        + ChatColor.GREEN + "' removed.");
                plugin.getSpawnManager().saveSpawns();
            } else {
                sender.sendMessage(prefix() + ChatColor.RED + "No spawn with that name.");
            }

            return true;
        }

        // --------------------------------------------------------
        // /spawn info <name>
        // --------------------------------------------------------
        if (sub.equals("info")) {

            if (!sender.hasPermission("spawn.info")) {
                sender.sendMessage(prefix() + ChatColor.RED + "You don't have permission (spawn.info)");
                return true;
            }

            if (args.length < 2) {
                sender.sendMessage(prefix() + ChatColor.RED + "Usage: /spawn info <name>");
                return true;
            }

            // args[1] is matched case-insensitively; extra arguments are ignored.
            SpawnData data = plugin.getSpawnManager().getSpawn(args[1]);
            if (data == null) {
                sender.sendMessage(prefix() + ChatColor.RED + "Spawn not found.");
                return true;
            }

            // Block coordinates of the region corners as SpawnData reports them.
            BlockVector3 min = data.getMin();
            BlockVector3 max = data.getMax();

            sender.sendMessage(prefix() + ChatColor.GOLD + "=== Spawn Info: " + data.getName() + " ===");
            sender.sendMessage(ChatColor.AQUA + "World: " + ChatColor.WHITE + data.getWorld().getName());
            sender.sendMessage(ChatColor.AQUA + "Min: " + ChatColor.WHITE + "("
                    + min.x() + ", " + min.y() + ", " + min.z() + ")");
            sender.sendMessage(ChatColor.AQUA + "Max: " + ChatColor.WHITE + "("
                    + max.x() + ", " + max.y() + ", " + max.z() + ")");
            sender.sendMessage(ChatColor.AQUA + "Radius buffer: " + ChatColor.WHITE + data.getRadius());

            return true;
        }

        // --------------------------------------------------------
        // /spawn radius <name> <number>
        // --------------------------------------------------------
        if (sub.equals("radius")) {

            if (!sender.hasPermission("spawn.radius")) {
                sender.sendMessage(prefix() + ChatColor.RED + "You don't have permission (spawn.radius)");
                return true;
            }

            // Needs both a name and a value, so args must hold at least three entries.
            if (args.length < 3) {
                sender.sendMessage(prefix() + ChatColor.RED + "Usage: /spawn radius <name> <value>");
                return true;
            }

            SpawnData data = plugin.getSpawnManager().getSpawn(args[1]);
            if (data == null) {
                sender.sendMessage(prefix() + ChatColor.RED + "Spawn not found.");
                return true;
            }

            try {
                // Accepts decimals, e.g. '2.5' sets 2.5; text such as 'ten' throws and lands in
                // the catch below.
                double rad = Double.parseDouble(args[2]);
                // Zero is allowed and is the value new spawns start with.
                if (rad < 0) {
                    sender.sendMessage(prefix() + ChatColor.RED + "Radius must be >= 0.");
                    return true;
                }

                data.setRadius(rad);
                plugin.getSpawnManager().saveSpawns();

                sender.sendMessage(prefix() + ChatColor.GREEN + "Radius for '"
                        + ChatColor.AQUA + data.getName() + ChatColor.GREEN + "' set to " + ChatColor.WHITE + rad);

            } catch (NumberFormatException e) {
                sender.sendMessage(prefix() + ChatColor.RED + "Invalid number.");
            }

            return true;
        }

        // --------------------------------------------------------
        // /spawn tp <name>
        // --------------------------------------------------------
        if (sub.equals("tp")) {

            if (!sender.hasPermission("spawn.tp")) {
                sender.sendMessage(prefix() + ChatColor.RED + "You don't have permission (spawn.tp)");
                return true;
            }

            // Teleport needs a player target, so the console is refused after the permission
            // check.
            if (!(sender instanceof Player player)) {
                sender.sendMessage(prefix() + ChatColor.RED + "Only players can be teleported.");
                return true;
            }

            if (args.length < 2) {
                sender.sendMessage(prefix() + ChatColor.RED + "Usage: /spawn tp <name>");
                return true;
            }

            SpawnData data = plugin.getSpawnManager().getSpawn(args[1]);
            if (data == null) {
                sender.sendMessage(prefix() + ChatColor.RED + "Spawn not found.");
                return true;
            }

            // Use center of cuboid region
            BlockVector3 min = data.getMin();
            BlockVector3 max = data.getMax();

            // The integer sum is divided as a double, then 0.5 moves to the block's middle: min.x
            // 10 and max.x 20 give 15.0 + 0.5 = 15.5.
            double cx = (min.x() + max.x()) / 2.0 + 0.5;
            // No 0.5 on Y, so with an even sum the feet land on a block's lower face: min.y 64 and
            // max.y 70 give 67.0.
            double cy = (min.y() + max.y()) / 2.0;
            double cz = (min.z() + max.z()) / 2.0 + 0.5;

            // Uses the spawn's stored world, so this also moves players across worlds.
            Location target = new Location(data.getWorld(), cx, cy, cz);

            player.teleport(target);

            sender.sendMessage(prefix() + ChatColor.GREEN + "Teleported to spawn '"
                    + ChatColor.AQUA + data.getName() + ChatColor.GREEN + "'.");

            return true;
        }

        // Reached only when no branch above matched the first argument.
        sender.sendMessage(prefix() + ChatColor.RED + "Unknown sub-command. Use /spawn for help.");
        return true;
    }

    // --------------------------------------------------------
    // TAB COMPLETE
    // --------------------------------------------------------
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {

        // No filtering by the partly typed word happens here; every candidate for the position is
        // returned.
        List<String> suggestions = new ArrayList<>();

        // First word: all six subcommand names.
        if (args.length == 1) {
            suggestions.addAll(List.of("list", "set", "remove", "info", "radius", "tp"));
        }

        else if (args.length == 2) {

            String sub = args[0].toLowerCase();

            // Only subcommands that take an existing spawn suggest names; set gets none, as it
            // takes a new name.
            if (sub.equals("remove") ||
                    sub.equals("info") ||
                    sub.equals("radius") ||
                    sub.equals("tp")) {

                for (SpawnData data : plugin.getSpawnManager().getAllSpawns()) {
                    // Offers names with their original case; command lookup ignores case anyway.
                    suggestions.add(data.getName());
                }
            }
        }

        else if (args.length == 3 && args[0].equalsIgnoreCase("radius")) {
            // A placeholder hint, not a real value.
            suggestions.add("<value>");
        }

        // Empty list for any other position, such as a fourth word.
        return suggestions;
    }
}
