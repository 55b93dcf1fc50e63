// Stand-in for Minecraft 1.21.1's RegistryWrapper (class_7225); its WrapperLookup (class_7874) is the registry access handed to NBT and recipes.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
