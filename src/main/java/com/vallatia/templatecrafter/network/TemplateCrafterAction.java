/*
 * Template operations a client can request; they travel as their name strings.
 */
package com.vallatia.templatecrafter.network;

public enum TemplateCrafterAction {
    SAVE,
    CLEAR,
    SET_LIMIT_1,
    SET_LIMIT_64,
    REQUEST_SYNC
}
