/*
 * Drives the spawn plug-in through the Server class with console lines and checks three kinds of
 * output: messages to players and console, the text of spawns.yml, and each event's cancelled or
 * allowed verdict. Before each test, start makes a new Server over a fresh temp folder, then has
 * op a select the hub box and step out of it. run clears the shared buffer first, so each check
 * reads only its own lines' output.
 */
package spawn;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server, fed console lines as a user types them. */
class SpawnProtectTest {

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    /**
     * Read before the setup lines run, because run resets out and would lose the load messages.
     */
    private String started;

    @BeforeEach
    void start() throws Exception {
        out.reset();
        server = new Server(dir, new PrintStream(out, true, UTF_8));
        started = out.toString(UTF_8);
        // hub: x 10..13, y 64..70, z 10..12 in "world", corners set largest first; "a" is op.
        run("op a", "a move 13 70 12", "a //pos1", "a move 10 64 10", "a //pos2", "a /spawn set hub", "a move 0 64 0");
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines)
            server.line(line);
        return out.toString(UTF_8);
    }

    /** The last line that the server printed for this console line: an event's verdict. */
    private String last(String line) {
        String[] printed = run(line).split("\n");
        return printed[printed.length - 1];
    }

    private String spawnsYml() throws Exception {
        // The Server names the plug-in's folder after the name in plugin.yml, so this path holds
        // only while that name is SpawnProtect.
        return Files.readString(new File(dir, "SpawnProtect/spawns.yml").toPath());
    }

    @Test
    void enableLoadsAndDisableSavesSoSpawnsOutliveARestart() throws Exception {
        assertTrue(started.contains("Loaded 0 spawns."));
        // my.hub has a dot in its name, so the restart checks that it survives saving and loading
        // as one name.
        run("a /spawn radius hub 2", "a /spawn set my.hub");
        Path yml = new File(dir, "SpawnProtect/spawns.yml").toPath();
        Files.delete(yml);
        server.disable();
        // The file was deleted before disable, so its content comes from onDisable; the appended
        // entry names a world the server lacks and must be skipped while both good spawns load.
        Files.writeString(yml, "Gone:\n  world: nowhere\n", StandardOpenOption.APPEND);
        // A second start replays the setup on the same folder; its /spawn set hub meets the loaded
        // hub and fails, so info below still shows radius 2.0.
        start();
        assertTrue(started.contains("Could not deserialize spawn: Gone"));
        assertTrue(started.contains("Loaded 2 spawns."), started);
        assertTrue(run("a /spawn info my.hub").contains("Spawn Info: my.hub"));
        String info = run("a /spawn info HUB");
        assertTrue(info.contains("Spawn Info: hub") && info.contains("World: §fworld")
                && info.contains("Min: §f(10, 64, 10)") && info.contains("Max: §f(13, 70, 12)")
                && info.contains("Radius buffer: §f2.0"), info);
    }

    @Test
    void usageAndUnknownSubCommand() {
        assertTrue(run("a /spawn").contains("Usage: /spawn <list|set|remove|info|radius|tp>"));
        assertTrue(run("a /spawn fly").contains("Unknown sub-command"));
    }

    @Test
    void setMakesASpawnFromTheSelectionAndRefusesWhatItMust() throws Exception {
        assertTrue(spawnsYml().contains("hub:"));
        // b was never made op, so it lacks spawn.set.
        assertTrue(run("b /spawn set x").contains("You don't have permission (spawn.set)"));
        assertTrue(run("console /spawn set x").contains("Only players can use this command."));
        assertTrue(run("a /spawn set").contains("Usage: /spawn set <name>"));
        assertTrue(run("a /spawn set HUB").contains("already exists"));
        // c has only a first corner, so the selection is incomplete.
        assertTrue(run("op c", "c //pos1", "c /spawn set x").contains("No WorldEdit region selected!"));
        // The second corner lies in world_nether and the first in world, so there is still no
        // region; the next pos1 puts both corners in world_nether.
        assertTrue(run("c move 5 64 5 world_nether", "c //pos2", "c /spawn set x").contains("No WorldEdit region"));
        assertTrue(run("c //pos1", "c /spawn set x").contains("created from your selection"));
        assertTrue(run("a /spawn list").contains("x§7 [world_nether]"));
    }

    @Test
    void listRemoveAndTabCompletion() throws Exception {
        assertTrue(run("a /spawn list").contains("hub§7 [world]"));
        // The line ends in a space, so the kept trailing empty word makes args a single empty
        // string.
        assertEquals("completions: [list, set, remove, info, radius, tp]", last("a tab /spawn "));
        assertEquals("completions: [hub]", last("a tab /spawn tp "));
        assertEquals("completions: []", last("a tab /spawn set "));
        assertEquals("completions: [<value>]", last("a tab /spawn radius hub "));
        assertTrue(run("a /spawn remove HUB").contains("removed"));
        assertFalse(spawnsYml().contains("hub"));
        assertTrue(run("a /spawn remove hub").contains("No spawn with that name."));
        assertTrue(run("a /spawn list").contains("(none)"));
    }

    @Test
    void radiusRefusesBadValuesAndGrowsTheProtectedArea() throws Exception {
        assertTrue(run("a /spawn radius hub ten").contains("Invalid number."));
        assertTrue(run("a /spawn radius hub -1").contains("Radius must be >= 0."));
        assertTrue(run("a /spawn radius nope 1").contains("Spawn not found."));
        // A block's coordinates span [min, max + 1): x 13 is inside, 14 and 9 are not until radius 2.
        String[] breaks = {"13 64 12", "14 64 12", "9 64 12", "13 71 12", "10 64 13"};
        // At radius 0 only x 13 is in: x 14 equals max + 1, x 9 is under min 10, y 71 equals 70 +
        // 1 and z 13 equals 12 + 1.
        for (String block : breaks)
            assertEquals(block.startsWith("13 64") ? "BlockBreakEvent cancelled" : "BlockBreakEvent allowed",
                    last("b break " + block), block);
        assertTrue(run("a /spawn radius hub 2").contains("set to §f2.0"));
        assertTrue(spawnsYml().contains("radius: 2.0"));
        // At radius 2 the spans are 8 <= x < 16 and 62 <= y < 73, so 15, 8 and 72 are in, while
        // 16, 7 and 73 are out.
        for (String block : new String[] {"15 64 12", "8 64 12", "13 72 12"})
            assertEquals("BlockBreakEvent cancelled", last("b break " + block), block);
        for (String block : new String[] {"16 64 12", "7 64 12", "13 73 12"})
            assertEquals("BlockBreakEvent allowed", last("b break " + block), block);
    }

    @Test
    void tpGoesToTheCentreInTheSpawnsWorldForPlayersOnly() {
        assertTrue(run("console /spawn tp hub").contains("Only players can be teleported."));
        assertTrue(run("b /spawn tp hub").contains("You don't have permission (spawn.tp)"));
        // a stands in world_nether, so the teleport also changes worlds; 12.0 and 11.5 are (min +
        // max) / 2 + 0.5 on x and z, and 67.0 is (64 + 70) / 2 on y.
        String tp = run("a move 0 64 0 world_nether", "a /spawn tp hub");
        assertTrue(tp.contains("teleport world 12.0 67.0 11.5") && tp.contains("Teleported to spawn"), tp);
    }

    @Test
    void blocksBucketsDropsAndPearlsInsideAreCancelled() {
        assertTrue(run("b break 12 64 12").contains("You cannot break blocks"));
        assertEquals("BlockPlaceEvent cancelled", last("b place 12 64 12"));
        assertEquals("PlayerBucketFillEvent cancelled", last("b fill 12 64 12"));
        assertEquals("PlayerBucketEmptyEvent cancelled", last("b empty 12 64 12"));
        assertEquals("PlayerBucketEmptyEvent allowed", last("b empty 30 64 12"));
        run("b move 11 64 11 world_nether");
        assertEquals("PlayerDropItemEvent allowed", last("b drop"));
        assertEquals("ProjectileLaunchEvent allowed", last("b pearl"));
        run("b move 11 64 11 world");
        assertEquals("PlayerDropItemEvent cancelled", last("b drop"));
        assertEquals("ProjectileLaunchEvent cancelled", last("b pearl"));
    }

    @Test
    void liquidFlowAndExplosions() {
        // A one-block spawn named other at 20 64 20, so flow and blasts between two spawns can be
        // tried.
        run("a move 20 64 20", "a //pos1", "a //pos2", "a /spawn set other");
        // Flow with both ends in hub stands; flow out of hub, into hub, or from hub into other is
        // refused, and flow wholly outside is allowed.
        assertEquals("BlockFromToEvent allowed", last("flow 12 64 12 13 64 12"));
        assertEquals("BlockFromToEvent cancelled", last("flow 13 64 12 14 64 12"));
        assertEquals("BlockFromToEvent cancelled", last("flow 14 64 12 13 64 12"));
        assertEquals("BlockFromToEvent cancelled", last("flow 13 64 12 20 64 20"));
        assertEquals("BlockFromToEvent allowed", last("flow 30 64 30 31 64 30"));
        assertTrue(run("explode 12 64 12 30 64 30").contains("EntityExplodeEvent cancelled"));
        // The blast is centred outside, so only the blocks that lie in a spawn are removed: 12 64
        // 12 in hub and 20 64 20 in other go, and 30 64 30 stays.
        assertEquals("blocks left: [world 30.0 64.0 30.0]", last("explode 30 64 31 12 64 12 30 64 30 20 64 20"));
    }

    @Test
    void playersInsideAreSparedFromLivingAttackersOutsideTheirSpawn() {
        // b stands inside hub, a stands in other, and c starts at 0.5 64 0.5, outside every spawn.
        run("a move 20 64 20", "a //pos1", "a //pos2", "a /spawn set other", "b move 12 64 12");
        // The mob line puts its attacker at b's own location, inside hub, and the hit is still
        // refused.
        assertTrue(run("mob hit b").contains("You are protected"));
        assertEquals("EntityDamageByEntityEvent cancelled", last("c hit b"));
        assertEquals("EntityDamageByEntityEvent cancelled", last("a hit b"));
        run("c move 11 64 11");
        assertEquals("EntityDamageByEntityEvent allowed", last("c hit b"));
        for (String cause : new String[] {"FALL", "PROJECTILE", "VOID", "SUICIDE", "CUSTOM"})
            assertEquals("EntityDamageEvent allowed", last("b hurt " + cause), cause);
    }

    @Test
    void walkingInHealsFeedsAndGreetsOnce() {
        // Radius 1 makes hub start at x and z 9, so the move to 9 64 9 enters it.
        run("a /spawn radius hub 1");
        String in = run("b move 9 64 9");
        assertTrue(in.contains("[b] health 20.0") && in.contains("[b] food 20")
                && in.contains("title §6Welcome to Spawn / §ehub")
                && in.contains("action bar §bSpawn: §fhub§b | World: §fworld§b | Radius: §f1.0")
                && in.contains("sound ENTITY_PLAYER_LEVELUP"), in);
        assertFalse(run("b move 11 64 11").contains("title"));
    }
}
