// Stand-in for Forge 47's ModContainer.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public record ModContainer(IModInfo getModInfo) {}
