/*
 * Downloads an image URL with HttpURLConnection and decodes the body into a Bitmap. Any
 * IOException, including a malformed URL, is logged and yields null. BitmapFactory also returns
 * null for bytes it cannot decode, so callers must handle null. The stream is closed and the
 * connection disconnected even if decoding throws.
 */
package co.ronash.pushe.messaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
    public Bitmap downloadBitmap(String url){
        try {
            Bitmap bitmap;
            HttpURLConnection connection;
            URL imageUrl = new URL(url);
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream first, then the finally releases the
            // connection.
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
            return bitmap;
        } catch (IOException e) {
            Logger.warning("Downloading image failed", new LogData("Url", url));
            return null;
        }
    }
}
