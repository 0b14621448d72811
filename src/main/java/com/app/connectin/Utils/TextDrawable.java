package com.app.connectin.Utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * A round or square shape filled with a colour, with a short text (usually one letter) drawn in
 * its centre: the avatar shown where a person, group or company has no picture. It has no size of
 * its own and fills the bounds of the view showing it.
 *
 * <pre>
 * TextDrawable.builder().beginConfig().bold().toUpperCase().endConfig().buildRound("a", color)
 * </pre>
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;

    private TextDrawable(Shape shape, String text, int color, Builder config) {
        super(shape);
        getPaint().setColor(color);
        this.text = config.toUpperCase ? text.toUpperCase() : text;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(config.textColor);
        textPaint.setTypeface(config.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Rect r = getBounds();
        int width = r.width();
        int height = r.height();
        textPaint.setTextSize(Math.min(width, height) / 2f);
        // The baseline sits so that the text's ascent and descent are centred vertically.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    /**
     * The last step of the chain: picks the shape and its fill colour.
     */
    public interface IShapeBuilder {

        Builder beginConfig();

        TextDrawable buildRect(String text, int color);

        TextDrawable buildRound(String text, int color);
    }

    /**
     * Holds the text settings between beginConfig() and endConfig(). By default the text is
     * white, plain and as given.
     */
    public static class Builder implements IShapeBuilder {

        private int textColor = Color.WHITE;
        private boolean bold;
        private boolean toUpperCase;

        private Builder() {
        }

        @Override
        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(new RectShape(), text, color, this);
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(new OvalShape(), text, color, this);
        }
    }
}
