/**
 * Marks the mixin package as internal rather than public API.
 */
@ApiStatus.Internal
package com.vallatia.templatecrafter.mixin;

import org.jetbrains.annotations.ApiStatus;
