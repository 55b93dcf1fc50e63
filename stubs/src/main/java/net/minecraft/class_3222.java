// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222): a player in a world on a server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    private final class_1937 world;

    public class_3222(MinecraftServer server, class_1937 world) {
        this.server = server;
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }
}
