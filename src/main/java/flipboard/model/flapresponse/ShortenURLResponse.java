package flipboard.model.flapresponse;

/** The server's answer to a shorten request: the short URL in result. */
public class ShortenURLResponse {
    /**
     * Filled by Gson from the server's JSON; absent fields stay false and null.
     */
    public boolean success;
    public String result;
}
