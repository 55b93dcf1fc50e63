/*
 * Registers both template payload types and applies client action requests on the server's
 * executor. A request must pass each check in turn: the player's world exists and accepts the
 * position, the block entity there is a crafter the player may use, and that crafter implements
 * TemplateCrafterAccess. Every state-changing action marks the crafter changed, pushes a block
 * update and replies with a sync packet; REQUEST_SYNC only replies. Slot enablement follows the
 * template: SAVE disables the empty template cells and CLEAR re-enables all nine.
 */
package com.vallatia.templatecrafter.network;

import com.vallatia.templatecrafter.api.TemplateCrafterAccess;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_8887;

public final class TemplateCrafterNetworking {
    private TemplateCrafterNetworking() {
    }

    public static void init() {
        PayloadTypeRegistry.playC2S().register(TemplateCrafterActionPayload.ID, TemplateCrafterActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TemplateCrafterSyncPayload.ID, TemplateCrafterSyncPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(TemplateCrafterActionPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_2338 pos = payload.pos();
                class_3222 player = context.player();

                if (player.method_37908() == null || !player.method_37908().method_22340(pos)) {
                    return;
                }

                class_2586 blockEntity = player.method_37908().method_8321(pos);
                if (!(blockEntity instanceof class_8887 crafter) || !crafter.method_5443(player)) {
                    return;
                }

                if (!(crafter instanceof TemplateCrafterAccess access)) {
                    return;
                }

                TemplateCrafterAction action = payload.getResolvedAction();
                if (action == null) {
                    return;
                }

                // SAVE applies slot states after the template is taken, because they are derived
                // from it; the limit actions leave slot states unchanged.
                switch (action) {
                    case SAVE -> {
                        access.templatecrafter$setTemplateFromCurrentInventory();
                        applyTemplateSlotStates(crafter, access);
                        markAndSync(player, pos, crafter, access);
                    }
                    case CLEAR -> {
                        access.templatecrafter$clearTemplate();
                        enableAllTemplateSlots(crafter);
                        markAndSync(player, pos, crafter, access);
                    }
                    case SET_LIMIT_1 -> {
                        access.templatecrafter$setSlotLimit(TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_1);
                        markAndSync(player, pos, crafter, access);
                    }
                    case SET_LIMIT_64 -> {
                        access.templatecrafter$setSlotLimit(TemplateCrafterAccess.TEMPLATECRAFTER_LIMIT_64);
                        markAndSync(player, pos, crafter, access);
                    }
                    case REQUEST_SYNC -> sendTemplateSync(player, pos, access);
                }
            });
        });
    }

    private static void markAndSync(class_3222 player, class_2338 pos, class_8887 crafter, TemplateCrafterAccess access) {
        crafter.method_5431();
        // The same state is passed as old and new, so the world is unchanged and the call only
        // pushes an update for this position to listeners.
        player.method_37908().method_8413(pos, crafter.method_11010(), crafter.method_11010(), 3);
        sendTemplateSync(player, pos, access);
    }

    /**
     * Slot i is enabled exactly when template entry i is non-empty; for example, a template with
     * items only in cells 0, 4 and 8 leaves the other six disabled.
     */
    private static void applyTemplateSlotStates(class_8887 crafter, TemplateCrafterAccess access) {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = access.templatecrafter$getTemplateStacks().get(i);
            boolean shouldEnable = !stack.method_7960();
            crafter.method_54480(i, shouldEnable);
        }
    }

    private static void enableAllTemplateSlots(class_8887 crafter) {
        for (int i = 0; i < 9; i++) {
            crafter.method_54480(i, true);
        }
    }

    private static void sendTemplateSync(class_3222 player, class_2338 pos, TemplateCrafterAccess access) {
        // Builds a fresh nine-entry list of count-1 copies with empty cells kept empty, so the
        // payload never holds the crafter's live stacks.
        class_2371<class_1799> copied = class_2371.method_10213(9, class_1799.field_8037);
        for (int i = 0; i < 9; i++) {
            class_1799 stack = access.templatecrafter$getTemplateStacks().get(i);
            copied.set(i, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
        }

        ServerPlayNetworking.send(player, TemplateCrafterSyncPayload.fromStacks(
            pos,
            copied,
            access.templatecrafter$getExpectedOutputStack(),
            access.templatecrafter$getSlotLimit()
        ));
    }
}
