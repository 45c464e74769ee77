package com.bitmovin.player.casting.data.message;

/**
 * Holds a method name and call id; there are no setters, and only methodName has a getter.
 */
public class CastMethodCall {

    @b8.c_2("methodName")
    private String methodName;

    @b8.c_2("methodCallId")
    private String methodCallId;

    public String getMethodName() {
        return this.methodName;
    }

}
