// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): the client, the block it looks at, its screen,
// and the player that is its end of the connection to the integrated server.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public final class_327 field_1772 = new class_327();
    public final class_3222 serverPlayer;
    public class_239 field_1765;
    public class_465<?> field_1755;

    public class_310(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void method_1507(class_465<?> screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25426();
        }
    }
}
