package com.garlabex.lernapp.http;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/**
 * The signed-in calls still pending. clear() (on logout) cancels them; a cancelled call reports
 * nothing to its listener.
 */
public class NetworkQueue {
    private static final NetworkQueue instance = new NetworkQueue();
    private final Set<Call> calls = new HashSet<>();

    public static NetworkQueue getInstance() {
        return instance;
    }

    synchronized void add(Call call) {
        calls.add(call);
    }

    synchronized void remove(Call call) {
        calls.remove(call);
    }

    public void clear() {
        ArrayList<Call> pending;
        synchronized (this) {
            pending = new ArrayList<>(calls);
            calls.clear();
        }
        for (Call call : pending) {
            call.cancel();
        }
    }
}
