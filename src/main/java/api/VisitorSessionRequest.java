package api;

import android.content.Context;

import app.model.AbstractFileEntry;
import app.model.BinaryThumb;
import app.model.ChatProtocolCodec;
import app.model.FileEntryData;
import app.model.FileEntryName;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * Opens a session at the chat server for a visitor that has an active conversation. Success hands
 * on FileEntryData holding the new session token; a refusal is an api error with the server's
 * message.
 */
public class VisitorSessionRequest {

    private final Context context;
    private final ChatProtocolCodec codec = new ChatProtocolCodec();

    public VisitorSessionRequest(Context context) {
        this.context = context;
    }

    public void createSession(String visitorAccessToken, Callback.Listener listener) {
        BinaryThumb request = new BinaryThumb();
        request.data = visitorAccessToken.getBytes(StandardCharsets.UTF_8);
        SessionClient.post(context, "visitor/session", codec.encodeRequestWrapper(request).toString(),
                new SessionClient.Reader() {
                    @Override
                    public Object read(JSONArray answer) {
                        AbstractFileEntry entry = codec.parseSessionResponse(answer);
                        if (entry instanceof FileEntryData) {
                            return entry;
                        }
                        return new ServiceError(ServiceError.API,
                                entry instanceof FileEntryName ? ((FileEntryName) entry).error : null);
                    }
                }, listener);
    }
}
