// Stand-in for Minecraft 1.20.1's Resource.
package net.minecraft.server.packs.resources;

public record Resource(String m_215506_) {}
