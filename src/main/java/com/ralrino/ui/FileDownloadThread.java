/*
 * Downloads one URL to a local file on a background thread. It sends a GET with a fixed User-Agent
 * and copies the response body into the file in chunks of 1024 bytes.
 */
package com.ralrino.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloadThread extends Thread {
    final ResourceHelper owner;
    final String url;
    final File file;

    FileDownloadThread(ResourceHelper owner, String url, File file) {
        this.owner = owner;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        super.run();
        try {
            URL url2 = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "jzad_sdk_android");
            // The 30000 ms limit covers both connecting and each single read, so a stalled server
            // ends the download with an exception that is printed and then swallowed.
            int TIMEOUT = 30000;
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            InputStream inputStream = conn.getInputStream();
            FileOutputStream outStream = new FileOutputStream(this.file);
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = inputStream.read(buffer, 0, 1024);
                // read returns -1 only at end of stream; that path closes the output file and
                // leaves run.
                if (bytesRead != -1) {
                    outStream.write(buffer, 0, bytesRead);
                } else {
                    outStream.close();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
