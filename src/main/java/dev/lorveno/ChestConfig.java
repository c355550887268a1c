/*
 * Builds a Forge config spec once, in a static initializer, with a "generation" section (toggle,
 * per-chunk chance, depth band, biome and dimension blocklists) and a "loot" section (roll range,
 * item entry strings, extra table IDs). The public values are read at use time by the placement,
 * structure and loot code. SPEC is assembled only after both sections have been popped, so every
 * value is part of it.
 */
package dev.lorveno;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public final class ChestConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.DoubleValue CHANCE;
    public static final ForgeConfigSpec.IntValue MIN_DEPTH;
    public static final ForgeConfigSpec.IntValue MAX_DEPTH;
    public static final ForgeConfigSpec.IntValue MIN_ROLLS;
    public static final ForgeConfigSpec.IntValue MAX_ROLLS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BIOMES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSIONS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TABLES;

    static {
        // The builder depends on order: each define goes into the section pushed most recently, so
        // the generation values must come before the pop and push of "loot".
        var b = new ForgeConfigSpec.Builder();
        b.comment("随处可见的宝箱 / Ubiquitous Chests. 修改后重启游戏或服务器。仅影响新生成区块。",
              "Restart after editing. World generation changes affect new chunks only.").push("generation");
        ENABLED = b.comment("是否启用自然生成 / Enable natural generation").define("enabled", true);
        CHANCE = b.comment("每个区块尝试生成的概率，0~1；0.02 = 2%。地形不合适时跳过。",
                "Per-chunk attempt probability; unsuitable terrain is skipped.")
                .defineInRange("chancePerChunk", 0.02D, 0D, 1D);
        MIN_DEPTH = b.comment("距离地表的最小深度（含），海洋以海床为地表 / Minimum depth below terrain")
                .defineInRange("minDepth", 8, 1, 2048);
        MAX_DEPTH = b.comment("距离地表的最大深度（含）；最小值大于最大值时自动交换 / Maximum depth")
                .defineInRange("maxDepth", 48, 1, 2048);
        // The validator runs on each list element. "#minecraft:x" is checked with the # removed,
        // so plain IDs and tag references both pass, and anything that is not a String fails.
        BIOMES = b.comment("禁止生成的群系 ID 或 #标签；同时检查地表和宝箱所在群系。空列表允许全部（包括模组群系）。",
                "Biome IDs or #tags; checks both surface and chest biomes.")
                .defineListAllowEmpty("blockedBiomes", List.of(), value -> value instanceof String s && validId(s));
        // A leading # is rejected here. Dimension entries are compared as exact ID strings against
        // the dimension's ResourceLocation, so only plain IDs can ever match.
        DIMENSIONS = b.comment("禁止生成的维度 ID。默认不禁止任何维度；例如 minecraft:the_nether。",
                "Blocked dimension IDs. Empty allows all dimensions with suitable terrain.")
                .defineListAllowEmpty("blockedDimensions", List.of(),
                value -> value instanceof String s && !s.startsWith("#") && validId(s));
        b.pop().push("loot");
        MIN_ROLLS = b.comment("每箱随机抽取次数下限 / Minimum weighted loot rolls").defineInRange("minRolls", 3, 0, 27);
        MAX_ROLLS = b.comment("每箱随机抽取次数上限；反向范围自动交换 / Maximum weighted loot rolls").defineInRange("maxRolls", 7, 0, 27);
        // Here the entries are only checked to be strings. The item|weight|min|max format and its
        // ranges are enforced when the loot table loads, where a bad line is logged and skipped.
        ITEMS = b.comment("格式：物品ID|权重|最小数量|最大数量。支持已安装模组的物品 ID。",
                "Format: item_id|weight|min_count|max_count. Weights 1..100000; counts 1..64.",
                "非法条目会跳过并在日志警告；items 和 lootTables 均为空时生成空箱。可重复抽中同种物品。")
                .defineListAllowEmpty("items", List.of(
                "minecraft:iron_ingot|30|2|8", "minecraft:gold_ingot|18|1|5",
                "minecraft:ender_pearl|8|1|3", "minecraft:obsidian|12|2|6",
                "minecraft:coal|20|4|12", "minecraft:bread|15|2|5",
                "minecraft:iron_pickaxe|5|1|1", "minecraft:iron_sword|5|1|1",
                "minecraft:iron_helmet|3|1|1", "minecraft:iron_chestplate|3|1|1",
                "minecraft:iron_leggings|3|1|1", "minecraft:iron_boots|3|1|1"), v -> v instanceof String);
        // As with items, elements are only required to be strings at this point.
        TABLES = b.comment("额外调用的普通战利品表 ID。每张表独立完整抽取一次，再与 items 合并；重复 ID 只调用一次。",
                "Additional loot table IDs, e.g. minecraft:chests/simple_dungeon. Each unique table is rolled once, in addition to items.",
                "只使用其它表时设置 items = []。minRolls/maxRolls 仅控制 items。",
                "无效、缺失或循环引用的表会跳过并警告。箱子只提供位置、幸运值及可选玩家上下文。",
                "可用表目录：config/ubiquitous_chests/loot-tables.txt（进入世界/服务器启动及 /reload 后生成）。")
                .defineListAllowEmpty("lootTables", List.of(), v -> v instanceof String);
        b.pop();
        // Built last, after the final pop, so both sections and all their values belong to SPEC.
        SPEC = b.build();
    }

    /**
     * Removes at most one leading # and accepts the string when m_135820_ returns non-null for the
     * rest. For example, "#foo:bar" is tested as "foo:bar".
     */
    private static boolean validId(String s) {
        return ResourceLocation.m_135820_((s.startsWith("#") ? s.substring(1) : s)) != null;
    }
}
