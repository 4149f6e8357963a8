// Stand-in for the audio-visualizer library's BarVisualizer, which no registry here serves: a View
// that draws plain bars once it has an audio session. It reads no audio data.
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BarVisualizer extends View {

    private static final int BARS = 16;

    private final Paint paint = new Paint();
    private int audioSessionId = -1;

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (audioSessionId == -1) {
            return;
        }
        float barWidth = getWidth() / (float) BARS;
        int height = getHeight();
        for (int i = 0; i < BARS; i++) {
            float barHeight = height * (3 + (i * 7) % 8) / 10f;
            canvas.drawRect(i * barWidth + 1, height - barHeight, (i + 1) * barWidth - 1, height, paint);
        }
    }
}
