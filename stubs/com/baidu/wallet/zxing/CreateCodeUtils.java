// Stand-in for the wallet SDK's pay-code drawing: a Code 128 barcode and a QR code with the logo in the middle, made
// with the zxing library.
package com.baidu.wallet.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class CreateCodeUtils {

    private static final CreateCodeUtils INSTANCE = new CreateCodeUtils();

    public static CreateCodeUtils getInstance() {
        return INSTANCE;
    }

    private static Bitmap draw(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) {
        try {
            BitMatrix m = new MultiFormatWriter().encode(content, format, width, height, hints);
            int[] pixels = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public Bitmap creatBarcode(Context context, String content, int width, int height, boolean showText) {
        return draw(content, BarcodeFormat.CODE_128, width, height, null);
    }

    /** margin is the quiet zone around the code, in modules. */
    public Bitmap createQRImage(String content, int width, int height, String margin, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        Bitmap code = draw(content, BarcodeFormat.QR_CODE, width, height, hints);
        if (code != null && logo != null) {
            code = code.copy(Bitmap.Config.ARGB_8888, true);
            int size = width / 5;
            Bitmap small = Bitmap.createScaledBitmap(logo, size, size, true);
            new Canvas(code).drawBitmap(small, (width - size) / 2f, (height - size) / 2f, null);
        }
        return code;
    }

    public Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
