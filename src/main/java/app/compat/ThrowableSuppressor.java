/*
 * Routes addSuppressed to Throwable.addSuppressed when the runtime reports SDK level 19 or higher,
 * or when no level is known, and otherwise to the superclass implementation. SdkVersion reads
 * Build.VERSION.SDK_INT once, by reflection, when the class is first initialized.
 */
package app.compat;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressor extends PlatformImplementations {
    private final boolean isSdkAtLeast(int minSdk) {
        Integer sdkInt = SdkVersion.sdkInt;
        // A null level counts as new enough, so a failed lookup selects the native addSuppressed
        // path.
        return sdkInt == null || sdkInt.intValue() >= minSdk;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    public static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer parsed = null;
            try {
                // Reflection avoids a compile-time dependency on android.os.Build; any failure,
                // such as a missing class or field, is caught below.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                parsed = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable ignored) {
                parsed = null;
            }
            // Zero or negative values are treated as unknown, the same as a failed lookup.
            sdkInt = parsed != null && parsed.intValue() > 0 ? parsed : null;
        }
    }
}
