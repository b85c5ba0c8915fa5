/*
 * Holds a copy of the builder's callbacks and a connected flag that connect() sets later on the
 * main looper and disconnect() clears.
 */
package standin.playservices;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for a Play services client: connect() succeeds and calls onConnected on the main
 * thread, as the real client does once the services answer. Members the app does not call throw.
 */
public class StandInClient extends GoogleApiClient {
    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    StandInClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = new ArrayList<>(callbacks);
    }

    @Override
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            for (ConnectionCallbacks c : callbacks)
                c.onConnected(null);
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Stays false even between connect() and the posted callback, where Play services would
        // report connecting.
        return false;
    }

    private static UnsupportedOperationException notCalled() {
        return new UnsupportedOperationException("not called by the app");
    }

    @Override public ConnectionResult blockingConnect() { throw notCalled(); }
    @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { throw notCalled(); }
    @Override public ConnectionResult getConnectionResult(Api<?> api) { throw notCalled(); }
    @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw notCalled(); }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { throw notCalled(); }
    @Override public void reconnect() { throw notCalled(); }
    @Override public void registerConnectionCallbacks(ConnectionCallbacks listener) { throw notCalled(); }
    @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { throw notCalled(); }
    @Override public void stopAutoManage(androidx.fragment.app.FragmentActivity activity) { throw notCalled(); }
    @Override public void unregisterConnectionCallbacks(ConnectionCallbacks listener) { throw notCalled(); }
    @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { throw notCalled(); }
    @Override public boolean hasConnectedApi(Api<?> api) { throw notCalled(); }
    @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) { throw notCalled(); }
    @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { throw notCalled(); }
}
