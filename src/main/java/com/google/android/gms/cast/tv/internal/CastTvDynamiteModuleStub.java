/*
 * Receiving side of the ICastTvDynamiteModule binder interface. Incoming transactions are unpacked
 * by code and forwarded to the CastTvDynamiteModule methods, which a subclass implements.
 * asInterface gives callers the local object when the binder lives in the same process, or else a
 * CastTvDynamiteModuleProxy around a remote binder. Each handled code reads its arguments from the
 * parcel in a fixed order and calls one method. It then writes the no-exception header, followed
 * by any result.
 */
package com.google.android.gms.cast.tv.internal;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.cast_tv.BaseStub;
import com.google.android.gms.internal.cast_tv.ParcelHelper;
import com.google.android.gms.internal.cast_tv.MediaControlChannelClientStub;
import com.google.android.gms.internal.cast_tv.RawCastLaunchRequest;
import com.google.android.gms.internal.cast_tv.ReceiverMediaControlChannel;
import com.google.android.gms.internal.cast_tv.ReceiverContextIntent;
import com.google.android.gms.internal.cast_tv.ReceiverCacChannel;
import com.google.android.gms.internal.cast_tv.CacChannelClientStub;
import com.google.android.gms.internal.cast_tv.RawSenderInfo;

public abstract class CastTvDynamiteModuleStub extends BaseStub implements CastTvDynamiteModule {
  /**
   * This descriptor is the same string asInterface queries, which is what lets a same-process
   * lookup find this object.
   */
  public CastTvDynamiteModuleStub() {
    super("com.google.android.gms.cast.tv.internal.ICastTvDynamiteModule");
  }

  /**
   * Returns null for a null binder. Otherwise queryLocalInterface finds a same-process
   * implementation, and only when that yields no CastTvDynamiteModule is a proxy created.
   */
  public static CastTvDynamiteModule asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface =
        binder.queryLocalInterface("com.google.android.gms.cast.tv.internal.ICastTvDynamiteModule");
    if (localInterface instanceof CastTvDynamiteModule) {
      return (CastTvDynamiteModule) localInterface;
    }
    return new CastTvDynamiteModuleProxy(binder);
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
    // Codes 1 through 8 are handled; any other code returns false without reading the parcel or
    // writing a reply.
    switch (code) {
      case 1:
        // Arguments are read in the order the sender wrote them: the wrapped object binder first,
        // then the intent parcelable.
        broadcastReceiverContextStartedIntent(
            wrapper.ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()),
            ParcelHelper.readParcelable(parcel, ReceiverContextIntent.CREATOR));
        reply.writeNoException();
        return true;
      case 2:
        ReceiverMediaControlChannel mediaControlChannel =
            createReceiverMediaControlChannelImpl(
                wrapper.ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()),
                MediaControlChannelClientStub.asInterface(parcel.readStrongBinder()),
                ParcelHelper.readParcelable(parcel, model.MediaControlChannelOptions.CREATOR));
        // The no-exception header is written before the returned channel binder, matching the
        // order in which the caller reads the reply.
        reply.writeNoException();
        ParcelHelper.writeStrongInterface(reply, mediaControlChannel);
        return true;
      case 3:
        ReceiverCacChannel cacChannel =
            createReceiverCacChannelImpl(CacChannelClientStub.asInterface(parcel.readStrongBinder()));
        reply.writeNoException();
        ParcelHelper.writeStrongInterface(reply, cacChannel);
        return true;
      case 4:
        // The raw sender info is parsed into the model type, and the result is written back
        // through writeParcelableResult.
        model.SenderInfo senderInfo =
            parseSenderInfo(ParcelHelper.readParcelable(parcel, RawSenderInfo.CREATOR));
        reply.writeNoException();
        ParcelHelper.writeParcelableResult(reply, senderInfo);
        return true;
      case 5:
        model.CastLaunchRequest launchRequest =
            parseCastLaunchRequest(ParcelHelper.readParcelable(parcel, RawCastLaunchRequest.CREATOR));
        reply.writeNoException();
        ParcelHelper.writeParcelableResult(reply, launchRequest);
        return true;
      case 6:
        model.CastLaunchRequest launchRequestFromIntent =
            parseCastLaunchRequestFromLaunchIntent(ParcelHelper.readParcelable(parcel, Intent.CREATOR));
        reply.writeNoException();
        ParcelHelper.writeParcelableResult(reply, launchRequestFromIntent);
        return true;
      case 7:
        // A null binder passes null to setUmaEventSink. Otherwise the same local-first lookup as
        // asInterface is done inline for the IUmaEventSink descriptor, falling back to a proxy.
        IBinder sinkBinder = parcel.readStrongBinder();
        UmaEventSink sink;
        if (sinkBinder == null) {
          sink = null;
        } else {
          IInterface sinkInterface =
              sinkBinder.queryLocalInterface("com.google.android.gms.cast.tv.internal.IUmaEventSink");
          sink =
              sinkInterface instanceof UmaEventSink
                  ? (UmaEventSink) sinkInterface
                  : new UmaEventSinkProxy(sinkBinder);
        }
        setUmaEventSink(sink);
        reply.writeNoException();
        return true;
      case 8:
        // Code 8 reads no arguments and writes nothing but the no-exception header.
        onWargInfoReceived();
        reply.writeNoException();
        return true;
      default:
        return false;
    }
  }
}
