package drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for appcompat-resources' DrawableContainer state (not public there): the constant
 * state a container drawable shares; a copy keeps the source's changing configurations.
 */
public abstract class ContainerState extends Drawable.ConstantState {
    public int changingConfigurations;

    /**
     * The owner and resources are ignored, and only changingConfigurations is copied from orig.
     */
    public ContainerState(ContainerState orig, AnimatedStateDrawable owner, Resources res) {
        if (orig != null) {
            changingConfigurations = orig.changingConfigurations;
        }
    }

    public void mutate() {
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }
}
