package org.cocos2dx.lib;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text layout of the Cocos2d-x engine's bitmap helper, which is not in this
 * build. It lays out label text with a Paint: lines broken at '\n' and wrapped to a width. A line
 * is as high as the paint's text size.
 */
public class Cocos2dxBitmap {
    // Horizontal alignments in the low bits of the engine's alignment value.
    private static final int HORIZONTAL_ALIGN_RIGHT = 2;
    private static final int HORIZONTAL_ALIGN_CENTER = 3;

    public static class TextProperty {
        public final String[] mLines;
        public final int mTotalHeight;

        TextProperty(String[] lines, int totalHeight) {
            mLines = lines;
            mTotalHeight = totalHeight;
        }
    }

    public static Paint newPaint(String fontName, int fontSize, int alignment) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        paint.setTextSize(fontSize);
        if (alignment == HORIZONTAL_ALIGN_CENTER) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (alignment == HORIZONTAL_ALIGN_RIGHT) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
        }
        return paint;
    }

    /**
     * The lines that the text takes: broken at '\n', then wrapped to maxWidth (at the last space
     * that fits, else between characters) when maxWidth is above 0. With maxHeight above 0, only
     * the lines that fit in it are kept. An empty text takes no line.
     */
    public static String[] splitString(String text, int maxWidth, int maxHeight, Paint paint) {
        List<String> lines = new ArrayList<String>();
        if (text.length() > 0) {
            for (String line : text.split("\n", -1)) {
                while (maxWidth > 0 && paint.measureText(line) > maxWidth) {
                    int end = 1;
                    while (end < line.length() && paint.measureText(line, 0, end + 1) <= maxWidth) {
                        end++;
                    }
                    int space = line.lastIndexOf(' ', end);
                    if (space > 0) {
                        end = space;
                    }
                    lines.add(line.substring(0, end));
                    line = line.substring(end).trim();
                }
                lines.add(line);
            }
        }
        int lineHeight = lineHeight(paint);
        if (maxHeight > 0 && lines.size() * lineHeight > maxHeight) {
            lines = lines.subList(0, maxHeight / lineHeight);
        }
        return lines.toArray(new String[0]);
    }

    public static TextProperty computeTextProperty(String text, int width, int height, Paint paint) {
        String[] lines = splitString(text, width, height, paint);
        return new TextProperty(lines, lines.length * lineHeight(paint));
    }

    private static int lineHeight(Paint paint) {
        return (int) Math.ceil(paint.getTextSize());
    }
}
