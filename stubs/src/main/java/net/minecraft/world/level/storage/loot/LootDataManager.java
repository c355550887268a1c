// Stand-in for Minecraft 1.20.1's LootDataManager, f_278415_ as the access transformer makes it.
package net.minecraft.world.level.storage.loot;

import java.util.Collection;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    public Map<LootDataId<?>, ?> f_278415_ = Map.of();

    @SuppressWarnings("unchecked")
    public <T> T m_278667_(LootDataId<T> id) { return (T) f_278415_.get(id); }

    public LootTable m_278676_(ResourceLocation id) {
        LootTable table = m_278667_(new LootDataId<>(LootDataType.f_278413_, id));
        return table == null ? LootTable.f_79105_ : table;
    }

    public Collection<ResourceLocation> m_278706_(LootDataType<?> type) {
        return f_278415_.keySet().stream().filter(id -> id.type() == type).map(LootDataId::location).toList();
    }
}
