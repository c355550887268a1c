// Stand-in host: a small Minecraft server, with the local client of an integrated server, that loads the mod as
// FML does. Arguments: game directory, then optionally world seed, chunk radius and --server.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import jeresources.jei.JEIConfig;

import mezz.jei.Jei;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.LootDataId;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    private static final Gson GSON = Deserializers.m_78800_().create();
    private static final List<IModPlugin> JEI_PLUGINS = new ArrayList<>();
    private static String modId;
    private static Path modRoot;

    private final Path gameDir;
    private final long seed;
    private final boolean dedicated;
    private final Map<String, Path> packs = new LinkedHashMap<>();
    private final List<Holder.Reference<Biome>> biomes = new ArrayList<>();
    private final Map<Structure, StructurePlacement> structures = new LinkedHashMap<>();
    public final MinecraftServer server = new MinecraftServer();
    public final List<ServerLevel> levels = new ArrayList<>();
    public final Jei jei = new Jei(JEI_PLUGINS);

    private Main(Path gameDir, long seed, boolean dedicated) {
        this.gameDir = gameDir;
        this.seed = seed;
        this.dedicated = dedicated;
    }

    /**
     * The arguments here are a game directory, seed, chunk radius and --server, and the console
     * understands only reload, locate and stop. Minecraft's Main instead parses options such as
     * --nogui and runs a dedicated server that accepts any command.
     */
    public static void main(String[] args) throws Exception {
        List<String> arguments = new ArrayList<>(List.of(args));
        boolean dedicated = arguments.remove("--server");
        Main host = start(Path.of(arguments.get(0)), arguments.size() > 1 ? Long.parseLong(arguments.get(1)) : 0L,
                arguments.size() > 2 ? Integer.parseInt(arguments.get(2)) : 4, dedicated);
        var console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.trim().equals("reload")) host.reload();
            else System.out.println(line.trim().equals("locate") ? "Nearest chest column: " + host.locate() : "Commands: reload, locate, stop");
        }
        host.stop();
    }

    /** Loads the mod once per JVM, then starts a server: config, packs and loot, levels, chunks, the local player. */
    public static Main start(Path gameDir, long seed, int radius, boolean dedicated) throws Exception {
        loadMod(dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        FMLPaths.gameDir = gameDir;
        for (var config : ModLoadingContext.get().configs) config.spec().load(FMLPaths.CONFIGDIR.get().resolve(config.fileName()));
        Main host = new Main(gameDir, seed, dedicated);
        MinecraftServer.current = host.server;
        host.loadResources();
        var plains = host.biome("plains", "is_overworld");
        host.level("overworld", -64, 320, 63, plains, host.biome("ocean", "is_overworld", "is_ocean"), host.biome("deep_dark", "is_overworld"));
        var nether = host.biome("nether_wastes", "is_nether");
        host.level("the_nether", 0, 256, 32, nether, nether, nether);
        var end = host.biome("the_end", "is_end");
        host.level("the_end", 0, 256, 0, end, end, end);
        host.loadStructures();
        for (ServerLevel level : host.levels) host.generate(level, radius);
        if (!dedicated) host.login();
        return host;
    }

    /** FML: the mod found by its mods.toml, the classes beside it scanned, the mod constructed, registration fired. */
    private static void loadMod(Dist dist) throws Exception {
        if (modRoot != null) return;
        FMLEnvironment.dist = dist;
        var toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        modRoot = Path.of(toml.toURI()).getParent().getParent();
        Config mod = new TomlParser().parse(toml).<List<Config>>get("mods").get(0);
        modId = mod.get("modId");
        String name = mod.getOrElse("displayName", modId);
        ModList.get().mods.put(modId, new ModContainer(name));
        if (dist == Dist.CLIENT) for (String id : List.of("jei", "jeresources")) ModList.get().mods.put(id, new ModContainer(id));
        Class<?> modClass = null;
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String className = modRoot.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(className, false, Main.class.getClassLoader());
                var subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (type.isAnnotationPresent(Mod.class)) modClass = type;
                // Subscribers are registered on the Forge event bus only; FML registers each one
                // on the bus its annotation names, which may be the mod bus.
                if (subscriber != null && List.of(subscriber.value()).contains(dist)) MinecraftForge.EVENT_BUS.register(type);
                if (type.isAnnotationPresent(JeiPlugin.class) && dist == Dist.CLIENT)
                    JEI_PLUGINS.add((IModPlugin) type.getConstructor().newInstance());
            }
        }
        ModLoadingContext.get().modId = modId;
        modClass.getConstructor().newInstance();
        // A single RegisterEvent is posted here; Forge posts one for each registry.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
    }

    /** Packs, later ones on top; loot tables loaded into a new manager; then the reload listeners. */
    private void loadResources() throws IOException {
        packs.clear();
        packs.put("mod:" + modId, modRoot);
        Path datapacks = gameDir.resolve("world/datapacks");
        if (Files.isDirectory(datapacks)) try (Stream<Path> folders = Files.list(datapacks)) {
            folders.filter(Files::isDirectory).sorted().forEach(folder -> packs.put("file/" + folder.getFileName(), folder));
        }
        LootDataManager loot = new LootDataManager();
        var event = MinecraftForge.EVENT_BUS.post(new AddReloadListenerEvent(new ReloadableServerResources(loot), new ArrayList<>()));
        Map<LootDataId<?>, Object> tables = new HashMap<>();
        list("loot_tables").forEach((id, file) -> tables.put(new LootDataId<>(LootDataType.f_278413_, id),
                ForgeHooks.loadLootTable(GSON, id, read(file), false)));
        loot.f_278415_ = Map.copyOf(tables);
        event.listeners().forEach(listener -> listener.reload(this::resource));
        server.resources = event.getServerResources();
        for (ResourceLocation id : loot.m_278706_(LootDataType.f_278413_))
            if (id.m_135827_().equals(modId)) System.out.println("Loot table " + id + ": " + GSON.toJson(loot.m_278676_(id)));
    }

    /** Every JSON file under data/<namespace>/<folder>/ in the packs, by ID, the top pack's file winning. */
    private Map<ResourceLocation, Path> list(String folder) throws IOException {
        Map<ResourceLocation, Path> found = new LinkedHashMap<>();
        for (Path root : packs.values()) {
            Path data = root.resolve("data");
            if (Files.isDirectory(data)) try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.filter(file -> file.toString().endsWith(".json")).toList()) {
                    String[] path = data.relativize(file).toString().replace(File.separatorChar, '/').split("/", 2);
                    if (path[1].startsWith(folder + "/"))
                        found.put(new ResourceLocation(path[0], path[1].substring(folder.length() + 1, path[1].length() - 5)), file);
                }
            }
        }
        return found;
    }

    /** The top pack that holds the file of an ID. */
    private Optional<Resource> resource(ResourceLocation id) {
        return packs.keySet().stream().filter(pack -> Files.exists(file(pack, id))).reduce((below, above) -> above).map(Resource::new);
    }

    private Path file(String pack, ResourceLocation id) {
        return packs.get(pack).resolve("data/" + id.m_135827_() + "/" + id.m_135815_());
    }

    private JsonObject json(ResourceLocation id) {
        return resource(id).map(resource -> read(file(resource.m_215506_(), id))).orElse(null);
    }

    private static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Each structure set's placement and structures, decoded through the registered types' codecs. */
    private void loadStructures() throws IOException {
        for (Path file : list("worldgen/structure_set").values()) {
            JsonObject set = read(file), json = set.getAsJsonObject("placement");
            StructurePlacement placement = Registry.of(Registries.f_256888_).m_7745_(type(json)).codec().parse(json, this::biomes);
            for (JsonElement entry : set.getAsJsonArray("structures")) {
                var id = new ResourceLocation(entry.getAsJsonObject().get("structure").getAsString());
                json = json(new ResourceLocation(id.m_135827_(), "worldgen/structure/" + id.m_135815_() + ".json"));
                structures.put(Registry.of(Registries.f_256938_).m_7745_(type(json)).codec().parse(json, this::biomes), placement);
            }
        }
    }

    private static ResourceLocation type(JsonObject json) { return new ResourceLocation(json.get("type").getAsString()); }

    /** The biomes of an ID or #tag; a tag file in the packs adds its tag to the biomes that it lists. */
    private HolderSet<Biome> biomes(String entry) {
        if (!entry.startsWith("#"))
            return HolderSet.m_205800_(biomes.stream().filter(biome -> biome.key().m_135782_().equals(new ResourceLocation(entry))).toList());
        var id = new ResourceLocation(entry.substring(1));
        var tag = TagKey.m_203882_(Registries.f_256952_, id);
        JsonObject file = json(new ResourceLocation(id.m_135827_(), "tags/worldgen/biome/" + id.m_135815_() + ".json"));
        if (file != null) for (JsonElement value : file.getAsJsonArray("values"))
            biomes(value.getAsString()).m_203614_().forEach(biome -> ((Holder.Reference<Biome>) biome).tags().add(tag));
        return HolderSet.m_205800_(biomes.stream().filter(biome -> biome.m_203656_(tag)).toList());
    }

    /** A biome with its vanilla tags. */
    private Holder<Biome> biome(String name, String... tags) {
        var biome = new Holder.Reference<Biome>(new ResourceKey<>(Registries.f_256952_.m_135782_(), new ResourceLocation(name)), new HashSet<>());
        for (String tag : tags) biome.tags().add(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(tag)));
        biomes.add(biome);
        return biome;
    }

    /** A level whose biome is deep below y 0, ocean where its surface is below sea level, land elsewhere. */
    private void level(String name, int minY, int maxY, int seaLevel, Holder<Biome> land, Holder<Biome> ocean, Holder<Biome> deep) {
        ChunkGenerator generator = new ChunkGenerator(seaLevel);
        ServerLevel level = new ServerLevel(new ResourceLocation(name), minY, maxY, generator, new BiomeSource() {
            @Override public Holder<Biome> m_203407_(int x, int y, int z, RandomState sampler) {
                return y < 0 ? deep : generator.surface(x << 2, z << 2) < seaLevel ? ocean : land;
            }
        });
        levels.add(level);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    /** Placement, then structure, for one chunk: the generation stub of a chest there, if any. */
    private Optional<Structure.GenerationStub> find(Structure structure, ServerLevel level, ChunkPos chunk, WorldgenRandom random) {
        var state = level.m_7726_().m_214994_();
        if (!structures.get(structure).isStructureChunk(new ChunkGeneratorStructureState(state, seed), chunk.x(), chunk.z()))
            return Optional.empty();
        return structure.findValidGenerationPoint(new Structure.GenerationContext(level.generator, level.biomes, state, random, chunk, level));
    }

    private WorldgenRandom random(ChunkPos chunk) {
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        random.m_190058_(seed, chunk.x(), chunk.z(), 0);
        return random;
    }

    /** Each chunk within the radius: its pieces saved as tags, read back through their type, and placed. */
    private void generate(ServerLevel level, int radius) {
        for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
            var chunk = new ChunkPos(x, z);
            var random = random(chunk);
            for (Structure structure : structures.keySet()) find(structure, level, chunk, random).ifPresent(stub -> {
                var builder = new StructurePiecesBuilder();
                stub.generator().accept(builder);
                for (var piece : builder.pieces) {
                    var tag = piece.createTag(null);
                    Registry.of(Registries.f_256786_).m_7745_(new ResourceLocation((String) tag.get("id"))).load(null, tag)
                            .m_213694_(level, null, level.generator, random, null, chunk, stub.position());
                }
            });
        }
        var dimension = level.m_46472_().m_135782_();
        level.chests.forEach((pos, table) -> System.out.printf("Chest in %s, chunk %d %d, at %d %d %d, biome %s, loot table %s%n",
                dimension, pos.x() >> 4, pos.z() >> 4, pos.x(), pos.y(), pos.z(),
                level.biomes.m_203407_(pos.x() >> 2, pos.y() >> 2, pos.z() >> 2, null).m_203543_().get().m_135782_(), table));
        System.out.println(level.chests.size() + " chests in " + dimension);
    }

    /** The locate position of the nearest overworld chunk, ring by ring from 0,0, that has a chest. */
    public BlockPos locate() {
        for (int r = 0; r <= 64; r++) for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
            var chunk = new ChunkPos(x, z);
            if (Math.max(Math.abs(x), Math.abs(z)) == r) for (Structure structure : structures.keySet())
                if (find(structure, levels.get(0), chunk, random(chunk)).isPresent()) return structures.get(structure).m_227039_(chunk);
        }
        return null;
    }

    private void login() {
        var player = new ServerPlayer(server);
        server.players.players.add(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.players, player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        jei.start();
        printJei();
    }

    /** Packs and loot reloaded, datapacks synced to every player, and JEI restarted. */
    public void reload() throws IOException {
        loadResources();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.players, null));
        if (dedicated) return;
        jei.stop();
        jei.start();
        printJei();
    }

    public void stop() {
        if (!dedicated) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            printJei();
            jei.stop();
        }
        levels.forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
    }

    private void printJei() {
        var shown = jei.shown(JEIConfig.DUNGEON_TYPE);
        System.out.println("JEI shows " + shown.size() + " dungeon recipe(s)");
        shown.forEach(recipe -> System.out.println("  " + recipe.entry().name() + ": " + items(recipe.entry().table())));
    }

    /** The item IDs in a table. */
    public static List<String> items(LootTable table) { return items(GSON.toJsonTree(table)).toList(); }

    private static Stream<String> items(JsonElement json) {
        if (json.isJsonArray()) return json.getAsJsonArray().asList().stream().flatMap(Main::items);
        if (!json.isJsonObject()) return Stream.empty();
        var object = json.getAsJsonObject();
        return Stream.concat(object.has("type") && object.get("type").getAsString().equals("minecraft:item")
                ? Stream.of(object.get("name").getAsString()) : Stream.empty(), object.asMap().values().stream().flatMap(Main::items));
    }
}
