/*
 * Three named cache policies, ALWAYS, ADAPTIVE and NEVER, with no behavior of their own.
 */
package unnamed;

public enum CachePolicy {
    ALWAYS,
    ADAPTIVE,
    NEVER
}
