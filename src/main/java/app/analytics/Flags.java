/*
 * Holds one mutable package-wide static switch that starts out true.
 */
package app.analytics;

class Flags {
    static boolean enabled = true;
}
