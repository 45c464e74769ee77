/*
 * Gson-serialized remote control message holding an int type under "type" and a RemoteControlData
 * payload under "data".
 */
package com.bitmovin.player.casting.data;

import com.google.gson.annotations.SerializedName;

public class RemoteControlMessage {
    @SerializedName("type")  private int type;
    @SerializedName("data")  private RemoteControlData data;

    public RemoteControlMessage(int type, RemoteControlData data) {
        this.type = type;
        this.data = data;
    }

    public RemoteControlData getData() {
        return this.data;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Known type codes; the constructor does not check that type is one of these values.
     */
    public static final int SOURCE_SETUP = 0;
    public static final int PLAYER_API_METHODCALL = 1;
    public static final int CUSTOM_DATA = 2;
}
