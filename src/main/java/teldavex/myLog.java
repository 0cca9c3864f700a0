package teldavex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import ir.teldavex.SalavatEmamReza.G;

/**
 * Appends one dated line to log.txt in the app's files folder.
 */
public class myLog {

    public static void appendLog(String text) {
        try {
            FileWriter writer = new FileWriter(new File(G.context.getFilesDir(), "log.txt"), true);
            writer.write(new Date() + " " + text + "\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
