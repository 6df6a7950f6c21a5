/*
 * Constant state shared by AnimatedStateDrawable instances: it holds two sparse arrays, keyed by
 * long and by int, beside what ContainerState keeps. Copies made from an existing state share
 * those arrays by reference until mutate() clones them, and each newDrawable() builds a drawable
 * bound to this state.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

public final class DrawableConstantState extends ContainerState {

        public LongSparseArray shapeState;
        public SparseArrayCompat pathState;

        public DrawableConstantState(DrawableConstantState state, AnimatedStateDrawable owner, Resources res) {
            super(state, owner, res);
            // A non-null state means this is a copy, so both arrays are the same objects as in the
            // source state; a null state starts with two empty arrays.
            if (state != null) {
                shapeState = state.shapeState;
                pathState = state.pathState;
            } else {
                shapeState = new LongSparseArray();
                pathState = new SparseArrayCompat();
            }
        }

        @Override
        public final void mutate() {
            // Shallow clones of both containers, so later puts and removes on this state no longer
            // show up in the states it was copied from.
            shapeState = shapeState.clone();
            pathState = pathState.clone();
        }

        @Override
        public Drawable newDrawable() {
            // No Resources are passed here; the overload below forwards the caller's Resources
            // instead.
            return new AnimatedStateDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new AnimatedStateDrawable(this, res);
        }
    }
