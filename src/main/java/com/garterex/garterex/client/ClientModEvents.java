/*
 * A class with no members beyond its private constructor, so it cannot be instantiated.
 */
package com.garterex.garterex.client;

public final class ClientModEvents {
    private ClientModEvents() {
    }

}
