/*
 * Turns each host listener event into a ClientOperation and hands it to
 * CastTvHostService.dispatchClientOperation. Enabled changes, messages, logging events and device
 * info each get their own operation type. The AccessMarker constructor argument is not stored.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.DeviceInfo;
import com.google.android.gms.internal.cast_tv.UmaEvent;

final class CastTvHostCallbacks implements CastTvHostListener {
  final CastTvHostService service;

  @Override
  public void onEnabledChanged(boolean enabled) {
    service.dispatchClientOperation(new EnabledChangedOperation(enabled));
  }

  @Override
  public void onMessageReceived(String idSender, String namespace, String message) {
    service.dispatchClientOperation(new MessageOperation(idSender, namespace, message));
  }

  @Override
  public void onClientInfo(UmaEvent clientInfo) {
    // The logging operation forwards the event only to clients whose info lists logging support.
    service.dispatchClientOperation(new LoggingCapabilityOperation(clientInfo));
  }

  @Override
  public void onDeviceInfo(DeviceInfo deviceInfo) {
    service.dispatchClientOperation(new DeviceInfoOperation(deviceInfo));
  }

  CastTvHostCallbacks(CastTvHostService service, AccessMarker marker) {
    this.service = service;
  }
}
