/*
 * Chooses the channel: Create returns a new MiHelper on every call.
 */
package com.lu.channel;

import com.lu.plugin.ad.ChannelBase;

public class ChannelCreator {
    public static ChannelBase Create() {
        return new MiHelper();
    }
}
