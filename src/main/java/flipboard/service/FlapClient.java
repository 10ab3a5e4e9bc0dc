/*
 * Sends GET requests to the server and returns each response as a lazy Observable: the URL is
 * built and the body read only when someone subscribes, on the subscribing thread.
 * shortenWithIntent adds its fields to the caller's annotations and parses the reply as JSON;
 * updateSection returns the raw body.
 */
package flipboard.service;

import com.google.gson.Gson;

import flipboard.model.flapresponse.ShortenURLResponse;

import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Client of the app's server. Its address is the setting flap.url (a system property), this
 * machine by default.
 */
public class FlapClient {
    /**
     * One shared client; it keeps no state between calls.
     */
    static final FlapClient client = new FlapClient();

    public static FlapClient getClient() {
        return client;
    }

    public Observable<ShortenURLResponse> shortenWithIntent(String intent, String title, String imageURL,
            String description, Map<String, String> annotations) {
        // The annotations are copied, so the caller's map is untouched; the four named fields go
        // in after them and replace any annotation with the same key.
        Map<String, String> params = new LinkedHashMap<>(annotations);
        params.put("intent", intent);
        params.put("title", title);
        params.put("imageURL", imageURL);
        params.put("description", description);
        return get("/shorten", params).map(new Func1<String, ShortenURLResponse>() {
            @Override
            public ShortenURLResponse call(String body) {
                return new Gson().fromJson(body, ShortenURLResponse.class);
            }
        });
    }

    /** Tells the server that the user follows or unfollows (the action) a section. */
    public Observable<String> updateSection(String action, String remoteid, String from) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("section", remoteid);
        params.put("from", from);
        return get("/sections/" + action, params);
    }

    /** GETs the path with the non-null params; a status of 400 or more is an error. */
    Observable<String> get(final String path, final Map<String, String> params) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                StringBuilder url = new StringBuilder(System.getProperty("flap.url", "http://localhost:8080")).append(path);
                char separator = '?';
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        separator = '&';
                    }
                }
                try (Scanner body = new Scanner(new URL(url.toString()).openStream(), "UTF-8")) {
                    // The \A delimiter makes the whole body one token. Any exception here, such as
                    // a refused connection, reaches subscribers through onError.
                    return body.useDelimiter("\\A").next();
                }
            }
        });
    }
}
