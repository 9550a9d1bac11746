/*
 * Replaces Universal Image Loader's network fetch: getStreamFromNetwork runs a GET on the shared
 * HttpClient, so images use the same connections and settings as the API calls. Other URI schemes,
 * such as files or assets, still go through the base class.
 */
package com.mivorix.core.net;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image downloader of the image loader that fetches network images through the given HttpClient
 * (the one inside the app's AsyncHttpClient) instead of HttpURLConnection.
 */
public class HttpImageDownloader extends BaseImageDownloader {

    private final HttpClient httpClient;

    public HttpImageDownloader(Context context, HttpClient httpClient) {
        super(context);
        this.httpClient = httpClient;
    }

    /**
     * The reply is read into memory so the connection goes back to the client at once.
     */
    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpResponse response = httpClient.execute(new HttpGet(imageUri));
        HttpEntity entity = response.getEntity();
        int code = response.getStatusLine().getStatusCode();
        // A reply other than 200, or one with no body, becomes an IOException, so the loader never
        // tries to decode an error page as an image.
        if (code != HttpStatus.SC_OK || entity == null) {
            if (entity != null) {
                // Consuming the body releases the connection before the throw.
                entity.consumeContent();
            }
            throw new IOException("Image request failed with response code " + code);
        }
        // BufferedHttpEntity reads the whole body, so a large image is held in memory in full
        // before decoding.
        return new BufferedHttpEntity(entity).getContent();
    }
}
