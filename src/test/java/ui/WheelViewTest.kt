/*
 * Checks the wheel picker's rules: centre highlighting while scrolling, and the index reported
 * after a touch. The test fills the wheel's inner `LinearLayout` with five 100 px `TextView`s and
 * lays it out in a 300 px square. Each `touch` is followed by 100 ms of main-looper time, so any
 * posted snap or report has run before the next step. Reported indexes collect in `selected`.
 */
package ui

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.altanex.ui.adapter.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The wheel picker: five 100 px items in a window three items tall. */
@RunWith(RobolectricTestRunner::class)
class WheelViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val wheel = WheelView(activity, Robolectric.buildAttributeSet().build())
    /**
     * The wheel's first child is the item column. The test adds the items to it directly.
     */
    private val items = wheel.getChildAt(0) as LinearLayout
    private val selected = mutableListOf<Int>()

    init {
        // `-1` is `MATCH_PARENT`, so each item spans the width and is 100 px tall.
        repeat(5) { items.addView(TextView(wheel.context).apply { text = "$it" }, LinearLayout.LayoutParams(-1, 100)) }
        activity.setContentView(FrameLayout(activity).apply { addView(wheel, FrameLayout.LayoutParams(300, 300)) })
        shadowOf(Looper.getMainLooper()).idle()
        // The listener is set after layout, so only reports from the test's own touches are
        // recorded.
        wheel.onWheelViewListener = { selected += it }
    }

    private fun touch(action: Int, y: Float) {
        // Down time, event time and meta state are all 0. Only the action and the y position
        // matter to the wheel.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun scrollingHighlightsTheCentreItemAndStoppingReportsTheItemItSnapsTo() {
        // At scroll 200 the test expects item 3 to be enlarged to 29 and item 2 to stay at 25. A
        // release reports 3, and after scrolling to 150 a second release reports 2.
        wheel.scrollTo(0, 200)
        assertEquals(29f, (items.getChildAt(3) as TextView).textSize)
        assertEquals(25f, (items.getChildAt(2) as TextView).textSize)
        touch(MotionEvent.ACTION_UP, 150f)
        wheel.scrollTo(0, 150)
        touch(MotionEvent.ACTION_UP, 150f)
        assertEquals(listOf(3, 2), selected)
    }

    @Test
    fun tappingAnItemInTheSelectableRangeSelectsItAtTheTop() {
        // With no scroll, a tap at y 150 is expected to report index 1.
        touch(MotionEvent.ACTION_DOWN, 150f)
        touch(MotionEvent.ACTION_UP, 150f)
        assertEquals(listOf(1), selected)
    }
}
