// Stand-in for the Xiaomi game-centre SDK (sign-in and billing services, not served): plain, for running the plugin.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Empty here; the real class carries the player's uid and session id.
 */
public class MiAccountInfo {
}
