package drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import collection.IntKeyMap;
import collection.LongKeyMap;

public final class DrawableConstantState extends ContainerState {

        public LongKeyMap shapeState;
        public IntKeyMap pathState;

        public DrawableConstantState(DrawableConstantState state, AnimatedStateDrawable owner, Resources res) {
            super(state, owner, res);
            // A copy shares the source's maps until mutate gives this state its own clones. Before
            // then, edits reach every drawable built from the shared maps.
            if (state != null) {
                shapeState = state.shapeState;
                pathState = state.pathState;
            } else {
                shapeState = new LongKeyMap();
                pathState = new IntKeyMap();
            }
        }

        @Override
        public final void mutate() {
            shapeState = shapeState.clone();
            pathState = pathState.clone();
        }

        @Override
        public Drawable newDrawable() {
            // Each new drawable is bound to this same state.
            return new AnimatedStateDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new AnimatedStateDrawable(this, res);
        }
    }
