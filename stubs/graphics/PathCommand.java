package graphics;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Stand-in for a vector path-data node (the androidx PathParser node): one command letter and its
 * numbers. toPath draws the nodes through androidx's PathParser.
 */
public final class PathCommand {
    public char type;
    public float[] params;

    public PathCommand(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathCommand(PathCommand other) {
        this(other.type, other.params.clone());
    }

    /** Appends the commands to path. */
    public static void toPath(PathCommand[] nodes, Path path) {
        StringBuilder data = new StringBuilder();
        for (PathCommand node : nodes) {
            data.append(node.type);
            for (int i = 0; i < node.params.length; i++) {
                data.append(i == 0 ? "" : ",").append(node.params[i]);
            }
        }
        PathParser.PathDataNode.nodesToPath(PathParser.createNodesFromPathData(data.toString()), path);
    }
}
