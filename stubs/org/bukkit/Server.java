// Stand-in for the Paper server, which no registry here serves: it loads the plug-in from plugin.yml
// as a server does and turns console lines (listed in the README) into commands and events.
package org.bukkit;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Loads and enables the plug-in that plugin.yml names, its data folder under pluginsFolder. */
    public Server(File pluginsFolder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        for (String world : List.of("world", "world_nether"))
            worlds.put(world, () -> world);
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
            commands.put((String) command, new PluginCommand((String) command));
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), logger, commands);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine())
            server.line(line);
        server.disable();
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void disable() {
        // Only calls onDisable; Paper also unregisters the plug-in's listeners, which stay
        // registered here.
        plugin.onDisable();
    }

    /** Handles one console line; one that it cannot read gets a one-line error. */
    public void line(String line) {
        // Split on single spaces, keeping a trailing empty word, as the game does.
        String[] w = line.split(" ", -1);
        try {
            World world = worlds.get("world");
            Event event = switch (w[0]) {
                case "op" -> {
                    player(w[1]).setOp(true);
                    yield null;
                }
                case "flow" -> new BlockFromToEvent(block(world, w, 1), block(world, w, 4));
                case "explode" -> {
                    List<Block> blocks = new ArrayList<>();
                    for (int i = 4; i + 2 < w.length; i += 3)
                        blocks.add(block(world, w, i));
                    yield new EntityExplodeEvent(null, at(world, w, 1), blocks);
                }
                case "mob" -> {
                    Player victim = player(w[2]);
                    LivingEntity mob = victim::getLocation;
                    yield new EntityDamageByEntityEvent(mob, victim, DamageCause.ENTITY_ATTACK);
                }
                default -> byPlayer(w);
            };
            if (event == null)
                return;
            pluginManager.callEvent(event);
            // Prints each event's verdict after the listeners run, which Paper never does; the
            // tests read these lines.
            out.println(event.getEventName() + (event.isCancelled() ? " cancelled" : " allowed"));
            if (event instanceof PlayerMoveEvent move && !move.isCancelled())
                move.getPlayer().setLocation(move.getTo());
            if (event instanceof EntityExplodeEvent explode)
                out.println("blocks left: " + explode.blockList().stream().map(Block::getLocation).toList());
        } catch (Exception e) {
            out.println("Cannot read '" + line + "': " + e);
        }
    }

    private Event byPlayer(String[] w) {
        if (w[1].equals("tab") || w[1].startsWith("/") && !w[1].startsWith("//")) {
            command(w[0].equals("console") ? console : player(w[0]), w);
            return null;
        }
        Player p = player(w[0]);
        World world = p.getLocation().getWorld();
        return switch (w[1]) {
            case "//pos1", "//pos2" -> {
                select(p, w[1].endsWith("1") ? 0 : 1);
                yield null;
            }
            case "move" -> new PlayerMoveEvent(p, p.getLocation(),
                    at(w.length > 5 ? Objects.requireNonNull(worlds.get(w[5]), "no world " + w[5]) : world, w, 2));
            case "break" -> new BlockBreakEvent(block(world, w, 2), p);
            case "place" -> new BlockPlaceEvent(block(world, w, 2), p);
            case "fill" -> new PlayerBucketFillEvent(p, block(world, w, 2));
            case "empty" -> new PlayerBucketEmptyEvent(p, block(world, w, 2));
            case "drop" -> new PlayerDropItemEvent(p);
            case "pearl" -> new ProjectileLaunchEvent(new EnderPearl(p.getLocation(), p));
            case "hit" -> new EntityDamageByEntityEvent(p, player(w[2]), DamageCause.ENTITY_ATTACK);
            case "hurt" -> new EntityDamageEvent(p, DamageCause.valueOf(w[2]));
            default -> throw new IllegalArgumentException("unknown action " + w[1]);
        };
    }

    /** "NAME /cmd args" runs the command, "NAME tab /cmd args" prints its completions. */
    private void command(CommandSender sender, String[] w) {
        boolean tab = w[1].equals("tab");
        String label = w[tab ? 2 : 1].substring(1);
        String[] args = Arrays.copyOfRange(w, tab ? 3 : 2, w.length);
        PluginCommand command = commands.get(label);
        if (command == null)
            out.println("Unknown command: " + label);
        else if (tab)
            out.println("completions: " + command.tabComplete(sender, label, args));
        else
            command.execute(sender, label, args);
    }

    /** WorldEdit's //pos1 and //pos2: a selection corner at the player's block. */
    private void select(Player p, int corner) {
        Location loc = p.getLocation();
        BlockVector3 position = BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(p))
                .setCorner(corner, BukkitAdapter.adapt(loc.getWorld()), position);
        p.sendMessage((corner == 0 ? "First" : "Second") + " position set to " + position);
    }

    private Player player(String name) {
        // Any name becomes a player on first use, at world 0.5 64 0.5, whereas Paper makes players
        // only when they log in.
        return players.computeIfAbsent(name, n -> new Player(n, new Location(worlds.get("world"), 0.5, 64, 0.5), out));
    }

    private static Location at(World world, String[] w, int i) {
        return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    private static Block block(World world, String[] w, int i) {
        Location loc = at(world, w, i);
        return () -> loc;
    }
}
