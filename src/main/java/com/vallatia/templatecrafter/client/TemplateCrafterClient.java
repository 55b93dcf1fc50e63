/*
 * Client entry point whose only job is to register the sync-payload receiver through
 * TemplateCrafterClientNetworking.init().
 */
package com.vallatia.templatecrafter.client;

import net.fabricmc.api.ClientModInitializer;

public final class TemplateCrafterClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TemplateCrafterClientNetworking.init();
    }
}
