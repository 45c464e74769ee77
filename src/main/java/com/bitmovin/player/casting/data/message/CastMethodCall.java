/*
 * Gson-mapped remote method call with a method name and a string call id.
 */
package com.bitmovin.player.casting.data.message;

public class CastMethodCall {

    @com.google.gson.annotations.SerializedName("methodName")
    private String methodName;

    @com.google.gson.annotations.SerializedName("methodCallId")
    private String methodCallId;

    public String getMethodName() {
        return this.methodName;
    }

}
