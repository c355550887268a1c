// Stand-in for Forge 47's ModContainer, standing as its own mod info.
package net.minecraftforge.fml;

public record ModContainer(String getDisplayName) {
    public ModContainer getModInfo() { return this; }
}
