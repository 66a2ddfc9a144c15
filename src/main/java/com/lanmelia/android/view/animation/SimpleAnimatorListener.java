package com.lanmelia.android.view.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * An empty {@link android.animation.Animator.AnimatorListener}; subclasses override what they need.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
