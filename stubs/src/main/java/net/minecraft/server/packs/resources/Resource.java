// Stand-in for Minecraft 1.20.1's Resource: the ID of the pack it comes from.
package net.minecraft.server.packs.resources;

public record Resource(String m_215506_) {}
