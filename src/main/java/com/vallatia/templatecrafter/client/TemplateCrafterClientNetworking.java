/*
 * Registers the client receiver for TemplateCrafterSyncPayload and copies each accepted payload
 * into TemplateCrafterClientState. A payload is accepted only when its position matches the
 * crafter the client is currently tracking.
 */
package com.vallatia.templatecrafter.client;

import com.vallatia.templatecrafter.api.TemplateCrafterClientState;
import com.vallatia.templatecrafter.network.TemplateCrafterSyncPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

public final class TemplateCrafterClientNetworking {
    private TemplateCrafterClientNetworking() {
    }

    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(TemplateCrafterSyncPayload.ID, (payload, context) -> {
            // The handler is handed to context.client().execute so that the static client state is
            // touched only on the client's own thread, not the network thread.
            context.client().execute(() -> {
                // Payloads for any other crafter are dropped, so the state keeps the values of the
                // crafter the client is tracking.
                if (!TemplateCrafterClientState.matchesCurrentCrafter(payload.pos())) {
                    return;
                }

                // Rebuilds all nine entries from payload.getStack before passing them on, because
                // setTemplate copies only indices 0 to 8.
                class_2371<class_1799> stacks = class_2371.method_10213(9, class_1799.field_8037);
                for (int i = 0; i < 9; ++i) {
                    stacks.set(i, payload.getStack(i));
                }
                TemplateCrafterClientState.setTemplate(stacks);
                // Must follow setTemplate, since setTemplate clears the expected output.
                TemplateCrafterClientState.setExpectedOutputStack(payload.getExpectedOutputStack());
                TemplateCrafterClientState.setSlotLimit(payload.slotLimit());
            });
        });
    }
}
