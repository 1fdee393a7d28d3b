// Stand-in for the com.wm SDK's feedback and complaint server (part of SdkServer): it keeps each
// feedback (a JSON form) and each complaint (a multipart form, with the attached file's bytes)
// that it receives, and answers {"code":"200"} as the SDK's screens expect.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedbackApi {

    public static final String PATH = "/feedback/api/";

    /** One received form: its text fields, and the attached file's name and bytes (null if none). */
    public static final class Form {
        public final Map<String, String> fields = new HashMap<>();
        public String fileName;
        public byte[] file;
    }

    private final List<Form> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final List<Form> complaints = Collections.synchronizedList(new ArrayList<>());

    public List<Form> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public List<Form> complaints() {
        synchronized (complaints) {
            return new ArrayList<>(complaints);
        }
    }

    JsonObject handle(String path, String contentType, byte[] body) {
        JsonObject reply = new JsonObject();
        switch (path.substring(PATH.length())) {
            case "add": {
                Form form = new Form();
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(
                        new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    if (field.getValue().isJsonPrimitive()) {
                        form.fields.put(field.getKey(), field.getValue().getAsString());
                    }
                }
                feedbacks.add(form);
                reply.addProperty("code", "200");
                break;
            }
            case "complain":
                complaints.add(multipart(contentType, body));
                reply.addProperty("code", "200");
                break;
            default:
                reply.addProperty("code", "404");
        }
        return reply;
    }

    private static Form multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        Form form = new Form();
        // ISO-8859-1 maps each byte to one char, so a file's bytes survive the round trip.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String head = part.substring(0, start);
            byte[] value = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                form.fileName = fileName;
                form.file = value;
            } else {
                form.fields.put(attribute(head, "name"), new String(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String attribute(String head, String key) {
        Matcher matcher = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? new String(matcher.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }
}
