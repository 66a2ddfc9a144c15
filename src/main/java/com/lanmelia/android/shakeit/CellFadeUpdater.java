package com.lanmelia.android.shakeit;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Makes watch cells show random fade.
 */
final class CellFadeUpdater implements ValueAnimator.AnimatorUpdateListener {
    final MobileMainActivity activity;
    final ViewGroup[] groups;

    CellFadeUpdater(MobileMainActivity activity, ViewGroup[] groups) {
        this.activity = activity;
        this.groups = groups;
        this.visibleGroups = new ArrayList<ViewGroup>();
        this.groupSlots = new HashMap<Integer, ViewGroup>();
        this.random = new Random();
    }

    private List<ViewGroup> visibleGroups;
    private Map<Integer, ViewGroup> groupSlots;
    private Random random;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Integer part picks the step and the rest is its progress: 2.4 gives index 2, fraction
        // 0.4, alpha 0.12.
        int index = (int) Math.floor((Float) animation.getAnimatedValue());
        float fraction = (Float) animation.getAnimatedValue() - index;

        // A new cycle refills the pool and forgets the earlier picks. At its first step the slots
        // hold the last cycle's picks, or none at the very start, but never only this step's one.
        if (index <= 0 && groupSlots.size() != 1) {
            visibleGroups.clear();
            for (final ViewGroup g : groups)
                visibleGroups.add(g);
            groupSlots.clear();
        }

        // Steps 0 to 3 each fade in one randomly chosen, not yet used group up to 0.3. There must
        // be at least four groups, or nextInt(0) throws.
        if (index < 4) {
            ViewGroup group = groupSlots.get(index);
            if (group == null) {
                int pick = random.nextInt(visibleGroups.size());
                group = visibleGroups.remove(pick);
                groupSlots.put(index, group);
            }
            group.setAlpha((float) (fraction * 0.3));
        } else if (index == 7) {
            float alpha = (float) ((1 - fraction) * 0.3);
            for (ViewGroup group : groups)
                group.setAlpha(alpha);
        }
    }
}
