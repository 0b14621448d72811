/*
 * Stand-in for the app's backend, which can't be had: one answer of the stand-in (JSON for the
 * app's requests, HTML for the pages it opens, bytes for uploaded images).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int code;
    public final String contentType;
    public final byte[] body;

    public Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonObject object) {
        return new Reply(200, "application/json; charset=utf-8",
                object.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"status":"success","message":message,"data":data}; data left out when null. */
    public static Reply success(String message, JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("status", "success");
        object.addProperty("message", message);
        if (data != null) {
            object.add("data", data);
        }
        return json(object);
    }

    /** A refused request: HTTP 200 all the same, as the app reads the "status" key. */
    public static Reply error(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("status", "error");
        object.addProperty("message", message);
        return json(object);
    }

    /** A plain page: a title and paragraphs of text (escaped here). */
    public static Reply html(int code, String title, String... paragraphs) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(escape(title)).append("</title></head>\n<body style=\"font-family:sans-serif;margin:16px\">\n<h1>")
                .append(escape(title)).append("</h1>\n");
        for (String paragraph : paragraphs) {
            page.append("<p>").append(escape(paragraph)).append("</p>\n");
        }
        page.append("</body></html>\n");
        return new Reply(code, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
