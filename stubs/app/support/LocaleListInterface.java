package app.support;

/**
 * Stand-in for androidx core's LocaleListInterface (not public there): a list of locales compared
 * by value (equals, hashCode, toString).
 */
public interface LocaleListInterface {
}
