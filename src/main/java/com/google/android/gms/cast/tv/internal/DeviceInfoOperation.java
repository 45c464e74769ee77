/*
 * Client operation that wraps the device info in a DeviceInfoMessage and sends it over the
 * client's callback. Every record it is applied to receives it, with no capability check.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.DeviceInfo;
import com.google.android.gms.internal.cast_tv.DeviceInfoMessage;

final class DeviceInfoOperation implements ClientOperation {
  private final DeviceInfo payload;

  @Override
  public void apply(ClientRecord record) {
    record.callback.sendDeviceInfo(new DeviceInfoMessage(payload));
  }

  DeviceInfoOperation(DeviceInfo payload) {
    this.payload = payload;
  }
}
