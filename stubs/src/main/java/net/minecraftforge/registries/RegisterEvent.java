// Stand-in for Forge 47's RegisterEvent, fired on the mod bus.
package net.minecraftforge.registries;

public class RegisterEvent {}
