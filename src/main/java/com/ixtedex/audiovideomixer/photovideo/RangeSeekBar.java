/*
 * Holds the selection as two fractions from 0 to 1 and converts them both ways. normalize and
 * denormalize map between fractions and values of the absolute range, while toScreenX and
 * toNormalized map between fractions and x pixels inset by the thumb radius. setRangeValues must
 * come before any selected value is set or read, because those steps dereference the absolute
 * bounds. Touch is ignored until it has been called. Each touch move redraws the bar and reports
 * the new pair to the listener.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a part of a range. Dragging a thumb moves the selected
 * minimum or maximum; the minimum never passes the maximum. The listener gets the new pair in the
 * range's own number type.
 */
public class RangeSeekBar<T extends Number> extends View {

	/**
	 * Called only for moves made by touch; the setters do not call it.
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * This is 12 dp in pixels; with density 2 it is 24 px. It also sets the track's inset at both
	 * ends and the view's height.
	 */
	private final float thumbRadius;
	private T absoluteMinValue, absoluteMaxValue;
	// Selected values as fractions of the range, 0 to 1.
	private double normalizedMinValue = 0d;
	private double normalizedMaxValue = 1d;
	private boolean dragging;
	private float downX;
	// Which thumb the drag moves; null while both stand together and the drag hasn't moved yet.
	private Boolean draggingMin;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(Context context) {
		super(context);
		thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
		setFocusable(true);
	}

	public void setRangeValues(T minValue, T maxValue) {
		absoluteMinValue = minValue;
		absoluteMaxValue = maxValue;
		invalidate();
	}

	public void setSelectedMinValue(T value) {
		// The value is clamped to the current maximum. With the selection at 0 to 0.3, setting the
		// minimum to 0.5 leaves it at 0.3, so set the maximum first when moving both values up.
		normalizedMinValue = Math.min(normalize(value), normalizedMaxValue);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMaxValue = Math.max(normalize(value), normalizedMinValue);
		invalidate();
	}

	public T getSelectedMinValue() {
		return denormalize(normalizedMinValue);
	}

	public T getSelectedMaxValue() {
		return denormalize(normalizedMaxValue);
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	private double normalize(T value) {
		double span = absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue();
		// An empty range maps every value to 0, which also avoids dividing by zero.
		if (span == 0) {
			return 0d;
		}
		// With a range of 0 to 200, the value 50 gives 0.25, and 250 is clamped to 1.
		return Math.max(0d, Math.min(1d, (value.doubleValue() - absoluteMinValue.doubleValue()) / span));
	}

	@SuppressWarnings("unchecked")
	private T denormalize(double normalized) {
		// With a range of 0 to 200, the fraction 0.333 gives 66.6, which becomes Integer 67 when
		// the bounds are Integer. The result type follows absoluteMinValue: Integer and Long are
		// rounded to the nearest whole number.
		double value = absoluteMinValue.doubleValue()
				+ normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(value));
		} else if (absoluteMinValue instanceof Long) {
			return (T) Long.valueOf(Math.round(value));
		} else if (absoluteMinValue instanceof Float) {
			return (T) Float.valueOf((float) value);
		}
		return (T) Double.valueOf(value);
	}

	private float toScreenX(double normalized) {
		// With width 248 and radius 24, the usable span is 200, so 0.5 maps to 24 + 100 = 124.
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double toNormalized(float x) {
		float width = getWidth() - 2 * thumbRadius;
		// Before layout, or when the view is narrower than two thumbs, every x maps to 0.
		if (width <= 0) {
			return 0d;
		}
		return Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unconstrained width falls back to 200 px. The height is 2.5 thumb radii, for example
		// 60 px at radius 24.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (thumbRadius * 2.5f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float minX = toScreenX(normalizedMinValue);
		float maxX = toScreenX(normalizedMaxValue);
		// The grey full track is drawn first, then the blue selected part, then the white thumbs
		// over both lines.
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.GRAY);
		canvas.drawLine(thumbRadius, centerY, getWidth() - thumbRadius, centerY, paint);
		paint.setColor(Color.rgb(51, 181, 229));
		canvas.drawLine(minX, centerY, maxX, centerY, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(minX, centerY, thumbRadius, paint);
		canvas.drawCircle(maxX, centerY, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || absoluteMinValue == null) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The thumb nearer the touch is taken; where both stand together, the direction of
				// the drag decides.
				float minDistance = Math.abs(x - toScreenX(normalizedMinValue));
				float maxDistance = Math.abs(x - toScreenX(normalizedMaxValue));
				dragging = true;
				downX = x;
				draggingMin = minDistance == maxDistance ? null : minDistance < maxDistance;
				// This keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				if (draggingMin != null) {
					moveThumb(x);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// When the thumbs stand together, nothing moves until x leaves downX. Moving left
				// then takes the minimum thumb, and moving right the maximum. For example, with
				// both at 124, a move to 110 picks the minimum, and that choice holds for the rest
				// of the drag.
				if (dragging && (draggingMin != null || x != downX)) {
					if (draggingMin == null) {
						draggingMin = x < downX;
					}
					moveThumb(x);
				}
				// A drag stays active on MOVE and ends on UP.
				dragging = event.getAction() == MotionEvent.ACTION_MOVE && dragging;
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		double normalized = toNormalized(x);
		// Both callers set draggingMin before calling, so unboxing it here never meets null.
		if (draggingMin) {
			// Each thumb is clamped by the other, so dragging the minimum past the maximum stops
			// it at the maximum.
			normalizedMinValue = Math.min(normalized, normalizedMaxValue);
		} else {
			normalizedMaxValue = Math.max(normalized, normalizedMinValue);
		}
		invalidate();
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
		}
	}
}
