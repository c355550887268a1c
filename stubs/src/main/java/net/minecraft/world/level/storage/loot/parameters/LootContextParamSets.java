// Stand-in for Minecraft 1.20.1's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class LootContextParamSets {
    /**
     * Registers only four of Minecraft's sets, and names parameters by plain strings rather than
     * typed parameter objects.
     */
    private static final Map<ResourceLocation, LootContextParamSet> SETS = new HashMap<>();
    public static final LootContextParamSet f_81411_ = register("chest", Set.of("origin"), Set.of("this_entity"));

    static {
        register("empty", Set.of(), Set.of());
        register("entity", Set.of("this_entity", "origin", "damage_source"),
                Set.of("killer_entity", "direct_killer_entity", "last_damage_player"));
        register("generic", Set.of("this_entity", "last_damage_player", "damage_source", "killer_entity",
                "direct_killer_entity", "origin", "block_state", "block_entity", "tool", "explosion_radius"), Set.of());
    }

    private static LootContextParamSet register(String name, Set<String> required, Set<String> optional) {
        Set<String> allowed = new HashSet<>(required);
        allowed.addAll(optional);
        LootContextParamSet set = new LootContextParamSet(new ResourceLocation(name), required, allowed);
        SETS.put(set.name(), set);
        return set;
    }

    public static ResourceLocation m_81426_(LootContextParamSet set) { return set.name(); }

    public static LootContextParamSet get(String id) { return SETS.get(new ResourceLocation(id)); }
}
