/*
 * A View that plays a GIF decoded with android.graphics.Movie, taken from the gif style attribute
 * or from gifResource. onMeasure shrinks the movie to fit the size limits and onLayout centers it.
 * onDraw picks the frame from elapsed uptime modulo the movie duration, and while playing it
 * schedules the next redraw. Visibility and screen-state callbacks update isVisible, which gates
 * that redraw loop. pause and play freeze and resume the timeline, so playback continues from the
 * frame where it stopped.
 */
package com.garneto.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

import com.garneto.main.R

import kotlin.math.max

/**
 * Gif显示
 */
class GifView(context: Context, attrs: AttributeSet?, defStyle: Int) : View(context, attrs, defStyle) {
    private var movie: Movie? = null
    /**
     * Uptime in ms at which frame 0 counts as shown; 0 means playback has not started yet.
     */
    private var movieStart: Long = 0
    /**
     * Offset into the movie in ms, kept between frames so a paused view redraws the same frame.
     */
    private var currentAnimationTime = 0
    private var movieLeft = 0f
    private var movieTop = 0f
    /**
     * Scale factor of at most 1, set in onMeasure.
     */
    private var movieScale = 0f
    private var movieMeasuredMovieWidth = 0
    private var movieMeasuredMovieHeight = 0
    private var movieMovieResourceId = 0
    /**
     * Volatile so a change made on another thread is seen by onDraw; its initial value comes from
     * the paused attribute.
     */
    @Volatile
    var isPaused = false
    /**
     * When false, invalidateView does nothing, which stops the redraw loop.
     */
    private var isVisible = true

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    /**
     * The canvas is scaled, so the offsets are divided by the scale to land at view pixels; at
     * scale 0.5, movieLeft 20 draws at 40 scaled units, which is 20 on screen.
     */
    private fun drawMovieFrame(canvas: Canvas) {
        movie!!.setTime(currentAnimationTime)
        canvas.save()
        canvas.scale(movieScale, movieScale)
        movie!!.draw(canvas, movieLeft / movieScale, movieTop / movieScale)
        canvas.restore()
    }

    @SuppressLint("NewApi")
    private fun invalidateView() {
        if (isVisible) {
            // On API 16 and above the redraw is tied to the next animation frame.
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation()
            } else {
                invalidate()
            }
        }
    }

    @SuppressLint("NewApi")
    private fun setViewAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Attributes missing from the XML fall back to the Widget_GifView style.
        val array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView)
        movieMovieResourceId = array.getResourceId(R.styleable.GifView_gif, -1)
        isPaused = array.getBoolean(R.styleable.GifView_paused, false)
        array.recycle()
        // -1 means no gif attribute; movie stays null, the view measures to its minimum size and
        // draws nothing.
        if (movieMovieResourceId != -1) {
            movie = Movie.decodeStream(resources.openRawResource(movieMovieResourceId))
        }
    }

    private fun updateAnimationTime() {
        val now = SystemClock.uptimeMillis()
        if (movieStart == 0L) {
            movieStart = now
        }
        val duration = movie!!.duration()
        // Example: start 10000, now 12500 and duration 1200 give 2500 % 1200 = 100 ms. A zero
        // duration uses 1000 so the modulo never divides by zero.
        currentAnimationTime = ((now - movieStart) % if (duration == 0) DEFAULT_MOVIE_VIEW_DURATION else duration).toInt()
    }

    var gifResource: Int
        get() = movieMovieResourceId
        set(movieResourceId) {
            this.movieMovieResourceId = movieResourceId
            // Decodes at once, then requestLayout remeasures for the new movie's size.
            movie = Movie.decodeStream(resources.openRawResource(this.movieMovieResourceId))
            requestLayout()
        }

    val isPlaying: Boolean
        get() = !isPaused

    /**
     * Playing: advance the time, draw, then schedule the next frame. Paused: redraw the frozen
     * frame only.
     */
    public override fun onDraw(canvas: Canvas) {
        if (movie != null) {
            if (!isPaused) {
                updateAnimationTime()
                drawMovieFrame(canvas)
                invalidateView()
            } else {
                drawMovieFrame(canvas)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centers the movie; a width of 300 with a measured movie width of 200 gives a left offset
        // of 50.
        movieLeft = (width - movieMeasuredMovieWidth) / 2f
        movieTop = (height - movieMeasuredMovieHeight) / 2f
        isVisible = visibility == VISIBLE
    }

    /**
     * Only shrinks, never enlarges. Example: a 400x200 movie with a width limit of 200 and an
     * unspecified height gives scales 2 and 1, so movieScale is 0.5 and the view measures 200x100.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (movie != null) {
            val movieWidth = movie!!.width()
            val movieHeight = movie!!.height()
            var horizontalScale = 1.0f
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                val maximumWidth = MeasureSpec.getSize(widthMeasureSpec)
                if (movieWidth > maximumWidth) {
                    horizontalScale = movieWidth.toFloat() / maximumWidth.toFloat()
                }
            }
            var verticalScale = 1.0f
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                val maximumHeight = MeasureSpec.getSize(heightMeasureSpec)
                if (movieHeight > maximumHeight) {
                    verticalScale = movieHeight.toFloat() / maximumHeight.toFloat()
                }
            }
            movieScale = 1.0f / max(horizontalScale, verticalScale)
            movieMeasuredMovieWidth = (movieWidth * movieScale).toInt()
            movieMeasuredMovieHeight = (movieHeight * movieScale).toInt()
            setMeasuredDimension(movieMeasuredMovieWidth, movieMeasuredMovieHeight)
        } else {
            setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
        }
    }

    @SuppressLint("NewApi")
    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        // Screen off stops the redraw loop; screen on restarts it through invalidateView.
        isVisible = screenState == SCREEN_STATE_ON
        invalidateView()
    }

    @SuppressLint("NewApi")
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        isVisible = visibility == VISIBLE
        invalidateView()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        isVisible = visibility == VISIBLE
        invalidateView()
    }

    fun pause() {
        if (!isPaused) {
            isPaused = true
            // Redraws once so the frozen frame is shown.
            invalidate()
        }
    }

    fun play() {
        if (isPaused) {
            isPaused = false
            // Back-dates the start so elapsed time equals the paused offset; paused at 700 ms,
            // resuming at 50000 sets the start to 49300.
            movieStart = SystemClock.uptimeMillis() - currentAnimationTime
            invalidate()
        }
    }

    companion object {
        private const val DEFAULT_MOVIE_VIEW_DURATION = 1000
    }

    /**
     * Declared after the properties, so their initializers run first and do not overwrite the
     * attribute values. Each secondary constructor delegates to the primary one, so this runs for
     * all of them.
     */
    init {
        setViewAttributes(context, attrs, defStyle)
    }
}
