/*
 * A label and code pair that adds itself to the given table under ident while it is being built.
 */
package app.clock4;

import java.util.Hashtable;

public final class RegisteredString {
	public String label;
	public int code;

    public RegisteredString(Hashtable ht, int ident, String desc, int code) {
		label = desc;
		this.code = code;
		// ident is boxed to an Integer key; a repeated ident replaces the earlier entry.
		ht.put(ident, this);
    }
}
