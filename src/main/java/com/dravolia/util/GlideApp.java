package com.dravolia.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point for typed Glide requests ({@link GlideRequests}, {@link GlideRequest}). Requests
 * run at application scope, like Glide.with(applicationContext): they start at once and are not
 * paused with an activity; a request into a view is still cancelled when that view gets another.
 */
public final class GlideApp {

    private static GlideRequests requests;

    private GlideApp() {
    }

    @NonNull
    public static synchronized GlideRequests with(@NonNull Context context) {
        if (requests == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            requests = new GlideRequests(Glide.get(app), new ApplicationLifecycle(), new NoChildren(), app);
        }
        return requests;
    }

    /** Always started, never stopped or destroyed. */
    private static final class ApplicationLifecycle implements Lifecycle {
        @Override
        public void addListener(@NonNull LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
        }
    }

    private static final class NoChildren implements RequestManagerTreeNode {
        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
            return Collections.emptySet();
        }
    }
}
