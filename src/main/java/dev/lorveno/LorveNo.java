/*
 * Mod entry point. Its constructor attaches the three deferred registries to the mod event bus,
 * registers the common config, sets up the loot channel, and adds Forge listeners for level
 * tracking, loot configuration, the loot catalog and loot syncing. It also keeps DIMENSIONS
 * filled: the entry for a server level is put in when the level loads and removed when it unloads.
 */
package dev.lorveno;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers this mod's concrete world-generation types and normal Forge services.
 */
@Mod(LorveNo.ID)
public final class LorveNo {
    public static final String ID = "ubiquitous_chests";

    /** The mod's chest loot table; configured tables are appended to it on reload. */
    public static final ResourceLocation LOOT = new ResourceLocation(ID, "chests/underground_chest");

    /** Dimension IDs of loaded server levels, keyed by their random state and removed on unload. */
    public static final Map<RandomState, ResourceLocation> DIMENSIONS = new ConcurrentHashMap<>();

    /**
     * Each DeferredRegister holds entries under this mod's namespace until the constructor
     * attaches it to the mod bus, and the RegistryObjects below resolve only after that
     * registration has run.
     */
    private static final DeferredRegister<StructureType<?>> STRUCTURES = DeferredRegister.create(Registries.f_256938_, ID);
    private static final DeferredRegister<StructurePieceType> PIECES = DeferredRegister.create(Registries.f_256786_, ID);
    private static final DeferredRegister<StructurePlacementType<?>> PLACEMENTS =
            DeferredRegister.create(Registries.f_256888_, ID);

    public static final RegistryObject<StructureType<ChestStructure>> STRUCTURE =
            STRUCTURES.register("underground_chest", () -> () -> ChestStructure.CODEC);
    public static final RegistryObject<StructurePieceType> PIECE =
            PIECES.register("chest", () -> ChestPiece::new);
    public static final RegistryObject<StructurePlacementType<ChestPlacement>> PLACEMENT =
            PLACEMENTS.register("configured", () -> () -> ChestPlacement.CODEC);

    public LorveNo() {
        final IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        STRUCTURES.register(bus);
        PIECES.register(bus);
        PLACEMENTS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ChestConfig.SPEC);
        MinecraftForge.EVENT_BUS.addListener(this::levelLoad);
        MinecraftForge.EVENT_BUS.addListener(this::levelUnload);
        MinecraftForge.EVENT_BUS.addListener(ConfiguredLoot::load);
        MinecraftForge.EVENT_BUS.addListener(LootTableCatalog::register);
        // The channel message is registered at construction, before the sync and login listeners
        // that send through it are added.
        LootSync.register();
        MinecraftForge.EVENT_BUS.addListener(LootSync::sync);
        MinecraftForge.EVENT_BUS.addListener(LootSync::login);
    }

    private void levelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // The key is the object returned by level.m_7726_().m_214994_(). If two levels share
            // one key, the later load overwrites the earlier entry, and the first unload removes
            // it for both.
            DIMENSIONS.put(level.m_7726_().m_214994_(), level.m_46472_().m_135782_());
        }
    }

    private void levelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            DIMENSIONS.remove(level.m_7726_().m_214994_());
        }
    }
}
