package dev.lorveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lorveno.compat.ClientLoot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeresources.jei.JEIConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootDataId;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModTest {
    /**
     * Sets the per-chunk chance to 1.0, the highest value the config keeps, as the 5.0 case below
     * shows.
     */
    private static final String CHANCE = "[generation]\nchancePerChunk = 1.0\n";
    /**
     * Pairs of path and JSON for the test datapack: a holds an apple, b references a, c is an
     * entity table, and back references the mod's own loot table.
     */
    private static final String[] PACK = { "chests/a", chest(pool(item("apple"))), "chests/b", chest(pool(ref("test:chests/a"))),
            "entities/c", "{\"type\":\"minecraft:entity\"}", "chests/back", chest(pool(ref(LorveNo.LOOT.toString()))) };
    private Path game;
    private Main host;

    /**
     * Files are written before the previous host is stopped and the new one starts. Seed 0 and
     * chunk radius 3 give a 7 by 7 chunk area per level. False starts a client with a local
     * player, which is what starts JEI.
     */
    private Main start(String config, String... tables) throws Exception {
        game = Files.createTempDirectory("game");
        if (config != null) write("config/ubiquitous_chests-common.toml", config);
        for (int i = 0; i < tables.length; i += 2) write("world/datapacks/test/data/test/loot_tables/" + tables[i] + ".json", tables[i + 1]);
        stop();
        return host = Main.start(game, 0, 3, false);
    }

    @AfterEach
    void stop() { if (host != null) host.stop(); }

    private void write(String file, String text) throws Exception {
        Files.createDirectories(game.resolve(file).getParent());
        Files.writeString(game.resolve(file), text);
    }

    private static String chest(String... pools) { return "{\"type\":\"minecraft:chest\",\"pools\":[" + String.join(",", pools) + "]}"; }

    private static String pool(String... entries) { return "{\"rolls\":1,\"entries\":[" + String.join(",", entries) + "]}"; }

    private static String item(String name) { return "{\"type\":\"minecraft:item\",\"name\":\"minecraft:" + name + "\"}"; }

    private static String ref(String name) { return "{\"type\":\"minecraft:loot_table\",\"name\":\"" + name + "\"}"; }

    private static String reference(int n, String table) {
        return "{\"name\":\"ubiquitous_chests:reference/" + n + "\",\"rolls\":1,\"entries\":[" + ref(table) + "]}";
    }

    /**
     * The mod's table as the server's loot manager holds it, as JSON for string matching.
     */
    private String loot() { return LootSync.GSON.toJson(host.server.m_278653_().m_278676_(LorveNo.LOOT)); }

    /**
     * Item IDs of every dungeon recipe JEI currently shows, in recipe order.
     */
    private List<String> shown() {
        return host.jei.shown(JEIConfig.DUNGEON_TYPE).stream().flatMap(recipe -> Main.items(recipe.entry().table()).stream()).toList();
    }

    @Test
    void loadingRegistersTheTypes() throws Exception {
        start(null);
        // Each lookup under the mod's ID must return the very instance the mod registered.
        assertSame(LorveNo.STRUCTURE.get(), Registry.of(Registries.f_256938_).m_7745_(new ResourceLocation(LorveNo.ID, "underground_chest")));
        assertSame(LorveNo.PIECE.get(), Registry.of(Registries.f_256786_).m_7745_(new ResourceLocation(LorveNo.ID, "chest")));
        assertSame(LorveNo.PLACEMENT.get(), Registry.of(Registries.f_256888_).m_7745_(new ResourceLocation(LorveNo.ID, "configured")));
    }

    @Test
    void configIsWrittenWhenMissingAndCorrectedWhenRead() throws Exception {
        start(null);
        // With no config file, a default one is written that includes this commented chance line
        // set to 0.02.
        assertTrue(Files.readString(game.resolve("config/ubiquitous_chests-common.toml")).contains("#Per-chunk attempt probability; unsuitable terrain is skipped.\n\tchancePerChunk = 0.02"));
        start("[generation]\nenabled = 1\nchancePerChunk = 5.0\nminDepth = 0\nblockedBiomes = [\"Bad Id\", \"#minecraft:is_ocean\"]\n"
                + "blockedDimensions = [\"#minecraft:x\"]\n");
        // Expected corrections: 1 becomes true, 5.0 is capped to 1.0 and depth 0 is raised to 1.
        // The malformed biome ID is dropped while the biome tag stays, and the dimension tag is
        // dropped.
        assertEquals(List.of(true, 1.0, 1, List.of("#minecraft:is_ocean"), List.of()), List.of(ChestConfig.ENABLED.get(),
                ChestConfig.CHANCE.get(), ChestConfig.MIN_DEPTH.get(), ChestConfig.BIOMES.get(), ChestConfig.DIMENSIONS.get()));
    }

    @Test
    void chestsArePlacedInTheirColumnBelowTheSurface() throws Exception {
        // Level 0 is the overworld, the first level the host creates.
        var overworld = start(CHANCE).levels.get(0);
        assertFalse(overworld.chests.isEmpty());
        overworld.chests.forEach((pos, table) -> {
            // Shifting by 4 turns block coordinates into chunk coordinates; for example, x 37 is
            // chunk 2. The chest must sit in the column chestColumn picks for its chunk.
            assertEquals(ChestPlacement.chestColumn(new ChunkPos(pos.x() >> 4, pos.z() >> 4)), new BlockPos(pos.x(), 0, pos.z()));
            // Depth counts down from the generator's surface height in this column; for example,
            // surface 70 and y 40 give 30, which falls inside the accepted 8 to 48.
            int depth = overworld.generator.m_223235_(pos.x(), pos.z(), Heightmap.Types.OCEAN_FLOOR_WG, overworld, null) - pos.y();
            var column = overworld.generator.m_214184_(pos.x(), pos.z(), overworld, null);
            var state = column.m_183556_(pos.y());
            // The chest block and the blocks directly above and below must all pass these checks;
            // pos::toString names the failing position.
            assertTrue(depth >= 8 && depth <= 48 && state.m_60819_().m_76178_() && !state.m_60713_(Blocks.f_50752_) && state.m_280296_()
                    && column.m_183556_(pos.y() - 1).m_280296_() && column.m_183556_(pos.y() + 1).m_280296_(), pos::toString);
            assertEquals(LorveNo.LOOT, table);
        });
    }

    @Test
    void locateAnswersTheColumnOfAPlacedChest() throws Exception {
        // With chance 0.2 only some chunks get a chest, so locate has to search. Only x and z are
        // compared because locate answers a column.
        BlockPos column = start("[generation]\nchancePerChunk = 0.2\n").locate();
        assertTrue(host.levels.get(0).chests.keySet().stream().anyMatch(pos -> pos.x() == column.x() && pos.z() == column.z()));
    }

    /**
     * Starts a fresh host and returns the chest map of the level at that index: 0 is the
     * overworld, 1 the nether.
     */
    private Map<BlockPos, ResourceLocation> chests(String config, int level) throws Exception { return start(config).levels.get(level).chests; }

    private List<String> biomes(String config) throws Exception {
        // Biome lookups take quarter coordinates, so each block coordinate is shifted by 2.
        return chests(config, 0).keySet().stream().map(pos -> host.levels.get(0).biomes.m_203407_(pos.x() >> 2, pos.y() >> 2, pos.z() >> 2, null)
                .m_203543_().get().m_135782_().m_135815_()).distinct().sorted().toList();
    }

    @Test
    void configKeepsChestsOut() throws Exception {
        assertTrue(chests(CHANCE + "enabled = false\n", 0).isEmpty());
        assertTrue(chests("[generation]\nchancePerChunk = 0.0\n", 0).isEmpty());
        // Blocking the nether by ID empties level 1, while the overworld of that same host still
        // gets chests.
        assertTrue(chests(CHANCE + "blockedDimensions = [\"minecraft:the_nether\"]\n", 1).isEmpty());
        assertFalse(host.levels.get(0).chests.isEmpty());
        String deep = CHANCE + "minDepth = 40\nmaxDepth = 100\n";
        assertEquals(List.of("deep_dark", "ocean", "plains"), biomes(deep));
        // Blocking the ocean tag and the deep_dark ID leaves only plains.
        assertEquals(List.of("plains"), biomes(deep + "blockedBiomes = [\"#minecraft:is_ocean\", \"minecraft:deep_dark\"]\n"));
        // A reversed depth range must place exactly the same chests as the ordered one.
        assertEquals(chests(CHANCE + "minDepth = 48\nmaxDepth = 8\n", 0), chests(CHANCE + "minDepth = 8\nmaxDepth = 48\n", 0));
    }

    @Test
    void itemsBecomeOnePoolOfWeightedCounts() throws Exception {
        start(null);
        assertEquals(12, Main.items(host.server.m_278653_().m_278676_(LorveNo.LOOT)).size());
        // Default iron ingot entry: weight 30 with a uniform count of 2 to 8.
        assertTrue(loot().contains("iron_ingot\",\"weight\":30,\"functions\":[{\"function\":\"minecraft:set_count\",\"count\":{\"type\":\"minecraft:uniform\",\"min\":2.0,\"max\":8.0}}]}"));
        // All items share one pool, rolled a uniform 3 to 7 times; with no tables appended, it is
        // the last pool.
        assertTrue(loot().endsWith("],\"rolls\":{\"type\":\"minecraft:uniform\",\"min\":3.0,\"max\":7.0}}]}"));
    }

    @Test
    void badItemsAreSkippedAndReversedRollsSwapped() throws Exception {
        // Of these seven entries only the bone one should survive. The others have only three
        // fields, an unregistered item, air, or numbers the config rejects.
        start("[loot]\nminRolls = 5\nmaxRolls = 2\nitems = [\"minecraft:stick|1|1\", \"minecraft:nope|1|1|1\", \"minecraft:air|1|1|1\","
                + " \"minecraft:stick|0|1|1\", \"minecraft:stick|1|1|65\", \"minecraft:stick|1|3|2\", \"minecraft:bone|2|1|3\"]\n");
        assertEquals(List.of("minecraft:bone"), Main.items(host.server.m_278653_().m_278676_(LorveNo.LOOT)));
        // Rolls given as 5 then 2 come out swapped as 2 to 5.
        assertTrue(loot().endsWith("\"rolls\":{\"type\":\"minecraft:uniform\",\"min\":2.0,\"max\":5.0}}]}"));
        // When no item survives, the table has no pools and serializes as its type alone.
        start("[loot]\nitems = [\"minecraft:air|1|1|1\"]\n");
        assertEquals("{\"type\":\"minecraft:chest\"}", loot());
    }

    @Test
    void lootTablesAreAppendedOnceEachAndBadOnesSkipped() throws Exception {
        // The list repeats a with padding, then adds an invalid ID, a missing table, an entity
        // table, a table referencing the mod's table, the mod's table itself, and b.
        start("[loot]\nlootTables = [\"test:chests/a\", \" test:chests/a \", \"Bad Id\", \"test:missing\", \"test:entities/c\", \"test:chests/back\","
                + " \"ubiquitous_chests:chests/underground_chest\", \"test:chests/b\"]\n", PACK);
        // Only a and b are appended, once each and in list order, as pools named reference/1 and
        // reference/2 after the item pool.
        assertTrue(loot().endsWith("7.0}}," + reference(1, "test:chests/a") + "," + reference(2, "test:chests/b") + "]}"));
    }

    @Test
    void catalogListsTablesAndIsRewrittenOnReload() throws Exception {
        start(null, PACK);
        Path catalog = game.resolve("config/ubiquitous_chests/loot-tables.txt");
        // Each catalog line gives ID, table type, compatibility and pack, grouped under a header
        // per source; the entity table is listed as incompatible.
        assertTrue(Files.readString(catalog).contains("\n[Datapack / custom namespace / test]\ntest:chests/a | minecraft:chest | compatible | file/test\n"));
        assertTrue(Files.readString(catalog).contains("\ntest:entities/c | minecraft:entity | incompatible | file/test\n\n[ubiquitous_chests / ubiquitous_chests]\n"));
        // A table added after start must appear in the catalog once reload rewrites it.
        write("world/datapacks/test/data/test/loot_tables/chests/new.json", chest());
        host.reload();
        assertTrue(Files.readString(catalog).contains("test:chests/new | minecraft:chest | compatible | file/test\n"));
    }

    @Test
    void jeiShowsThePreviewUntilLogout() throws Exception {
        start("[loot]\nitems = [\"minecraft:stick|1|1|1\"]\nlootTables = [\"test:chests/b\"]\n", PACK);
        // The configured stick comes first, then a's apple, reached through b.
        assertEquals(List.of("minecraft:stick", "minecraft:apple"), shown());
        // Changing a's file and reloading must refresh the preview through b.
        write("world/datapacks/test/data/test/loot_tables/chests/a.json", chest(pool(item("bone"))));
        host.reload();
        assertEquals(List.of("minecraft:stick", "minecraft:bone"), shown());
        // Stopping posts the client logout, after which JEI shows nothing and the client keeps no
        // table.
        host.stop();
        assertEquals(List.of(), shown());
        assertNull(ClientLoot.table());
    }

    @Test
    void previewDropsReferencePoolsAndInlinesDepthFirstUntilACycle() {
        Map<LootDataId<?>, Object> tables = new HashMap<>();
        // Mod table: a pool referencing test:a, then a stick pool. Table a: a pool referencing b,
        // then an apple pool. Table b: a pool referencing a again beside a bone.
        Map.of(LorveNo.LOOT.toString(), chest(pool(ref("test:a")), pool(item("stick"))), "test:a", chest(pool(ref("test:b")), pool(item("apple"))),
                "test:b", chest(pool(ref("test:a"), item("bone")))).forEach((id, json) -> tables.put(new LootDataId<>(LootDataType.f_278413_,
                        new ResourceLocation(id)), LootSync.GSON.fromJson(json, LootTable.class)));
        var loot = new LootDataManager();
        loot.f_278415_ = tables;
        // The preview is built straight from the manager, without a server, and parsed back into a
        // table.
        var preview = LootSync.GSON.fromJson(JerLootView.serialize(loot), LootTable.class);
        // Depth-first inlining gives bone from b, then apple from a, then stick; b's reference
        // back to a is not followed.
        assertEquals(List.of("minecraft:bone", "minecraft:apple", "minecraft:stick"), Main.items(preview));
    }

    @Test
    void aPreviewOverThePacketLimitArrivesEmpty() throws Exception {
        // 25000 apple entries make the preview too large to send.
        start("[loot]\nlootTables = [\"test:chests/big\"]\n", "chests/big", chest(pool(String.join(",", Collections.nCopies(25000, item("apple"))))));
        assertEquals("{\"type\":\"minecraft:chest\"}", LootSync.GSON.toJson(ClientLoot.table()));
        // The server's table still appends the big table as reference/1, though the client got an
        // empty one.
        assertTrue(loot().endsWith(reference(1, "test:chests/big") + "]}"));
    }
}
