/*
 * Draws 8-bit samples as one connected yellow line across the whole view. updateVisualizer stores
 * the caller's array and invalidates. onDraw then turns each pair of neighbouring samples into a
 * segment, spread evenly over the width and scaled around the vertical middle. Nothing is drawn
 * until the first array arrives.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Cadertasdu1
  extends View
{
  private byte[] waveformData;
  private float[] linePoints;
  private Rect bounds = new Rect();
  private Paint paint = new Paint();
  
  public Cadertasdu1(Context context) {
    this(context, null);
  }
  
  public Cadertasdu1(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public Cadertasdu1(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }
  
  private void init() {
    this.waveformData = null;
    this.paint.setStrokeWidth(1.0f);
    this.paint.setAntiAlias(true);
    this.paint.setColor(Color.rgb(239, 241, 7));
  }
  
  public void updateVisualizer(byte[] bytes) {
    this.waveformData = bytes;
    invalidate();
  }
  
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    
    if (this.waveformData == null) {
      return;
    }
    
    // Each segment takes four floats. The buffer only ever grows and is never shrunk, so only the
    // segments of the current samples are drawn.
    if ((this.linePoints == null) || (this.linePoints.length < this.waveformData.length * 4)) {
      this.linePoints = new float[this.waveformData.length * 4];
    }
    
    // Refreshed on every draw so that a resized view maps the samples to its current size.
    this.bounds.set(0, 0, getWidth(), getHeight());
    
    for (int i = 0; i < this.waveformData.length - 1; i++) {
      // Integer math spreads n samples over n-1 gaps: with width 300 and 4 samples, x is 0, 100,
      // 200 and 300. With one sample the loop never runs.
      this.linePoints[(i * 4)] = (this.bounds.width() * i / (this.waveformData.length - 1));
      // Adding 128 and casting back to byte wraps the value. With height 200, sample -128 becomes
      // 0 and sits at y 100, while sample 0 becomes -128 and lands at y 0.
      this.linePoints[(i * 4 + 1)] = (this.bounds.height() / 2 + ((byte)(this.waveformData[i] + 128) * (this.bounds.height() / 2) / 128));
      
      this.linePoints[(i * 4 + 2)] = (this.bounds.width() * (i + 1) / (this.waveformData.length - 1));
      this.linePoints[(i * 4 + 3)] = (this.bounds.height() / 2 + ((byte)(this.waveformData[(i + 1)] + 128) * (this.bounds.height() / 2) / 128));
    }
    
    canvas.drawLines(this.linePoints, 0, (this.waveformData.length - 1) * 4, this.paint);
  }
}
