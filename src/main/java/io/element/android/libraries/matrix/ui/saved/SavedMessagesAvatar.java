/*
 * Supplies the saved-messages avatar in two forms: a lazily built icon held in a shared static,
 * and a PNG image made fresh on each png() call. The PNG shows a blue vertical gradient square
 * with a white bookmark glyph on a 512x512 bitmap.
 */
package io.element.android.libraries.matrix.ui.saved;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;


import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SavedMessagesAvatar {
    /**
     * Built once, on first access; the synchronized lazy locks so that concurrent first reads share
     * a single instance.
     */
    public static final Lazy icon$delegate;

    static {
        // Building the icon is deferred to savedMessagesIcon until the delegate is first read.
        icon$delegate = LazyKt.lazy(SavedMessagesIconKt::savedMessagesIcon);
    }

    public static byte[] png() throws IOException {
        Bitmap createBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);

        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient runs from the top edge to the bottom edge between the two blues. CLAMP
        // keeps the end colours outside that span.
        LinearGradient shader = new LinearGradient(0, 0, 0, 512,
                0xFF69BFFA,
                0xFF3D9DE0,
                Shader.TileMode.CLAMP);
        bg.setShader(shader);
        canvas.drawRect(0, 0, 512, 512, bg);

        // Centre the 24x24 bookmark glyph on the 512x512 canvas
        canvas.save();
        // The 24-unit glyph box scaled by about 9.6 spans 230.4 pixels, which leaves (512 - 230.4)
        // / 2 = 140.8 on each side.
        canvas.translate(140.8f, 140.8f);
        canvas.scale(9.599999f, 9.599999f);

        Path path = new Path();
        // The outline spans x 5 to 19 and y 2 to 22, with rounded top corners and a notch rising
        // to (12, 17) at the bottom.
        path.moveTo(7f, 2f);
        path.lineTo(17f, 2f);
        path.quadTo(19f, 2f, 19f, 4f);
        path.lineTo(19f, 22f);
        path.lineTo(12f, 17f);
        path.lineTo(5f, 22f);
        path.lineTo(5f, 4f);
        path.quadTo(5f, 2f, 7f, 2f);
        path.close();

        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(0xFFFFFFFF);
        canvas.drawPath(path, iconPaint);

        // Undoes the translate and scale recorded since save, so nothing drawn afterwards is
        // shifted.
        canvas.restore();

        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value of 100 is ignored. The bitmap is recycled only
            // after compression has read its pixels.
            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            createBitmap.recycle();
            return out.toByteArray();
        }
    }
}
