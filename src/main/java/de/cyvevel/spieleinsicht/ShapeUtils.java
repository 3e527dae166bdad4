package de.cyvevel.spieleinsicht;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Collection of utility methods related to shapes.<br>
 */
public final class ShapeUtils
{
    private ShapeUtils() {}

    /**
     * Normalize the given angle to be in the range from [0..360)
     * degrees.
     */
    public static float normalizeAngle(float angle)
    {
        // Java's % keeps the sign of the dividend, so negative values are shifted up. For example,
        // -30 becomes 330 and 720 becomes 0.
        angle = angle % 360;
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * Rotates the shape given the specified angle and center point.
     */
    public static Shape rotate(Shape shape, float currentAngle, float cx,
        float cy)
    {
        // A zero angle returns the same instance, not a copy.
        if (currentAngle == 0)
        {
            return shape;
        }
        else
        {
            // This rotates by the negative angle, so positive angles turn counterclockwise on a
            // y-down screen.
            double angle = Math.toRadians(360 - currentAngle);
            AffineTransform transform = AffineTransform
                .getRotateInstance(angle, cx, cy);

            return transform.createTransformedShape(shape);
        }
    }
}
