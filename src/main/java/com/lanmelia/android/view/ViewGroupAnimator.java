package com.lanmelia.android.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the screens of one container: each group is a set of the container's views, and
 * showing one group hides the views of the others. A view may belong to several groups.
 */
public class ViewGroupAnimator {
    public final List<View> views = new ArrayList<View>();
    private final List<ViewGroupAnimator> groups;
    private final List<Object> hideCallbacks = new ArrayList<Object>();
    private boolean shown;

    @SuppressWarnings("unchecked")
    public ViewGroupAnimator(ViewGroup container) {
        // The container's tag holds its groups.
        if (container.getTag() == null) {
            container.setTag(new ArrayList<ViewGroupAnimator>());
        }
        groups = (List<ViewGroupAnimator>) container.getTag();
        groups.add(this);
    }

    public ViewGroupAnimator addViews(View... views) {
        for (View view : views) {
            this.views.add(view);
        }
        return this;
    }

    /**
     * Shows this group's views and hides the other groups' views. A group that was shown and is
     * now hidden runs its hide callbacks once; showing the shown group again keeps its callbacks.
     */
    public void show() {
        for (ViewGroupAnimator group : groups) {
            if (group != this) {
                for (View view : group.views) {
                    if (!views.contains(view)) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                if (group.shown) {
                    group.shown = false;
                    group.runHideCallbacks();
                }
            }
        }
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
        shown = true;
    }

    /**
     * Shows this group for the given state; callback is cancelled when the group is hidden.
     */
    public void show(String state, RunnableCallback callback) {
        show();
        hideCallbacks.add(callback);
    }

    public void addHideCallback(AnimatorCallback callback) {
        hideCallbacks.add(callback);
    }

    private void runHideCallbacks() {
        List<Object> callbacks = new ArrayList<Object>(hideCallbacks);
        hideCallbacks.clear();
        for (Object callback : callbacks) {
            if (callback instanceof AnimatorCallback) {
                ((AnimatorCallback) callback).stop();
            } else {
                ((RunnableCallback) callback).cancel();
            }
        }
    }
}
