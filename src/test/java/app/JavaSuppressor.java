/*
 * Hands the tests a ThrowableSuppressor through an empty anonymous subclass.
 */
package app;

import app.compat.ThrowableSuppressor;

/** ThrowableSuppressor is abstract; the app's platform hook is a plain subclass of it. */
final class JavaSuppressor {
    static ThrowableSuppressor create() {
        return new ThrowableSuppressor() { };
    }
}
