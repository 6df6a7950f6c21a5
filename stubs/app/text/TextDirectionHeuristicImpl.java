package app.text;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import app.textdirection.FirstStrongAlgorithm;

/**
 * Stand-in for androidx core's internal text direction heuristic (not public there). It hands on
 * to the library's shared heuristics: no algorithm gives the fixed direction, first-strong looks
 * at the first strong character and falls back to the default direction.
 */
public final class TextDirectionHeuristicImpl implements TextDirectionHeuristicCompat {
    private final TextDirectionHeuristicCompat heuristic;

    public TextDirectionHeuristicImpl(FirstStrongAlgorithm algorithm, boolean defaultIsRtl) {
        if (algorithm == null) {
            heuristic = defaultIsRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR;
        } else {
            heuristic = defaultIsRtl
                    ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        }
    }

    @Override
    public boolean isRtl(char[] chars, int start, int count) {
        return heuristic.isRtl(chars, start, count);
    }

    @Override
    public boolean isRtl(CharSequence text, int start, int count) {
        return heuristic.isRtl(text, start, count);
    }
}
