// Stand-in for Forge 47's IModInfo.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getDisplayName();
}
