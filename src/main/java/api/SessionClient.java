package api;

import android.content.Context;
import android.os.Handler;

import app.model.AbstractAlbum;
import app.model.AbstractPlaylist;
import app.model.AlbumOffline;
import app.model.AlbumPending;
import app.model.AlbumPreview;
import app.model.AlbumTimestamp;
import app.model.BinaryHolder;
import app.model.ChatProtocolCodec;
import app.model.PlaylistMarker;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One visitor session at the chat server. Each request travels in the codec's envelope with the
 * session token and is answered by one server event; an "Error" event reaches the listener as an
 * api error carrying the server's message. The server's address is the "widget.baseUrl" setting.
 */
public class SessionClient {

    /** The server holds a notification request open until something arrives. */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Context context;
    private final byte[] sessionToken;
    private final ChatProtocolCodec codec = new ChatProtocolCodec();

    public SessionClient(Context context, byte[] sessionToken) {
        this.context = context;
        this.sessionToken = sessionToken;
    }

    static String baseUrl() {
        return System.getProperty("widget.baseUrl", "https://happyfoxchat.com/");
    }

    public void setMobileSession(Callback.Listener listener) {
        send(new AlbumPreview(), listener);
    }

    /** Answers with the notifications after the first receivedCount ones, as PlaylistEntries. */
    public void fetchNotifications(long receivedCount, Callback.Listener listener) {
        AlbumTimestamp request = new AlbumTimestamp();
        request.timestamp = receivedCount;
        send(request, listener);
    }

    public void close(Callback.Listener listener) {
        send(new AlbumOffline(), listener);
    }

    public void deactivate(Callback.Listener listener) {
        send(new AlbumPending(), listener);
    }

    private void send(AbstractAlbum request, Callback.Listener listener) {
        BinaryHolder envelope = new BinaryHolder();
        envelope.album = request;
        envelope.data = sessionToken;
        post(context, "visitor/request", codec.encodeEnvelope(envelope).toString(), new Reader() {
            @Override
            public Object read(JSONArray answer) {
                AbstractPlaylist event = codec.parseServerEvent(answer);
                if (event instanceof PlaylistMarker) {
                    return new ServiceError(ServiceError.API, ((PlaylistMarker) event).label);
                }
                return event;
            }
        }, listener);
    }

    /** Turns the server's answer into a result, or into a ServiceError for the listener. */
    interface Reader {
        Object read(JSONArray answer);
    }

    /** Posts body to path under the base URL and hands the read answer to listener on the main thread. */
    static void post(Context context, String path, String body, final Reader reader,
                     final Callback.Listener listener) {
        final Handler main = new Handler(context.getMainLooper());
        Request request = new Request.Builder().url(baseUrl() + path).post(RequestBody.create(body, JSON)).build();
        HTTP.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new ServiceError(ServiceError.TRANSPORT, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        result = new ServiceError(ServiceError.STATUS, String.valueOf(answer.code()));
                    } else {
                        result = reader.read(new JSONArray(answer.body().string()));
                    }
                } catch (IOException e) {
                    result = new ServiceError(ServiceError.TRANSPORT, e.getMessage());
                } catch (JSONException | ClassCastException e) {
                    result = new ServiceError(ServiceError.API, e.getMessage());
                }
                deliver(result);
            }

            private void deliver(final Object result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result instanceof ServiceError) {
                            listener.onError((ServiceError) result);
                        } else {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
        });
    }
}
