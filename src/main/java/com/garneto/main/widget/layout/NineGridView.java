/*
 * Lays out up to nine ImageViews, one per adapter item, in a grid whose column count and cell size
 * depend on how many pictures there are. setAdapter drops the old cells and creates a CENTER_CROP
 * ImageView for each of the first nine items. It lets the adapter's bind callback fill each cell,
 * then asks for a new layout. onMeasure gives every cell the same square size and works out the
 * height from the row count. onLayout then places the cells row by row from each child's measured
 * width, so it depends on onMeasure having run first.
 */
package com.garneto.main.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.garneto.main.R;
import com.garneto.main.common.utils.imageloader.ImageLoaderKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Grid of up to nine pictures: one picture is shown at two thirds of the width, four as 2 x 2,
 * any other count in rows of three square cells.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private final int spacing;
    private ImageAdapter<?> adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Four density-independent pixels converted to pixels; at density 2.0 the gap is 8 px,
        // used both across and down.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The pictures and how each cell is bound: bind gets the cell, its item and its position.
     */
    public static class ImageAdapter<T> {
        private final List<T> data;
        private final Function3<? super ImageView, ? super T, ? super Integer, Unit> bind;

        public ImageAdapter(@Nullable List<? extends T> data, Function3<? super ImageView, ? super T, ? super Integer, Unit> bind) {
            // The list is copied, so later changes to the caller's list do not reach the grid;
            // null becomes an empty list, which shows no cells.
            this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
            this.bind = bind;
        }

        public List<T> getData() {
            return data;
        }

        void bindView(ImageView view, int position) {
            // position must be below data.size(); setAdapter only calls this with indices below
            // the capped count.
            bind.invoke(view, data.get(position), position);
        }
    }

    public ImageAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(ImageAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            requestLayout();
            return;
        }
        // Items past the ninth stay in the adapter's data but get no cell.
        int count = Math.min(adapter.getData().size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view);
            adapter.bindView(view, i);
        }
        requestLayout();
    }

    /** Shows the pictures at urls with the default placeholders. */
    public void setNineAdapter(@Nullable List<String> urls, Activity activity) {
        setAdapter(new ImageAdapter<String>(urls, (imageView, url, position) -> {
            // The same drawable is passed for both placeholder arguments, and the cell's position
            // is not used.
            ImageLoaderKt.setImageUrl(imageView, url, R.drawable.img_load_gray, R.drawable.img_load_gray);
            return Unit.INSTANCE;
        }));
    }

    private int columns(int count) {
        if (count == 1) return 1;
        // Two and four pictures use two columns; three and five to nine use three, so five
        // pictures fill one row of 3 and one of 2.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private int cellSize(int width, int count) {
        if (count == 1) return width * 2 / 3;
        // Every count but one uses a third of the width minus two gaps, even with two columns, so
        // a 2 x 2 grid leaves the right third empty. Example: 300 px inner width and 8 px spacing
        // give (300 - 16) / 3 = 94 px cells.
        return (width - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as offered whatever the spec's mode, and the height spec is never
        // read.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight(), count);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Ceiling division: five pictures in three columns give (5 + 2) / 3 = 2 rows, and with 94
        // px cells and 8 px spacing a height of 2 * 94 + 8 = 196 px plus vertical padding.
        int rows = (count + columns(count) - 1) / columns(count);
        int height = rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        int cols = columns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Cell i sits in column i % cols and row i / cols; with two columns the fourth picture
            // (i = 3) lands at column 1, row 1, one cell plus one gap from the padding edges.
            int left = getPaddingLeft() + (i % cols) * (cell + spacing);
            int top = getPaddingTop() + (i / cols) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
