/*
 * Declares a single method, getSql, that returns an SQL string.
 */
package app.notes;

public interface SqlProvider {
    String getSql();
}
