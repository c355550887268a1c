// Stand-in for Forge 47's RegisterEvent.
package net.minecraftforge.registries;

public class RegisterEvent {}
