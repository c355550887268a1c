// Stand-in for Forge 47's FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public static Path gameDir;

    public Path get() { return gameDir.resolve("config"); }
}
