package com.altanex.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.altanex.ui.R
import app.functions.WheelScrollTask

class WheelView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {
    private lateinit var views: LinearLayout
    @JvmField var scrollPosition = 0
    // Every item is as tall as the first one.
    val itemHeight: Int get() = views.getChildAt(0)?.height ?: 0
    private val centerIndex = 1
    private var selectedColor = Color.YELLOW
    private var normalColor = Color.YELLOW

    lateinit var scrollerTask: WheelScrollTask
    /** Told the index of the item that the wheel comes to rest on. */
    @JvmField var onWheelViewListener: ((Int) -> Unit)? = null
    @JvmField val newCheck = 50

    // Khởi tạo View và cấu hình các thuộc tính
    init {
        isVerticalScrollBarEnabled = false
        // Thiết lập container chứa các item
        views = LinearLayout(context)
        views.orientation = LinearLayout.VERTICAL
        addView(views)

        // Khởi tạo tác vụ cuộn
        scrollerTask = WheelScrollTask(this, 0)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelView, 0, 0)
        selectedColor = typedArray.getColor(R.styleable.WheelView_selectedColor, ContextCompat.getColor(context, R.color.select))
        // Màu của các item không được chọn
        normalColor = typedArray.getColor(R.styleable.WheelView_normalColor, ContextCompat.getColor(context, R.color.select))
        typedArray.recycle()
    }

    // Vẽ từng item (TextView) cho WheelView
    private val textSize = 25f
    override fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Rounds up: any partial offset past an item boundary counts as the next item, then the
        // result is shifted by centerIndex.
        var selectedIndex = t / itemHeight + centerIndex
        if (t % itemHeight != 0) {
            if (t % itemHeight > 0) {
                selectedIndex++
            }
        }

        val childCount = views.childCount
        // Every child is cast to TextView, so the container must hold only TextViews.
        for (i in 0 until childCount) {
            val textView = views.getChildAt(i) as TextView
            textView.setTypeface(null, Typeface.BOLD)
            var size = textSize
            // The selected item is drawn fully opaque and 4 sp larger. Every other item uses
            // normalColor at 0.6 alpha.
            if (selectedIndex == i) {
                textView.setTextColor(selectedColor)
                textView.alpha = 1f
                size += 4f
            } else {
                textView.setTextColor(normalColor)
                textView.alpha = 0.6f
            }
            textView.textSize = size
        }
    }

    // Xử lý sự kiện chạm vào màn hình
    private val scrollDelay = 50
    private var lastTouchY = 0f
    private var isTouching = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                lastTouchY = ev.y
            }

            // A tap that lands in the selectable range consumes the event without calling super.
            // Otherwise the scroll offset is recorded, and scrollerTask is posted 50 ms later.
            MotionEvent.ACTION_UP -> {
                if (isTouching) {
                    val index = (scrollY + ev.y.toInt()) / itemHeight
                    if (index >= centerIndex && index < itemCount - centerIndex) {
                        post(WheelScrollTask(this, 1))
                        return true
                    }
                }
                scrollPosition = scrollY
                postDelayed(scrollerTask, scrollDelay.toLong())
            }

            // Movement over 10 px turns the gesture from a tap into a drag, so ACTION_UP won't
            // snap to the tapped item.
            MotionEvent.ACTION_MOVE -> if (Math.abs(ev.y - lastTouchY) > 10) {
                isTouching = false
            }
        }
        return super.onTouchEvent(ev)
    }

    // Điều chỉnh vụ cuộn
    override fun fling(velocityY: Int) {
        // Fling velocity is cut to a third, so the wheel travels a shorter distance per swipe.
        super.fling(velocityY / 3)
    }

    private val itemCount get() = views.childCount

    // Ghi đè để ngăn đổi màu nền
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The background is cleared on every size change, not only the first layout.
        super.onSizeChanged(w, h, oldw, oldh)
        background = null
    } // Reset lại màu nền về null

    companion object {
        /** Items shown above and below the selected one. */
        const val OFFSET_DEFAULT = 1
    }
}
