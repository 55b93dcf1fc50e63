// Stand-in for Minecraft 1.21.1's MinecraftServer: runs the tasks handed to it, here at once.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) {
        task.run();
    }
}
