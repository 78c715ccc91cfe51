/*
 * Draws a compass dial that turns toward a goal angle one degree per frame, with an optional fixed
 * needle on top. onSizeChanged works out every size, text position and needle path from the
 * smaller side of the view, so onDraw has no useful geometry until it has run. setTargetBearing
 * stores a goal shifted by 180 degrees. Each onDraw then calls updateBearing to step the shared
 * bearing field one degree the shorter way round, and it invalidates again until bearing equals
 * targetBearing. setBearing jumps straight to the goal, and setEnabled shows or hides the needle.
 */
package com.jaldedex.livetrack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CompassView extends View {

    private Paint paintBlack;
    private Paint paintText;
    private Paint paintRed;
    private Paint paintRedLight;
    private Paint paintBlue;
    private Paint paintBlueLight;
    /**
     * Scratch bounds reused to measure each letter; after onSizeChanged it holds the bounds of the
     * last letter measured.
     */
    private Rect textRect = new Rect();

    private int centerX;
    private int centerY;
    /**
     * Circle radius, pulled in by half the stroke width so the stroked ring stays inside the view.
     */
    private int radio;
    /**
     * Y ends of the long and short tick marks, which run from the top edge of the view (y 0) down
     * to these values.
     */
    private int lineEndY;
    private int lineEndYShort;
    private int textXIparraldea;
    private int textXHegoaldea;
    private int textXEkialdea;
    private int textXMendebaldea;
    private int textY;
    /**
     * Current dial rotation in degrees, kept within 0..360 by updateBearing and moved toward
     * targetBearing one degree per frame.
     */
    private int bearing;
    private int direction;
    private int i;

    private Path redPath;
    private Path redLightPath;
    private Path bluePath;
    private Path blueLightPath;

    private String iparraldea = "N";
    private String ekialdea ="E";
    private String hegoaldea = "S";
    private String mendebaldea = "W";

    private boolean enabled;

    private int maxSize;

    /**
     * Goal rotation, always the input angle shifted by 180 degrees: inputs above 180 lose 180 and
     * the rest gain 180.
     */
    private int targetBearing;

    public CompassView(Context context) {
        super(context);
        init();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        paintBlack = new Paint();
        paintBlack.setColor(Color.parseColor("#000000"));
        paintBlack.setStyle(Paint.Style.STROKE);
        paintBlack.setAntiAlias(true);

        paintText = new Paint();
        paintText.setColor(Color.parseColor("#000000"));
        paintText.setAntiAlias(true);

        paintRed = new Paint();
        paintRed.setColor(Color.parseColor("#FF0000"));
        paintRed.setAntiAlias(true);

        paintRedLight = new Paint();
        paintRedLight.setAntiAlias(true);
        paintRedLight.setColor(Color.parseColor("#FF5A5A"));

        paintBlue = new Paint();
        paintBlue.setAntiAlias(true);
        paintBlue.setColor(Color.parseColor("#0000FF"));

        paintBlueLight = new Paint();
        paintBlueLight.setAntiAlias(true);
        paintBlueLight.setColor(Color.parseColor("#5A5AFF"));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // Geometry scales from the smaller side so the dial stays round and fits the view; for a
        // 700x700 view strokeSize is 20, radio is 340 and the text size is 116.
        maxSize = Math.min(w, h);

        int strokeSize = maxSize / 35;
        radio = (maxSize / 2) - (strokeSize / 2);

        centerX = w / 2;
        centerY = h / 2;

        paintText.setTextSize(maxSize / 6);
        paintBlack.setStrokeWidth(strokeSize);

        paintText.getTextBounds(iparraldea, 0, iparraldea.length(), textRect);
        textXIparraldea = centerX - (textRect.width() / 2);

        paintText.getTextBounds(hegoaldea, 0, hegoaldea.length(), textRect);
        textXHegoaldea = centerX - (textRect.width() / 2);

        paintText.getTextBounds(ekialdea, 0, ekialdea.length(), textRect);
        textXEkialdea = centerX - (textRect.width() / 2);

        paintText.getTextBounds(mendebaldea, 0, mendebaldea.length(), textRect);
        textXMendebaldea = centerX - (textRect.width() / 2);

        // Puts the letter baseline four strokes below the top of the dial plus one letter height;
        // that height comes from the last getTextBounds call, which measured the W.
        textY = (centerY - (maxSize / 2) + (strokeSize * 4)) + textRect.height();

        // The red halves point up from the center to lineEndY and the blue halves point down by
        // the same length; each pair is split into a darker right half and a lighter left half.
        redPath = new Path();
        redPath.moveTo(centerX, centerY);
        redPath.lineTo(centerX + (strokeSize * 2), centerY);
        redPath.lineTo(centerX, (centerY - (maxSize / 2) + (strokeSize * 3)));
        redPath.lineTo(centerX, centerY);

        redLightPath = new Path();
        redLightPath.moveTo(centerX, centerY);
        redLightPath.lineTo(centerX - (strokeSize * 2), centerY);
        redLightPath.lineTo(centerX, (centerY - (maxSize / 2) + (strokeSize * 3)));
        redLightPath.lineTo(centerX, centerY);

        bluePath = new Path();
        bluePath.moveTo(centerX, centerY);
        bluePath.lineTo(centerX + (strokeSize * 2), centerY);
        bluePath.lineTo(centerX, (centerY + (maxSize / 2) - (strokeSize * 3)));
        bluePath.lineTo(centerX, centerY);

        blueLightPath = new Path();
        blueLightPath.moveTo(centerX, centerY);
        blueLightPath.lineTo(centerX - (strokeSize * 2), centerY);
        blueLightPath.lineTo(centerX, (centerY + (maxSize / 2) - (strokeSize * 3)));
        blueLightPath.lineTo(centerX, centerY);

        lineEndY = centerY - (maxSize / 2) + (strokeSize * 3);
        // Short ticks stop one stroke higher than long ones.
        lineEndYShort = centerY - (maxSize / 2) + (strokeSize * 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Stepping the bearing here, before drawing, drives the animation together with the
        // invalidate at the end of onDraw.
        updateBearing();

        canvas.drawCircle(centerX, centerY, radio, paintBlack);

        // Everything drawn until the matching -bearing rotation turns with the dial.
        canvas.rotate(bearing, centerX, centerY);

        // 24 ticks 15 degrees apart make a full turn, so the canvas ends back at the bearing
        // rotation; every third tick (0, 45, 90 ... degrees) is drawn long.
        for (i = 0; i < 24; i++) {
            if (i % 3 == 0) {
                canvas.drawLine(centerX, 0, centerX, lineEndY, paintBlack);
            } else {
                canvas.drawLine(centerX, 0, centerX, lineEndYShort, paintBlack);
            }
            canvas.rotate(15, centerX, centerY);
        }

        // Each letter is drawn at the top and the canvas then turns a quarter, so N, E, S and W
        // land 90 degrees apart and the four turns add back to 360.
        canvas.drawText(iparraldea, textXIparraldea, textY, paintText);
        canvas.rotate(90, centerX, centerY);
        canvas.drawText(ekialdea, textXEkialdea, textY, paintText);
        canvas.rotate(90, centerX, centerY);
        canvas.drawText(hegoaldea, textXHegoaldea, textY, paintText);
        canvas.rotate(90, centerX, centerY);
        canvas.drawText(mendebaldea, textXMendebaldea, textY, paintText);
        canvas.rotate(90, centerX, centerY);

        if (enabled) {
            // Undoing the dial rotation keeps the needle pointing up whatever the bearing is.
            canvas.rotate(-bearing, centerX, centerY);
            canvas.drawPath(redPath, paintRed);
            canvas.drawPath(redLightPath, paintRedLight);
            canvas.drawPath(bluePath, paintBlue);
            canvas.drawPath(blueLightPath, paintBlueLight);
        }

        // Keeps asking for frames until the stepped bearing reaches the goal.
        if (bearing != targetBearing) {
            invalidate();
        }

    }

    /**
     * Steps bearing one degree toward targetBearing the shorter way round. For bearing 350 and
     * target 10 the gap is 340, which exceeds 180, so direction is +1: 351 ... 360, then 361 wraps
     * to 1 and 10 is reached after 20 frames. A gap of exactly 180 takes the direct way.
     */
    private void updateBearing() {

        if (bearing != targetBearing) {

            if (bearing > targetBearing) {

                if ((bearing - targetBearing) > 180) {
                    direction = 1;
                } else {
                    direction = -1;
                }

            } else {

                if ((targetBearing - bearing) > 180) {
                    direction = -1;
                } else {
                    direction = 1;
                }

            }

            // A bearing that already equals the target stays where it is.
            bearing += direction;
        }

        // The wrap keeps bearing within 0..360; 360 itself is left as it is.
        if (bearing > 360) {
            bearing -= 360;
        } else if (bearing < 0) {
            bearing += 360;
        }

    }

    /**
     * Sets the goal and the shown rotation together, so the dial jumps without animating; a redraw
     * is requested only when the rotation changes.
     */
    public void setBearing(int pBearing) {
        if (pBearing > 180) {
            targetBearing = pBearing - 180;
        } else {
            targetBearing = pBearing + 180;
        }
        // Compared once turned, as the stored bearing is.
        if (targetBearing != bearing) {
            invalidate();
        }
        bearing = targetBearing;
    }

    /**
     * Changes only the goal, and onDraw then animates bearing toward it. An input of 90 gives a
     * goal of 270, and an input of 270 gives 90.
     */
    public void setTargetBearing(int pTargetBearing) {
        if (pTargetBearing > 180) {
            targetBearing = pTargetBearing - 180;
        } else {
            targetBearing = pTargetBearing + 180;
        }
        if (bearing != targetBearing) {
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean pEnabled) {
        if (pEnabled != enabled) {
            invalidate();
        }
        enabled = pEnabled;
    }
}
