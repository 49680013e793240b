// Stand-in for the QR generator library the QR dialogs call, under the name they give it: draws a text's QR code (matrix from ZXing core).
package f.a.a.a;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class b_2 {

    /** Width in pixels. */
    public int c;
    /** Height in pixels. */
    public int d;

    private final String text;
    private int onColor = 0xFF000000;
    private int offColor = 0xFFFFFFFF;

    public b_2(String text) {
        this.text = text;
    }

    /** Sets the colour of the dark modules and of the light ones. */
    public void c(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
    }

    /** The QR code of the text as a c x d ARGB_8888 bitmap. */
    public Bitmap a() {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, c, d);
        } catch (WriterException e) {
            throw new IllegalStateException("Cannot encode the QR code", e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? onColor : offColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
