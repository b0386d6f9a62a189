/*
 * Unit checks of small helpers the app depends on. Each test builds its inputs directly and
 * asserts exact outputs, with no state shared between tests.
 */
package app

import app.compat.ThrowableSuppressor
import android.view.View
import android.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.net.form.FormUrlEncodedBody
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.custom.behavior.FloatingScrollBehavior
import org.robolectric.RuntimeEnvironment
import org.apache.http.message.BasicNameValuePair
import org.apache.http.util.EntityUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import snapshot.DateSnapshot
import snapshot.MonthSnapshot
import snapshot.CalendarSnapshot
import java.util.Calendar
import java.util.GregorianCalendar

// Under Robolectric: ThrowableSuppressor reads android.os.Build, which a plain JVM cannot load.
@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @Test
    fun snapshotOfACalendarAndBack() {
        // The 17:30 time is given so the expected snapshot, which has only month, day and year,
        // shows that the time of day is dropped.
        val date = CalendarSnapshot.snapshot(GregorianCalendar(2024, Calendar.MARCH, 9, 17, 30))
        assertEquals(DateSnapshot(Calendar.MARCH, 9, 2024), date)
        // Only the date fields are compared, since whatever time toCalendar sets isn't asserted.
        val calendar = date.toCalendar()
        assertEquals(listOf(2024, Calendar.MARCH, 9),
            listOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
    }

    @Test
    fun dateSnapshotsOrderByYearThenMonthThenDay() {
        // Against 2021 the year decides (-1) even though month 3 > 1; against 28 Feb 2020 the
        // month decides (1); against 2 Mar 2020 the day decides (-1). The result is exactly -1, 0
        // or 1.
        val date = DateSnapshot(3, 1, 2020)
        assertEquals(-1, date.compareTo(DateSnapshot(1, 5, 2021)))
        assertEquals(1, date.compareTo(DateSnapshot(2, 28, 2020)))
        assertEquals(-1, date.compareTo(DateSnapshot(3, 2, 2020)))
        assertEquals(0, date.compareTo(DateSnapshot(3, 1, 2020)))
        // MonthSnapshot compares by value: the same month and year are equal, and another month is
        // not.
        assertEquals(MonthSnapshot(4, 2021), MonthSnapshot(4, 2021))
        assertNotEquals(MonthSnapshot(4, 2021), MonthSnapshot(5, 2021))
    }

    @Test
    fun throwableSuppressorAddsTheSecondAsSuppressed() {
        val cause = IllegalStateException("first")
        val second = RuntimeException("second")
        // The suppressor attaches second to cause, so cause.suppressed holds exactly that one
        // instance.
        JavaSuppressor.create().addSuppressed(cause, second)
        assertSame(second, cause.suppressed.single())
    }

    @Test
    fun formBodyEncodesPairs() {
        // The space in "x y" becomes "+", as form encoding writes spaces, and pairs are joined
        // with "&" in list order.
        val body = FormUrlEncodedBody(listOf(BasicNameValuePair("a", "1"), BasicNameValuePair("b", "x y")), Charsets.UTF_8)
        assertEquals("a=1&b=x+y", EntityUtils.toString(body))
        // The content type names the charset that was passed in.
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", body.contentType.value)
    }

    @Test
    fun floatingButtonHidesOnScrollDownAndShowsOnScrollUp() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = CoordinatorLayout(context)
        val fab = FloatingActionButton(context)
        val behavior = FloatingScrollBehavior()
        // Returning true for a vertical scroll is what lets the coordinator send the later
        // onNestedScroll calls to this behaviour.
        assert(behavior.onStartNestedScroll(parent, fab, parent, parent, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))
        // A dyConsumed of 12 (scrolling toward the end) hides the button, and -12 below shows it
        // again.
        behavior.onNestedScroll(parent, fab, parent, 0, 12, 0, 0, ViewCompat.TYPE_TOUCH)
        assertEquals(View.GONE, fab.visibility)
        behavior.onNestedScroll(parent, fab, parent, 0, -12, 0, 0, ViewCompat.TYPE_TOUCH)
        assertEquals(View.VISIBLE, fab.visibility)
    }
}
