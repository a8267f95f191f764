/*
 * Checks RangeSeekBar by itself, laid out 500 px wide in a FrameLayout, with drag sending touch
 * events. The listener keeps each reported min and max as boxed values, so the last two entries
 * are the latest report and the asserts compare them as Long.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The range bar that the cutting screens rest on: its thumbs never cross, and it reports the range's type. */
public class RangeSeekBarTest extends ScreenTestBase {

	@Test
	public void thumbsNeverCrossAndValuesKeepTheRangesType() {
		RangeSeekBar<Long> bar = new RangeSeekBar<>(RuntimeEnvironment.getApplication());
		// The bar is measured at exactly 500 px wide with its height left open, then laid out, so
		// it has the real width that drag needs to place its touches.
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		parent.addView(bar);
		parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		parent.layout(0, 0, 500, bar.getMeasuredHeight());
		// The range is set first; the 2000 and 6000 selections are then read within 0 to 10000.
		bar.setRangeValues(0L, 10000L);
		bar.setSelectedMinValue(2000L);
		bar.setSelectedMaxValue(6000L);
		List<Object> reported = new ArrayList<>();
		bar.setOnRangeSeekBarChangeListener((rangeBar, min, max) -> {
			reported.add(min);
			reported.add(max);
		});

		// Pressing at 20% takes the min thumb at 2000; moving it to 90% stops it at the max thumb,
		// so both ends report 6000.
		drag(bar, 0.2f, 0.9f);
		assertEquals(Long.valueOf(6000), reported.get(reported.size() - 2));
		assertEquals(Long.valueOf(6000), reported.get(reported.size() - 1));
		// With both thumbs at 6000, the press at 60% is expected to take the min thumb; moving it
		// to 10% reports 1000 while the max stays 6000.
		drag(bar, 0.6f, 0.1f);
		assertEquals(Long.valueOf(1000), reported.get(reported.size() - 2));
		assertEquals(Long.valueOf(6000), reported.get(reported.size() - 1));
	}
}
